/*
 * Shows a team's details and how far its venue is from the user. onCreateView starts location
 * updates, loads the Team named by "PloegID" and fills the club, division, training, venue and
 * address views. The club, division and venue views each open their own screen when tapped. The
 * first location fix that arrives stops the updates and writes the straight-line distance to the
 * venue into distanceView.
 */
package be.jalreto.volleyinfo.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Team;
import be.jalreto.volleyinfo.util.FragmentOpenListener;

public final class TeamInfoFragment extends LocationFragment {
    private TextView distanceView;
    private Team team = null;

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Updates are requested before the views are built, and the result only arrives later
        // through onLocationChanged.
        this.startLocationUpdates();
        View rootView = inflater.inflate(R.layout.ploeg_info_fragment, container, false);
        long id = this.getArguments().getLong("PloegID");
        // An id of 0, which is also what getLong returns when "PloegID" is missing, leaves every
        // view at its layout defaults and team null.
        if (id != 0L) {
            this.team = DataManager.getInstance(this.getActivity()).getTeam(id);
            TextView clubName = (TextView) rootView.findViewById(R.id.textClub);
            TextView reeksName = (TextView) rootView.findViewById(R.id.textReeks);
            TextView sporthalName = (TextView) rootView.findViewById(R.id.textSporthal);
            TextView adres = (TextView) rootView.findViewById(R.id.textAdres);
            TextView ploegName = (TextView) rootView.findViewById(R.id.textNaam);

            ploegName.setText(this.team.getName());
            clubName.setText(this.team.getClub().toString());
            reeksName.setText(this.team.getDivision().toString());
            // The training row is shown only for non-null, non-empty training info; otherwise the whole
            // row is hidden.
            if (this.team.getTrainingInfo() != null && !this.team.getTrainingInfo().isEmpty()) {
                TextView trainingView = (TextView) rootView.findViewById(R.id.textTraining);
                trainingView.setText(this.team.getTrainingInfo());
            } else {
                rootView.findViewById(R.id.trainingLayout).setVisibility(View.GONE);
            }

            // On a null or empty venue name only the name view is hidden; the address stays
            // visible and tappable.
            if (this.team.getVenue().getName() != null && !this.team.getVenue().getName().isEmpty()) {
                sporthalName.setText(this.team.getVenue().getName());
            } else {
                sporthalName.setVisibility(View.GONE);
            }

            adres.setText(this.team.getVenue().getAddress());
            this.distanceView = (TextView) rootView.findViewById(R.id.textAfstand);
            // Each listener gets a new fragment together with the argument key, id and title to
            // open it with.
            clubName.setOnClickListener(new FragmentOpenListener((MainActivity) this.getActivity(), new ClubFragment(), "ClubID", this.team.getClub().getId(), this.team.getClub().getName()));
            reeksName.setOnClickListener(new FragmentOpenListener((MainActivity) this.getActivity(), new SeriesFragment(), "ReeksID", this.team.getDivision().getId(), this.team.getDivision().getName()));
            // The address and the venue name share one listener, so both open the same
            // SporthalFragment instance.
            FragmentOpenListener sporthalListener = new FragmentOpenListener((MainActivity) this.getActivity(), new SporthalFragment(), "SporthalID", this.team.getVenue().getId(), this.team.getVenue().getName());
            adres.setOnClickListener(sporthalListener);
            sporthalName.setOnClickListener(sporthalListener);
        }

        return rootView;
    }

    public final void onLocationChanged(Location userLocation) {
        // Updates stop at the first fix, so the distance is computed once for each
        // startLocationUpdates call.
        this.stopLocationUpdates();

        try {
            Location location = this.team.getVenue().getLocation();
            // distanceTo returns meters, and dividing by 1000 gives km shown with three decimals
            // in the default locale. For example, 12345.6 m becomes "12.346 km (...)" with the
            // vogelvlucht text inside the brackets.
            float distance = (userLocation.distanceTo(location)) / 1000.0F;
            String format = "%.3f km (" + this.getActivity().getResources().getString(R.string.vogelvlucht) + ")";
            distanceView.setText(String.format(format, distance));

        } catch (Exception e) {
            e.printStackTrace();
            distanceView.setText(R.string.afstand_onberekenbaar);
        }

    }
}
