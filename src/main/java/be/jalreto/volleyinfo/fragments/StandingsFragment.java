/*
 * Shows a division's standings in a pull-to-refresh list and refreshes them in the background.
 * onCreateView resolves the division id, loads the stored standings into items and binds them to a
 * StandingsAdapter. The id comes from "ReeksID", or else from the team under "PloegID". onRefresh
 * starts a StandingsRefreshTask thread, which updates DataManager and calls finishRefresh, and
 * that posts ListUpdateTask to the UI thread to reload items and rebind the list. The loading flag
 * keeps two refreshes from running at once.
 */
package be.jalreto.volleyinfo.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.adapters.AdapterFactory;
import be.jalreto.volleyinfo.adapters.StandingsAdapter;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Ranking;
import be.jalreto.volleyinfo.models.Standing;
import be.jalreto.volleyinfo.models.Team;
import be.jalreto.volleyinfo.ui.ListItem;
import be.jalreto.volleyinfo.ui.OnRefreshListener;
import be.jalreto.volleyinfo.ui.PullListView;

import java.util.ArrayList;
import java.util.List;

public final class StandingsFragment extends Fragment implements OnRefreshListener {
    /**
     * This list backs the adapter. loadStandings clears and refills it in place, and
     * ListUpdateTask reads it on the UI thread.
     */
    List<ListItem> items = new ArrayList<>();
    private long ploegId;
    /**
     * Division whose standings are shown; StandingsRefreshTask reads it from its background
     * thread.
     */
    long reeksId;
    private Ranking standings;
    public Context context;
    MainActivity activity;
    /**
     * Set to true on the UI thread in onRefresh and cleared by finishRefresh on the refresh
     * thread, so it is volatile and each thread sees the other's write.
     */
    private volatile boolean loading = false;
    PullListView listView;

    private void setToastOnClick(String message, View view) {
        // Each header view shows its explanation as a long toast when tapped.
        view.setOnClickListener(new ToastClickListener(this, this.getActivity(), message));
    }

    /**
     * Replaces the contents of items with one ListItem per Standing, in the order DataManager
     * returns them, each with a null second argument.
     */
    final void loadStandings() {
        items.clear();
        standings = DataManager.getInstance(this.getActivity()).getSeriesDetails(reeksId);
        for (Standing standing : standings.standings) {
            items.add(new ListItem(standing, null));
        }
    }

    @Override
    public final void onRefresh() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // At most one refresh runs at a time: while loading is true, further pulls only show a
        // toast. Without a connected network nothing starts.
        if (networkInfo != null && networkInfo.isConnected() && !this.loading) {
            this.loading = true;
            this.activity.setProgressBarIndeterminateVisibility(true);
            (new Thread(new StandingsRefreshTask(this))).start();
        } else if (this.loading) {
            CharSequence message = this.getActivity().getResources().getString(R.string.alAanhetVernieuwen);
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
        } else {
            // Reached only when no refresh is running and there is no connected network; the flag
            // stays false and the user is told there is no internet.
            this.loading = false;
            CharSequence message = this.getActivity().getResources().getString(R.string.exception_geen_internet);
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();

        }
    }

    public final void finishRefresh() {
        try {
            // Posts the list rebuild to the UI thread. A NullPointerException here, for example
            // when activity is null, is only printed and the refresh still ends.
            activity.runOnUiThread(new ListUpdateTask(this));

        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }

        // Cleared whether or not the post worked, so a later pull can start a new refresh.
        this.loading = false;

    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // activity and context hold the same object, cast to MainActivity, so the host must be a
        // MainActivity.
        context = this.getActivity();
        this.activity = (MainActivity) this.context;

    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        reeksId = this.getArguments().getLong("ReeksID");
        // A "ReeksID" of 0 means the fragment was opened for a team, and the division then comes
        // from that team. When opened by division, ploegId stays 0.
        if (reeksId == 0) {
            ploegId = this.getArguments().getLong("PloegID");
            Team team = DataManager.getInstance(this.getActivity()).getTeam(ploegId);
            this.reeksId = team.getDivision().getId();
        }

        View rootView = inflater.inflate(R.layout.klassement_fragment, container, false);
        TextView playedView = (TextView) rootView.findViewById(R.id.textGW);
        TextView wonView = (TextView) rootView.findViewById(R.id.textW);
        TextView lostView = (TextView) rootView.findViewById(R.id.textV);
        TextView setsView = (TextView) rootView.findViewById(R.id.textSets);
        TextView pointsView = (TextView) rootView.findViewById(R.id.textPunten);
        this.setToastOnClick(this.getActivity().getResources().getString(R.string.gespeeldeWedstrijden), playedView);
        this.setToastOnClick(this.getActivity().getResources().getString(R.string.totaalPunten), pointsView);
        // When the layout has no textW view, the won, lost and sets views get no toast.
        if (wonView != null) {
            this.setToastOnClick(this.getActivity().getResources().getString(R.string.gewonnenWedstrijden), wonView);
            this.setToastOnClick(this.getActivity().getResources().getString(R.string.verlorenWedstrijden), lostView);
            this.setToastOnClick(this.getActivity().getResources().getString(R.string.gespeeldeSets), setsView);
        }
        this.loadStandings();
        // A refresh starts on its own when nothing is stored or the first entry's score is 0. For
        // example, a division whose first standing has score 0 calls onRefresh here, before
        // listView is even assigned.
        if (this.items.isEmpty() || ((Standing) this.items.get(0).payload).getScore() == 0) {
            this.onRefresh();
        }

        this.listView = (PullListView) rootView.findViewById(R.id.listWedstrijden);
        if (this.listView != null) {
            this.listView.setOnRefreshListListener(this);
            this.listView.setListViewType(2);
            this.listView.setList(this.items);
            // ploegId goes both into the static AdapterFactory.selectedId and into this adapter,
            // and it is 0 when the fragment was opened by division.
            AdapterFactory.selectedId = this.ploegId;
            this.listView.setAdapter(new StandingsAdapter(this.getActivity(), this.items, this.ploegId));
            this.listView.setOnItemClickListener(new StandingsItemClickListener(this));
        }

        return rootView;
    }

    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.listView != null) {
            // The pull hint is removed once the page becomes visible to the user; before
            // onCreateView has set listView, nothing happens.
            this.listView.removePullHint();
        }

    }
}
