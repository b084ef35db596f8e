/*
 * Stand-alone static helpers for building dialogs, styling views, assembling strings and mapping
 * small integer codes to fixed names. No method shares state with another; each works only on its
 * arguments and on DisplayUtils' colour settings.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.HudWidget;
import com.daltelin.core.MenuView;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;

import java.util.ArrayList;
import java.util.logging.Logger;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowKt;

import okio.Path;

public abstract class UiUtils {
    /**
     * Merges the localized text for textId with a and b, then compares the result to expected;
     * expected must not be null, and a null merge result simply gives false.
     */
    public static boolean isMergedTextEqual(ResourceProxyImpl proxy, BaseProxy.string textId,
                                            String a, String b, String expected) {
        String merged = StringUtils.mergeText(proxy.getString(textId), a, b);
        return expected.equals(merged);
    }

    /**
     * Subtracts scale, multiplies by factor, then adds origin: value 5, scale 1, factor 2 and
     * origin 10 give (5 - 1) * 2 + 10 = 18.
     */
    public static float scaleAndOffset(float value, float scale, float factor, float origin) {
        return (value - scale) * factor + origin;
    }


    public static AlertDialog showMenuDialog(final AlertDialogBuilder dialogBuilder, MenuView menuView) {
        dialogBuilder.setView(menuView);
        dialogBuilder.setColumns(menuView.getColumns());
        return dialogBuilder.show();
    }

    /**
     * Math.round rounds halves upward: value 10, offset 2.5 and scale 1 give 6.5, returned as 7,
     * while a result of -6.5 would become -6.
     */
    public static int roundDifference(float value, float offset, float scale) {
        return Math.round(value - offset - scale);
    }

    /**
     * Sets the dialog title from titleResId and returns a new empty list for the caller to fill.
     */
    public static ArrayList setTitleAndCreateList(ResourceProxyImpl proxy, BaseProxy.string titleResId,
                                                   Context context, AlertDialogBuilder builder) {
        builder.setCustomTitle(DialogUtils.dialogTitle(context, proxy.getString(titleResId)));
        return new ArrayList();
    }

    /**
     * Calls FlowKt.noImpl() first; the KotlinNothingValueException after it is returned rather
     * than thrown, so a caller that must stop has to throw it itself.
     */
    public static KotlinNothingValueException throwNoImpl() {
        FlowKt.noImpl();
        return new KotlinNothingValueException();
    }

    /**
     * layoutWidth and layoutHeight are LinearLayout sizes: -1 for match parent, -2 for wrap
     * content, or a pixel count.
     */
    public static void addWidgetToLayout(int layoutWidth, int layoutHeight, LinearLayout parent, HudWidget widget) {
        parent.addView(widget, new LinearLayout.LayoutParams(layoutWidth, layoutHeight));
    }

    /**
     * Plain int addition that wraps on overflow: Integer.MAX_VALUE + 1 reaches the callback boxed
     * as Integer.MIN_VALUE.
     */
    public static void invokeWithSum(int a, int b, Function1 callback) {
        callback.invoke(a + b);
    }

    /**
     * The accent colour is read on every call, so the icon follows the current setting.
     */
    public static void setAccentIcon(ResourceManager resourceManager, ResourceProxy.svg iconId, ImageView imageView) {
        Drawable icon = resourceManager.getDrawable(iconId, Integer.valueOf(DisplayUtils.getAccentColor()));
        imageView.setImageDrawable(icon);
    }

    /**
     * sizeUnit is a TypedValue unit, so the same textSize means sp, dp or pixels depending on it.
     */
    public static void applyTextStyle(ResourceProxyImpl proxy, BaseProxy.string textId, TextView textView, int sizeUnit, float textSize) {
        textView.setText(proxy.getString(textId));
        textView.setTextColor(DisplayUtils.getTextColor());
        textView.setTextSize(sizeUnit, textSize);
    }

    /**
     * Any value other than 1 to 3 reaches throw null, which raises a NullPointerException;
     * mapsforgeName does the same for anything but 1, and mapProviderName for anything outside 1
     * to 3.
     */
    public static String overlayName(int which) {
        switch (which) {
            case 1: return "Overlay";
            case 2: return "Routing";
            case 3: return "OverlayRouting";
            default: throw null;
        }
    }

    public static String mapsforgeName(int which) {
        switch (which) {
            case 1: return "Mapsforge";
            default: throw null;
        }
    }

    /**
     * Each getClass() call throws a NullPointerException on a null argument, checked in the order
     * a, b, c, so the first null stops the rest.
     */
    public static void requireNonNulls(CharSequence a, CharSequence b, CharSequence c) {
        a.getClass();
        b.getClass();
        c.getClass();
    }

    /**
     * StringBuilder(prefix) throws on a null prefix, while a null fragment or suffix is appended
     * as the text null; a fragment contributes its toString().
     */
    public static String concatFragment(String prefix, Fragment activity, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(activity);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatFour(String p1, String p2, String s1, String s2) {
        StringBuilder sb = new StringBuilder(p1);
        sb.append(p2);
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static void logWarning(String prefix, int value, Logger logger) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        logger.warning(sb.toString());
    }

    /**
     * Appends to the caller's builder and returns its whole contents, not just the added part; the
     * double uses Double's text form, so 2 becomes 2.0.
     */
    public static String appendDouble(StringBuilder sb, double value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * All four leading arguments must be non-null, as getClass() checks; only tail is kept,
     * appended to a fresh builder, and a null tail becomes the text null.
     */
    public static StringBuilder newBuilderWithTail(CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4, CharSequence tail) {
        p1.getClass();
        p2.getClass();
        p3.getClass();
        p4.getClass();
        return new StringBuilder().append(tail);
    }

    public static StringBuilder newEmptyBuilder(CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4, Function2 function) {
        p1.getClass();
        p2.getClass();
        p3.getClass();
        p4.getClass();
        function.getClass();
        return new StringBuilder();
    }

    public static StringBuilder newBuilderWithSuffix(CharSequence p1, CharSequence p2, CharSequence p3, Function2 function, CharSequence suffix) {
        p1.getClass();
        p2.getClass();
        p3.getClass();
        function.getClass();
        return new StringBuilder().append(suffix);
    }

    /**
     * The number goes before the string: sb holding x, with prefix px and value 3, yields x3px,
     * and sb keeps that text.
     */
    public static String appendInt(StringBuilder sb, String prefix, int value) {
        sb.append(value);
        sb.append(prefix);
        return sb.toString();
    }

    public static void appendAll(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static StringBuilder appendPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * Prefix first, then the path's string form; a null prefix throws in the StringBuilder
     * constructor.
     */
    public static String concatPath(Path path, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(path);
        return sb.toString();
    }

    public static DisplayMetrics getDisplayMetrics2(Activity activity) {
        return activity.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static String appendStrings(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    public static String mapProviderName(int which) {
        switch (which) {
            case 1: return "Mapsforge";
            case 2: return "OpenAndroMaps";
            case 3: return "Freizeitkarte";
            default: throw null;
        }
    }

    public static String concatLong(long value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    /**
     * Same accent-coloured lookup as setAccentIcon, but returns the drawable instead of setting it
     * on a view.
     */
    public static Drawable getAccentIcon(ResourceManager resourceManager, ResourceProxy.svg iconId) {
        return resourceManager.getDrawable(iconId, Integer.valueOf(DisplayUtils.getAccentColor()));
    }
}
