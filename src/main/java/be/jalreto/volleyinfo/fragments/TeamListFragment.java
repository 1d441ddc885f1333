/*
 * Lists every team from DataManager with search filtering and fast scroll, and opens a team on tap
 * through TeamItemClickListener. onCreateView builds the list, onActivityCreated adds the click
 * listener, and onResume refreshes the adapter every time the screen comes back.
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.FavoriteListAdapter;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.ModelException;
import be.jalreto.volleyinfo.models.Team;

import java.util.List;

public final class TeamListFragment extends SearchableListFragment {
    private ListView listView;

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The click listener is added here and needs listView, which onCreateView assigns before
        // the load that can fail.
        this.listView.setOnItemClickListener(new TeamItemClickListener(this));
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Found before the load, so onActivityCreated has it even when the load fails.
        listView = (ListView) rootView.findViewById(R.id.listView);

        try {
            List<Team> teams = DataManager.getInstance(this.getActivity()).getTeams();
            adapter = new FavoriteListAdapter(this.getActivity(), teams);
            listView.setAdapter(adapter);
            listView.setFastScrollEnabled(true);
            this.enableFastScroll(listView);
            bindFilter(adapter);
        } catch (ModelException e) {
            // On a ModelException the list is left without an adapter, and the message is shown in
            // a short toast.
            Toast.makeText(this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    public final void onResume() {
        // refreshAdapter runs before super.onResume on every resume, the first one included.
        refreshAdapter();
        super.onResume();
    }
}
