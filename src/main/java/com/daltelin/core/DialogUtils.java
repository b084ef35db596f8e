/*
 * Builds dialog pieces: a plain TextView used as a custom title, and a helper that puts a MenuView
 * into an AlertDialogBuilder set to fill the screen before showing it.
 */
package com.daltelin.core;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Dialog parts: the custom title and the large icon menu.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static View dialogTitle(Context context, String title) {
        return dialogTitle(context, null, title);
    }

    /**
     * A one-line title in the theme's text colour, with the icon (may be null) at its start.
     */
    public static View dialogTitle(Context context, Drawable icon, String title) {
        TextView textView = new TextView(context);
        // 20 dp converted to pixels for this screen, e.g. 40 px at density 2; the bottom padding
        // and the icon gap use half of it.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding / 2);
        textView.setText(title);
        // Text size in sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(DisplayUtils.getTextColor());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (icon != null) {
            textView.setCompoundDrawablePadding(padding / 2);
            // Relative placement puts the icon on the right in right-to-left layouts.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        }
        return textView;
    }

    /**
     * Shows the menu view filling the screen.
     */
    public static AlertDialog showMenu(AlertDialogBuilder builder, MenuView menuView) {
        builder.setView(menuView);
        builder.setLayout(AlertDialogBuilder.Layout.Fill);
        return builder.show();
    }
}
