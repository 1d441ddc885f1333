/*
 * Shows a club's name, website, registration number and teams, looked up through DataManager by
 * the "ClubID" argument. Each optional field is hidden when it has no value. Each team becomes a
 * clickable row that opens a TeamFragment for that team through FragmentOpenListener. An id of 0,
 * which Bundle.getLong returns for an absent key, leaves the inflated layout unfilled.
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.Club;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Team;
import be.jalreto.volleyinfo.util.FragmentOpenListener;

public final class ClubInfoFragment extends Fragment {
	
	private Club club = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.club_info_fragment, container, false);
		// getArguments is null for a fragment created without arguments, so this fragment needs a
		// Bundle set before it is shown.
		long clubId = getArguments().getLong("ClubID");		

		if(clubId != 0)
		{
			LinearLayout teamHolder = (LinearLayout) rootView.findViewById(R.id.ploegen_list);

			club = DataManager.getInstance(this.getActivity()).getClub(clubId);

			TextView naam = (TextView) rootView.findViewById(R.id.textNaam);
			TextView website = (TextView) rootView.findViewById(R.id.textWebsite);
			website.setMovementMethod(LinkMovementMethod.getInstance());
			TextView stamnummer = (TextView) rootView.findViewById(R.id.textStamnummer);

			naam.setText(club.getName());
			// A null website and an empty one are treated alike, and the whole website row is
			// hidden instead of showing a blank.
			if (this.club.getWebsite() != null && !this.club.getWebsite().isEmpty())
			{
				website.setText(this.club.getWebsite());
			}
			else 
			{
				rootView.findViewById(R.id.websiteLayout).setVisibility(View.GONE);
			}
			if (this.club.getRegistrationNumber() != null && !this.club.getRegistrationNumber().isEmpty())
			{
				stamnummer.setText(this.club.getRegistrationNumber());
			}
			else 
			{
				// The value and its header are both hidden, so no label is left standing without a
				// value.
				stamnummer.setVisibility(View.GONE);
				rootView.findViewById(R.id.textStamnummerHeader).setVisibility(View.GONE);
			}


			// Rows are added in the order getTeams returns them, and each row shows the team's
			// division and hands the team's id, under "PloegID", and its name to the click
			// listener.
			for (Team entity : this.club.getTeams()) {
				// Rows are inflated without a parent and added to teamHolder afterwards.
				TextView ploegen = (TextView) inflater.inflate(R.layout.info_text_view, null);
				ploegen.setText(entity.getDivision().toString());
				ploegen.setOnClickListener(new FragmentOpenListener((MainActivity) this.getActivity(), new TeamFragment(), "PloegID", entity
						.getId(), entity.getName()));
				teamHolder.addView(ploegen);
			}
			// With no teams the whole teams section is hidden instead of showing an empty header.
			if (this.club.getTeams().size() == 0) {
				rootView.findViewById(R.id.ploegenLayout).setVisibility(View.GONE);
			}
		}
		return rootView;
	}

}
