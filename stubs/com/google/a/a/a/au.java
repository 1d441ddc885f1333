/*
 * Stand-in for the outside analytics screen-view hit builder (not the real library): builds an
 * empty hit.
 */
package com.google.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class au {

	public static au b() {
		return new au();
	}

	public Map<String, String> a() {
		return new HashMap<String, String>();
	}
}
