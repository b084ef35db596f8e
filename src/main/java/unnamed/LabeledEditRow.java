/*
 * Vertical form row shown in the favorites screens: a bold label above a single-line text field
 * that starts out holding a given value. The context comes from the manager's activity reference,
 * and the label text from the manager's resource proxy.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;

public final class LabeledEditRow extends LinearLayout {

    public final EditText inputField;

    public LabeledEditRow(com.daltelin.favorite.FavoritesManager favoritesManager, String defValue) {

        super((Context) favoritesManager.activityRef.get());
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Orientation 1 is LinearLayout.VERTICAL, and the -1, -1 above fills the parent both ways.
        setOrientation(1);

        // Converts 10 dp to pixels (unit 1 is COMPLEX_UNIT_DIP). At density 2.0 this gives 20 px,
        // used on the left, top and right, with no padding at the bottom.
        int layoutBorders = (int) TypedValue.applyDimension(1, 10.0F, getContext().getResources().getDisplayMetrics());
        setPadding(layoutBorders, layoutBorders, layoutBorders, 0);

        final TextView nameTextView = new TextView(getContext());
        UiUtils.applyTextStyle(favoritesManager.resourceProxy, BaseProxy.string.name, nameTextView, 2, 16.0F);
        final LinearLayout.LayoutParams layoutParams = LayoutParamsFactory.createLayoutParams(nameTextView, Typeface.DEFAULT_BOLD, -1, -2);
        addView(nameTextView, layoutParams);

        inputField = new EditText(getContext());
        // Keeps the soft keyboard from taking over the full screen in landscape.
        inputField.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        inputField.setSingleLine();
        inputField.setText(defValue);
        // Selecting all text on focus lets the user replace the default value by typing.
        inputField.setSelectAllOnFocus(true);
        addView(inputField, new LayoutParams(-1, -1));
    }
}
