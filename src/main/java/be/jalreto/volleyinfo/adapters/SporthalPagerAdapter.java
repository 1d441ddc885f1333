package be.jalreto.volleyinfo.adapters;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.fragments.MatchListFragment;
import be.jalreto.volleyinfo.fragments.SporthalInfoFragment;
import be.jalreto.volleyinfo.fragments.SporthalMapFragment;
import be.jalreto.volleyinfo.ui.PagerPosition;

public final class SporthalPagerAdapter extends FragmentStatePagerAdapter {
	private int currentPosition;
	private long sporthalId;
	private Resources resources;
	/**
	 * Titles follow page order in getItem: 0 info, 1 matches, 2 map.
	 */
	public final String[] titles;

	public SporthalPagerAdapter(Resources resources, FragmentManager fm, long sporthalId) {
		super(fm);
		this.sporthalId = sporthalId;
		this.resources = resources;
		this.titles = new String[] { resources.getString(R.string.info),
				resources.getString(R.string.wedstrijden),
				resources.getString(R.string.kaart) };
	}

	@Override
	/**
	 * The number of pages of the {@code SporthalPagerAdapter}.
	 *
	 * <p>
	 * The count is the number of titles, one for each of the three
	 * {@link Fragment}s in this {@code SporthalPagerAdapter}.
	 *
	 * @return The number of pages/fragments for this
	 *         {@code SporthalPagerAdapter}.
	 */
	public final int getCount() {
		return titles.length;
	}

	@Override
	/**
	 * Retrieves the title for the view specified by the {@code position}.
	 *
	 * @param position
	 *            The position of the view to retrieve the title from.
	 *
	 * @return The title of the view specified by the {@code position}.
	 */
	public final CharSequence getPageTitle(int position) {
		// Positions beyond the three titles get a fallback title; a negative position throws.
		if (position < titles.length) {
			return titles[position];
		} else {
			return resources.getString(R.string.onbekendeTitel);
		}
	}

	@Override
	/**
	 * Retrieves the {@link Fragment} specified by the {@code position}.
	 *
	 * <p>
	 * Before anything else, the requested position is remembered as the
	 * current position.
	 *
	 * <p>
	 * Three fragments can be returned by this method:
	 *
	 * <ol>
	 * <li>The {@link SporthalInfoFragment};</li>
	 * <li>The {@link MatchListFragment}; and</li>
	 * <li>The {@link SporthalMapFragment}.
	 * </ol>
	 *
	 * A bundle is used to pass the ID of the selected {@code Sporthal} to the
	 * fragments.
	 *
	 * @param position
	 *            The position of the {@code Fragment} to select.
	 *
	 * @return The {@code Fragment} specified by the {@code position}.
	 */
	public final Fragment getItem(int position) {
		// Stored so saveState can record the last requested page.
		currentPosition = position;

		Fragment fragment = null;
		Bundle arguments = null;

		// All three pages receive the hall id under the same key, "SporthalID". Any other position
		// returns null.
		if (position == 0) {
			fragment = new SporthalInfoFragment();
			arguments = new Bundle();
			arguments.putLong("SporthalID", sporthalId);
			fragment.setArguments(arguments);
		} else if (position == 1) {
			fragment = new MatchListFragment();
			arguments = new Bundle();
			arguments.putLong("SporthalID", sporthalId);
			fragment.setArguments(arguments);
		} else if (position == 2) {
			fragment = new SporthalMapFragment();
			arguments = new Bundle();
			arguments.putLong("SporthalID", sporthalId);
			fragment.setArguments(arguments);
		}

		return fragment;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
		// The state must be a PagerPosition, as saveState produces, or the cast throws. getItem is
		// called only to set currentPosition again; the fragment it creates is discarded.
		getItem(((PagerPosition) state).getPosition());
	}

	@Override
	public final Parcelable saveState() {
		// The PagerPosition is built from a parcel holding only currentPosition, and the parcel is
		// recycled once it is built.
		Parcel parcel = Parcel.obtain();
		parcel.writeInt(currentPosition);
		parcel.setDataPosition(0);

		PagerPosition pagerPosition = PagerPosition.CREATOR
				.createFromParcel(parcel);
		parcel.recycle();

		return pagerPosition;
	}

}
