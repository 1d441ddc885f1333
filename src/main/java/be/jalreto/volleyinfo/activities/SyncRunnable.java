/*
 * Worker-thread body of a manual sync: it calls DataManager.refreshAll() and reports the result
 * through the UI thread. On a ModelException, a ToastRunnable is posted first. The finally block
 * then always posts DismissDialogRunnable, which closes the dialog and clears the syncing flag.
 */
package be.jalreto.volleyinfo.activities;

import android.app.ProgressDialog;

import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.ModelException;

final class SyncRunnable implements Runnable {

    final SyncClickListener clickListener;
    private final ProgressDialog pd;

    SyncRunnable(SyncClickListener syncClickListener, ProgressDialog progressDialog) {
        clickListener = syncClickListener;
        pd = progressDialog;
    }

    /**
     * Hersynchroniseer de data. Meld een fout op de UI-thread en sluit daarna de dialoog.
     */
    @Override
    public final void run() {
        try {
            DataManager.getInstance(clickListener.activity.getApplicationContext())
                    .refreshAll();
        } catch (ModelException e) {
            clickListener.activity.runOnUiThread(new ToastRunnable(this, e));
            // The return still runs the finally block, so the dialog is closed after the error
            // toast has been queued.
            return;
        } finally {
            // Also runs when some other exception escapes refreshAll, so the dialog and syncing
            // flag are released before that exception ends the thread.
            clickListener.activity.runOnUiThread(new DismissDialogRunnable(this, pd));
        }
    }

}
