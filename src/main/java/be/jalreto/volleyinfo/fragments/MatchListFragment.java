/*
 * Lists the matches of one stored entity, chosen from the first non-zero id argument among series,
 * team, hall and club, and scrolls to just before the next match. loadMatches fills the shared
 * matches list and nextMatchIndex. onResume hands that list to the PullListView with an adapter, a
 * click listener and a RefreshListener, and starts a refresh when the list is empty. RefreshTask
 * and UiUpdateTask read entityType, entityId, context, listView and matches directly.
 */
package be.jalreto.volleyinfo.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.adapters.AdapterFactory;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.models.MatchSource;
import be.jalreto.volleyinfo.ui.ListItem;
import be.jalreto.volleyinfo.ui.PullListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class MatchListFragment extends Fragment {
	/**
	 * Set in onCreateView and read by RefreshTask, so the refresh targets the same entity this
	 * fragment shows.
	 */
	int entityType;
	long entityId;

	private MainActivity mainActivity;

	PullListView listView;

	public Context context;

	List<ListItem> matches = new ArrayList<ListItem>();

	/**
	 * Row to scroll to, which stays 0 until loadMatches runs.
	 */
	private int nextMatchIndex = 0;

	public MatchListFragment() {};

	/**
	 * Rebuilds the list from the stored data and recomputes nextMatchIndex; on the UI thread, since
	 * the list backs the shown adapter.
	 */
	final void loadMatches()
	{
		// The entity found for these type and id values must implement MatchSource, or this cast
		// fails.
		MatchSource entity = (MatchSource) DataManager.getInstance(getActivity()).getEntity(entityType, entityId);

		List<Match> newMatches = entity.getMatches();

		this.matches.clear();
		Calendar now = Calendar.getInstance();
		this.nextMatchIndex = 0;
		// Counts every match dated before now, whatever the list order, and with matches sorted by
		// date this count is the index of the first upcoming match.
		for (Match m : newMatches) {
			if(m.getDate().before(now))
			{
				this.nextMatchIndex++;
			}
			this.matches.add(new ListItem(m, null));
		}
		// Stepping back two keeps the last two played matches above the next one. Example: 5 past
		// matches give 5, then 3, so rows 3 and 4 come before row 5. A count of 0 or 1 is left as
		// it is.
		if (this.nextMatchIndex > 1)
		{
			this.nextMatchIndex -= 2;
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = this.getActivity();
		// The host must be a MainActivity, since this cast throws under any other activity.
		this.mainActivity = (MainActivity)this.context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The ids are tried in the order ReeksID, PloegID, SporthalID, ClubID, and an absent key
		// reads as 0. The first non-zero id wins, and with none present the type ends at 1 with id
		// 0.
		entityType = 3;
		entityId = getArguments().getLong("ReeksID");
		if (entityId == 0)
		{
			entityType = 2;
			entityId = getArguments().getLong("PloegID");
			if (entityId == 0)
			{
				entityType = 4;
				entityId = getArguments().getLong("SporthalID");
				if (entityId == 0)
				{
					entityType = 1;
					entityId = getArguments().getLong("ClubID");
				}
			}
		}

		View rootView = inflater.inflate(R.layout.wedstrijden_fragment, container, false);

		this.listView = (PullListView) rootView.findViewById(R.id.listWedstrijden);
		
		this.loadMatches();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// listView is null only if onCreateView has not run.
		if (this.listView != null)
		{
			this.listView.setOnRefreshListListener(new RefreshListener(this, this.mainActivity));
						this.listView.setListViewType(1);

			this.listView.setList(this.matches);
			// The listener, adapter and selection are set anew on each resume, so the list shows
			// the matches as last loaded.
			this.listView.setAdapter(AdapterFactory.createAdapter(getActivity(), this.matches, 1));
			this.listView.setOnItemClickListener(new MatchClickListener(this));
			
			this.listView.setSelection(this.nextMatchIndex);

			if (this.matches.size() == 0)
			{
				// An empty list starts a refresh at once instead of waiting for the user to pull.
				this.listView.triggerRefresh();
			}
		}
	}

}
