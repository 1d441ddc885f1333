package be.jalreto.volleyinfo.fragments;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.bw;

final class PageColorListener implements bw {
    final PagerFragment fragment;

    private final PagerTitleStrip strip;
    private final int[] colors;

    PageColorListener(PagerFragment fragment, PagerTitleStrip strip, int[] colors) {
        this.fragment = fragment;
        this.strip = strip;
        this.colors = colors;
    }

    /**
     * Recolors the title strip for the selected page; position must be below colors.length, which
     * is four in PagerFragment.
     */
    public final void a(int position) {
        this.strip.setBackgroundColor(this.colors[position]);
    }

    public final void b(int state) {
    }

    public final void a(int position, float offset, int offsetPixels) {
    }
}
