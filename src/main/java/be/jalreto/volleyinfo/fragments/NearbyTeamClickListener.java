/*
 * Opens the tapped hall in a SporthalFragment titled with the Venue's toString, passing the row id
 * as "SporthalID". It first hides the soft keyboard tied to the search field so the keyboard does
 * not stay over the new screen.
 */
package be.jalreto.volleyinfo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.Venue;

final class NearbyTeamClickListener implements AdapterView.OnItemClickListener {
		final NearbyTeamsFragment fragment;

		NearbyTeamClickListener(NearbyTeamsFragment nabijePloegenFragment) {
			this.fragment = nabijePloegenFragment;
		}

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			Adapter adapter = l.getAdapter();
			Venue sp = (Venue) adapter.getItem(position);

			Bundle args = new Bundle();
			// The hall id is the row id from the adapter, not a field read from the Venue, so the
			// adapter's item ids must be hall ids.
			args.putLong("SporthalID", id);

			InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.fragment.searchField.getApplicationWindowToken(), 0);

			((MainActivity) this.fragment.getActivity()).showFragmentWithArgs(sp.toString(), new SporthalFragment(), args);
		}
	}
