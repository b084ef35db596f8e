/*
 * Saved view state that adds a text string and an int position to the parent state. writeToParcel
 * writes text before position, the same order in which the parcel constructor reads them back;
 * changing one order without the other corrupts the restored state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ListSavedState extends AbsSavedState {
    public static final Creator<ListSavedState> CREATOR = new TypedParcelableCreator(8);
    public int position;
    public ListSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.text = source.readString();
        this.position = source.readInt();
    }
    public String text;
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
        dest.writeInt(this.position);
    }

    public ListSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
