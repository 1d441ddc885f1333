/*
 * Inflates the search info layout and, when the host is MainActivity, hides the layout's own
 * action_bar view, so under any other activity that bar stays visible.
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.MainActivity;

public final class SearchFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.info_zoeken_fragment, container, false);
		if (getActivity() instanceof MainActivity) {
			root.findViewById(R.id.action_bar).setVisibility(View.GONE);
		}
		return root;
	}
}
