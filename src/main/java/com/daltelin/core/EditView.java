/*
 * Builds a vertical layout holding one full-width, single-line EditText prefilled with value,
 * showing hint when empty; callers read the entry through editText.
 */
package com.daltelin.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Dialog content with one single-line text field, its hint and its current value.
 */
public class EditView extends LinearLayout {

    public final EditText editText;

    public EditView(Context context, String hint, String value) {
        super(context);
        setOrientation(VERTICAL);
        // 20 dp in pixels for the screen density, e.g. 40 px at density 2; the top gets half, the
        // bottom none.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, 0);
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setHint(hint);
        editText.setText(value);
        // Focusing selects the whole prefilled value, so typing replaces it.
        editText.setSelectAllOnFocus(true);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
