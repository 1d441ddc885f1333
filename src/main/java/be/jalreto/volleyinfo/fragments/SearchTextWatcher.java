/*
 * Filters a list adapter each time the search text changes. SearchableListFragment.bindFilter
 * attaches one to its search field.
 */
package be.jalreto.volleyinfo.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

/**
 * Listener filtering the list upon search text change.
 */
final class SearchTextWatcher implements TextWatcher {
    final SearchableListFragment fragment;
    private final Filterable filterable;

    SearchTextWatcher(SearchableListFragment fragment, Filterable filterable) {
        this.fragment = fragment;
        this.filterable = filterable;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is passed on every change, so deleting characters widens the
        // result again; Filter.filter does its work asynchronously and publishes results later.
        this.filterable.getFilter().filter(s);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
