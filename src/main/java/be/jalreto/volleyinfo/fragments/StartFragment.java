/*
 * Builds the start screen from DataManager.getGroups: each group gets a bold upper-case title, a
 * grey separator, and either a list of its matches scrolled to the next unplayed one or a "no
 * matches" text. onCreateView picks the start_info layout when there are no groups and
 * start_fragment otherwise. onResume rebuilds the content of R.id.startFragment on every resume,
 * so returning to the screen shows current data. Taps on a match go to StartItemClickListener.
 */
package be.jalreto.volleyinfo.fragments;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.MatchListAdapter;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Entity;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.models.MatchSource;

import com.google.a.a.a.bh;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public final class StartFragment extends Fragment {

	/**
	 * setAllCaps exists only from API 14 onward; on older versions the title keeps its case, and
	 * the lint warning is suppressed because the call is guarded.
	 */
	@SuppressLint("NewApi")
	private static void makeAllCaps(TextView textView) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			textView.setAllCaps(true);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		final DataManager data = DataManager.getInstance(getActivity());
		final List<Entity> reeksen = data.getGroups();

		View view;

		// The info layout is used with no groups; if it has no R.id.startFragment, onResume finds
		// null and adds nothing.
		if (reeksen.isEmpty()) {
			view = inflater.inflate(R.layout.start_info, container, false);
		} else {
			view = inflater.inflate(R.layout.start_fragment, container, false);
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		final LinearLayout linearLayout = (LinearLayout) getView().findViewById(
				R.id.startFragment);

		final DataManager data = DataManager.getInstance(getActivity());
		final List<Entity> reekslist = data.getGroups();

		if (linearLayout != null) {

			// Clearing first keeps repeated resumes from stacking duplicate group sections.
			linearLayout.removeAllViews();

			// The screen density turns fixed sizes into pixels; density 2.0 gives a 4 px separator
			// and a minimum list height of 154 px.
			final DisplayMetrics metrics = new DisplayMetrics();

			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);

			// Tijdelijke variabele.
			Calendar now;
			int nextMatchPosition = 0;

			for (Entity reeks : reekslist) {

				// get the list of matches
				List<Match> allMatches = ((MatchSource) reeks).getMatches();

				if (allMatches != null && allMatches.size() > 0) {

					// Come up with a sorted list of matches
					final ArrayList<Match> sortedWedstrijden = new ArrayList<Match>();

					now = Calendar.getInstance();
					for (final Match wedstrijd : allMatches) {
						boolean past = wedstrijd.getDate().before(now);
						// Each match is swapped for the instance DataManager returns for its
						// number, and the list is then sorted by Match's natural order.
						final Match storedMatch = data.getMatch(wedstrijd.getMatchNumber());
						sortedWedstrijden.add(storedMatch);
					}

					Collections.sort(sortedWedstrijden);

					// Add the text indicating which group this match belongs to
					final TextView serieNaam = new TextView(getActivity());
					serieNaam.setText(reeks.toString());
					makeAllCaps(serieNaam);
					serieNaam.setTypeface(Typeface.DEFAULT_BOLD);

					// Add a separator
					final TextView separator = new TextView(getActivity());
					separator.setBackgroundResource(android.R.color.darker_gray);
					separator.setHeight((int) (2 * metrics.density));

					linearLayout.addView(serieNaam);
					linearLayout.addView(separator);
					final com.a.a.a.a wedstrijdList = new com.a.a.a.a(getActivity());
					linearLayout.addView(wedstrijdList);

					wedstrijdList.setMinimumHeight((int) (77 * metrics.density));
					wedstrijdList.setAdapter(new MatchListAdapter(getActivity(),
							sortedWedstrijden));
					wedstrijdList
							.setOnItemClickListener(new StartItemClickListener(this,
									wedstrijdList));

					// Select the first match that has not been played yet
					nextMatchPosition = 0;
					now = Calendar.getInstance();
					for (final Match wedstrijd : sortedWedstrijden) {
						if (wedstrijd.getDate().after(now)) {
							break;
						}
						nextMatchPosition++;
					}

					wedstrijdList.setSelection(nextMatchPosition);

				} else {

					final TextView serieNaam = new TextView(getActivity());
					serieNaam.setText(reeks.toString());
					makeAllCaps(serieNaam);
					serieNaam.setTypeface(Typeface.DEFAULT_BOLD);

					// Add a separator
					final TextView separator = new TextView(getActivity());
					separator.setBackgroundResource(android.R.color.darker_gray);
					separator.setHeight(5);

					linearLayout.addView(serieNaam);
					linearLayout.addView(separator);

					final TextView nothing = new TextView(getActivity());
					nothing.setText(getResources().getString(
							R.string.geen_wedstrijden));
					// Padding is 10 px on each side and is not scaled by density.
					nothing.setPadding(10, 10, 10, 10);
					linearLayout.addView(nothing);

				}
			}

		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		bh t = com.google.a.a.a.p.a(getActivity());
		t.a("&cd", "Start scherm");
		t.a(com.google.a.a.a.au.b().a());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		com.google.a.a.a.p.a(getActivity()).a();
	}
}
