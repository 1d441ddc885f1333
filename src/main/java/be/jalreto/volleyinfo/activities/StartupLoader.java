/*
 * Background job for InfoActivity: it creates the DataManager singleton off the UI thread, then
 * opens MainActivity if the info screen is being skipped.
 */
package be.jalreto.volleyinfo.activities;

import android.os.Looper;

import be.jalreto.volleyinfo.models.DataManager;

final class StartupLoader implements Runnable {

    final InfoActivity activity;

    StartupLoader(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Gives this plain thread a Looper before DataManager is created on it.
        Looper.prepare();
        // Initialiseer data
        DataManager.getInstance(activity.getApplicationContext());
        // Als info al is gezien, open main activity.
        if (InfoActivity.skipInfo)
            activity.openMainActivity();
    }

}
