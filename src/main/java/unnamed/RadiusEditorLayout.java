/*
 * Builds a full-size vertical layout holding one single-line text field prefilled with a
 * favorite's radius in the user's length unit. Padding of 10 on the left, top and right, converted
 * with TypedValue.applyDimension under the display metrics, leaves the bottom edge at 0.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.daltelin.favorite.Favorite;
import com.daltelin.favorite.FavoritesManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class RadiusEditorLayout extends LinearLayout {
    /**
     * Locale.ROOT always gives a dot decimal separator, and the pattern keeps at most two
     * decimals: 2.5 prints as 2.5, 2.0 as 2.
     */
    public static final DecimalFormat DISTANCE_FORMAT = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    public final EditText radiusInput;

    public RadiusEditorLayout(FavoritesManager favoritesManager, Favorite favorite) {
        super((Context) favoritesManager.activityRef.get());
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        int applyDimension = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(applyDimension, applyDimension, applyDimension, 0);
        this.radiusInput = new EditText(getContext());
        this.radiusInput.setImeOptions(33554432);
        this.radiusInput.setInputType(8194);
        this.radiusInput.setSingleLine();
        // The radius is divided by 1000, then multiplied by the unit system's scaleToKilometers;
        // e.g. 2500 with a scale of 1.0 gives 2.5.
        this.radiusInput.setText(DISTANCE_FORMAT.format((((double) favorite.getRadius()) / 1000.0d) * favoritesManager.unitLibrary.getUnitSystemLength().scaleToKilometers));
        // Focusing the field selects the whole value, so typing replaces it.
        this.radiusInput.setSelectAllOnFocus(true);
        addView(this.radiusInput, new LinearLayout.LayoutParams(-1, -2));
    }
}
