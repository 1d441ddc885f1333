package be.jalreto.volleyinfo.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.Team;

/**
 * Opens the team screen for a tapped row.
 */
final class TeamItemClickListener implements AdapterView.OnItemClickListener {
    final TeamListFragment fragment;

    TeamItemClickListener(TeamListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hides the search field's keyboard first. The row id is sent as PloegID, the key TeamFragment
     * reads, so the adapter's ids must be team ids; the clicked Team only supplies the title.
     */
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long teamId) {
        Activity activity = this.fragment.getActivity();
        Object service = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager inputMethodManager = (InputMethodManager) service;
        EditText searchField = this.fragment.searchField;
        IBinder applicationWindowToken = searchField.getApplicationWindowToken();
        inputMethodManager.hideSoftInputFromWindow(applicationWindowToken, 0);
        Adapter adapter = adapterView.getAdapter();
        Team ploeg = (Team) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putLong("PloegID", teamId);
        MainActivity mainActivity = (MainActivity) this.fragment.getActivity();
        String teamName = ploeg.getName();
        mainActivity.showFragmentWithArgs(teamName, new TeamFragment(), bundle);
    }
}
