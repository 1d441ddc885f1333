package be.jalreto.volleyinfo.fragments;

import be.jalreto.volleyinfo.adapters.AdapterFactory;

final class ListUpdateTask implements Runnable {
    final StandingsFragment fragment;

    ListUpdateTask(StandingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on the UI thread. It swaps in a new adapter over the shared items list, then redraws.
     */
    public final void run() {
        fragment.activity.setProgressBarIndeterminateVisibility(false);
        fragment.listView.setAdapter(AdapterFactory.createAdapter(fragment.activity, fragment.items, 2));
        fragment.listView.redraw();
    }
}
