/*
 * Opens the tapped match. It takes the ListItem at the clicked position, reads its payload as a
 * Match, and passes the match number as "wedstrijdnummer" to a new MatchFragment that MainActivity
 * shows under the wedstrijd title string.
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.ui.ListItem;

final class MatchClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MatchListFragment fragment;

	MatchClickListener(MatchListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Adapter adapter = parent.getAdapter();
		// The adapter must hold ListItem objects whose payload is a Match, as MatchListFragment
		// builds them, and any other item makes the casts fail.
		ListItem listItem = (ListItem) adapter.getItem(position);
		
		Match clickedMatch = (Match) listItem.payload;

		String matchNumber = clickedMatch.getMatchNumber();

		Bundle args = new Bundle();
		args.putString("wedstrijdnummer", matchNumber);
		((MainActivity) this.fragment.getActivity()).showFragmentWithArgs(this.fragment.getActivity().getResources().getString(R.string.wedstrijd),
				new MatchFragment(), args);

	}

}
