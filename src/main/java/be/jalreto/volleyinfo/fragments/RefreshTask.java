package be.jalreto.volleyinfo.fragments;

import be.jalreto.volleyinfo.models.DataManager;

/**
 * Runs off the UI thread. The busy flag is cleared only after the UI update has been posted.
 */
final class RefreshTask implements Runnable {
			final RefreshListener listener;

			RefreshTask(RefreshListener refreshListener) {
				this.listener = refreshListener;
			}

			@Override
			public void run() {
				// Data is refreshed before the list is reloaded (in UiUpdateTask, on the UI thread, since
				// the list backs the shown adapter), so loadMatches sees the new data.
				DataManager.getInstance(this.listener.fragment.context).refreshById(this.listener.fragment.entityType, this.listener.fragment.entityId);
				this.listener.activity.runOnUiThread(new UiUpdateTask(this.listener));
				this.listener.refreshing = false;
			}
		}
