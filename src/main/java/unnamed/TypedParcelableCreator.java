/*
 * A single Parcelable creator that serves many saved-state classes, chosen by the type fixed at
 * construction: 0 to 10 each map to one class, and any other value maps to TabSavedState. Both
 * createFromParcel overloads build the same classes; the one-argument form passes null as the
 * loader. newArray returns arrays of the matching class. Each type's branches in the three
 * switches must stay in step, or unparcelling and array creation would disagree on the class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.internal.ParcelableSparseArray;

public final class TypedParcelableCreator implements Parcelable.ClassLoaderCreator {
  public final int type;

  public TypedParcelableCreator(int type) {
    this.type = type;
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    AbsSavedState state = null;
    switch(this.type) {
      case 0:
        // Type 0 expects a null super state in the parcel and then returns the shared EMPTY_STATE
        // instance. A non-null super state is reported through DispatchAdapter.fail, and null is
        // returned if that call returns.
        if (parcel.readParcelable(null) == null) {
          state = AbsSavedState.EMPTY_STATE;
        } else {
          DispatchAdapter.fail("superState must be null");
        }
        return state;
      case 1:
        return ParcelableState.readFromParcel(parcel, null);
      case 2:
        return new ButtonSavedState(parcel, null);
      case 3:
        return new CheckableSavedState(parcel, null);
      case 4:
        return new BehaviorSavedState(parcel, null);
      case 5:
        return new NavigationSavedState(parcel, null);
      case 6:
        return new ParcelableSparseArray(parcel, null);
      case 7:
        return new SheetSavedState(parcel, null);
      case 8:
        return new SliderSavedState(parcel, null);
      case 9:
        return new SearchSavedState(parcel, null);
      case 10:
        return new ToolbarSavedState(parcel, null);
      // Any type outside 0 to 10 reads a TabSavedState, then three more fields in a fixed order:
      // two ints, then a Parcelable. That order must match the order in which they were written.
      default: {
        TabSavedState tabState = new TabSavedState(parcel, null);
        tabState.recyclerViewId = parcel.readInt();
        tabState.currentItem = parcel.readInt();
        tabState.adapterState = parcel.readParcelable(null);
        return tabState;
      }
    }
  }

  /**
   * Same dispatch as the one-argument overload, except that loader is passed to each constructor
   * and to readParcelable.
   */
  @Override
  public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
    switch(this.type) {
      case 0: {
        AbsSavedState state;
        if (parcel.readParcelable(loader) == null) {
          state = AbsSavedState.EMPTY_STATE;
        } else {
          DispatchAdapter.fail("superState must be null");
          state = null;
        }
        return state;
      }
      case 1:
        return ParcelableState.readFromParcel(parcel, loader);
      case 2:
        return new ButtonSavedState(parcel, loader);
      case 3:
        return new CheckableSavedState(parcel, loader);
      case 4:
        return new BehaviorSavedState(parcel, loader);
      case 5:
        return new NavigationSavedState(parcel, loader);
      case 6:
        return new ParcelableSparseArray(parcel, loader);
      case 7:
        return new SheetSavedState(parcel, loader);
      case 8:
        return new SliderSavedState(parcel, loader);
      case 9:
        return new SearchSavedState(parcel, loader);
      case 10:
        return new ToolbarSavedState(parcel, loader);
      default: {
        TabSavedState tabState = new TabSavedState(parcel, loader);
        tabState.recyclerViewId = parcel.readInt();
        tabState.currentItem = parcel.readInt();
        tabState.adapterState = parcel.readParcelable(loader);
        return tabState;
      }
    }
  }

  /**
   * Allocates an array of size null slots of the class chosen by type, using the same mapping as
   * createFromParcel.
   */
  @Override
  public final Object[] newArray(int size) {
    switch(this.type) {
      case 0:
        return new AbsSavedState[size];
      case 1:
        return new ParcelableState[size];
      case 2:
        return new ButtonSavedState[size];
      case 3:
        return new CheckableSavedState[size];
      case 4:
        return new BehaviorSavedState[size];
      case 5:
        return new NavigationSavedState[size];
      case 6:
        return new ParcelableSparseArray[size];
      case 7:
        return new SheetSavedState[size];
      case 8:
        return new SliderSavedState[size];
      case 9:
        return new SearchSavedState[size];
      case 10:
        return new ToolbarSavedState[size];
      default:
        return new TabSavedState[size];
    }
  }
}
