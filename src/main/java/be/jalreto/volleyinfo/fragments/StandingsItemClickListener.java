/*
 * Opens a TeamFragment for the team in a tapped standings row, passing its id under "PloegID" and
 * using the team name as the title.
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.Standing;
import be.jalreto.volleyinfo.models.Team;
import be.jalreto.volleyinfo.ui.ListItem;

final class StandingsItemClickListener implements AdapterView.OnItemClickListener {
    final StandingsFragment owner;

    StandingsItemClickListener(StandingsFragment owner) {
        this.owner = owner;
    }

    public final void onItemClick(AdapterView<?> standingsList, View itemView, int position, long rowId) {
        // The row is read from the adapter by position, and its payload must be a Standing as
        // loadStandings builds them; rowId is not used.
        ListItem listItem = (ListItem) standingsList.getAdapter().getItem(position);
        Standing standing = (Standing) listItem.payload;
        Team team = standing.getTeam();
        Bundle bundle = new Bundle();
        bundle.putLong("PloegID", team.getId());
        ((MainActivity) this.owner.getActivity()).showFragmentWithArgs(team.getName(), new TeamFragment(), bundle);
    }
}
