package be.jalreto.volleyinfo.activities;

import android.os.AsyncTask;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;

import be.jalreto.volleyinfo.models.DataManager;

/**
 * Disables the four preferences while notifyFavorites runs, then enables them again.
 */
final class SyncPreferencesTask extends AsyncTask<Void, Void, Void> {

    /**
     * Voorkeur die aangeeft of er meldingen voor favorieten komen.
     */
    private final CheckBoxPreference favoritesPref;
    /**
     * Voorkeur die aangeeft hoeveel minuten voor een wedstrijd er een melding komt.
     */
    private final EditTextPreference notificationsPref;
    /**
     * Voorkeur die aangeeft dat er nu moet worden gesynchroniseerd.
     */
    private final Preference syncPref;
    /**
     * Voorkeur die aangeeft of rapporten moeten worden verstuurd.
     */
    private final CheckBoxPreference reportsPref;
    /**
     * DataStore die de data opslaat.
     */
    private final DataManager dataStore;
    final PreferenceChangeListener listener;

    SyncPreferencesTask(PreferenceChangeListener preferenceChangeListener, CheckBoxPreference favorites,
            EditTextPreference notifications, Preference sync,
            CheckBoxPreference reports, DataManager dataManager) {
        super();
        listener = preferenceChangeListener;
        favoritesPref = favorites;
        notificationsPref = notifications;
        syncPref = sync;
        reportsPref = reports;
        dataStore = dataManager;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        dataStore.notifyFavorites();
        // syncing is already false here, before onPostExecute enables the preferences again.
        SettingsActivity.syncing = false;
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        SettingsActivity.syncing = false;
        favoritesPref.setEnabled(true);
        notificationsPref.setEnabled(true);
        syncPref.setEnabled(true);
        reportsPref.setEnabled(true);
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the flag is set before any second change
        // arrives.
        SettingsActivity.syncing = true;
        // Below API 16 the preferences stay enabled; only the syncing flag blocks changes there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            favoritesPref.setEnabled(false);
            notificationsPref.setEnabled(false);
            syncPref.setEnabled(false);
            reportsPref.setEnabled(false);
        }
    }

}
