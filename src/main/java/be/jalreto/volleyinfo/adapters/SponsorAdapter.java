package be.jalreto.volleyinfo.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import be.jalreto.volleyinfo.models.online.JsonSponsor;

/**
 * Shows a logo tile for every sponsor except the first; list position p shows sponsors[p + 1].
 */
public final class SponsorAdapter extends BaseAdapter {

	SparseArray<Bitmap> bitmapCache;

	private Context context;
	private float density;

	private JsonSponsor[] sponsors;

	/**
	 * Creates an instance of the <code>SponsorAdapter</code> class.
	 * 
	 * @param context
	 *            the activity showing the sponsor logos
	 * @param sponsors
	 *            the list of all sponsors
	 */
	public SponsorAdapter(Context context, JsonSponsor[] sponsors) {
		this.context = context;
		bitmapCache = new SparseArray<Bitmap>();
		this.sponsors = sponsors;

		DisplayMetrics metrics = new DisplayMetrics();
		// The context must be an Activity, since display metrics come from its window manager.
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
	}

	@Override
	public final int getCount() {
		// One fewer tile than sponsors; 5 sponsors give 4 tiles.
		return sponsors.length - 1;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View tile;
		// Bitmaps are cached by list position.
		final Bitmap cachedBitmap = bitmapCache.get(position);

		if (convertView == null) {
			final ImageView imageView = new ImageView(context);

			imageView.setBackgroundColor(Color.WHITE);
			// 90 and 5 are dp, converted to pixels; at density 2.0 that is 180 px height and 10 px
			// padding.
			imageView.setMinimumHeight((int) (90 * density));
			final int padding = (int) (5 * density);
			imageView.setPadding(padding, padding, padding, padding);
			tile = imageView;
		} else {
			tile = convertView;
		}

		// The tile remembers its position, so a download for a position it no longer shows is
		// not put on it.
		tile.setTag(position);
		// the first sponsor is not part of the list
		if (cachedBitmap == null) {
			// A recycled tile drops the logo of its former position.
			((ImageView) tile).setImageBitmap(null);
			// Until a download finishes, each getView for this position starts another one.
			new SponsorLogoTask(this, position, (ImageView) tile)
					.execute(sponsors[position + 1]);
		} else {
			((ImageView) tile).setImageBitmap(cachedBitmap);
		}

		return tile;
	}

}
