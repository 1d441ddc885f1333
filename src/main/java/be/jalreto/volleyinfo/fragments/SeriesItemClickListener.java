/*
 * Opens the series detail screen when a series row is tapped. It hides the soft keyboard first,
 * then passes the row id and the series name to MainActivity.
 */
package be.jalreto.volleyinfo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.Division;

/**
 * Invoked when clicking on an item. Opens detailed fragment.
 */
final class SeriesItemClickListener implements AdapterView.OnItemClickListener {
    final FavoritesFragment fragment;

    SeriesItemClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyboard is closed first, so it does not stay over the detail screen.
        InputMethodManager imm = (InputMethodManager)
                fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.searchField.getApplicationWindowToken(), 0);

        // The adapter must hold Division items, or this cast throws.
        Division serie = (Division) parent.getAdapter().getItem(position);

        Bundle args = new Bundle();
        // The adapter's row id is passed as "ReeksID", which the new SeriesFragment reads as the
        // series id.
        args.putLong("ReeksID", id);
        ((MainActivity) fragment.getActivity())
                .showFragmentWithArgs(serie.getName(), new SeriesFragment(), args);
    }
}
