package be.jalreto.volleyinfo.fragments;

import be.jalreto.volleyinfo.adapters.AdapterFactory;

/**
 * Posted to the UI thread once the data is refreshed; reloads the matches and shows them.
 */
final class UiUpdateTask implements Runnable {
			final RefreshListener listener;

			UiUpdateTask(RefreshListener refreshListener) {
				this.listener = refreshListener;
			}

			@Override
			public void run() {
				try
				{
					this.listener.activity.setProgressBarIndeterminateVisibility(false);
					this.listener.fragment.loadMatches();
					this.listener.fragment.listView.setAdapter(AdapterFactory.createAdapter(this.listener.activity, this.listener.fragment.matches, 1));
					this.listener.fragment.listView.redraw();
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
			}
		}
