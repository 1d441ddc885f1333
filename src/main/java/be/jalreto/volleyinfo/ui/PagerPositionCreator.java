/*
 * Parcel creator that rebuilds each PagerPosition through its Parcel constructor; newArray returns
 * an all-null PagerPosition array of the requested size.
 */
package be.jalreto.volleyinfo.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates PagerPosition objects from a Parcel.
 */
final class PagerPositionCreator implements Parcelable.Creator {
    @Override
	public Object createFromParcel(final Parcel in) {
        return new PagerPosition(in);
    }

    @Override
	public Object[] newArray(final int size) {
        return new PagerPosition[size];
    }
}
