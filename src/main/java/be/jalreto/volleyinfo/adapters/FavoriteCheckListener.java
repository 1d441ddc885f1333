/*
 * Team-row checkbox listener that adds or removes the item at its fixed row position as a favorite
 * of type 2 through MainActivity. The adapter's context must be a MainActivity or the cast throws.
 */
package be.jalreto.volleyinfo.adapters;

import android.widget.CompoundButton;

import be.jalreto.volleyinfo.activities.MainActivity;

final class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FavoriteListAdapter adapter;
    private final int position;

    FavoriteCheckListener(FavoriteListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ((MainActivity) adapter.context).addFavorite(adapter.getItemAt(position), 2);
        } else {
            ((MainActivity) adapter.context).removeFavorite(adapter.getItemAt(position), 2);
        }
    }
}
