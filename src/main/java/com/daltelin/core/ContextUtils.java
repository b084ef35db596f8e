/*
 * Static helpers around Android contexts: building a configuration with the app's language and
 * scales, finding an activity behind a wrapped context, starting other apps' activities and the
 * document pickers, sharing cache files through a FileProvider, and reading network and device
 * state. phone, website, shareFile and the pickers go through startActivity or
 * startActivityForResult here, which log and swallow ActivityNotFoundException, so a missing
 * handler app does not crash the caller. Files to share come from fileToShare, are written by the
 * caller, then passed to shareFile.
 */
package com.daltelin.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

/**
 * Context and activity helpers: configuration, pickers, sharing, device state.
 */
public final class ContextUtils {

    /**
     * Folder under the cache directory for files handed to other apps (see res/xml/file_paths).
     */
    private static final String SHARE_DIR = "share";

    private ContextUtils() {
    }

    /**
     * A context with the app language, font scale and display scale; NaN or an empty language
     * keeps the system value.
     */
    public static Context createConfigurationContext(Context context, String language, float fontScale, float displayScale) {
        // The returned context carries the new configuration while the given context's own
        // resources stay as they were; the language step still changes the process default locale.
        return context.createConfigurationContext(configuration(context, language, fontScale, displayScale));
    }

    /**
     * Degrees the display is turned from its natural orientation: 0, 90, 180 or 270.
     */
    public static int displayOrientation(Activity activity) {
        // Uses the default display of the activity's window manager; ROTATION_0 and any other
        // value give 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * A new file under the cache share folder, named name.extension, for shareFile.
     */
    public static File fileToShare(Context context, String name, Extension extension) {
        File dir = new File(context.getCacheDir(), SHARE_DIR);
        dir.mkdirs();
        // The file itself is not created; the caller writes it before passing it to shareFile.
        return new File(dir, FileUtils.validFileName(name) + "." + extension.name());
    }

    public static Activity getActivity(Context context) {
        // Walks down the wrapper chain, since an Activity is itself a ContextWrapper; an
        // application or service context ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isActivityValid(Activity activity) {
        // Null, finishing or destroyed activities count as gone, so callers skip UI work on them.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isOnline(Context context) {
        // Online means the active network claims internet capability, not that a server was
        // actually reached.
        return hasTransport(context, -1);
    }

    public static boolean isOrientationLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPhone(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean isTablet(Context context) {
        // Large and extra-large size classes both count, since the masked value is an ordered
        // size.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isWiFi(Context context) {
        // Looks only at the active network's transport.
        return hasTransport(context, NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Opens the dialer with the number.
     */
    public static void phone(Context context, String number) {
        // Uri.encode escapes characters such as # that would otherwise cut the tel: URI short;
        // ACTION_DIAL only fills in the number and places no call.
        startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))));
    }

    public static void restartActivity(Activity activity) {
        restartActivity(activity, false);
    }

    /**
     * Starts the activity anew so it reads changed preferences; recreate keeps its intent and the
     * caller waiting for its result. whole restarts the app from its launch activity with a fresh
     * task.
     */
    public static void restartActivity(Activity activity, boolean whole) {
        if (!isActivityValid(activity)) {
            return;
        }
        Intent intent = null;
        if (whole) {
            intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (intent != null) {
                // NEW_TASK with CLEAR_TASK removes every activity of the old task, so the launch
                // activity starts alone.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
        // Without a launch intent this falls back to recreate, so whole degrades to restarting
        // just this activity.
        if (intent == null) {
            activity.recreate();
            return;
        }
        // Finishing first and cancelling the transition on both sides suppresses the close and
        // open animations, so the restart looks like one screen.
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Offers the file to other apps through the FileProvider of the authority.
     */
    public static void shareFile(Context context, String authority, File file) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(file.getName()));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The grant lets the receiving app read the content URI without storage permission of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser asks each time which app should receive the file; the null title keeps the
        // system default.
        startActivity(context, Intent.createChooser(intent, null));
    }

    public static void startActivity(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-activity context, such as the application,
                // requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler app is only logged, so the caller gets no signal that nothing
            // opened.
            BaseCoreConstants.LOGGER.log(Level.WARNING, e.getMessage(), e);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            BaseCoreConstants.LOGGER.log(Level.WARNING, e.getMessage(), e);
        }
    }

