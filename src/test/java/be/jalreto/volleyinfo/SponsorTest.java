package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

/** J15 sponsors. */
public class SponsorTest extends MainScreenTestBase {

	private static Bitmap logo(ListView list, int row) {
		BitmapDrawable logo = (BitmapDrawable) ((ImageView) list.getChildAt(row)).getDrawable();
		return logo == null ? null : logo.getBitmap();
	}

	@Test
	public void sponsorsShowTheServersLogosAndOpenTheirSite() {
		startMain();
		tapDrawer("Sponsors");
		assertEquals("Sponsors", title(main));
		ListView list = list(-1, R.id.sponsors_list);
		assertEquals(2, list.getChildCount()); // the first sponsor is not listed
		waitFor(() -> logo(list, 0) != null && logo(list, 1) != null);
		assertEquals(0xff1565c0, logo(list, 0).getPixel(5, 5)); // logos/2.png
		assertEquals(0xfff9a825, logo(list, 1).getPixel(5, 5)); // logos/3.png

		shadowOf(list).performItemClick(0);
		Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.garagepeeters.example", site.getDataString());
	}
}
