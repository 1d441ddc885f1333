package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.ClubPagerAdapter;

import com.google.a.a.a.bh;

/**
 * Fragment displaying a volleyball club.
 */
public final class ClubFragment extends BaseFavoriteFragment {
    /**
     * Renders the club with the given ClubID as pages in a swipeable pager, with its title strip
     * in the club colour, and enables the options menu. Calls on single-letter library types run
     * when the fragment starts and stops, each using the screen label "Club scherm".
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_fragment, container,
                false);
        // itemType and itemId are inherited fields; SporthalFragment sets 4 in the same place.
        itemType = 1;
        // Arguments must be set before display; a missing "ClubID" key yields 0 from
        // Bundle.getLong.
        itemId = getArguments().getLong("ClubID");

        // Initialize pager
        ClubPagerAdapter adapter = new ClubPagerAdapter(getActivity()
                .getResources(), getFragmentManager(), itemId);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive, so swiping between them does not
        // rebuild them.
        pager.setOffscreenPageLimit(2);
        // Without "start_page" the pager opens on the first page.
        pager.setCurrentItem(getArguments().getInt("start_page", 0));

        // Configure pager title
        PagerTitleStrip strip = (PagerTitleStrip) view
                .findViewById(R.id.pager_title_strip);
        strip.setBackgroundColor(getActivity().getResources().getColor(
                R.color.club_color));

        // Set options menu
        this.setHasOptionsMenu(true);

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();

        bh tracker = com.google.a.a.a.p.a(getActivity());
        tracker.a("&cd", "Club scherm");
        tracker.a(com.google.a.a.a.au.b().a());
    }

    @Override
    public final void onStop() {
        super.onStop();

        // The object is fetched again through p.a rather than kept from onStart.
        com.google.a.a.a.p.a(getActivity()).a();
    }
}
