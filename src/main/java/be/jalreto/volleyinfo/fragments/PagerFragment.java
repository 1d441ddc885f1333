/*
 * Hosts the main ViewPager fed by MainPagerAdapter, with a title strip whose color follows the
 * selected page through PageColorListener. The view is built once and cached in rootView. Later
 * onCreateView calls detach it from its old parent and notify the adapter, and onResume notifies
 * it as well. onPause hides the soft keyboard before the fragment pauses.
 */
package be.jalreto.volleyinfo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.MainPagerAdapter;

public final class PagerFragment extends Fragment {
    private MainPagerAdapter pagerAdapter;
    private View rootView;
    private ViewPager pager;

    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.pager_fragment, container, false);
            this.pagerAdapter = new MainPagerAdapter(this.getActivity().getResources(), this.getFragmentManager());
            // One color per page, in page order. PageColorListener indexes this array by page
            // position, so entry 1 belongs to the page opened first.
            int[] colors = new int[]{this.getActivity().getResources().getColor(R.color.club_color), this.getActivity().getResources().getColor(R.color.ploeg_color), this.getActivity().getResources().getColor(R.color.reeks_color), this.getActivity().getResources().getColor(R.color.sporthal_color)};
            PagerTitleStrip pagerTitleStrip = (PagerTitleStrip) this.rootView.findViewById(R.id.pager_title_strip);
            this.pager = (ViewPager) this.rootView.findViewById(R.id.pager);
            pager.setAdapter(pagerAdapter);
            // The off-screen limit equals the number of titles, so every page stays alive and
            // swiping between them does not recreate them.
            pager.setOffscreenPageLimit(pagerAdapter.titles.length);
            // The pager starts on page 1, and the strip is colored by hand because the change
            // listener is only set afterwards and would not color this first page.
            pager.setCurrentItem(1);
            pagerTitleStrip.setBackgroundColor(colors[1]);
            pager.setOnPageChangeListener(new PageColorListener(this, pagerTitleStrip, colors));
        } else {
            // The view is reused, so detach it from its previous parent first, if it still has one.
            ViewGroup rootViewParent = (ViewGroup) rootView.getParent();
            if (rootViewParent != null)
                rootViewParent.removeView(rootView);
            // Notifying the adapter makes the pager recheck its pages against the adapter when the
            // cached view comes back.
            this.pagerAdapter.notifyDataSetChanged();
        }
        // Runs on both paths, so the options menu is requested every time the view is returned.
        this.setHasOptionsMenu(true);
        return this.rootView;
    }

    @Override
    public final void onPause() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the pager's window token, which requires that onCreateView has run and set pager.
        inputMethodManager.hideSoftInputFromWindow(pager.getApplicationWindowToken(), 0);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.pagerAdapter.notifyDataSetChanged();
    }
}
