/*
 * Shows the fixed over_fragment layout, and around start and stop it makes calls on the p, bh and
 * au types with the screen string "Over scherm".
 */
package be.jalreto.volleyinfo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.jalreto.volleyinfo.R;

import com.google.a.a.a.au;
import com.google.a.a.a.bh;
import com.google.a.a.a.p;

public final class OverFragment extends Fragment {
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.over_fragment, container, false);
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart passes "&cd" with the screen string and then the result of au.b().a(), while
        // onStop calls a() on what p.a returns for the same activity.
        bh tracker = p.a(this.getActivity());
        tracker.a("&cd", "Over scherm");
        tracker.a(au.b().a());
    }

    @Override
    public final void onStop() {
        super.onStop();
        p tracker = p.a(this.getActivity());
        tracker.a();
    }
}
