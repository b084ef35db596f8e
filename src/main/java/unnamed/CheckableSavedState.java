/*
 * Saved view state that adds one checked flag to the parent's state and stores it in a parcel as
 * an int written after the superclass data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class CheckableSavedState extends AbsSavedState {
  public static final Parcelable.Creator<CheckableSavedState> CREATOR = new TypedParcelableCreator(4);
  public boolean checked;
  
  public CheckableSavedState(Parcel parcel, ClassLoader loader) {
    super(parcel, loader);
    if (loader == null)
      loader = CheckableSavedState.class.getClassLoader(); 
    // Only an int of exactly 1 restores true; 0 or any other value restores false.
    boolean bool = true;
    if (parcel.readInt() != 1)
      bool = false; 
    this.checked = bool;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The superclass state is written first because the parcel constructor reads it before the
    // int, so the two orders must stay matched.
    super.writeToParcel(parcel, flags);
    parcel.writeInt(this.checked ? 1 : 0);
  }
  
  /**
   * Used when saving; checked starts false until it is set.
   */
  public CheckableSavedState(Parcelable superState) {
    super(superState);
  }
}
