/*
 * Routes a tap in the navigation drawer to a screen, based on the type of the tapped item. Team,
 * club, division and venue entries open their detail fragment through
 * MainActivity.replaceFragment, passing the entity id in a Bundle. Option entries are told apart
 * by their label text and open a fragment, SettingsActivity or a mail chooser. After handling a
 * tap, the drawer is closed, except for feedback.
 */
package be.jalreto.volleyinfo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.fragments.ClubFragment;
import be.jalreto.volleyinfo.fragments.InfoPagerFragment;
import be.jalreto.volleyinfo.fragments.NearbyTeamsFragment;
import be.jalreto.volleyinfo.fragments.OverFragment;
import be.jalreto.volleyinfo.fragments.PagerFragment;
import be.jalreto.volleyinfo.fragments.SeriesFragment;
import be.jalreto.volleyinfo.fragments.SponsorFragment;
import be.jalreto.volleyinfo.fragments.SporthalFragment;
import be.jalreto.volleyinfo.fragments.StartFragment;
import be.jalreto.volleyinfo.fragments.TeamFragment;
import be.jalreto.volleyinfo.models.Division;
import be.jalreto.volleyinfo.models.Option;
import be.jalreto.volleyinfo.models.Team;
import be.jalreto.volleyinfo.models.Club;
import be.jalreto.volleyinfo.models.Venue;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    DrawerItemClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Items are read back from the drawer's adapter, so anything matching none of the branches
        // below (including an Option whose label matches no string) only closes the drawer.
        Object o = parent.getAdapter().getItem(position);
        if (o instanceof Team) {
            Bundle args = new Bundle();
            // The id keys PloegID, ClubID, ReeksID and SporthalID are the same ones
            // MainActivity.onCreate puts in the Bundle when it opens a favorite from an intent.
            args.putLong("PloegID", ((Team) o).getId());
            // start_page is set for team, club and venue but not for division.
            args.putInt("start_page", 1);
            // addToStack is true, so replaceFragment pushes the current action bar title onto
            // titleStack, and Back restores it. A freshly created fragment is never visible, so
            // the replacement always happens.
            activity.replaceFragment(((Team) o).getName(),
                    new TeamFragment(),args,true);
        } else if (o instanceof Club) {
            Bundle args = new Bundle();
            args.putLong("ClubID", ((Club) o).getId());
            args.putInt("start_page", 1);
            activity.replaceFragment(((Club) o).getName(),
                    new ClubFragment(),args,true);
        } else if (o instanceof Division) {
            Bundle args = new Bundle();
            args.putLong("ReeksID", ((Division) o).getId());
            activity.replaceFragment(((Division) o).getName(),
                    new SeriesFragment(),args,true);
        } else if (o instanceof Venue) {
            Bundle args = new Bundle();
            args.putLong("SporthalID", ((Venue) o).getId());
            args.putInt("start_page", 1);
            activity.replaceFragment(((Venue) o).getName(),
                    new SporthalFragment(),args,true);
        } else if (o instanceof Option) {
            // Options carry no id, so the label is the only way to tell them apart. MainActivity
            // builds them from the same string resources, which keeps the two in step. If two
            // labels had equal text, the first matching branch below would win.
            String label = ((Option) o).label;
            // Each label is compared against a freshly resolved string resource, so a locale
            // change still matches. The start item is shown under the app_name title rather than
            // its own label.
            if (label.equals(activity.getResources().getString(R.string.zoeken)))
                // Zoek fragment
                activity.showFragment(
                        activity.getResources().getString(R.string.zoeken),
                        new PagerFragment());
            else if (label.equals(activity.getResources().getString(R.string.sponsors)))
                activity.showFragment(
                        activity.getResources().getString(R.string.sponsors),
                        new SponsorFragment());
            else if (label.equals(activity.getResources().getString(R.string.over)))
                activity.showFragment(
                        activity.getResources().getString(R.string.over),
                        new OverFragment());
            else if (label.equals(activity.getResources().getString(R.string.instellingen)))
                // Instellingen activity
                activity.startActivity(new Intent(activity,
                        SettingsActivity.class));
            else if (label.equals(activity.getResources().getString(R.string.start)))
                // Start fragment
                activity.showFragment(
                        activity.getResources().getString(R.string.app_name),
                        new StartFragment());
            else if (label.equals(activity.getResources().getString(R.string.nabij_zoeken)))
                // In de buurt zoeken
                activity.showFragment(
                        activity.getResources().getString(R.string.nabij_zoeken),
                        new NearbyTeamsFragment());
            else if (label.equals(activity.getResources().getString(R.string.info)))
                activity.showFragment(
                        activity.getResources().getString(R.string.info),
                        new InfoPagerFragment());
            else if (label.equals(activity.getResources().getString(R.string.feedback))) {
                // ACTION_SENDTO with a mailto URI limits the targets to mail apps. createChooser
                // shows a picker titled with the stuureenemail string.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
                        .fromParts(
                                "mailto",
                                activity.getResources().getString(R.string.emailadres),
                                null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        activity.getResources().getString(R.string.emailonderwerp));
                activity.startActivity(Intent.createChooser(emailIntent,
                        activity.getResources().getString(R.string.stuureenemail)));
                // Returns early, which skips the closeDrawer call below for the feedback item
                // only.
                return;
            }
        }
        // sluit het menu.
        activity.drawerLayout.closeDrawer(activity.drawerList);
    }

}
