/*
 * Inflates the drawer info layout and, when the host is MainActivity, hides the layout's own
 * action_bar view, so that bar shows only under other activities.
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.MainActivity;

public final class DrawerFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.info_drawer_fragment, container, false);
		if (getActivity() instanceof MainActivity) {
			root.findViewById(R.id.action_bar).setVisibility(View.GONE);
		}
		return root;
	}
}
