/*
 * Shows a fixed message as a long toast when its view is tapped; StandingsFragment uses it to
 * explain its column headers.
 */
package be.jalreto.volleyinfo.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class ToastClickListener implements View.OnClickListener {
    final StandingsFragment fragment;

    private final Context context;
    private final String message;

    ToastClickListener(StandingsFragment fragment, Context context, String message) {
        this.fragment = fragment;
        this.context = context;
        this.message = message;
    }

    /**
     * Every tap makes and shows a new toast with the message fixed at construction.
     */
    public final void onClick(View view) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
