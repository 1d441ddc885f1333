/*
 * Opens a MatchFragment for the tapped start-screen match. The match number of the adapter item at
 * the tapped position goes into the "wedstrijdnummer" argument that MatchFragment reads, and
 * MainActivity shows the fragment titled with the wedstrijd string.
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.Match;

final class StartItemClickListener implements AdapterView.OnItemClickListener {
	private final com.a.a.a.a matchList;
	final StartFragment fragment;
	
	StartItemClickListener(StartFragment fragment, com.a.a.a.a matchList) {
		this.fragment = fragment;
		this.matchList = matchList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		final Bundle args = new Bundle();
        // The cast requires the list's adapter to return Match items at every position.
        args.putString("wedstrijdnummer", ((Match)matchList.getAdapter().getItem(position)).getMatchNumber());			
		String titel = fragment.getActivity().getResources().getString(R.string.wedstrijd);				
		((MainActivity)fragment.getActivity()).showFragmentWithArgs(titel, new MatchFragment(), args);
	}
	
}
