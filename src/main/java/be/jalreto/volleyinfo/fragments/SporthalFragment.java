package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.SporthalPagerAdapter;

import com.google.a.a.a.bh;

/**
 * Fragment displaying a volleyball gym.
 */
public final class SporthalFragment extends BaseFavoriteFragment {
    /**
     * Renders the venue with the given SporthalID as pager pages, with every page kept alive and
     * the title strip in the venue colour. Calls on single-letter library types run when the
     * fragment starts and stops, each using the label "Sporthal scherm".
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_fragment, container,
                false);
        // The same code 4 is given to the venue list adapter in SporthalListFragment.
        itemType = 4;
        // Filled in by SporthalItemClickListener from the tapped row's id; a missing key yields 0.
        itemId = getArguments().getLong("SporthalID");

        // Initialize pager
        SporthalPagerAdapter adapter = new SporthalPagerAdapter(getActivity()
                .getResources(), getFragmentManager(), itemId);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // The limit equals the number of page titles, so no page is ever destroyed while swiping.
        pager.setOffscreenPageLimit(adapter.titles.length);
        // Without "start_page" the pager opens on the first page.
        pager.setCurrentItem(getArguments().getInt("start_page", 0));

        // Set options menu
        this.setHasOptionsMenu(true);

        // Configure pager title
        PagerTitleStrip strip = (PagerTitleStrip) view
                .findViewById(R.id.pager_title_strip);
        strip.setBackgroundColor(getActivity().getResources().getColor(
                R.color.sporthal_color));

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();

        bh tracker = com.google.a.a.a.p.a(getActivity());
        tracker.a("&cd", "Sporthal scherm");
        tracker.a(com.google.a.a.a.au.b().a());
    }

    @Override
    public final void onStop() {
        super.onStop();

        // The object is fetched again through p.a rather than kept from onStart.
        com.google.a.a.a.p.a(getActivity()).a();
    }
}
