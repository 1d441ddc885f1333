/*
 * Click listener that hands MainActivity the same fragment instance and tag on every click, each
 * time with a new Bundle holding only extraId under extraKey.
 */
package be.jalreto.volleyinfo.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import be.jalreto.volleyinfo.activities.MainActivity;

/**
 * Opens the specified fragment with 1 long-argument when clicked.
 */
public final class FragmentOpenListener implements View.OnClickListener {

	private final MainActivity mainActivity;
	private final Fragment fragment;
	private final long extraId;
	private final String extraKey;
	private final String targetTag;

	public FragmentOpenListener(final MainActivity mainActivity, final Fragment fragment,
			final String extraKey, final long extraId, final String targetTag) {
		this.mainActivity = mainActivity;
		this.fragment = fragment;
		this.extraKey = extraKey;
		this.extraId = extraId;
		this.targetTag = targetTag;
	}

	@Override
	public void onClick(final View view) {
		final Bundle args = new Bundle();
		args.putLong(extraKey, extraId);
		// Showing and tagging the fragment is left to showFragmentWithArgs; this listener only
		// builds the arguments.
		mainActivity.showFragmentWithArgs(targetTag, fragment, args);
	}
}
