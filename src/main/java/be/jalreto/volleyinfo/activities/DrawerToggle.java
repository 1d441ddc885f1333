/*
 * Links the drawer to the action bar's home button. When the drawer finishes opening or closing,
 * the drawer lists are rebuilt from DataManager's favorite groups. The options menu is also
 * invalidated, so its items are recreated.
 */
package be.jalreto.volleyinfo.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import be.jalreto.volleyinfo.R;

final class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

    final MainActivity activity;

    DrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawer) {
        // The two string resources are passed to ActionBarDrawerToggle as the accessibility
        // descriptions for the open and closed states.
        super(hostActivity, drawer, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    /**
     * Both callbacks do the same thing: rebuild the drawer lists, then call supportInvalidateOptionsMenu() on the activity.
     */
    @Override
    public final void onDrawerOpened(View drawerView) {
        activity.refreshDrawer();
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        activity.refreshDrawer();
        activity.supportInvalidateOptionsMenu();
    }

}