    /**
     * Lets the user choose where to save fileName (storage access framework); the result comes
     * back to onActivityResult with requestCode.
     */
    public static void startDocumentCreatePicker(Activity activity, int requestCode, String fileName) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType(fileName));
        // EXTRA_TITLE pre-fills the suggested name in the picker.
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        startActivityForResult(activity, intent, requestCode);
    }

    public static void startDocumentOpenPicker(Activity activity, int requestCode, String[] extensions) {
        startDocumentOpenPicker(activity, requestCode, false, extensions);
    }

    /**
     * Lets the user pick one or (multiple) several documents; the extensions narrow the choice
     * when the system knows a MIME type for each of them.
     */
    public static void startDocumentOpenPicker(Activity activity, int requestCode, boolean multiple, String[] extensions) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        List<String> mimeTypes = new ArrayList<>();
        if (extensions != null) {
            for (String extension : extensions) {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mimeType == null) {
                    // One extension without a known type drops the whole list, so the picker shows
                    // every document instead of hiding that extension's files.
                    mimeTypes.clear();
                    break;
                }
                mimeTypes.add(mimeType);
            }
        }
        if (!mimeTypes.isEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        startActivityForResult(activity, intent, requestCode);
    }

    /**
     * Applies language, font scale and display scale (see createConfigurationContext) to the
     * activity's resources.
     */
    @SuppressWarnings("deprecation")
    public static void updateConfiguration(Activity activity, String language, float fontScale, float displayScale) {
        Configuration configuration = configuration(activity, language, fontScale, displayScale);
        // The deprecated call changes the activity's existing resources in place, unlike
        // createConfigurationContext, which returns a new context.
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator are skipped silently; VibrationEffect needs API level 26 or
        // later.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * Keeps the screen on while the activity shows (enabled) or lets it turn off.
     */
    public static void wakeLock(Activity activity, boolean enabled) {
        if (enabled) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Turns the screen on for the activity (e.g. before a navigation announcement).
     */
    public static void wakeScreen(Activity activity) {
        if (!isActivityValid(activity)) {
            return;
        }
        // Window flags are changed on the UI thread, so the work is posted there and may run after
        // this method returns.
        activity.runOnUiThread(() -> {
            activity.setTurnScreenOn(true);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        });
    }

    /**
     * Opens the address in a browser or the app that handles its scheme.
     */
    public static void website(Activity activity, String url) {
        // A malformed or scheme-less address may find no handler, which startActivity only logs.
        startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static Configuration configuration(Context context, String language, float fontScale, float displayScale) {
        // Copies the current configuration so unchanged fields keep their system values.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (!StringUtils.isEmpty(language)) {
            // Underscores become hyphens so forms like pt_BR parse as the language tag pt-BR.
            Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
            // Also sets the process-wide default locale, which affects formatting everywhere in
            // the app, not only these resources.
            Locale.setDefault(locale);
            configuration.setLocale(locale);
        }
        if (!Float.isNaN(fontScale)) {
            configuration.fontScale = fontScale;
        }
        if (!Float.isNaN(displayScale)) {
            // Scales the device's stable density and truncates, e.g. 420 dpi times 1.25 gives 525
            // and 440 times 0.9 gives 396.
            configuration.densityDpi = (int) (DisplayMetrics.DENSITY_DEVICE_STABLE * displayScale);
        }
        return configuration;
    }

    /**
     * transport -1: any network with internet.
     */
    private static boolean hasTransport(Context context, int transport) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // A missing service or no capabilities for the active network reads as false.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return false;
        }
        return transport < 0 ? capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                : capabilities.hasTransport(transport);
    }

    private static String mimeType(String fileName) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getExtension(fileName));
        return mimeType != null ? mimeType : "*/*";
    }
}
