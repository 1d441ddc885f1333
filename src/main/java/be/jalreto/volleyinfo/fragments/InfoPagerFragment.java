/*
 * Hosts the info pages in a ViewPager fed by InfoPagerAdapter through the child fragment manager,
 * with a CirclePageIndicator following the current page. onStart and onStop make paired calls on
 * the object p.a returns for the activity, and onStart passes the text "Info scherm" under the key
 * "&cd".
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.InfoPagerAdapter;

import com.google.a.a.a.au;
import com.google.a.a.a.bh;
import com.google.a.a.a.p;
import com.viewpagerindicator.CirclePageIndicator;

public final class InfoPagerFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.info_fragment, container, false);
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		// The child fragment manager ties the page fragments to this fragment's lifecycle rather
		// than to the activity's.
		PagerAdapter adapter = new InfoPagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		// The offscreen limit equals the page count, so every page is kept alive once created and
		// is not rebuilt while swiping, at the cost of holding all pages in memory.
		pager.setOffscreenPageLimit(adapter.getCount());
		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		bh t = p.a(getActivity());
		t.a("&cd", "Info scherm");
		t.a(au.b().a());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
		p.a(getActivity()).a();
	}
}
