/*
 * Supplies a fixed set of eight help pages. Most pages are a LayoutFragment told which layout to
 * show through the "layoutId" argument. Three positions return their own fragment types directly.
 */
package be.jalreto.volleyinfo.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.fragments.DrawerFragment;
import be.jalreto.volleyinfo.fragments.InfoEndFragment;
import be.jalreto.volleyinfo.fragments.LayoutFragment;
import be.jalreto.volleyinfo.fragments.SearchFragment;

public final class InfoPagerAdapter extends FragmentPagerAdapter {
    private static final int AANTAL_INFO_PAGINAS = 8;

    public InfoPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle b = new Bundle();
        LayoutFragment layoutFragment = new LayoutFragment();
        // Cases 1, 2 and 7 return early, so their fragments never get the bundle. An index outside
        // 0–7 falls through to a LayoutFragment with an empty bundle.
        switch (position) {
        case 0:
            b.putInt("layoutId", R.layout.info_applicatie_fragment);
            break;
        case 1:
            return new DrawerFragment();
        case 2:
            return new SearchFragment();
        case 3:
            b.putInt("layoutId", R.layout.info_specifiek_fragment);
            break;
        case 4:
            b.putInt("layoutId", R.layout.info_favoriet_fragment);
            break;
        case 5:
            b.putInt("layoutId", R.layout.info_start_fragment);
            break;
        case 6:
            b.putInt("layoutId", R.layout.info_widget_fragment);
            break;
        case 7:
            return new InfoEndFragment();
        }
        layoutFragment.setArguments(b);
        return layoutFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page has the same title.
        return "Info";
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of switch cases for all pages to be distinct.
        return AANTAL_INFO_PAGINAS;
    }

}
