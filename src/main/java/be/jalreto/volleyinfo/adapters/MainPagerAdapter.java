/*
 * Main tab pager with four searchable list pages: clubs, teams, divisions and sports halls. The
 * fragments are created once in the constructor and returned as the same instances by getItem.
 * notifyDataSetChanged refreshes each fragment's adapter before the pager updates.
 */
package be.jalreto.volleyinfo.adapters;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.fragments.FavoriteClubsFragment;
import be.jalreto.volleyinfo.fragments.FavoritesFragment;
import be.jalreto.volleyinfo.fragments.SearchableListFragment;
import be.jalreto.volleyinfo.fragments.SporthalListFragment;
import be.jalreto.volleyinfo.fragments.TeamListFragment;

import java.util.ArrayList;
import java.util.List;

public final class MainPagerAdapter extends FragmentStatePagerAdapter {
    public final String[] titles;
    private Resources resources;
    /**
     * Built once and reused, so each tab keeps one fragment instance for the adapter's lifetime.
     */
    private List<SearchableListFragment> fragments;

    public MainPagerAdapter(Resources resources, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.resources = resources;
        this.titles = new String[] { resources.getString(R.string.clubs), resources.getString(R.string.ploegen),
                resources.getString(R.string.reeks), resources.getString(R.string.sporthallen) };

        // Insertion order must match the titles array, because getItem and getPageTitle share the
        // index.
        fragments = new ArrayList<SearchableListFragment>();
        fragments.add(new FavoriteClubsFragment());
        fragments.add(new TeamListFragment());
        fragments.add(new FavoritesFragment());
        fragments.add(new SporthalListFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < titles.length) {
            return titles[position];
        } else {
            // Fallback title for positions past the array.
            return resources.getString(R.string.onbekendeTitel);
        }
    }

    @Override
    public int getCount() {
        // The count comes from titles, so titles and fragments must stay the same size, or getItem
        // throws for the extra positions.
        return titles.length;
    }

    @Override
    public void notifyDataSetChanged() {
        // Each fragment rebuilds its list adapter first, so the pager redraw that follows shows
        // fresh data.
        for (SearchableListFragment f : fragments) {
            f.refreshAdapter();
        }
        super.notifyDataSetChanged();
    }
}
