/*
 * Handles a tap on the sync preference: it marks a sync as running, shows a progress dialog and
 * starts SyncRunnable on a new thread. Taps while a sync is running are ignored.
 */
package be.jalreto.volleyinfo.activities;

import android.app.ProgressDialog;
import android.preference.Preference;

import be.jalreto.volleyinfo.R;

final class SyncClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    SyncClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The shared flag stays true until DismissDialogRunnable clears it, so a second sync
        // cannot start.
        if (!SettingsActivity.syncing) {
            SettingsActivity.syncing = true;
            ProgressDialog pd = ProgressDialog.show(activity, "",
                    activity.getResources().getString(
                            R.string.data_synchroniseren), true);
            // Synchroniseer in onderstaande thread.
            new Thread(new SyncRunnable(this, pd)).start();
        }
        // Returns true even when the tap is ignored, marking the click as handled.
        return true;
    }

}
