/*
 * Chooses a list adapter by numeric type: 1 gives a match adapter and 2 gives a standings adapter.
 * Any other value returns null, so callers must handle that.
 */
package be.jalreto.volleyinfo.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import be.jalreto.volleyinfo.ui.ListItem;

import java.util.List;

public final class AdapterFactory {

    /**
     * Static team id passed to every standings adapter created afterwards, so it must be set
     * before calling createAdapter with type 2.
     */
    public static long selectedId;

    public static ArrayAdapter<ListItem> createAdapter(Context context, List<ListItem> items, int type) {
        if (type == 1){
            return new MatchAdapter(context, items);
        } else if (type == 2){
            return new StandingsAdapter(context, items, selectedId);
        }
        return null;
    }
}
