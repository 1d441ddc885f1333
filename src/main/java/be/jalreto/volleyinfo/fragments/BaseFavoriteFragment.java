/*
 * Base for detail fragments that show one stored entity, addressed by the pair itemType and
 * itemId, with a favorite toggle in the options menu. A subclass sets both fields. loadItem and
 * onCreateOptionsMenu both read them through DataManager, so they must be set before the item is
 * loaded or the menu is built. onCreateView only turns on the options menu and returns null, so a
 * subclass has to supply the actual view.
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Entity;

public abstract class BaseFavoriteFragment extends Fragment {

	/**
	 * -1 means not yet set, and lookups made before a subclass assigns real values pass this pair
	 * to DataManager unchanged.
	 */
	protected int itemType = -1;
	protected long itemId = -1;

	/**
	 * Retrieve the object that we want to display.
	 */
	public final Entity loadItem() {

		return DataManager.getInstance(getActivity()).getEntity(itemType, itemId);
	}

	/**
	 * Gives back the type of item that we want to display.
	 */
	public final int getItemType() {
		return itemType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuItem item = menu.findItem(R.id.action_favorite);
		item.setVisible(true);
		// The checked state comes from whether itemId is among the favorite ids stored for
		// itemType, so the star follows the stored favorites each time the menu is built, and the
		// icon and title below follow that state.
		item.setChecked(DataManager.getInstance(getActivity()).getFavoriteIds(itemType).contains(itemId));
		if (item.isChecked()) {
			item.setIcon(R.drawable.btn_rating_star_on_normal_holo_light);
			item.setTitle(R.string.action_favorite_remove);
		} else {
			item.setIcon(R.drawable.btn_rating_star_off_disabled_holo_light);
			item.setTitle(R.string.action_favorite_add);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without this call onCreateOptionsMenu is not invoked for this fragment, and the favorite
		// item is never set up.
		setHasOptionsMenu(true);
		return null;
	}
}
