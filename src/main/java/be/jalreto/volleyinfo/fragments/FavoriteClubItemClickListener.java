package be.jalreto.volleyinfo.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.Club;

/**
 * Opens the club screen for a tapped row.
 */
final class FavoriteClubItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteClubsFragment fragment;

    FavoriteClubItemClickListener(FavoriteClubsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hides the search field's keyboard first. The row id is sent as ClubID, so the adapter's ids
     * must be club ids; the clicked Club only supplies the title.
     */
    public final void onItemClick(AdapterView<?> clubAdapter, View view, int position, long clubId) {
        Activity activity = this.fragment.getActivity();
        Object service = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager inputMethodManager = (InputMethodManager) service;
        EditText searchField = this.fragment.searchField;
        IBinder applicationWindowToken = searchField.getApplicationWindowToken();
        inputMethodManager.hideSoftInputFromWindow(applicationWindowToken, 0);
        Adapter adapter = clubAdapter.getAdapter();
        Club club = (Club) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putLong("ClubID", clubId);
        MainActivity mainActivity = (MainActivity) this.fragment.getActivity();
        String clubName = club.getName();
        mainActivity.showFragmentWithArgs(clubName, new ClubFragment(), bundle);
    }
}
