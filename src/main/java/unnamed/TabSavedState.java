/*
 * Saved view state holding a selected item index, a scroll position and a nested child state.
 * writeToParcel writes the parent's data first, then the two ints, then the child parcelable, so a
 * reader must take them back in that order. The parcel constructor hands the parcel only to the
 * parent. CREATOR is a SavedStateCreator built with 11.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class TabSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<TabSavedState> CREATOR = new SavedStateCreator(11);
    public Parcelable childState;
    @Override
    public final void writeToParcel(Parcel parcel, int parcelableFlags) {
        super.writeToParcel(parcel, parcelableFlags);
        parcel.writeInt(selectedItem);
        parcel.writeInt(scrollPosition);
        parcel.writeParcelable(childState, parcelableFlags);
    }
    public int selectedItem;
    public int scrollPosition;

    public TabSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public TabSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
