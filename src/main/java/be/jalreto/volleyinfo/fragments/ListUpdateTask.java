package be.jalreto.volleyinfo.fragments;

import be.jalreto.volleyinfo.adapters.AdapterFactory;

final class ListUpdateTask implements Runnable {
    final StandingsFragment fragment;

    ListUpdateTask(StandingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on the UI thread. It reloads the shared items list, swaps in a new adapter over it,
     * then redraws.
     */
    public final void run() {
        fragment.activity.setProgressBarIndeterminateVisibility(false);
        fragment.loadStandings();
        fragment.listView.setAdapter(AdapterFactory.createAdapter(fragment.activity, fragment.items, 2));
        fragment.listView.redraw();
    }
}
