/*
 * Renders ListItem rows for a match list. A row with no Match payload shows only its label in the
 * result field. Any other row shows the home and visiting team names, plus either the set score or
 * the formatted match date. A warning icon is made visible when the match reports a new sporthal
 * or a new date.
 */
package be.jalreto.volleyinfo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.ui.ListItem;
import be.jalreto.volleyinfo.util.DateFormatter;

import java.util.List;
import java.util.Locale;

public final class MatchAdapter extends ArrayAdapter<ListItem> {
	private final DateFormatter dateFormat = new DateFormatter(
			"E dd MMM (HH:mm)", Locale.getDefault());
	private final Context context;

	public MatchAdapter(Context context, List<ListItem> list) {
		super(context, R.layout.wedstrijd_list_item, list);
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.wedstrijd_list_item_widget, parent,
				false);

		TextView homeTextView = (TextView) rowView.findViewById(R.id.textThuisPloeg);
		TextView visitorTextView = (TextView) rowView.findViewById(R.id.textUitPloeg);

		TextView resultTextView = (TextView) rowView.findViewById(R.id.textUitslag);
		ListItem item = getItem(position);

		Match match = (Match) item.payload;
		// Label-only row: the team fields are cleared, and the method returns before any Match
		// call.
		if (match == null) {
			resultTextView.setText(item.label);
			homeTextView.setText("");
			visitorTextView.setText("");
			return rowView;
		}

		if (match.hasEnoughSets()) {
			// Shows won and lost sets, for example 3 and 1 give "3 - 1".
			resultTextView.setText(match.countWonSets() + " - "
					+ match.countLostSets());
		} else {
			// Without enough sets, the match date is shown with the pattern above instead of a
			// score.
			resultTextView.setText(dateFormat.format(match.getDate()
					.getTime()));
		}

		homeTextView.setText(match.getHomeTeam().getName());
		visitorTextView.setText(match.getVisitorsTeam().getName());

		if (match.hasNewSporthal() || match.hasNewDate()) {
			ImageView imageView = (ImageView) rowView.findViewById(
					R.id.imageWarning);
			// The icon is only ever made visible here; every row is freshly inflated, so no
			// visibility carries over from another match.
			imageView.setVisibility(View.VISIBLE);
		}

		return rowView;
	}
}
