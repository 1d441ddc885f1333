/*
 * Stand-in for the outside connection-failure result (not the real library); never created here.
 */
package com.google.android.gms.common;

public class a {
}
