/*
 * Lists sports halls together with the device location, and a search box filters the list.
 * onCreateView starts location updates from LocationFragment and shows the indeterminate progress.
 * The first handled location loads the halls from DataManager, builds a DistanceListAdapter around
 * them and that location, applies the current search text and registers the watcher and click
 * listener. It then hides the progress and stops the updates.
 */
package be.jalreto.volleyinfo.fragments;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.DistanceListAdapter;
import be.jalreto.volleyinfo.adapters.EntityFavoriteListAdapter;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.ModelException;
import be.jalreto.volleyinfo.models.Venue;

import java.util.List;

public final class NearbyTeamsFragment extends LocationFragment {
	EditText searchField;
	EntityFavoriteListAdapter adapter;

	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.nabije_ploegen_fragment, container, false);

		this.listView = (ListView) rootView.findViewById(R.id.listView);

		this.startLocationUpdates();

		// The field with id editKm serves as the search box that filters the halls.
		this.searchField = (EditText) rootView.findViewById(R.id.editKm);

		this.getActivity().setProgressBarIndeterminateVisibility(true);

		return rootView;
	}

	@Override
	public void onLocationChanged(Location newLoc) {
		try {
			List<Venue> sporthalls = DataManager.getInstance(this.getActivity()).getSporthalls();

			this.adapter = new DistanceListAdapter(this.getActivity(), sporthalls, newLoc);
			this.listView.setTextFilterEnabled(true);
			this.listView.setAdapter(this.adapter);
			this.listView.setOnItemClickListener(new NearbyTeamClickListener(this));
			// Filtering with the text already typed keeps the list in step with the box when the
			// adapter is replaced.
			this.adapter.getFilter().filter(this.searchField.getText());
			this.searchField.addTextChangedListener(new NearbySearchTextWatcher(this));

			this.getActivity().setProgressBarIndeterminateVisibility(false);
			// Updates stop after the first handled location, so the list is built once for each
			// start of updates.
			this.stopLocationUpdates();

		} catch (NullPointerException e) {
			// When an exception is caught here, the lines that hide the progress and stop the
			// updates are skipped, so both stay active.
			e.printStackTrace();
		} catch (ModelException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		// The keyboard is hidden before the fragment pauses so it does not stay open over the next
		// screen.
		InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.searchField.getApplicationWindowToken(), 0);

		super.onPause();
	}
}
