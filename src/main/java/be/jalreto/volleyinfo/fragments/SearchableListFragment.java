package be.jalreto.volleyinfo.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.EntityFavoriteListAdapter;

import com.google.a.a.a.bh;

/**
 * Fragment showing a list of volleyball objects.
 */
public abstract class SearchableListFragment extends Fragment {
    /**
     * Subclasses set adapter and call bindFilter after super.onCreateView, because searchField
     * exists only from then on.
     */
    protected EditText searchField;
    protected EntityFavoriteListAdapter adapter;
    private ListView listView;
    private View rootView;

    /**
     * Enable fast scrolling
     *
     * @param listView ListView to enable fast scroll
     */
    @SuppressLint("NewApi")
    protected static void enableFastScroll(ListView listView) {
        // setFastScrollAlwaysVisible exists only from API 11, hence the check and the
        // SuppressLint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            listView.setFastScrollAlwaysVisible(true);
        }
    }

    /**
     * Notify the adapter it's content has been changed.
     */
    public final void refreshAdapter() {
        // Does nothing until a subclass has set adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Bind filter search box function to the given adapter.
     *
     * @param adapter the adapter to bind to the filter.
     */
    public final void bindFilter(Filterable adapter) {
        // Add event handler for searching the list
        searchField.addTextChangedListener(new SearchTextWatcher(this, adapter));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate view.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated once per fragment instance. On later calls the same view is detached from its
        // old parent, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.searchable_list, container,
                    false);
            searchField = (EditText) rootView.findViewById(R.id.editSearch);
            listView = (ListView) rootView.findViewById(R.id.listView);

            // Enable text filtering upon typing
            listView.setTextFilterEnabled(true);

            // Enable caching for smooth scrolling
            listView.setScrollingCacheEnabled(true);
        }
        // Keep root view. Check if it's not destroyed, if so, return it.
        else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // Restores the position written by onSaveInstanceState.
        if (savedInstanceState != null) {
            listView.setSelectionFromTop(savedInstanceState.getInt("index"),
                    savedInstanceState.getInt("top"));
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the first visible row and its pixel offset; for example, row 12 scrolled 30 px up
        // is stored as index 12, top -30.
        int index = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        // An empty list has no child, so top falls back to 0.
        int top = (v == null) ? 0 : v.getTop();

        outState.putInt("index", index);
        outState.putInt("top", top);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        bh tracker = com.google.a.a.a.p.a(getActivity());
        tracker.a("&cd", "Zoek scherm");
        tracker.a(com.google.a.a.a.au.b().a());
    }

    @Override
    public void onStop() {
        super.onStop();

        com.google.a.a.a.p.a(getActivity()).a();
    }
}
