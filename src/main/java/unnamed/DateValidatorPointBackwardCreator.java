/*
 * Parcelable.Creator that rebuilds a DateValidatorPointBackward from a single long in a parcel and
 * supplies typed arrays of it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.DateValidatorPointBackward;

public final class DateValidatorPointBackwardCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Reads one long at the parcel's current position, so the writer must have written exactly
        // that long first; the second constructor argument is null.
        return new DateValidatorPointBackward(parcel.readLong(), null);
    }

    @Override
    public Object[] newArray(int size) {
        return new DateValidatorPointBackward[size];
    }
}
