/*
 * Joins several child adapters into one list, with a header row from headerAdapter before each
 * section in insertion order. A flat position is resolved by walking the sections and subtracting
 * each section's size (its count plus one header) until the position falls inside one. Offset 0 is
 * the header, and any other offset maps to child position offset minus one. Headers use view type
 * 0, and each child's types are shifted past the header type and the types of earlier sections.
 * Header rows are disabled.
 */
package be.jalreto.volleyinfo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import be.jalreto.volleyinfo.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SectionedAdapter extends BaseAdapter {

	public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	public final ArrayAdapter<String> headerAdapter;

	public SectionedAdapter(Context context) {
		headerAdapter = new ArrayAdapter<String>(context,
				R.layout.list_header);
	}

	/**
	 * A repeated name adds a second header while the map keeps only one adapter under that key, so
	 * the header numbering in getView and the header list then differ.
	 */
	public final void addSection(String section, Adapter adapter) {
		headerAdapter.add(section);
		sections.put(section, adapter);
	}

	@Override
	public final int getCount() {
		int total = 0;
		for (Adapter adapter : sections.values())
			total += adapter.getCount() + 1;
		return total;
	}

	@Override
	public final Object getItem(int position) {
		for (Object section : sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			// check if position inside this section
			if (position == 0)
				return section;
			// Example: section A with 2 rows and B with 3 give 7 rows; position 4 passes A (size
			// 3), leaving 1, which is B's row 0. Positions past the end give null.
			if (position < size)
				return adapter.getItem(position - 1);

			// otherwise jump into next section
			position -= size;
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// The id is the flat position itself.
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		int type = 1;
		for (Object section : sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return 0;
			if (position < size)
				return type >= this.getViewTypeCount() ? -1
						: type + adapter.getItemViewType(position - 1);

			position -= size;
			// Example: A has 1 view type and B has 2, so headers are 0, A rows 1, and B rows 2 or
			// 3, with getViewTypeCount returning 4.
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (Object section : sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return headerAdapter.getView(sectionnum, convertView, parent);
			if (position < size)
				return adapter.getView(position - 1, convertView, parent);

			// otherwise jump into next section
			position -= size;
			sectionnum++;
		}
		return null;
	}

	@Override
	public final int getViewTypeCount() {
		int total = 1;
		for (Adapter adapter : sections.values())
			total += adapter.getViewTypeCount();
		return total;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Only headers (type 0) are disabled; rows typed -1 still count as enabled.
		return (getItemViewType(position) != 0);
	}
}
