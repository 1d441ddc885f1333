/*
 * Handles a tap in the favorite clubs list by first hiding the soft keyboard opened from the
 * fragment's search field, then asking MainActivity to show a ClubFragment titled with the tapped
 * club's name.
 */
package be.jalreto.volleyinfo.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.Club;

final class FavoriteClubItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteClubsFragment fragment;

    FavoriteClubItemClickListener(FavoriteClubsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long clubId) {
        Activity activity = this.fragment.getActivity();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the fragment's searchField, so that field must already be
        // set up when a click arrives.
        inputMethodManager.hideSoftInputFromWindow(this.fragment.searchField.getApplicationWindowToken(), 0);
        Club club = (Club) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        // The club id sent under "ClubID" is the row id the adapter reports, not the position; the
        // Club object only supplies the title.
        bundle.putLong("ClubID", clubId);
        ((MainActivity) this.fragment.getActivity()).showFragmentWithArgs(club.getName(), new ClubFragment(), bundle);
    }
}
