/*
 * Provides the two pages of a club screen: an info page and a match list. Each page is a new
 * fragment that gets the club id in its arguments. The adapter records the last requested page
 * index. saveState packs that index into a PagerPosition, and restoreState reads it back by
 * calling getItem again.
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
import be.jalreto.volleyinfo.fragments.ClubInfoFragment;
import be.jalreto.volleyinfo.fragments.MatchListFragment;
import be.jalreto.volleyinfo.ui.PagerPosition;

public final class ClubPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Last index passed to getItem, which is what saveState persists.
     */
    private int position;
    private String[] titles;
    private Resources resources;

    private long clubId;

    public ClubPagerAdapter(Resources resources, FragmentManager fragmentManager, long clubId) {
        super(fragmentManager);
        this.clubId = clubId;
        this.resources = resources;
        titles = new String[] { resources.getString(R.string.info), resources.getString(R.string.wedstrijden) };
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        this.position = position;

        if (position == 0) {
            fragment = new ClubInfoFragment();
            Bundle b = new Bundle();
            // Both fragments read the club id under the key "ClubID".
            b.putLong("ClubID", clubId);
            fragment.setArguments(b);

        } else if (position == 1) {
            fragment = new MatchListFragment();
            Bundle b = new Bundle();
            b.putLong("ClubID", clubId);
            fragment.setArguments(b);
        }
        return fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // The returned fragment is discarded; the call only sets position from the saved state.
        // The state must be a PagerPosition or the cast throws.
        getItem(((PagerPosition) state).getPosition());
    }

    @Override
    public Parcelable saveState() {
        // Writes the index into a pooled parcel and rewinds it to offset 0 so CREATOR reads the
        // same int back. Without the rewind the read would start after the written data.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(position);
        parcel.setDataPosition(0);
        PagerPosition pagerPosition = PagerPosition.CREATOR.createFromParcel(parcel);

        parcel.recycle();
        return pagerPosition;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes past the title array get a generic "unknown" string instead of an exception.
        if (position < titles.length) {
            return titles[position];
        } else {
            return resources.getString(R.string.onbekend);
        }
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two titles and the two branches in getItem.
        return 2;
    }
}
