/*
 * Lists venues, each with a favorite checkbox and its distance from a reference location as a
 * subtitle. It installs DistanceFilter so the list can be narrowed by kilometres. Both the filter
 * and the rows read the shared location field.
 */
package be.jalreto.volleyinfo.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Venue;

import java.util.List;
import java.util.Set;

public final class DistanceListAdapter extends EntityFavoriteListAdapter {
    /**
     * Reference point for the filter's distances and the row subtitles.
     */
    Location location;

    public DistanceListAdapter(Context context, List<Venue> entities, Location location) {
        super(context, entities, 4, R.layout.favorietbaar_subtitel_item);
        // Replaces the filter set up by the superclass with the distance filter.
        filter = new DistanceFilter(this);
        this.location = location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is never reused.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.favorietbaar_subtitel_item, parent, false);
        TextView item = (TextView) v.findViewById(R.id.textItem);
        TextView sub = (TextView) v.findViewById(R.id.textSub);
        CheckBox chk = (CheckBox) v.findViewById(R.id.checkFavorite);
        Set<Long> favoriteIds = DataManager.getInstance(context).getFavoriteIds(favoriteType);
        Venue e = (Venue) getItemAt(position);
        chk.setChecked(favoriteIds.contains(e.getId()));
        // The listener is bound to this row's position, so it acts on whatever item getItemAt
        // returns there when toggled.
        chk.setOnCheckedChangeListener(new DistanceCheckListener(this, position));
        item.setText(e.toString());
        // Converts metres to km with three decimals. For example, 2500 m shows as "2.500 km", with
        // the separator following the default locale.
        sub.setText(String.format("%.3f km", location.distanceTo(e.getLocation()) / 1000));

        return v;

    }

}
