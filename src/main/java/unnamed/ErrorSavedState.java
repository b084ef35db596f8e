/*
 * Saved view state that carries an error text and an error-enabled flag through a Parcel, on top
 * of the parent's saved state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.customview.view.AbsSavedState;

public final class ErrorSavedState extends AbsSavedState {
    public boolean errorEnabled;
    public CharSequence error;
    public static final Parcelable.Creator<ErrorSavedState> CREATOR = new ParcelableCreator(10);

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + this.error + "}";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The parent state is written first, then the error text, then the flag as 1 or 0; the
        // Parcel constructor reads in exactly this order, so both must change together.
        super.writeToParcel(out, flags);
        TextUtils.writeToParcel(this.error, out, flags);
        out.writeInt(this.errorEnabled ? 1 : 0);
    }

    public ErrorSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        this.error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.errorEnabled = parcel.readInt() == 1;
    }

    /**
     * Used when saving: error stays null and errorEnabled stays false until the caller sets them.
     */
    public ErrorSavedState(Parcelable superState) {
        super(superState);
    }
}
