/*
 * Inflates whatever layout resource id it receives as the int argument "layoutId" and has no view
 * of its own without that argument.
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getArguments().getInt("layoutId"), container, false);
	}
}
