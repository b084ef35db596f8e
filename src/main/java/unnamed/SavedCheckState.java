/*
 * Saved view state that adds a checked flag to the parent state. The flag is written after the
 * superclass data as an int, 1 for true and 0 for false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedCheckState extends AbsSavedState {

    public static final Creator<SavedCheckState> CREATOR = new TypedParcelableCreator<>(3);
    public boolean checked;

    public SavedCheckState(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedCheckState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Read in the same order that writeToParcel writes it; any value other than 1 reads as
        // false.
        checked = parcel.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        super.writeToParcel(parcel, n);
        parcel.writeInt(checked ? 1 : 0);
    }
}
