/*
 * Shows a list of options, each a text label with a left icon. The icon's resource id comes from
 * the option's value. Icons are scaled to 35 density-independent units using the screen density
 * read once at construction.
 */
package be.jalreto.volleyinfo.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.Option;

import java.util.List;

public final class OtherItemAdapter extends ArrayAdapter<Option> {

    private int layoutId = R.layout.list_item_overige;
    /**
     * Pixels per density-independent unit, used to size icons.
     */
    private float density;

    public OtherItemAdapter(Context context, List<Option> options) {
        super(context, R.layout.list_item_overige, options);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(layoutId, parent, false);

        // The option's value is used directly as a drawable resource id.
        int iconId = getItem(position).value;
        Drawable drawable = getContext().getResources().getDrawable(iconId);

        // setCompoundDrawables needs bounds already set. At density 2.0 this gives a 70×70 px
        // icon.
        drawable.setBounds(0, 0, (int) (35 * density), (int) (35 * density));
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setText(getItem(position).label);

        return tv;
    }

}
