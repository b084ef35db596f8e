/*
 * View saved state that adds a slider value and a position to the superclass state. Parcel writing
 * and reading use the same order: superclass state, then the float, then the int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class SliderSavedState extends AbsSavedState {
    public static final Parcelable.Creator<SliderSavedState> CREATOR = new FullSpanItemCreator(17);
    public float sliderValue;
    public int position;

    public SliderSavedState(Parcel parcel) {
        super(parcel.readParcelable(SliderSavedState.class.getClassLoader()));
        this.sliderValue = parcel.readFloat();
        this.position = parcel.readInt();
    }

    /**
     * Used when saving; both extra fields start at 0 until the caller sets them.
     */
    public SliderSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override // android.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeFloat(this.sliderValue);
        parcel.writeInt(this.position);
    }
}
