/*
 * A parcelable record of an item position, gap direction, per-span gaps and an unwanted-gap flag.
 * writeToParcel writes the fields in a fixed order, and the creator must read them back in that
 * same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final 
     class  FullSpanItem   implements Parcelable {

      public int mPosition;

      public int mGapDir;

      public int[] mGapPerSpan;

   public boolean mHasUnwantedGapAfter;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPosition);
        dest.writeInt(mGapDir);
        // The boolean is written as an int, 1 for true and 0 for false.
        dest.writeInt(mHasUnwantedGapAfter ? 1 : 0);
        // A length prefix comes before the array. A null array and an empty one both write a
        // single 0, so both read back the same way.
        if (mGapPerSpan != null && mGapPerSpan.length > 0) {
            dest.writeInt(mGapPerSpan.length);
            dest.writeIntArray(mGapPerSpan);
        } else {
            dest.writeInt(0);
        }
    }

    @Override
    public final String toString() {
        return "FullSpanItem{"
                + "mPosition=" + mPosition
                + ", mGapDir=" + mGapDir
                + ", mHasUnwantedGapAfter=" + mHasUnwantedGapAfter
                + ", mGapPerSpan=" + Arrays.toString(mGapPerSpan)
                + '}';
    }

    /**
     * The static CREATOR field is where the parcelable machinery looks for the factory that
     * rebuilds instances.
     */
    public static final Creator<FullSpanItem> CREATOR =
            new FullSpanItemCreator(20);
}
