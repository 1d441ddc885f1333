/*
 * Drives MainActivity's navigation drawer through the MainScreenTestBase helpers. Favourites added
 * with addFavorite appear under their type headings above the fixed menu rows. Tapping a row
 * either starts another activity or replaces the shown fragment, and the test checks that
 * fragment's arguments and the title.
 */
package be.jalreto.volleyinfo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import be.jalreto.volleyinfo.activities.SettingsActivity;
import be.jalreto.volleyinfo.fragments.InfoPagerFragment;
import be.jalreto.volleyinfo.fragments.OverFragment;
import be.jalreto.volleyinfo.fragments.TeamFragment;

import org.junit.Test;

/** J3 navigation drawer, J16 info pages, J17 about, J18 feedback. */
public class DrawerTest extends MainScreenTestBase {

	@Test
	public void drawerListsFavouritesAndOpensTheTappedRow() {
		startMain();
		main.addFavorite(data.getTeam(103), 2);
		main.addFavorite(data.getSeries(13), 3);
		settle();
		// "Ploegen" and "Reeksen" head their favourites, and the empty entry separates the
		// favourites from the fixed rows.
		assertEquals(asList("Ploegen", "Vbc Zonhoven A (HP1)", "Reeksen", "Jongens U15", "", "Start", "Zoeken",
				"In de buurt zoeken", "Instellingen", "Info", "Over", "Sponsors", "Feedback"), openDrawer());

		tapDrawer("Instellingen");
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A team row opens TeamFragment with the team id in "PloegID" and the pager on index 1,
		// its second page.
		tapDrawer("Vbc Zonhoven A (HP1)");
		assertTrue(screen() instanceof TeamFragment);
		assertEquals(103, screen().getArguments().getLong("PloegID"));
		assertEquals(1, ((ViewPager) screen().getView().findViewById(R.id.pager)).getCurrentItem());
		assertEquals("Vbc Zonhoven A", title(main));
	}

	@Test
	public void infoShowsTheEightHelpPagesWithoutBeginButton() {
		startMain();
		tapDrawer("Info");
		assertTrue(screen() instanceof InfoPagerFragment);
		assertEquals("Info", title(main));
		ViewPager pager = (ViewPager) screen().getView().findViewById(R.id.pager);
		assertEquals(8, pager.getAdapter().getCount());
		// All eight pages are attached as children, not only those next to the current page.
		assertEquals(8, pager.getChildCount());
		// The begin button stays hidden when Info is opened from the drawer.
		assertEquals(View.GONE, screen().getView().findViewById(R.id.beginButton).getVisibility());
	}

	@Test
	public void aboutShowsTheAboutText() {
		startMain();
		tapDrawer("Over");
		assertTrue(screen() instanceof OverFragment);
		assertEquals("Over", title(main));
		assertEquals(main.getString(R.string.over_tekst), ((TextView) screen().getView()).getText().toString());
	}

	@Test
	public void feedbackOffersAMailToTheAppAddress() {
		startMain();
		tapDrawer("Feedback");
		// Feedback starts a chooser that wraps an ACTION_SENDTO mailto intent, rather than
		// starting a mail app directly.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Stuur een e-mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("feedback@example.com", mail.getData().getSchemeSpecificPart());
		assertEquals("Feedback over de app", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
