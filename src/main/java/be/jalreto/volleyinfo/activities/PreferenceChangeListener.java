package be.jalreto.volleyinfo.activities;

import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.Toast;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.DataManager;

/**
 * Shared by the notifications and favorites preferences; each change starts a full resync.
 */
final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsActivity activity;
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

    PreferenceChangeListener(SettingsActivity settingsActivity,
            CheckBoxPreference favorites,
            EditTextPreference notifications, Preference sync,
            CheckBoxPreference reports, DataManager dataManager) {
        activity = settingsActivity;
        favoritesPref = favorites;
        notificationsPref = notifications;
        syncPref = sync;
        reportsPref = reports;
        dataStore = dataManager;
    }

    /**
     * Start het refreshen van notificaties, preferences hebben net gewijzigd.
     * Disable preferences tot het vernieuwen is voltooid.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        //Start alleen als er niet al aan het hersynchroniseren is.
        if (!SettingsActivity.syncing) {
            // Android stores the new value only after this returns true, so the task starts before
            // it is saved.
            new SyncPreferencesTask(this, this.favoritesPref, this.notificationsPref, this.syncPref, this.reportsPref, this.dataStore).execute();
            return true;
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    R.string.notificaties_vernieuwen, Toast.LENGTH_SHORT).show();
            // Rejects the change while a sync runs; the old value stays.
            return false;
        }
    }

}
