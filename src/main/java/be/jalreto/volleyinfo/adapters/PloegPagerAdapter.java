/*
 * Team detail pager with info, standings and matches, or only info and matches when standings are
 * hidden. getItem maps the displayed index to a page kind, with 0 for info, 1 for standings and 2
 * for matches, and passes the team id as "PloegID". The mapped index is remembered for saveState.
 * restoreState feeds the saved index back through getItem.
 */
package be.jalreto.volleyinfo.adapters;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.fragments.MatchListFragment;
import be.jalreto.volleyinfo.fragments.StandingsFragment;
import be.jalreto.volleyinfo.fragments.TeamInfoFragment;
import be.jalreto.volleyinfo.ui.PagerPosition;

public final class PloegPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Mapped page index from the last getItem call, not the displayed index.
     */
    private int position;
    public String[] titles;
    private Resources resources;

    private long ploegId;

    /**
     * Chooses between the three-page and two-page layouts. It must agree with titles for getCount
     * and getItem to line up.
     */
    private boolean showStandings;

    public PloegPagerAdapter(Resources resources, FragmentManager fragmentManager, long ploegId, boolean showStandings) {
        super(fragmentManager);
        this.ploegId = ploegId;
        this.resources = resources;
        this.showStandings = showStandings;
        // Title order matches the displayed page order, so getPageTitle needs no remapping.
        if (showStandings) {
            titles = new String[] { resources.getString(R.string.info), resources.getString(R.string.klassement),
                    resources.getString(R.string.wedstrijden) };
        } else {
            titles = new String[] { resources.getString(R.string.info), resources.getString(R.string.wedstrijden) };
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Without standings the second page shows the matches.
        if (!showStandings){
            if (position == 1){
                // Maps displayed index 1 to matches when there are two pages. For example, with
                // showStandings false, getItem(1) yields MatchListFragment and stores 2.
                position++;
            }
        }
        // The stored value is after remapping, so a saved 2 restores as 2, and getItem leaves 2
        // unchanged.
        this.position = position;

        if (position == 0) {
            fragment = new TeamInfoFragment();
            Bundle b = new Bundle();
            // All three fragments read the team id under "PloegID".
            b.putLong("PloegID", ploegId);
            fragment.setArguments(b);

        } else if (position == 1) {
            fragment = new StandingsFragment();
            Bundle b = new Bundle();
            b.putLong("PloegID", ploegId);
            fragment.setArguments(b);
        } else if (position == 2) {
            fragment = new MatchListFragment();
            Bundle b = new Bundle();
            b.putLong("PloegID", ploegId);
            fragment.setArguments(b);
        }
        return fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Only updates position; the fragment built here is discarded. The state must be a
        // PagerPosition.
        getItem(((PagerPosition) state).getPosition());
    }

    @Override
    public Parcelable saveState() {
        // Writes the index, rewinds to offset 0, and lets CREATOR read it back as a PagerPosition.
        // The parcel returns to the pool afterwards.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(position);
        parcel.setDataPosition(0);
        PagerPosition pagerPosition = PagerPosition.CREATOR.createFromParcel(parcel);

        parcel.recycle();
        return pagerPosition;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the displayed index directly against titles. Indexes past the array get a generic
        // string.
        if (position < titles.length) {
            return titles[position];
        } else {
            return resources.getString(R.string.onbekend);
        }
    }

    @Override
    public int getCount() {
        // Two or three pages, depending on showStandings.
        return titles.length;
    }
}
