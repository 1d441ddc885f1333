/*
 * Division pager with a standings page and a match list, or only the match list when standings are
 * hidden. Both fragments get the division id under "ReeksID". The last requested index is saved
 * through PagerPosition in saveState and re-applied in restoreState by calling getItem.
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
import be.jalreto.volleyinfo.ui.PagerPosition;

public final class ReeksPagerAdapter extends FragmentStatePagerAdapter {
    private int position;
    public String[] titles;
    private Resources resources;

    /**
     * The initial 1 is always overwritten by the constructor.
     */
    private long reeksId = 1;

    /**
     * Like reeksId, this default is replaced in the constructor.
     */
    private boolean showStandings = true;

    public ReeksPagerAdapter(Resources resources, FragmentManager fragmentManager, long reeksId, boolean showStandings) {
        super(fragmentManager);
        this.reeksId = reeksId;
        this.resources = resources;
        this.showStandings = showStandings;
        if (showStandings) {
            this.titles = new String[] { resources.getString(R.string.klassement), resources.getString(R.string.wedstrijden) };
        } else {
            this.titles = new String[] { resources.getString(R.string.wedstrijden) };
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        this.position = position;

        Bundle b = null;

        // With one page, every position returns a MatchListFragment.
        if (!showStandings) {
            fragment = new MatchListFragment();
            b = new Bundle();
            b.putLong("ReeksID", reeksId);
            fragment.setArguments(b);
        } else {
            // With standings, 0 gives standings and 1 gives matches. Any other index returns null.
            if (position == 0) {
                fragment = new StandingsFragment();
                b = new Bundle();
                b.putLong("ReeksID", reeksId);
                fragment.setArguments(b);

            } else if (position == 1) {
                fragment = new MatchListFragment();
                b = new Bundle();
                b.putLong("ReeksID", reeksId);
                fragment.setArguments(b);
            }
        }
        return fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Calling getItem only sets position from the saved PagerPosition; the returned fragment
        // is dropped.
        getItem(((PagerPosition) state).getPosition());
    }

    @Override
    public Parcelable saveState() {
        // Builds the PagerPosition by writing the int, rewinding to offset 0 and reading it back
        // through CREATOR.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(position);
        parcel.setDataPosition(0);
        PagerPosition pagerPosition = PagerPosition.CREATOR.createFromParcel(parcel);

        parcel.recycle();
        return pagerPosition;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < titles.length) {
            return titles[position];
        } else {
            // Unlike the other pagers, an index past the titles throws, with the "unknown title"
            // string as the message.
            throw new UnsupportedOperationException(resources.getString(R.string.onbekendeTitel));
        }
    }

    @Override
    public int getCount() {
        // One or two pages, matching titles.
        return titles.length;
    }
}
