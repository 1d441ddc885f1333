/*
 * Handles a tap in the team list by hiding the keyboard opened from the fragment's search field,
 * then opening a TeamFragment titled with the team's name.
 */
package be.jalreto.volleyinfo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.Team;

final class TeamItemClickListener implements AdapterView.OnItemClickListener {
    final TeamListFragment fragment;

    TeamItemClickListener(TeamListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long teamId) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.fragment.searchField.getApplicationWindowToken(), 0);
        Team ploeg = (Team) adapterView.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        // The adapter's row id is passed as the team id under "PloegID", so the adapter's item ids
        // must be team ids; the Team item only supplies the name.
        bundle.putLong("PloegID", teamId);
        ((MainActivity) this.fragment.getActivity()).showFragmentWithArgs(ploeg.getName(), new TeamFragment(), bundle);
    }
}
