/*
 * Tests the app's external input key maps through Robolectric. One test walks the preference
 * screen to choose the keyboard and move zoom in to Y, hands the screen's result back to the main
 * activity, then sends keys to it and reads the map zoom. The other saves the preferences directly
 * before start and checks continuous input and volume zoom. The key maps sit on the ExternalInput
 * enum constants, so each test starts from fresh preferences and tearDown also resets the enum.
 */
package com.daltelin.tool;

import static com.daltelin.cruiser.JobUi.find;
import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.pick;
import static com.daltelin.cruiser.JobUi.press;
import static com.daltelin.cruiser.JobUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daltelin.core.ActionType;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.ExternalInput;
import com.daltelin.core.IResourceProxy;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.JobUi;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.cruiser.R;
import com.daltelin.map.api.IMapController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionsPanel;

/**
 * Job 19: on the preference screen the user picks the keyboard as external input and moves
 * "zoom in" to another key; back on the map that key zooms in, the old one no longer does, the
 * keyboard's "zoom out" key still zooms out, an unmapped key is left to the system and the screen
 * lock key locks the screen until Back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalInputJobTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Each test begins with preferences holding nothing from an earlier test.
        JobUi.freshPreferences();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // The key maps live on the enum constants, beyond one test's application
        ExternalInput.reset();
        JobUi.freshPreferences();
    }

    /**
     * Finds a preference by its key string and clicks it as the screen itself would.
     */
    private static void click(PreferenceActivityImpl screen, int key) {
        screen.findPreference(screen.getString(key)).performClick(screen.getPreferenceScreen());
    }

    private static boolean key(MainActivity activity, int keyCode) {
        // Sends a down and then an up event and returns true if either was consumed. The up is
        // always sent, because the down's result is stored first.
        boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode)) || down;
    }

    @Test
    public void mappedKeysDriveTheMap() {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        IResourceProxy strings = activity.baseManager.resourceProxy;
        activity.dialogMenu();
        tap(activity.dialog, strings.getString(BaseProxy.string.settings));
        // The settings entry starts the preference screen for a result; its intent is captured so
        // the screen can be built from it and its result returned below.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        PreferenceActivityImpl screen = Robolectric.buildActivity(PreferenceActivityImpl.class, opened.intent).setup().get();

        click(screen, R.string.pref_app_external_input_key);
        pick(latest(), strings.getString(BaseProxy.string.keyboard));
        click(screen, R.string.pref_app_external_input_keys_key);
        AlertDialog keys = latest();
        ListView actions = find(find(keys.getWindow().getDecorView(), ActionsPanel.class), ListView.class);
        // The row position is ZoomIn's ordinal, so the panel's list follows the enum's order; the
        // long click opens a menu whose edit entry opens the key capture dialog.
        actions.getOnItemLongClickListener().onItemLongClick(actions, null, ActionType.ZoomIn.ordinal(), 0);
        pick(latest(), strings.getString(BaseProxy.string.edit));
        AlertDialog keyDialog = latest();
        // The capture dialog receives only a key down; Y becomes the zoom-in key once both dialogs
        // are confirmed.
        keyDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Y));
        press(keyDialog, DialogInterface.BUTTON_POSITIVE);
        press(keys, DialogInterface.BUTTON_POSITIVE);
        screen.onBackPressed();
        // The preference screen's result is fed back to the main activity; this is how the
        // activity learns of the new key map.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        IMapController map = activity.baseManager.mapController;
        map.setZoomLevel(10);
        // From zoom 10, Y zooms in to 11. PLUS, the old zoom-in key, leaves 11. MINUS still zooms
        // out to 10. Z has no action, so it is not consumed and the zoom stays at 10.
        assertTrue(key(activity, KeyEvent.KEYCODE_Y));
        assertEquals(11, map.getZoomLevel());
        key(activity, KeyEvent.KEYCODE_PLUS);
        assertEquals(11, map.getZoomLevel());
        assertTrue(key(activity, KeyEvent.KEYCODE_MINUS));
        assertEquals(10, map.getZoomLevel());
        assertFalse(key(activity, KeyEvent.KEYCODE_Z));
        assertEquals(10, map.getZoomLevel());

        // The keyboard's screen lock key locks as the map menu's lock does; Back unlocks
        View probe = new View(activity);
        // A full-size probe view (-1 is match parent) is laid out by idling the looper, so a touch
        // at 1,1 reaches it unless the screen is locked.
        activity.addContentView(probe, new ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda record the touch.
        boolean[] touched = new boolean[1];
        probe.setOnTouchListener((v, e) -> touched[0] = true);
        assertTrue(key(activity, KeyEvent.KEYCODE_L));
        assertEquals(strings.getString(BaseProxy.string.screen_lock), ShadowToast.getTextOfLatestToast());
        // While the screen is locked the touch is consumed but never reaches the probe; after Back
        // the same touch does.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertFalse(touched[0]);
        activity.onBackPressed();
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(touched[0]);
    }

    private static void down(MainActivity activity, int keyCode, int repeat) {
        // The repeat count is the last constructor argument; 0 marks the first down of a press.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, repeat));
    }

    /**
     * Continuous input acts on key down, a held key once per 20 repeats and not again on release;
     * with volume zoom on, the unbound volume keys zoom too.
     */
    @Test
    public void continuousInputActsOnKeyDownAndVolumeKeysZoom() {
        Application app = RuntimeEnvironment.getApplication();
        // Keyboard input, continuous mode and volume zoom are saved before the activity starts, so
        // it reads them at start.
        CorePreferences.saveExternalInput(app, ExternalInput.Keyboard.name());
        AppPrefs.getPrefsEditor(app).putBoolean(app.getString(R.string.pref_app_external_input_continuous_key), true)
                .putBoolean(app.getString(R.string.pref_map_volume_zoom_key), true).commit();
        MainActivity activity = MainActivityTest.start("Mapsforge");
        IMapController map = activity.baseManager.mapController;
        map.setZoomLevel(10);
        // From 10, the first down zooms to 11 and repeats 1 and 19 do nothing. Repeat 20 zooms to
        // 12, and the release is neither consumed nor changes the zoom. Volume down, bound to no
        // key, then zooms out to 11.
        down(activity, KeyEvent.KEYCODE_PLUS, 0);
        assertEquals(11, map.getZoomLevel());
        down(activity, KeyEvent.KEYCODE_PLUS, 1);
        down(activity, KeyEvent.KEYCODE_PLUS, 19);
        assertEquals(11, map.getZoomLevel());
        down(activity, KeyEvent.KEYCODE_PLUS, 20);
        assertEquals(12, map.getZoomLevel());
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PLUS)));
        assertEquals(12, map.getZoomLevel());
        assertTrue(key(activity, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(11, map.getZoomLevel());
    }
}
