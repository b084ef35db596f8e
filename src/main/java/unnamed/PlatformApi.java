/*
 * Static wrappers, each forwarding to a single Android framework call, for signing data, handlers,
 * cursors, icons, display cutouts, permissions, notifications, text views, location, views and
 * typefaces. Most methods pass their arguments straight through and return the framework result.
 * The Icon methods take Object and cast it, and getProcessName adds a null check.
 * getLocalizedContentName combines several calls to pick a service name for the device's locales.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Person;
import android.app.RemoteAction;
import android.app.RemoteInput;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteCursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.location.LocationManager;
import android.net.Network;
import android.net.Uri;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.telephony.mbms.ServiceInfo;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Abstract with only static methods; it holds no state.
 */
public abstract class PlatformApi {

    /**
     * With several signers the APK contents signers are the meaningful array; otherwise the
     * signing certificate history is.
     */
    public static boolean hasMultipleSigners(SigningInfo signingInfo) {
        return signingInfo.hasMultipleSigners();
    }

    public static Signature[] getApkContentsSigners(SigningInfo signingInfo) {
        return signingInfo.getApkContentsSigners();
    }

    public static Signature[] getSigningCertificateHistory(SigningInfo signingInfo) {
        return signingInfo.getSigningCertificateHistory();
    }

