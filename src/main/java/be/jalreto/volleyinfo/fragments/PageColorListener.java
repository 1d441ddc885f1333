/*
 * Tints the pager's title strip to match the selected page, using the color at that page's index
 * in the array PagerFragment supplies.
 */
package be.jalreto.volleyinfo.fragments;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;

final class PageColorListener implements ViewPager.OnPageChangeListener {
    final PagerFragment fragment;

    private final PagerTitleStrip strip;
    private final int[] colors;

    PageColorListener(PagerFragment fragment, PagerTitleStrip strip, int[] colors) {
        this.fragment = fragment;
        this.strip = strip;
        this.colors = colors;
    }

    public final void onPageSelected(int position) {
        // The colors array needs an entry for every page position the pager can select.
        this.strip.setBackgroundColor(this.colors[position]);
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
