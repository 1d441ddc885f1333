/*
 * Opens a sponsor's link in whatever app handles ACTION_VIEW for that URI, reading it from the
 * sponsors array of the owning fragment.
 */
package be.jalreto.volleyinfo.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Invoked when sponsor is tapped at. Fires an "open URL" action.
 */
final class SponsorItemClickListener implements AdapterView.OnItemClickListener {
    final SponsorFragment fragment;

    SponsorItemClickListener(SponsorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(fragment.sponsors[position + 1].sponsor_link));
        // Started through the fragment, so the new activity runs on top of its host activity.
        fragment.startActivity(viewIntent);
    }
}
