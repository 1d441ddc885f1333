/*
 * Filters the adapter's full entity list by a case-insensitive substring match on each entity's
 * toString, lowercased in the French locale. performFiltering builds the result list, and
 * publishResults then swaps it into visibleItems and refreshes the adapter.
 */
package be.jalreto.volleyinfo.adapters;

import android.widget.Filter;

import be.jalreto.volleyinfo.models.Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ItemFilter extends Filter {
	final EntityFavoriteListAdapter adapter;

	protected ItemFilter(EntityFavoriteListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence query) {
		FilterResults finalResults = new FilterResults();

		// If there's nothing to filter on, return the original data for your
		// list
		if (query == null || query.length() == 0) {
			synchronized (this) {
				// For a null or empty query the result is the allItems list itself, not a copy.
				finalResults.values = adapter.allItems;
				finalResults.count = adapter.allItems.size();
			}
		} else {
			// We perform filtering operation
			List<Entity> filteredResults = new ArrayList<Entity>();
			List<Entity> copy = new ArrayList<Entity>();
			synchronized (this) {
				// Copies under the filter's own lock, then matches against that copy.
				copy.addAll(adapter.allItems);
			}

			for (int i = 0; i < copy.size(); i++) {
				Entity e = copy.get(i);
				// Example: the query "AB" becomes "ab" and matches an entity whose text is "xAbY".
				if (e.toString()
						.toLowerCase(Locale.FRENCH)
						.contains(query.toString().toLowerCase(Locale.FRENCH))) {

					filteredResults.add(e);
				}
			}
			finalResults.values = filteredResults;
			finalResults.count = filteredResults.size();
		}

		return finalResults;
	}

	@Override
	protected final void publishResults(CharSequence query,
			FilterResults results) {
		adapter.visibleItems = (List<Entity>) results.values;
		adapter.notifyDataSetChanged();
	}
}
