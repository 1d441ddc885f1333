/*
 * Starts a background RefreshTask for the list's matches when the user pulls, but only while a
 * network connection is up and no refresh is already running. Otherwise it shows one of two
 * toasts, depending on whether a refresh is running. refreshing is set here and cleared by
 * RefreshTask on its own thread, which is why it is volatile.
 */
package be.jalreto.volleyinfo.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.ui.OnRefreshListener;

import java.util.concurrent.Semaphore;

final class RefreshListener implements OnRefreshListener
{
	final MatchListFragment fragment;
	private Semaphore lock;
	volatile boolean refreshing;
	Activity activity;

	public RefreshListener(MatchListFragment fragment, Activity activity)
	{
		this.fragment = fragment;
		this.lock = new Semaphore(1);
		this.refreshing = false;
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		ConnectivityManager cm = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		try
		{
			// The one-permit semaphore makes the check and set of refreshing a single step, so two
			// pulls can't both see false and start two tasks.
			this.lock.acquire();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		if (netInfo != null && netInfo.isConnected() && !this.refreshing)
		{
			this.refreshing = true;
			// The progress shown here is hidden by UiUpdateTask once the refreshed matches are
			// loaded.
			this.activity.setProgressBarIndeterminateVisibility(true);
			Thread t = new Thread(new RefreshTask(this));
			t.start();
		}
		else
		{
			if (refreshing)
			{
				Toast.makeText(this.activity, fragment.getActivity().getResources().getString(R.string.alAanhetVernieuwen), Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(this.activity, fragment.getActivity().getResources().getString(R.string.exception_geen_internet), Toast.LENGTH_SHORT).show();
			}
		}
		this.lock.release();
	}
};
