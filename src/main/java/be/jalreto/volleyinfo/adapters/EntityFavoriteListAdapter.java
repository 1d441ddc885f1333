/*
 * Backs a favorite-selection list. It sorts the given entities, keeps them in allItems, keeps a
 * filtered copy in visibleItems and builds an initial-letter index for fast scrolling. ItemFilter
 * replaces visibleItems and then calls notifyDataSetChanged, which rebuilds the entity-to-id map
 * from allItems before refreshing. Each row's checkbox shows whether DataManager lists the
 * entity's id among the favorites of favoriteType. Its listener reports each toggle back to
 * MainActivity.
 */
package be.jalreto.volleyinfo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Adapter for a favorite list (ListView) with section index and filter.
 */
public class EntityFavoriteListAdapter extends ArrayAdapter implements
		SectionIndexer {
	/**
	 * Created lazily by getFilter and reused after that.
	 */
	Filter filter;

	protected final Context context;

	protected int favoriteType;

	protected List<Boolean> checkedStates = new ArrayList<Boolean>();

	/**
	 * Maps each entity to its id for getItemId; refilled from allItems on every
	 * notifyDataSetChanged.
	 */
	private Map<Entity, Long> itemIds = new HashMap<Entity, Long>();

	/**
	 * Full list of items. This should <b>NOT</b> reference the visible items
	 * backing field itself.
	 */
	protected List<? extends Entity> allItems;

	/**
	 * Visible items backing field; used and modified by the filter.
	 */
	protected List<? extends Entity> visibleItems;

	/**
	 * Maps an uppercase initial to the index of the first entity with that initial in the sorted
	 * full list.
	 */
	private Map<String, Integer> sectionIndex;

	/**
	 * Distinct initials in sorted order; the section number given to getPositionForSection indexes
	 * this array.
	 */
	private String[] sectionTitles;

	private int layoutId;

	/**
	 * Creates a new favorite list adapter.
	 * 
	 * @param context
	 *            the app context
	 * @param items
	 *            the list of initial entities
	 */
	public EntityFavoriteListAdapter(Context context,
			List<? extends Entity> items, int favoriteType, int layoutId) {

		super(context, layoutId);
		// Sorts the caller's list in place by Entity's natural order, so the visible copy,
		// allItems and the section positions all follow that order.
		Collections.sort(items);
		this.context = context;
		this.favoriteType = favoriteType;
		this.layoutId = layoutId;
		// A separate copy, so the filter can replace visibleItems without touching allItems.
		this.visibleItems = new ArrayList<Entity>(items);
		this.allItems = items;

		sectionIndex = new HashMap<String, Integer>();
		Set<String> sectionSet = new HashSet<String>();
		for (int i = 0; i < items.size(); i++) {
			Entity entity = items.get(i);
			itemIds.put(entity, entity.getId());
			// Keys are uppercased, so "a" and "A" share one section; for sorted initials A, A, B
			// at indexes 0, 1, 2, the first index seen is kept, giving A→0 and B→2.
			String section = entity.getInitial().toUpperCase(Locale.FRANCE);
			if (!sectionIndex.containsKey(section)) {
				sectionIndex.put(section, i);
			}
			sectionSet.add(section);
		}
		ArrayList<String> sections = new ArrayList<String>(sectionSet);
		Collections.sort(sections);
		sectionTitles = new String[sections.size()];
		sections.toArray(sectionTitles);
	}

	public final Entity getItemAt(int position) {
		return visibleItems.get(position);
	}

	@Override
	public int getCount() {
		return visibleItems.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ItemFilter(this);
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		Entity entity = getItemAt(position);
		// Falls back to id 0 when the entity is not in itemIds.
		return itemIds.get(entity) == null ? 0 : itemIds.get(entity);
	}

	@Override
	public int getPositionForSection(int section) {
		// Section number → title → index in the constructor's sorted full list; a section past
		// sectionTitles.length throws ArrayIndexOutOfBoundsException.
		return sectionIndex.get(sectionTitles[section]);
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return sectionTitles;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		View itemView = inflater.inflate(layoutId, parent, false);

		TextView itemText = (TextView) itemView.findViewById(R.id.textItem);
		CheckBox check = (CheckBox) itemView.findViewById(R.id.checkFavorite);
		// Favorite ids are read from DataManager at each row bind, so the checkbox reflects the
		// stored state at that moment.
		Set<Long> favoriteIds = DataManager.getInstance(context).getFavoriteIds(
				favoriteType);

		Entity e = getItemAt(position);
		check.setChecked(favoriteIds.contains(e.getId()));
		// The listener is attached only after setChecked, so restoring the stored state above does
		// not call addFavorite or removeFavorite.
		check.setOnCheckedChangeListener(new EntityFavoriteCheckListener(this,
				position));

		itemText.setText(e.toString());
		return itemView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilt from allItems, not visibleItems, so every entity keeps an id whatever filter is
		// active.
		itemIds.clear();
		for (int i = 0; i < allItems.size(); i++) {
			Entity entity = allItems.get(i);
			itemIds.put(entity, entity.getId());
		}
		super.notifyDataSetChanged();
	}

}
