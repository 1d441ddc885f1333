/*
 * Forwards a row checkbox's toggle to the hosting activity, which adds or removes the entity at
 * the bound position as a favorite of the adapter's favorite type.
 */
package be.jalreto.volleyinfo.adapters;

import android.widget.CompoundButton;

import be.jalreto.volleyinfo.activities.MainActivity;

final class EntityFavoriteCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final EntityFavoriteListAdapter adapter;
	private final int position;

	EntityFavoriteCheckListener(EntityFavoriteListAdapter adapter,
				int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button,
			boolean checked) {

		// The adapter's context is cast to MainActivity, so the adapter must be built with that
		// activity as its context, or a toggle throws ClassCastException.
		if (checked) {
			((MainActivity) adapter.context).addFavorite(
					adapter.getItemAt(position), adapter.favoriteType);
		} else {
			((MainActivity) adapter.context).removeFavorite(
					adapter.getItemAt(position),
					adapter.favoriteType);
		}
	}

}
