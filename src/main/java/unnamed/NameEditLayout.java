/*
 * Builds a form for editing a name: a text label over a single-line text field prefilled with the
 * given string. The field is kept in the public input field so the caller can read the entered
 * text after the dialog.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.favorite.track.FavoriteManager;

public final class NameEditLayout extends LinearLayout {
    public final EditText input;

    public NameEditLayout(FavoriteManager favoriteManager, String str) {
        // The view's context comes from the manager's contextRef at construction.
        super((Context) favoriteManager.contextRef.get());
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        float f = 10.0f;
        // The value 10 is scaled to pixels with the display metrics. It pads the left, top and
        // right sides, and the bottom padding is 0.
        int applyDimension = (int) TypedValue.applyDimension(1, f, getContext().getResources().getDisplayMetrics());
        setPadding(applyDimension, applyDimension, applyDimension, 0);
        TextView textView = new TextView(getContext());
        UiUtils.applyTextStyle(favoriteManager.resourceProxy, BaseProxy.string.name, textView, 2, 16.0f);
        // The label is added with Typeface.DEFAULT_BOLD through LayoutParamsFactory.withTypeface.
        addView(textView, LayoutParamsFactory.withTypeface(textView, Typeface.DEFAULT_BOLD, -1, -2));
        EditText editText = new EditText(getContext());
        this.input = editText;
        editText.setImeOptions(33554432);
        this.input.setSingleLine();
        this.input.setText(str);
        // Select-all on focus lets the first keystroke replace the whole prefilled name.
        this.input.setSelectAllOnFocus(true);
        addView(this.input, new LinearLayout.LayoutParams(-1, -1));
    }
}
