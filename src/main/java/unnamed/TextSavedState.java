/*
 * Saved view state that adds one text string to the superclass state. writeToParcel writes the
 * superclass data first and then the string, the same order in which the parcel constructor reads
 * them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class TextSavedState extends AbsSavedState {
    public String text;

    public static final Parcelable.Creator<TextSavedState> CREATOR = new TypedParcelableCreator(7);

    public TextSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.text = parcel.readString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.text);
    }

    /**
     * This constructor leaves text null until it is set.
     */
    public TextSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
