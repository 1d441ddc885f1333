/*
 * Shows one division as a pager. It reads the id under "ReeksID", fetches the Division from
 * DataManager, and builds a ReeksPagerAdapter whose pages depend on whether the division has
 * standings. The inherited itemType and itemId are filled first. onStart and onStop make the same
 * p, bh and au calls as the other screens, here with "Reeks scherm".
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.ReeksPagerAdapter;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Division;

import com.google.a.a.a.au;
import com.google.a.a.a.bh;
import com.google.a.a.a.p;

public final class SeriesFragment extends BaseFavoriteFragment {
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.pager_fragment, container, false);
        itemType = 3;
        // A missing "ReeksID" argument makes getLong return 0, and that id is still used for the
        // lookup.
        itemId = this.getArguments().getLong("ReeksID");
        Division division = DataManager.getInstance(this.getActivity()).getSeries(itemId);
        ReeksPagerAdapter adapter = new ReeksPagerAdapter(this.getActivity().getResources(), this.getFragmentManager(), itemId, division.hasStandings());
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.titles.length);
        // Callers can choose the first page with "start_page"; without it the pager opens on page
        // 0.
        viewPager.setCurrentItem(getArguments().getInt("start_page", 0));
        PagerTitleStrip titleStrip = (PagerTitleStrip) rootView.findViewById(R.id.pager_title_strip);
        // No page listener is set, so the strip keeps the single reeks_color on every page, unlike
        // PagerFragment.
        titleStrip.setBackgroundColor(this.getActivity().getResources().getColor(R.color.reeks_color));
        this.setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        bh tracker = p.a(this.getActivity());
        tracker.a("&cd", "Reeks scherm");
        tracker.a(au.b().a());
    }

    @Override
    public final void onStop() {
        super.onStop();
        p tracker = p.a(this.getActivity());
        tracker.a();

    }
}
