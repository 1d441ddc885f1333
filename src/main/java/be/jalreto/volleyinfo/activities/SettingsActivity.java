package be.jalreto.volleyinfo.activities;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.InputType;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.DataManager;

import com.google.a.a.a.au;
import com.google.a.a.a.bh;
import com.google.a.a.a.p;

public class SettingsActivity extends PreferenceActivity {

	/**
	 * Geeft aan of er gesynchroniseerd wordt
	 */
	static boolean syncing = false;

	@Override
	public void onBackPressed() {
		if(!syncing)
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//laad voorkeursbestand
		addPreferencesFromResource(R.xml.preferences);

		//Haal nodige paramaters uit voorkeuren.
		EditTextPreference notificationsPref = (EditTextPreference) findPreference("notifications");
		Preference syncPref = findPreference("sync");
		CheckBoxPreference favoritesPref = (CheckBoxPreference) findPreference("favorites_notifications");
		CheckBoxPreference sendReportPref = (CheckBoxPreference) findPreference("send_reports");
		DataManager dataStore = DataManager.getInstance(this.getApplicationContext());

		//Initialiseer PreferenceChangeListener, zowel voor CheckBox als voor Notificaties.
		PreferenceChangeListener pcl = new PreferenceChangeListener(this, favoritesPref, notificationsPref, syncPref, sendReportPref, dataStore);
		// Only digits can be typed into the notifications field.
		notificationsPref.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);	//Geef enkel getallen door.
		notificationsPref.setOnPreferenceChangeListener(pcl);
		// Only these two preferences get the change listener. Sync has a click listener; reports
		// has none, but it is disabled with the rest during a sync.
		favoritesPref.setOnPreferenceChangeListener(pcl);

		//Voeg code toe als er op gesynchroniseerd moet worden geklikt.
		syncPref.setOnPreferenceClickListener(new SyncClickListener(this));

	}

	@Override
	public boolean onNavigateUp() {
		// Goes through onBackPressed, so the sync guard also blocks up-navigation.
		this.onBackPressed();
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Analytics
		bh tracker = p.a(this); // Get tracker.
		tracker.a("&cd", "Instellingen scherm");
		// Send a screen view.
		tracker.a(au.b().a());
	}

	@Override
	public void onStop() {
		super.onStop();
		p.a(this).a();
	}
}
