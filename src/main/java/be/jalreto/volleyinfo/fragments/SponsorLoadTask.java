/*
 * Fetches the sponsors through DataManager off the main thread. SponsorFragment waits for the
 * result with get().
 */
package be.jalreto.volleyinfo.fragments;

import android.os.AsyncTask;

import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.online.JsonSponsor;

/**
 * Load task for loading sponsors.
 */
final class SponsorLoadTask extends AsyncTask<Void, Void, JsonSponsor[]> {
    final SponsorFragment fragment;

    SponsorLoadTask(SponsorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final JsonSponsor[] doInBackground(Void... args) {
        // Runs on a worker thread; the fragment's activity is used only as the context for
        // DataManager.
        return DataManager.getInstance(fragment.getActivity()).getSponsors();
    }
}
