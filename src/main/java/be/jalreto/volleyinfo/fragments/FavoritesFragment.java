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
import be.jalreto.volleyinfo.models.Division;
import be.jalreto.volleyinfo.models.ModelException;

import java.util.List;

/**
 * Lists the series from the data manager in a filterable list; item clicks are wired up later,
 * once the activity exists.
 */
public final class FavoritesFragment extends SearchableListFragment {
  private ListView listView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // the list view, found before the load so that onActivityCreated has it even when the load fails
    listView = (ListView)view.findViewById(R.id.listView);

    try {
      // get the series from the data manager
      List<Division> series = DataManager.getInstance(getActivity()).getSeriesList();

      // put the list into a list view
      // The adapter goes into the inherited field first, so bindFilter receives the same instance
      // the list view shows.
      adapter = new EntityFavoriteListAdapter(getActivity(), series, 3, R.layout.favorietbaar_item);
      listView.setAdapter(adapter);

      bindFilter(adapter);

      return view;
    } catch (ModelException exception) {
      // On a model error the message is shown as a short toast and the inflated view is still
      // returned.
      Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
      return view;
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Relies on listView having been assigned in onCreateView, which runs earlier in the fragment
    // lifecycle.
    listView.setOnItemClickListener(new SeriesItemClickListener(this));
  }

}
