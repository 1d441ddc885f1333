/*
 * Loads the sponsor list through SponsorLoadTask and shows it in a list. A tap opens the sponsor's
 * link through SponsorItemClickListener, and a toast is shown when nothing could be loaded.
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.adapters.SponsorAdapter;
import be.jalreto.volleyinfo.models.online.JsonSponsor;

import com.google.a.a.a.bh;

/**
 * Fragment showing a list of sponsors.
 */
public final class SponsorFragment extends Fragment {
    /**
     * Package-visible so that SponsorItemClickListener can read the loaded entries.
     */
    JsonSponsor[] sponsors;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Query sponsor data
        try {
            // get() waits for the task's result, so onCreateView does not return until the
            // sponsors are loaded or loading fails.
            sponsors = new SponsorLoadTask(this).execute().get();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as interruption or an exception in the task, is treated the same
            // as having no data.
            sponsors = null;
        }

        // Set layout
        View v = inflater.inflate(R.layout.sponsor_fragment, container, false);

        // Add sponsor list
        if (sponsors != null) {
            ListView sponsorList = (ListView) v.findViewById(R.id.sponsors_list);
            // The adapter and the click listener both read from the same sponsors array.
            sponsorList.setAdapter(new SponsorAdapter(getActivity(), sponsors));
            sponsorList.setOnItemClickListener(new SponsorItemClickListener(this));
        } else {
            // Also shown when getSponsors itself returns null, since only null is checked.
            Toast.makeText(getActivity(), R.string.exception_geen_internet,
                    Toast.LENGTH_SHORT).show();
        }

        return v;
    }

    @Override
    public final void onStart() {
        super.onStart();

        bh tracker = com.google.a.a.a.p.a(getActivity());
        tracker.a("&cd", "Sponsor scherm");
        tracker.a(com.google.a.a.a.au.b().a());
    }

    @Override
    public final void onStop() {
        super.onStop();

        com.google.a.a.a.p.a(getActivity()).a();
    }
}
