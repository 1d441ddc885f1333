/*
 * Opens the venue detail screen when a row in the venue list is tapped. It hides the keyboard tied
 * to the list's search field, then hands the row id and the venue's text to MainActivity.
 */
package be.jalreto.volleyinfo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.Venue;

/**
 * Invoked when clicking on an item. Opens detailed fragment.
 */
final class SporthalItemClickListener implements AdapterView.OnItemClickListener {
    final SporthalListFragment listFragment;

    SporthalItemClickListener(SporthalListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        InputMethodManager imm = (InputMethodManager) listFragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // searchField is set by SearchableListFragment.onCreateView, which must have run before
        // any click.
        imm.hideSoftInputFromWindow(listFragment.searchField.getApplicationWindowToken(), 0);

        // Retrieve the tapped venue
        Venue sporthal = (Venue) parent.getAdapter().getItem(position);

        // Open detailed fragment
        Bundle args = new Bundle();
        // SporthalFragment reads this key back as its itemId; the title comes from Venue.toString.
        args.putLong("SporthalID", id);
        ((MainActivity) listFragment.getActivity())
                .showFragmentWithArgs(sporthal.toString(), new SporthalFragment(),
                        args);
    }
}
