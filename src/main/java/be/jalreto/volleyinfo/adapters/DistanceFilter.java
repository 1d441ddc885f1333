/*
 * Filters the distance adapter's venues by a kilometre limit taken from the constraint text.
 * performFiltering reads allItems and the reference location. publishResults swaps in the result
 * as visibleItems and refreshes the list.
 */
package be.jalreto.volleyinfo.adapters;

import android.widget.Filter;

import be.jalreto.volleyinfo.models.Venue;

import java.util.ArrayList;
import java.util.List;

public final class DistanceFilter extends Filter{
    final DistanceListAdapter adapter;

    protected DistanceFilter(DistanceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null or empty constraint shows every venue, sharing the allItems list itself rather
        // than a copy.
        if (constraint == null || constraint.length() == 0) {
            synchronized (this) {
                results.values = adapter.allItems;
                results.count = adapter.allItems.size();
            }
        } else {
            // Non-numeric text leaves the limit at Integer.MAX_VALUE, so every venue passes.
            int kilometres = Integer.MAX_VALUE;
            try {
                kilometres = Integer.parseInt(constraint.toString());
            } catch (NumberFormatException e) {
            }
            final ArrayList<Object> newValues = new ArrayList<Object>();
            ArrayList<Object> copy = new ArrayList<Object>();
            synchronized (this) {
                // Takes a snapshot under this filter's lock, so the loop below does not iterate
                // allItems directly.
                copy.addAll(adapter.allItems);
            }
            for (int i = 0; i < copy.size(); i++) {
                Venue item = (Venue) copy.get(i);

                // distanceTo returns metres, so dividing by 1000 gives km. For example, 2500 m is
                // 2.5 km, which passes a constraint of "3" but not "2". The test is strictly less
                // than.
                float dist = (item.getLocation().distanceTo(adapter.location))/1000;
                if (dist < kilometres) {
                    newValues.add(item);
                }
            }

            results.values = newValues;
            results.count = newValues.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the visible list wholesale. Rows then index into this filtered list.
        adapter.visibleItems = (List) results.values;
        adapter.notifyDataSetChanged();
    }

}
