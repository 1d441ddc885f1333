/*
 * Renders a list of matches, showing home team, visiting team, date and icons for notification and
 * warning state. Rows alternate between white and light grey backgrounds.
 */
package be.jalreto.volleyinfo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.util.DateFormatter;

import java.util.List;
import java.util.Locale;

public final class MatchListAdapter extends ArrayAdapter<Match> {
    /**
     * Kept for the inflater service and for loading drawables.
     */
    private final Context context;

    public MatchListAdapter(Context context, List<Match> matches) {
        // The layout given to super is not used for rows, because getView inflates its own layout.
        super(context, R.layout.wedstrijd_list_item, matches);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.wedstrijd_list_item2, parent, false);
        // Rows are at least 80% of the parent width. For example, a 1000 px parent gives an 800 px
        // minimum.
        v.setMinimumWidth((int) (parent.getWidth() * 0.8));

        TextView textThuisPloeg = (TextView) v.findViewById(R.id.textThuisPloeg);
        TextView textUitPloeg = (TextView) v.findViewById(R.id.textUitPloeg);
        TextView textUitslag = (TextView) v.findViewById(R.id.textUitslag);

        Match wedstrijd = getItem(position);

        // The bell-off icon is set only for matches not notified. Other rows keep the layout's
        // default image.
        if (!wedstrijd.isNotified()) {
            ImageView notif = (ImageView) v.findViewById(R.id.imageNotification);
            notif.setImageDrawable(context.getResources().getDrawable(R.drawable.notification_bell_off));
        }

        // The warning icon appears if the match has changes or was forfeited.
        if (wedstrijd.hasChanges() || wedstrijd.isForfeited()) {
            ImageView img = (ImageView) v.findViewById(R.id.imageWarning);
            img.setVisibility(View.VISIBLE);
        }

        // The result field shows the match date in the pattern "dd MMM HH:mm" for the default
        // locale.
        textUitslag.setText(new DateFormatter("dd MMM HH:mm", Locale.getDefault()).format(wedstrijd.getDate().getTime()));

        textThuisPloeg.setText(wedstrijd.getHomeTeam().getName());
        textUitPloeg.setText(wedstrijd.getVisitorsTeam().getName());


        // Odd positions are white and even positions, including the first row, are grey
        // (221,221,221).
        if (position % 2 == 1) {
            v.setBackgroundColor(Color.WHITE);
        } else {
            v.setBackgroundColor(Color.rgb(221, 221, 221));
        }

        return v;
    }
}
