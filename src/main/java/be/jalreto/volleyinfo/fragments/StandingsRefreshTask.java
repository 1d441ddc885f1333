package be.jalreto.volleyinfo.fragments;

import be.jalreto.volleyinfo.models.DataManager;

final class StandingsRefreshTask implements Runnable {
    final StandingsFragment fragment;

    StandingsRefreshTask(StandingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Order matters: loadStandings reads from DataManager, so it must follow refreshById to see
     * the new data. It runs in ListUpdateTask, on the UI thread, since the items back the shown
     * adapter.
     */
    public final void run() {
        DataManager.getInstance(this.fragment.activity).refreshById(3, fragment.reeksId);
        fragment.finishRefresh();
    }
}
