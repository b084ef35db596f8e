/*
 * Builds AlertDialogs whose buttons can be given as single-space placeholders, and whose window is
 * sized after showing. The listener-only setters register " " as the button text. show() then
 * finds buttons still reading a single space and swaps in localized OK or Cancel text or a
 * back-arrow icon. It also moves the window to the bottom when the menu position preference says
 * so, and sizes it by column count or by the chosen Layout. The show(Drawable) and show(boolean)
 * variants run show() first, then add a message icon or change the soft-input mode.
 */
package com.daltelin.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * {@link AlertDialog.Builder} with placeholder buttons filled with localized texts or icons, and layout options.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public enum Layout {
        Center, Fill, FillHorizontal, FillVertical
    }

    /**
     * Button icon size.
     */
    public static final int BUTTON_SIZE = 96;

    private static final boolean DIVIDER = false;

    /**
     * Number of equal-width columns the window is sized for; 0 or less hands sizing over to
     * layout.
     */
    private int columns;
    private final IResourceProxy resourceProxy;
    private final ResourceManager resourceManager;
    /**
     * Used only when columns is not positive; Center leaves the window size untouched.
     */
    private Layout layout = Layout.Center;

    public AlertDialogBuilder(final Context context) {
        super(context);
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, context);
        resourceManager = new ResourceManager(resourceProxy);
    }

    /**
     * Dialog divider hook, currently does nothing.
     *
     * @param dialog the dialog
     */
    public static void setDivider(final AlertDialog dialog) {
    }

    /**
     * Sets number of columns.
     *
     * @param columns the columns
     */
    public AlertDialogBuilder setColumns(final int columns) {
        this.columns = columns;
        return this;
    }

    /**
     * Sets the desired layout.
     *
     * @param layout the desired layout
     */
    public AlertDialogBuilder setLayout(final Layout layout) {
        this.layout = layout;
        return this;
    }

    /**
     * The single-space text is the marker show() looks for to put in a localized label; buttons
     * given any other text keep it.
     */
    public AlertDialog.Builder setNegativeButton(final DialogInterface.OnClickListener listener) {
        return super.setNegativeButton(" ", listener);
    }

    public AlertDialog.Builder setNeutralButton(final DialogInterface.OnClickListener listener) {
        return super.setNeutralButton(" ", listener);
    }

    public AlertDialog.Builder setPositiveButton(final DialogInterface.OnClickListener listener) {
        return super.setPositiveButton(" ", listener);
    }

    @Override
    public AlertDialog show() {
        // Buttons and the window are looked up on the shown dialog, so every adjustment follows
        // super.show().
        final AlertDialog dialog = super.show();
        setDivider(dialog);
        boolean okButton = false;
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok != null && " ".contentEquals(ok.getText())) {
            okButton = true;
        }
        if (okButton) {
            // Localized labels keep their case and stay on one line, ellipsized at the end if too
            // long.
            ok.setAllCaps(false);
            ok.setEllipsize(TextUtils.TruncateAt.END);
            ok.setMaxLines(1);
            ok.setText(resourceProxy.getString(BaseProxy.string.ok));
        }
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null && " ".contentEquals(cancel.getText())) {
            cancel.setAllCaps(false);
            cancel.setEllipsize(TextUtils.TruncateAt.END);
            cancel.setMaxLines(1);
            // A placeholder negative button reads Cancel next to a placeholder positive button and
            // OK when it stands alone, so a lone dismiss button still says OK.
            cancel.setText(resourceProxy.getString(okButton ? BaseProxy.string.cancel : BaseProxy.string.ok));
        }
        Button back = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (back != null) {
            // A placeholder neutral button becomes a back-arrow icon tinted with the accent color;
            // a neutral button with real text is only restyled.
            if (" ".contentEquals(back.getText())) {
                back.setCompoundDrawablesWithIntrinsicBounds(resourceManager.getDrawable(ResourceProxy.svg.ic_arrow_back, Density.xxxhdpi, BUTTON_SIZE, BUTTON_SIZE, DisplayUtils.getAccentColor()), null, null, null);
            } else {
                back.setAllCaps(false);
                back.setEllipsize(TextUtils.TruncateAt.END);
                back.setMaxLines(1);
            }
        }
        // Anchors the dialog to the screen bottom when the menu position preference is Bottom.
        if (CorePreferences.getMenuPosition(getContext()) == MenuPosition.Bottom) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(lp);
        }
        if (columns > 0) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            // Column width takes the screen height in landscape and the width in portrait, then
            // 0.375 of it. Example: a 1080 px portrait phone gives 405 px, and a tablet shrinks
            // that by 0.75 to 303 after the int cast.
            int width = ContextUtils.isOrientationLandscape(getContext()) ? metrics.heightPixels : metrics.widthPixels;
            width = (int) (width * 0.75 * 0.5);
            if (ContextUtils.isTablet(getContext())) width *= 0.75;
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
            // Example: 2 columns of 405 px with 16dp padding at density 3 (48 px) give 2*405 +
            // 3*48 = 954 px, capped at the screen width; the height wraps content.
            dialog.getWindow().setLayout(Math.min(columns * width + (columns + 1) * padding, metrics.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Center has no case here, so the theme's default window size stays.
            switch (layout) {
                case Fill:
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    break;
                case FillHorizontal:
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case FillVertical:
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    break;
            }
        }
        return dialog;
    }

    public AlertDialog show(final Drawable icon) {
        AlertDialog dialog = show();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        // The icon goes to the left of the message text with 10dp between them.
        message.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()));
        message.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        return dialog;
    }

    public AlertDialog show(final boolean keyboard) {
        AlertDialog dialog = show();
        // ADJUST_NOTHING keeps the window from being resized or panned when the keyboard opens;
        // false leaves the default mode.
        if (keyboard) dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

}
