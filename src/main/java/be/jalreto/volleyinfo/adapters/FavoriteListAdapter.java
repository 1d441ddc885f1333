/*
 * Lists teams, each with a favorite checkbox (favorite type 2) and its division as a subtitle.
 * Checkbox state comes from the DataManager favorite ids, and toggles go to FavoriteCheckListener.
 */
package be.jalreto.volleyinfo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Entity;
import be.jalreto.volleyinfo.models.Team;

import java.util.List;
import java.util.Set;

public final class FavoriteListAdapter extends EntityFavoriteListAdapter {

    public FavoriteListAdapter(Context context, List<? extends Entity> entities) {
        super(context, entities, 2, R.layout.favorietbaar_subtitel_item);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.favorietbaar_subtitel_item, parent, false);
        TextView item = (TextView) v.findViewById(R.id.textItem);
        TextView sub = (TextView) v.findViewById(R.id.textSub);
        CheckBox chk = (CheckBox) v.findViewById(R.id.checkFavorite);

        Set<Long> favPloegen = DataManager.getInstance(context).getFavoriteIds(favoriteType);
        // Items are cast to Team even though the constructor accepts any Entity list, so only Team
        // lists render without a ClassCastException.
        Team t = (Team) getItemAt(position);

        chk.setChecked(favPloegen.contains(t.getId()));
        chk.setOnCheckedChangeListener(new FavoriteCheckListener(this, position));

        item.setText(t.getName());
        // With a division, the subtitle reads "name (code)". Without one, the subtitle view is
        // removed from layout.
        if (t.getDivision() != null) {
            sub.setText(t.getDivision().getName() + " (" + t.getDivision().getCode() + ")");
        } else {
            sub.setVisibility(View.GONE);
        }

        return v;

    }

}
