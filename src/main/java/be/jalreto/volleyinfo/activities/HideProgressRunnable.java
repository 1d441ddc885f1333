/*
 * Hides InfoActivity's progress view. openMainActivity posts it from the loader thread because
 * views may only be changed on the UI thread.
 */
package be.jalreto.volleyinfo.activities;

import android.view.View;

import be.jalreto.volleyinfo.R;

final class HideProgressRunnable implements Runnable {

    final InfoActivity activity;

    HideProgressRunnable(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View loadingView = activity.findViewById(R.id.progressLayout);
        // The null check covers a content view that has no progressLayout.
        if (loadingView != null) // Verberg progress balk.
            loadingView.setVisibility(View.GONE);
    }

}
