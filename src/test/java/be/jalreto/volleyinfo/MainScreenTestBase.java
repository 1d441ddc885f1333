package be.jalreto.volleyinfo;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives MainActivity as a user does: drawer, screens, lists. */
abstract class MainScreenTestBase extends ScreenTestBase {

	protected ActivityController<MainActivity> controller;
	protected MainActivity main;
	protected DataManager data;

	/** Loads the data as the launcher does, then opens MainActivity on the start screen. */
	protected void startMain() {
		data = loadData();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		settle();
	}

	protected Fragment screen() {
		return main.getSupportFragmentManager().findFragmentByTag("currentFragment");
	}

	/** Opens the drawer (DrawerToggle rebuilds it) and lists its rows. */
	protected List<String> openDrawer() {
		DrawerLayout layout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		layout.closeDrawer(Gravity.START, false); // ends the closing slide of a former tap
		layout.openDrawer(Gravity.START, false);
		settle();
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < drawer.getAdapter().getCount(); i++)
			rows.add(String.valueOf(drawer.getAdapter().getItem(i)));
		return rows;
	}

	protected void tapDrawer(String label) {
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		drawer.performItemClick(null, openDrawer().indexOf(label), 0);
		settle();
	}

	/** The list (by id) of the current screen or of page {@code page} of its pager, rows made. */
	protected ListView list(int page, int id) {
		View root = screen().getView();
		if (page >= 0) {
			ViewPager pager = (ViewPager) root.findViewById(R.id.pager);
			pager.setCurrentItem(page);
			settle();
			root = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView();
		}
		ListView list = (ListView) root.findViewById(id);
		shadowOf(list).populateItems();
		return list;
	}

	/** Texts of the views with this id inside the view, in order. */
	protected static List<String> texts(View view, int id) {
		List<String> texts = new ArrayList<String>();
		if (view.getId() == id)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
		return texts;
	}
}
