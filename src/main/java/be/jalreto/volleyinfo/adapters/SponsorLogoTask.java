package be.jalreto.volleyinfo.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import be.jalreto.volleyinfo.models.online.JsonSponsor;

import java.net.URL;

/**
 * Downloads one sponsor logo in the background, then sets it on the tile, if the tile still shows
 * that position, and caches it by position on the UI thread.
 */
final class SponsorLogoTask extends AsyncTask<JsonSponsor, Void, Bitmap> {
	final SponsorAdapter adapter;
	int position;
	ImageView imageView;

	public SponsorLogoTask(SponsorAdapter adapter, int position,
			ImageView imageView) {
		this.adapter = adapter;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	protected final Bitmap doInBackground(JsonSponsor... params) {
		return downloadLogo(params);
	}

	@Override
	protected final void onPostExecute(Bitmap result) {
		if (Integer.valueOf(position).equals(imageView.getTag()))
			imageView.setImageBitmap(result);
		// A failed download stores null, which the cache returns the same as a missing entry, so a
		// later getView retries.
		adapter.bitmapCache.put(position, result);
	}

	private static Bitmap downloadLogo(JsonSponsor... params) {
		final String imgUrl = params[0].sponsor_logo;
		Bitmap newBitmap = null;

		try {
			URL url = new URL(imgUrl);
			// Any failure, such as a bad URL or network error, is printed and yields a null
			// bitmap.
			newBitmap = BitmapFactory.decodeStream(url.openStream());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newBitmap;
	}
}
