/*
 * Venue-row checkbox listener that adds or removes the item at its fixed row position as a
 * favorite of type 4 through MainActivity. The adapter's context must be a MainActivity or the
 * cast throws.
 */
package be.jalreto.volleyinfo.adapters;

import android.widget.CompoundButton;

import be.jalreto.volleyinfo.activities.MainActivity;

final class DistanceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DistanceListAdapter adapter;
    private final int position;

    DistanceCheckListener(DistanceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ((MainActivity) adapter.context).addFavorite(adapter.getItemAt(position), 4);
        } else {
            ((MainActivity) adapter.context).removeFavorite(adapter.getItemAt(position), 4);
        }
    }
}
