/*
 * Stores the match-notification switch state: on each check change, the current match number of
 * the fragment and the new checked value go to the DataManager instance for the fragment's
 * activity.
 */
package be.jalreto.volleyinfo.fragments;

import android.widget.CompoundButton;

import be.jalreto.volleyinfo.models.DataManager;

final class MatchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final MatchFragment fragment;
	
	MatchCheckedChangeListener(MatchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			boolean isChecked) {
		final DataManager data = DataManager.getInstance(fragment.getActivity());
		data.setMatchNotification(fragment.wedstrijd.getMatchNumber(),
				isChecked);
	}
}
