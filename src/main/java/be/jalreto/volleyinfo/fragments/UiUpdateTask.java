package be.jalreto.volleyinfo.fragments;

import be.jalreto.volleyinfo.adapters.AdapterFactory;

/**
 * Posted to the UI thread once the data is refreshed; reloads the matches and shows them.
 */
final class UiUpdateTask implements Runnable {
			final RefreshListener outer;

			UiUpdateTask(RefreshListener refreshListener) {
				this.outer = refreshListener;
			}

			@Override
			public void run() {
				try
				{
					this.outer.activity.setProgressBarIndeterminateVisibility(false);
					this.outer.fragment.loadMatches();
					this.outer.fragment.listView.setAdapter(AdapterFactory.createAdapter(this.outer.activity, this.outer.fragment.matches, 1));
					this.outer.fragment.listView.redraw();
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
			}
		}