    /**
     * Creates a Handler whose messages are not held back by synchronization barriers.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * Same call as createAsyncHandler(Looper); the two are interchangeable.
     */
    public static Handler createAsyncHandlerForLooper(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandler(Looper looper, Handler.Callback callback) {
        return Handler.createAsync(looper, callback);
    }

    /**
     * The arguments are swapped relative to the constructor: the window name comes second here but
     * first in CursorWindow, and j is the window size in bytes.
     */
    public static CursorWindow newCursorWindow(long j, String str) {
        return new CursorWindow(str, j);
    }

    public static void setFillWindowForwardOnly(SQLiteCursor sQLiteCursor, boolean z) {
        sQLiteCursor.setFillWindowForwardOnly(z);
    }

    public static void setShouldShowIcon(RemoteAction remoteAction, boolean z) {
        remoteAction.setShouldShowIcon(z);
    }

    public static boolean shouldShowIcon(RemoteAction remoteAction) {
        return remoteAction.shouldShowIcon();
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    /**
     * Each Icon method casts its Object argument, so anything other than an Icon throws
     * ClassCastException.
     */
    public static int getIconType(Object obj) {
        return ((Icon) obj).getType();
    }

    /**
     * Check getIconType first, because the platform rejects this call for icons that are not
     * resource icons.
     */
    public static int getIconResId(Object obj) {
        return ((Icon) obj).getResId();
    }

    public static String getIconResPackage(Object obj) {
        return ((Icon) obj).getResPackage();
    }

    public static Uri getIconUri(Object obj) {
        return ((Icon) obj).getUri();
    }

    /**
     * Builds a cutout from safe insets held in rect and a list of bounding rectangles.
     */
    public static DisplayCutout newDisplayCutout(Rect rect, List list) {
        return new DisplayCutout(rect, list);
    }

    /**
     * The four safe-inset getters give the pixel distance to keep content away from each edge.
     */
    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static List getBoundingRects(DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }

    /**
     * getProtection gives the base protection level; getProtectionFlags gives the extra flag bits
     * on top of it.
     */
    public static int getProtection(PermissionInfo permissionInfo) {
        return permissionInfo.getProtection();
    }

    public static int getProtectionFlags(PermissionInfo permissionInfo) {
        return permissionInfo.getProtectionFlags();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static int getSemanticAction(Notification.Action action) {
        return action.getSemanticAction();
    }

    public static boolean isGroupBlocked(NotificationChannelGroup notificationChannelGroup) {
        return notificationChannelGroup.isBlocked();
    }

    public static NotificationChannelGroup getNotificationChannelGroup(NotificationManager notificationManager, String str) {
        return notificationManager.getNotificationChannelGroup(str);
    }

    public static String getGroupDescription(NotificationChannelGroup notificationChannelGroup) {
        return notificationChannelGroup.getDescription();
    }

    public static void setGroupDescription(NotificationChannelGroup notificationChannelGroup, String str) {
        notificationChannelGroup.setDescription(str);
    }

    /**
     * Checks whether the named package is signed with the given certificate bytes; i tells the
     * platform whether bArr holds a raw certificate or its SHA-256 digest.
     */
    public static boolean hasSigningCertificate(PackageManager packageManager, String str, byte[] bArr, int i) {
        return packageManager.hasSigningCertificate(str, bArr, i);
    }

    /**
     * Records the result source i in the intent; getRemoteInputResultsSource reads it back.
     */
    public static void setRemoteInputResultsSource(Intent intent, int i) {
        RemoteInput.setResultsSource(intent, i);
    }

    public static int getRemoteInputResultsSource(Intent intent) {
        return RemoteInput.getResultsSource(intent);
    }

    /**
     * Returns the full 64-bit version code, combining the major version with the base version
     * code.
     */
    public static long getLongVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    public static void setGroupDividerEnabled(Menu menu, boolean z) {
        menu.setGroupDividerEnabled(z);
    }

    /**
     * obj is a token that can later remove every callback posted with it; j is the delay in
     * milliseconds.
     */
    public static boolean postDelayedWithToken(Handler handler, Runnable runnable, Object obj, long j) {
        return handler.postDelayed(runnable, obj, j);
    }

    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int i) {
        textView.setFirstBaselineToTopHeight(i);
    }

    public static String getGnssHardwareModelName(LocationManager locationManager) {
        return locationManager.getGnssHardwareModelName();
    }

    public static int getGnssYearOfHardware(LocationManager locationManager) {
        return locationManager.getGnssYearOfHardware();
    }

    public static boolean isLocationEnabled(LocationManager locationManager) {
        return locationManager.isLocationEnabled();
    }

    /**
     * getClass throws NullPointerException if the platform returns null, so callers never receive
     * null.
     */
    public static String getProcessName() {
        String processName = Application.getProcessName();
        processName.getClass();
        return processName;
    }

    /**
     * The three requireViewById overloads throw IllegalArgumentException when no view has the id,
     * instead of returning null.
     */
    public static View requireViewById(Activity activity, int i) {
        return activity.requireViewById(i);
    }

    public static View requireViewById(Dialog dialog, int i) {
        return dialog.requireViewById(i);
    }

    public static View requireViewById(Window window, int i) {
        return window.requireViewById(i);
    }

    /**
     * Derives a typeface from the given family with weight i and the italic flag z.
     */
    public static Typeface createTypeface(Typeface typeface, int i, boolean z) {
        return Typeface.create(typeface, i, z);
    }

    public static Network getNetwork(JobParameters jobParameters) {
        return jobParameters.getNetwork();
    }

    public static void setSemanticAction(Notification.Action.Builder builder, int i) {
        builder.setSemanticAction(i);
    }

    /**
     * Matches the service's named-content locales against the device configuration's LocaleList
     * and returns the service name for the matched locale. An empty locale set or a null match
     * yields null.
     */
    public static CharSequence getLocalizedContentName(Context context, ServiceInfo serviceInfo) {
        Set<Locale> namedContentLocales = serviceInfo.getNamedContentLocales();
        if (namedContentLocales.isEmpty()) {
            return null;
        }
        int i = 0;
        // The loop calls getNamedContentLocales again and fills this array in iteration order with
        // language tags such as en-US.
        String[] strArr = new String[namedContentLocales.size()];
        for (Locale locale : serviceInfo.getNamedContentLocales()) {
            strArr[i] = locale.toLanguageTag();
            i++;
        }
        LocaleList configuration = context.getResources().getConfiguration().getLocales();
        Locale firstMatch = configuration.getFirstMatch(strArr);
        if (firstMatch != null) {
            return serviceInfo.getNameForLocale(firstMatch);
        }
        return null;
    }
}
