/*
 * Carries one page index through a Parcel: the Parcel constructor reads it with readInt and
 * writeToParcel writes it with writeInt, so the two must stay in the same order.
 */
package be.jalreto.volleyinfo.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved page position of a pager adapter.
 */
public final class PagerPosition implements Parcelable {
    public static final Parcelable.Creator<PagerPosition> CREATOR = new PagerPositionCreator();

    private final int position;

    PagerPosition(final Parcel in) {
        position = in.readInt();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeInt(position);
    }
}
