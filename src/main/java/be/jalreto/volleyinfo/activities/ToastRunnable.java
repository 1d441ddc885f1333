package be.jalreto.volleyinfo.activities;

import android.widget.Toast;

import be.jalreto.volleyinfo.models.ModelException;

/**
 * Shows a model failure's message as a short toast, using the activity held by the sync
 * runnable's click listener as the context. Run it on the UI thread.
 */
final class ToastRunnable implements Runnable {

    final SyncRunnable syncRunnable;
    private final ModelException failure;

    ToastRunnable(SyncRunnable syncRunnable, ModelException exception) {
        this.syncRunnable = syncRunnable;
        this.failure = exception;
    }

    @Override
    public final void run() {
        Toast.makeText(syncRunnable.clickListener.activity, this.failure.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
