/*
 * Carries one checked flag through view state saving: writeToParcel appends it as a single byte
 * after the superclass state, and the Parcel constructor reads it back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckableSavedState2 extends View.BaseSavedState {
    public static final Parcelable.Creator<CheckableSavedState2> CREATOR = new SavedStateCreator(1);
    public boolean checked;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeByte((byte) (this.checked ? 1 : 0));
    }

    public CheckableSavedState2(Parcel parcel) {
        super(parcel);
        // Any nonzero byte reads as true, and only 0 gives false.
        this.checked = parcel.readByte() != 0;
    }

    public CheckableSavedState2(Parcelable parcelable) {
        super(parcelable);
    }
}
