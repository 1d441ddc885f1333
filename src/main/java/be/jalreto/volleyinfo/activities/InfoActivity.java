/*
 * Startup screen that either shows the info pager or, once SKIP_INFO is set, a splash screen while
 * data loads. Loading runs on a StartupLoader thread. When skipInfo is true, that thread calls
 * openMainActivity, which starts MainActivity and finishes this activity. skipInfo is shared
 * static state, so it must be set before loading starts.
 */
package be.jalreto.volleyinfo.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.InfoPagerAdapter;
import be.jalreto.volleyinfo.models.DataManager;

import com.google.a.a.a.au;
import com.google.a.a.a.bh;
import com.google.a.a.a.p;
import com.viewpagerindicator.CirclePageIndicator;

public class InfoActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Read on the loader thread after DataManager is created. It is set from the SKIP_INFO
	 * preference in onCreate and forced to true by showLoading.
	 */
	static boolean skipInfo = false;

	public static Object lock = new Object();

	private void startLoading() {
		new Thread(new StartupLoader(this)).start();

	}

	public final void showLoading() {
		// Must be set before startLoading, or the loader would only load data and never open
		// MainActivity.
		skipInfo = true;
		// Laat progress zien
		if (!DataManager.isInitialized()) {
			View v = findViewById(R.id.progressLayout);
			if (v != null)
				v.setVisibility(View.VISIBLE);
		}
		startLoading();
	}

	/**
	 * Runs on the loader thread and loops until DataManager.isInitialized() is true. CLEAR_TOP
	 * with NEW_TASK starts MainActivity from that thread; finish() removes this screen so Back
	 * cannot return to it.
	 */
	public synchronized final void openMainActivity() {

		// Wacht tot de data geladen is.
		while (!DataManager.isInitialized()) {

		}
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// verberg progress
		runOnUiThread(new HideProgressRunnable(this));

		finish();
	}

	/**
	 * Empty on purpose: Back is ignored while the info or splash screen is shown.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.app_name),
				Context.MODE_PRIVATE);
		skipInfo = prefs.getBoolean("SKIP_INFO", false);
		try {
			getSupportActionBar().hide();
		} catch (Exception e) {

			e.printStackTrace();
		}
		if (skipInfo) {
			setContentView(R.layout.splash_screen);
			startLoading();
		} else {
			setContentView(R.layout.info_fragment);
			ViewPager vp = (ViewPager) findViewById(R.id.pager);
			vp.setAdapter(new InfoPagerAdapter(getSupportFragmentManager()));
			CirclePageIndicator cpi = (CirclePageIndicator) findViewById(R.id.indicator);
			cpi.setViewPager(vp);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Analytics
		bh tracker = p.a(this); // Get tracker.
		tracker.a("&cd", "Splash en info scherm");
		// Send a screen view.
		tracker.a(au.b().a());
	}

	@Override
	public void onStop() {
		super.onStop();
		p.a(this).a();
	}

}
