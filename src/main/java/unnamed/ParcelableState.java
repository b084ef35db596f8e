/*
 * Parcelable state made of a sequence number and an optional Bundle. writeToParcel and
 * readFromParcel use the same order: the sequence int, a presence flag int of 1 or 0, then the
 * Bundle only when the flag is set. Changing that order on one side breaks the other.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState implements Parcelable {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new TypedParcelableCreator(1);
    public Bundle bundle;
    public boolean hasBundle;
    public int sequence;

    public static ParcelableState readFromParcel(Parcel parcel, ClassLoader classLoader) {
        ParcelableState parcelableState = new ParcelableState();
        parcelableState.sequence = parcel.readInt();
        // Any flag other than 1 reads as absent, and bundle stays null.
        parcelableState.hasBundle = parcel.readInt() == 1;
        if (parcelableState.hasBundle) {
            // The caller's class loader is used to rebuild the Bundle's contents.
            parcelableState.bundle = parcel.readBundle(classLoader);
        }
        return parcelableState;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.sequence);
        parcel.writeInt(this.hasBundle ? 1 : 0);
        // With hasBundle false, nothing follows the flag, even if bundle holds a value.
        if (this.hasBundle) {
            parcel.writeBundle(this.bundle);
        }
    }
}
