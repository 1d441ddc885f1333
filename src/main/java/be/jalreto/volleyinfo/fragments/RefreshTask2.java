package be.jalreto.volleyinfo.fragments;

import be.jalreto.volleyinfo.models.DataManager;

final class RefreshTask2 implements Runnable {
    final StandingsFragment fragment;

    RefreshTask2(StandingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Order matters: loadStandings reads from DataManager, so it must follow refreshById to see
     * the new data.
     */
    public final void run() {
        DataManager.getInstance(this.fragment.activity).refreshById(3, fragment.reeksId);
        fragment.loadStandings();
        fragment.finishRefresh();
    }
}
