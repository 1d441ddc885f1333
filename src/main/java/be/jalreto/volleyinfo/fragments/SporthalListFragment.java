/*
 * Shows every venue from DataManager in a searchable list. The view is built once and reused when
 * the fragment is shown again. Tapping a row opens its detail screen through
 * SporthalItemClickListener.
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.EntityFavoriteListAdapter;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.ModelException;
import be.jalreto.volleyinfo.models.Venue;

import java.util.List;

/**
 * Fragment listing volleyball gyms.
 */
public final class SporthalListFragment extends SearchableListFragment {
    /**
     * These are separate from the parent's private fields of the same names; listView is filled
     * from the view that the parent returns.
     */
    private ListView listView;
    private View rootView;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so listView is already set when the listener is attached.
        super.onActivityCreated(savedInstanceState);

        // Add detail listener
        listView.setOnItemClickListener(new SporthalItemClickListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate view once
        if (rootView == null) {
            // Inflate search box
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            // The parent already inflated searchable_list, so this finds the same ListView it set
            // up.
            listView = (ListView) rootView.findViewById(R.id.listView);

            try {
                /* Load sporthal list */
                List<Venue> allSporthalls = DataManager.getInstance(getActivity())
                        .getSporthalls();

                // Type code 4 is the same value SporthalFragment uses for itemType.
                adapter = new EntityFavoriteListAdapter(getActivity(),
                        allSporthalls, 4, R.layout.favorietbaar_item);
                listView.setAdapter(adapter);
                // Must come after super.onCreateView, which sets searchField; every keystroke then
                // filters this adapter.
                bindFilter(adapter);

                // Only runs on first inflation; on later calls the reused view keeps its own
                // scroll position.
                if (savedInstanceState != null) {
                    listView.setSelectionFromTop(savedInstanceState.getInt("index"),
                            savedInstanceState.getInt("top"));
                }
            } catch (ModelException e) {
                // On failure the list stays without an adapter, and since rootView is already set,
                // the load is not retried on later calls.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Remove from current parent if it isn't destroyed.
        else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // The same view object is returned each time, after being detached from any previous
        // parent.
        return rootView;
    }
}
