/*
 * Builds the favorite clubs list once and returns the same view on every later call. The first
 * onCreateView loads all clubs from DataManager and binds them to an EntityFavoriteListAdapter
 * with fast scroll and the search filter. It also installs the listener that opens a club on tap.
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
import be.jalreto.volleyinfo.models.Club;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.ModelException;

import java.util.List;

public final class FavoriteClubsFragment extends SearchableListFragment {
    private View rootView;

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built only on the first call. If the load fails, rootView is still set by
        // super, so later calls do not retry the load.
        if (this.rootView == null) {
            this.rootView = super.onCreateView(inflater, container, savedInstanceState);

            try {
                List<Club> clubs = DataManager.getInstance(this.getActivity()).getClubs();
                ListView listView = (ListView) this.rootView.findViewById(R.id.listView);
                listView.setOnItemClickListener(new FavoriteClubItemClickListener(this));
                adapter = new EntityFavoriteListAdapter(this.getActivity(), clubs, 1, R.layout.favorietbaar_item);
                listView.setAdapter(adapter);
                listView.setFastScrollEnabled(true);
                enableFastScroll(listView);
                bindFilter(adapter);
            } catch (ModelException e) {
                // A ModelException from getClubs leaves the list without an adapter, and its
                // message is shown in a short toast.
                Toast.makeText(this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The view is reused, so detach it from its previous parent first, if it still has one.
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null)
                parent.removeView(this.rootView);
        }

        return this.rootView;
    }
}
