/*
 * Renders a division standings table. Each item is either a header row, which has a null payload
 * and is shown as a grey label, or a Standing row with rank, team, points and match counts. The
 * row whose team id equals selectedId is drawn in blue with white text. AdapterFactory creates it
 * with its static selectedId.
 */
package be.jalreto.volleyinfo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.Standing;
import be.jalreto.volleyinfo.models.Team;
import be.jalreto.volleyinfo.ui.ListItem;

import java.util.List;

public final class StandingsAdapter extends ArrayAdapter<ListItem> {
    /**
     * Team id to highlight. A value matching no team id leaves every row white.
     */
    private long selectedId;

    public StandingsAdapter(Context context, List<ListItem> items, long selectedId) {
        super(context, R.layout.klassement_list_item, items);
        this.selectedId = selectedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated every time; convertView is ignored.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.klassement_list_item, parent, false);

        final TextView tGW = (TextView) v.findViewById(R.id.textGW);
        final TextView tV31 = (TextView) v.findViewById(R.id.textV31);
        final TextView tV32 = (TextView) v.findViewById(R.id.textV32);
        final TextView tW31 = (TextView) v.findViewById(R.id.textW31);
        final TextView tW32 = (TextView) v.findViewById(R.id.textW32);
        final TextView tWSets = (TextView) v.findViewById(R.id.textWSets);
        final TextView tVSets = (TextView) v.findViewById(R.id.textVSets);
        final TextView tNummer = (TextView) v.findViewById(R.id.textNumber);
        final TextView tPloeg = (TextView) v.findViewById(R.id.textPloeg);
        final TextView tPunten = (TextView) v.findViewById(R.id.textPunten);


        try {

            ListItem item = getItem(position);
            // A null payload marks a header row. A non-null payload must be a Standing or the cast
            // throws.
            Standing s = (Standing) item.payload;

            if (s == null) {
                // Header rows show only their label, in white on grey, and blank every numeric
                // column.
                tPloeg.setText(item.label);
                tPloeg.setTextColor(Color.WHITE);

                tPunten.setText("");
                tNummer.setText("");
                tGW.setText("");
                // The detailed win, loss and set columns are filled only when the layout contains
                // textW31. The code assumes the other five views exist whenever that one does.
                if (tW31 != null) {
                    tW31.setText("");
                    tW32.setText("");
                    tV32.setText("");
                    tV31.setText("");
                    tWSets.setText("");
                    tVSets.setText("");
                }

                v.setBackgroundColor(Color.rgb(201, 201, 201));
            } else {
                Team ploeg = s.getTeam();
                tPloeg.setText(ploeg.getName());
                tPunten.setText(s.getScore() + "");

                // A header row at the top shifts the numbering by one.
                if (getItem(0).payload == null) {
                    tNummer.setText(position + ".");
                } else {
                    tNummer.setText((position + 1) + ".");
                }

                tGW.setText(s.getMatchesPlayed() + "");
                if (tW31 != null){
                    tW31.setText(s.getWins3() + "");
                    tW32.setText(s.getWins2() + "");
                    tV32.setText(s.getLosses2() + "");
                    // textV31 is filled from getLosses0.
                    tV31.setText(s.getLosses0() + "");
                    tWSets.setText(s.getSetsWon() + "");
                    tVSets.setText(s.getSetsLost() + "");
                }

                // The highlighted row also turns every visible number white so it stays readable
                // on the blue background.
                if (selectedId == ploeg.getId()) {
                    v.setBackgroundColor(Color.rgb(51, 180, 228));

                    tPloeg.setTextColor(Color.WHITE);
                    tPunten.setTextColor(Color.WHITE);
                    tNummer.setTextColor(Color.WHITE);
                    tGW.setTextColor(Color.WHITE);
                    if (tW31 != null){
                        tW31.setTextColor(Color.WHITE);
                        tW32.setTextColor(Color.WHITE);
                        tV32.setTextColor(Color.WHITE);
                        tV31.setTextColor(Color.WHITE);
                        tWSets.setTextColor(Color.WHITE);
                        tVSets.setTextColor(Color.WHITE);
                    }
                } else {
                    // Other rows get a white background and keep the layout's text colours.
                    v.setBackgroundColor(Color.WHITE);
                }
            }

        } catch (IndexOutOfBoundsException e) {
            // If getItem throws for an out-of-range position, the trace is printed and the row is
            // returned partly filled.
            e.printStackTrace();
        }

        return v;
    }
}
