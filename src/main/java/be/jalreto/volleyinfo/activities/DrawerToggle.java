package be.jalreto.volleyinfo.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

final class DrawerToggle extends android.support.v4.app.a {

    final MainActivity activity;

    DrawerToggle(MainActivity activity, Activity parentActivity, DrawerLayout drawer) {
        super(parentActivity, drawer);
        this.activity = activity;
    }

    /**
     * Both callbacks do the same thing: rebuild the drawer lists, then call c() on the activity.
     */
    @Override
    public final void d() {
        activity.refreshDrawer();
        activity.c();
    }

    @Override
    public final void e() {
        activity.refreshDrawer();
        activity.c();
    }

}
