/*
 * Handles the button on the last info page. It stores SKIP_INFO as true in private shared
 * preferences named after the app_name string, asks the host InfoActivity to show its loading
 * state, and then disables the button so it can't be pressed again.
 */
package be.jalreto.volleyinfo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.Button;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.InfoActivity;

final class InfoEndClickListener implements View.OnClickListener {
	
	private final Activity activity;
	private final Button endButton;

	InfoEndClickListener(InfoEndFragment fragment, Activity activity, Button endButton) {
		this.fragment = fragment;
		this.activity = activity;
		this.endButton = endButton;

	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp = activity.getSharedPreferences(fragment.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("SKIP_INFO", true);
		// commit writes synchronously, so the flag is stored before showLoading runs.
		edit.commit();

		((InfoActivity) this.activity).showLoading();

		this.endButton.setEnabled(false);
	}

	final InfoEndFragment fragment;

}
