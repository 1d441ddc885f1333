package be.jalreto.volleyinfo.fragments;

import be.jalreto.volleyinfo.models.DataManager;

/**
 * Runs off the UI thread. The busy flag is cleared only after the UI update has been posted.
 */
final class RefreshTask implements Runnable {
			final RefreshListener outer;

			RefreshTask(RefreshListener refreshListener) {
				this.outer = refreshListener;
			}

			@Override
			public void run() {
				// Data is refreshed before the list is reloaded (in UiUpdateTask, on the UI thread, since
				// the list backs the shown adapter), so loadMatches sees the new data.
				DataManager.getInstance(this.outer.fragment.context).refreshById(this.outer.fragment.entityType, this.outer.fragment.entityId);
				this.outer.activity.runOnUiThread(new UiUpdateTask(this.outer));
				this.outer.refreshing = false;
			}
		}
