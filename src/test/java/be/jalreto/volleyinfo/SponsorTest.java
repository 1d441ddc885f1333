/*
 * Tests the sponsors screen. The list shows logos fetched from the server, and a tap opens the
 * sponsor's site through a view intent. A tile reused for another row must end up with that row's
 * logo, even when an earlier load for the tile is still pending. The logo helpers read the bitmap
 * behind a tile, or null while the tile has none.
 */
package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import be.jalreto.volleyinfo.adapters.SponsorAdapter;

import org.junit.Test;

/** J15 sponsors. */
public class SponsorTest extends MainScreenTestBase {

	/**
	 * Each row is an ImageView itself, so the child at the row's position is the tile.
	 */
	private static Bitmap logo(ListView list, int row) {
		return logo((ImageView) list.getChildAt(row));
	}

	private static Bitmap logo(ImageView tile) {
		BitmapDrawable logo = (BitmapDrawable) tile.getDrawable();
		return logo == null ? null : logo.getBitmap();
	}

	@Test
	public void sponsorsShowTheServersLogosAndOpenTheirSite() {
		startMain();
		tapDrawer("Sponsors");
		assertEquals("Sponsors", title(main));
		ListView list = list(-1, R.id.sponsors_list);
		assertEquals(2, list.getChildCount()); // the first sponsor is not listed
		// Logos load asynchronously; the test polls until both tiles have a bitmap.
		waitFor(() -> logo(list, 0) != null && logo(list, 1) != null);
		// One pixel's colour is enough to tell the two logos apart.
		assertEquals(0xff1565c0, logo(list, 0).getPixel(5, 5)); // logos/2.png
		assertEquals(0xfff9a825, logo(list, 1).getPixel(5, 5)); // logos/3.png

		shadowOf(list).performItemClick(0);
		Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.garagepeeters.example", site.getDataString());
	}

	@Test
	public void aRecycledTileKeepsTheLogoOfTheRowItNowShows() {
		startMain();
		tapDrawer("Sponsors");
		ListView list = list(-1, R.id.sponsors_list);
		// A separate adapter over the same sponsors lets the test call getView with convert views
		// of its own choosing.
		SponsorAdapter adapter = new SponsorAdapter(main, data.getSponsors());
		ImageView first = (ImageView) adapter.getView(0, null, list);
		waitFor(() -> logo(first) != null); // row 0's logo is cached
		ImageView tile = (ImageView) adapter.getView(1, null, list); // row 1's logo still loading
		// Reusing the tile for row 0 while row 1's load is still pending must leave row 0's logo
		// in the tile once settle has run the pending work.
		adapter.getView(0, tile, list); // the tile is scrolled to row 0 before it arrives
		settle();
		assertEquals(0xff1565c0, logo(tile).getPixel(5, 5)); // logos/2.png, row 0's
	}
}
