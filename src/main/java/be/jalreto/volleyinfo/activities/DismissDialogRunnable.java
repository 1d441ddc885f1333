/*
 * Runs on the UI thread after a manual sync ends, on success or failure: it clears
 * SettingsActivity.syncing, so Back and new syncs or preference changes are accepted again, then
 * closes the progress dialog.
 */
package be.jalreto.volleyinfo.activities;

import android.app.ProgressDialog;

final class DismissDialogRunnable implements Runnable {

    final SyncRunnable syncRunnable;
    private final ProgressDialog pd;

    DismissDialogRunnable(SyncRunnable runnable, ProgressDialog dialog) {
        syncRunnable = runnable;
        pd = dialog;
    }

    @Override
    public final void run() {
        SettingsActivity.syncing = false;
        // Verberg dialoog
        pd.hide();
        pd.dismiss();

    }

}
