/*
 * Test helpers that drive the app's dialogs under Robolectric. They find a view by type or by
 * label, click it or pick a list row, and then idle the main looper so that whatever the click
 * posted runs before the test goes on. They also feed the app GPS fixes through a bound location
 * service, capture share intents, write stored zip entries and send a long press. The polling
 * waitFor is what the other helpers (shared, shown) build on to wait for work the app runs off the
 * main thread.
 */
package com.daltelin.cruiser;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.daltelin.location.service.LocationUpdatesService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * What a user does in the app's dialogs, for the job tests: tap a menu button, pick a list entry,
 * press a dialog button, and wait for the work the app hands to its threads.
 */
public final class JobUi {

    private JobUi() {
    }

    /**
     * The app keeps its SharedPreferences (and editors) in static fields, which outlive the
     * application of one test; drops them so the app reads this test's preferences.
     */
    public static void freshPreferences() throws ReflectiveOperationException {
        // Class.forName throws if any of these classes is absent, so every name must stay on the
        // classpath. Only fields whose declared type is exactly SharedPreferences or
        // SharedPreferences.Editor are cleared; a field typed as a subclass or as Object is left
        // alone.
        for (String name : new String[]{"com.daltelin.cruiser.AppPrefs", "com.daltelin.core.CorePreferences",
                "com.daltelin.core.PreferenceUtils", "com.daltelin.map.api.Preferences", "unnamed.PreferenceStore",
                "unnamed.AppUtils", "unnamed.CompatUtils"}) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && (field.getType() == SharedPreferences.class
                        || field.getType() == SharedPreferences.Editor.class)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * The looper is idled first, so a dialog whose show() was posted is already the latest. The
     * result is null when no dialog was ever shown, and the cast fails if the latest dialog is a
     * plain Dialog.
     */
    public static AlertDialog latest() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first and pre-order: the root itself is tested first, then each child subtree in child
     * order, so the first match in layout order wins. Returns null when no view of the type
     * exists.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view showing text that a click reaches (a menu's title may show an entry's label too). */
    private static View findText(View root, String text) {
        // The text must match exactly; contentEquals compares a styled CharSequence by its
        // characters.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            // Walks up from the matching TextView to the nearest ancestor with a click listener.
            // If none is found before the parent stops being a View, the search continues below,
            // so a non-clickable title that shows the same label is passed over.
            for (View v = root; ; v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) return v;
                if (!(v.getParent() instanceof View)) break;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the button of a large menu by its label. */
    public static void tap(AlertDialog dialog, String label) {
        View view = findText(dialog.getWindow().getDecorView(), label);
        // The label is the failure message, so a missing button names itself.
        assertNotNull(label, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks a dialog's list entry by its label. */
    public static void pick(AlertDialog dialog, String label) {
        ListAdapter adapter = dialog.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // String.valueOf means an adapter item's toString must equal the label, and a null
            // item compares as "null". The first equal row is clicked and later duplicates are
            // ignored.
            if (label.equals(String.valueOf(adapter.getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail(label);
    }

    public static void press(AlertDialog dialog, int button) {
        // getButton gives null for a button the dialog does not have (a DialogInterface.BUTTON_*
        // constant), so this line then throws.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits up to 30 s (loaded CI machines) for work the app does on its own threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds of 50 ms, which is 30 s. The condition is tested before each sleep, and
        // the looper is idled after each one so that callbacks the app's threads posted to the
        // main thread get to run.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Evaluates the condition once more, so a condition that turns true only on the last round
        // still passes.
        assertTrue(condition.getAsBoolean());
    }

    /** The content the app handed to the share chooser (started activities before it are skipped). */
    public static Intent shared(Activity activity) throws InterruptedException {
        // A one-element array, because the lambda can only capture an effectively final variable.
        Intent[] chooser = new Intent[1];
        waitFor(() -> {
            // Each poll drains the queue of started activities. Intents that are not the chooser
            // are consumed and lost to later calls.
            for (Intent started; chooser[0] == null && (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CHOOSER.equals(started.getAction())) chooser[0] = started;
            }
            return chooser[0] != null;
        });
        // The two-argument getParcelableExtra is the typed form from API 33 onward.
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    /** Waits for the latest dialog to show a view of the type (lists load on the app's threads). */
    public static <T extends View> T shown(Class<T> type) throws InterruptedException {
        // latest() idles the looper on each call, so the dialog can also change between polls.
        waitFor(() -> latest() != null && find(latest().getWindow().getDecorView(), type) != null);
        return find(latest().getWindow().getDecorView(), type);
    }

    /** A location service the app binds to at its start, so the fixes it is handed reach the app as on a device. */
    public static LocationUpdatesService locationService() {
        // setupService creates the service. Registering its binder for that component makes a
        // later bindService by the app receive this same instance.
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocationUpdatesService.class), service.onBind(null));
        return service;
    }

    /** Hands the service a GPS fix (5 m accurate; altitude NaN: none) and gives the app waitMs to take it in. */
    public static void fix(LocationUpdatesService service, double lat, double lon, double altitude, float speed, long time, long waitMs)
            throws InterruptedException {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        // With NaN the altitude is never set, so the Location reports that it has none.
        if (!Double.isNaN(altitude)) location.setAltitude(altitude);
        location.setAccuracy(5);
        location.setSpeed(speed);
        location.setTime(time);
        service.onLocationChanged(location);
        // The first idle delivers what onLocationChanged posted to the main thread. The sleep lets
        // the app's own threads work, and the second idle runs what they posted back.
        ShadowLooper.idleMainLooper();
        Thread.sleep(waitMs);
        ShadowLooper.idleMainLooper();
    }

    /** Writes an entry stored with its size and CRC in its header, as theme servers and zip tools write theme archives. */
    public static void putStored(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        CRC32 crc = new CRC32();
        crc.update(data);
        // ZipOutputStream needs the size and CRC of a STORED entry before putNextEntry and
        // otherwise throws ZipException. The entry stays open until the next putNextEntry or
        // close.
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(data);
    }

    /** A finger held at the centre of the view until it counts as a long press, then lifted. */
    public static void longPressCentre(View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the paused main looper's clock past the long-press timeout plus 100 ms, so the
        // long-press check posted by ACTION_DOWN fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Keeps the down time t, so the up event belongs to the same gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }
}
