/*
 * Drives the settings screen end to end under Robolectric. The main activity is started, its menu
 * dialog taps Settings, and the intent it starts for a result is used to build a real
 * PreferenceActivityImpl. Preferences are clicked and their dialogs answered through JobUi
 * helpers. The screen's result code and intent are then handed back to the main activity with
 * receiveResult, as the system would do. Assertions read the main activity's navigation library
 * and window to see the changes took effect.
 */
package com.daltelin.preference;

import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.pick;
import static com.daltelin.cruiser.JobUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.preference.ListPreference;
import android.preference.TwoStatePreference;
import android.view.WindowManager;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ScreenOrientation;
import com.daltelin.cruiser.JobUi;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.cruiser.R;
import com.daltelin.navigation.FollowType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 16: main menu "Settings" opens the preference screen; what the user changes there (a list
 * choice, switches) takes effect in the app on return. Wake lock and wake screen exclude
 * each other: switching both on leaves only the last one on.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceJobTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Resets stored preferences so one test's choices do not leak into the next.
        JobUi.freshPreferences();
    }

    /**
     * Clicking a two-state preference flips it; it is returned so the caller can read its checked
     * state afterwards.
     */
    private static TwoStatePreference toggle(PreferenceActivityImpl screen, int key) {
        TwoStatePreference preference = (TwoStatePreference) screen.findPreference(screen.getString(key));
        preference.performClick(screen.getPreferenceScreen());
        return preference;
    }

    @Test
    public void changesMadeOnThePreferenceScreenApplyOnReturn() {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        // Baseline follow type, so the later switch to UserNone shows up as a real change.
        assertEquals(FollowType.UserRotation, activity.baseManager.navigationLibrary.getFollowType());
        activity.dialogMenu();
        tap(activity.dialog, activity.baseManager.resourceProxy.getString(BaseProxy.string.settings));
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // The request code tells the main activity which result it is receiving.
        assertEquals(RequestCode.PreferenceActivity.ordinal(), opened.requestCode);
        PreferenceActivityImpl screen = Robolectric.buildActivity(PreferenceActivityImpl.class, opened.intent).setup().get();

        ListPreference follow = (ListPreference) screen.findPreference(screen.getString(R.string.pref_navigation_follow_type_key));
        follow.performClick(screen.getPreferenceScreen());
        // Picks the entry text whose stored value is UserNone's name, the way a user would choose
        // it from the list dialog.
        pick(latest(), follow.getEntries()[follow.findIndexOfValue(FollowType.UserNone.name())].toString());
        // Wake screen goes on first, then wake lock; the second switch turns the first one off, as
        // the next assertion checks.
        TwoStatePreference wakeScreen = toggle(screen, R.string.pref_app_wake_screen_key);
        toggle(screen, R.string.pref_app_wake_lock_key);
        assertFalse(wakeScreen.isChecked());
        // Back closes the screen, which then holds the result read below.
        screen.onBackPressed();

        // Delivers the screen's result code and intent to the main activity under the original
        // request intent.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(FollowType.UserNone, activity.baseManager.navigationLibrary.getFollowType());
        // Wake lock shows up as FLAG_KEEP_SCREEN_ON on the main window, while screen wake stays
        // off.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(activity.baseManager.navigationLibrary.isScreenWakeEnabled());
    }

    /** Settings opened from the main screen; a units change there restarts the screen. */
    private static ActivityController<PreferenceActivityImpl> settingsWithUnitsChanged(MainActivity activity, ShadowActivity.IntentForResult[] opened) {
        activity.dialogMenu();
        tap(activity.dialog, activity.baseManager.resourceProxy.getString(BaseProxy.string.settings));
        opened[0] = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<PreferenceActivityImpl> controller = Robolectric.buildActivity(PreferenceActivityImpl.class, opened[0].intent).setup();
        PreferenceActivityImpl screen = controller.get();
        ListPreference length = (ListPreference) screen.findPreference(screen.getString(R.string.pref_app_units_length_key));
        length.performClick(screen.getPreferenceScreen());
        // Picks whichever length unit is not the current one, index 1 if the current is 0 and
        // index 0 otherwise, so the value always changes.
        pick(latest(), length.getEntries()[length.findIndexOfValue(length.getValue()) == 0 ? 1 : 0].toString());
        // The screen shows the new units in a new instance, still the one the main screen waits on.
        assertNotSame(screen, controller.get());
        assertFalse(controller.get().isFinishing());
        return controller;
    }

    /** The screen has closed (and stops listening to the preferences); its result goes back. */
    private static void returnTo(MainActivity activity, ShadowActivity.IntentForResult opened, ActivityController<PreferenceActivityImpl> settings) {
        // Reads the controller's current instance, which after restarts is not the one first
        // built.
        PreferenceActivityImpl screen = settings.get();
        assertTrue(screen.isFinishing());
        settings.pause().stop().destroy();
        shadowOf(activity).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Runs work posted to the main looper, such as the dialog the result opens or a recreated
        // main activity.
        ShadowLooper.idleMainLooper();
    }

    /** What the user chooses after the screen restarted itself still reaches the main screen. */
    @Test
    public void choicesAfterAUnitsChangeReachTheMainScreen() {
        // launch returns the controller, so the test can fetch the current instance after the main
        // activity is recreated.
        ActivityController<MainActivity> main = MainActivityTest.launch("Mapsforge");
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];

        ActivityController<PreferenceActivityImpl> settings = settingsWithUnitsChanged(main.get(), opened);
        PreferenceActivityImpl screen = settings.get();
        // The backup preference offers export; choosing it on the restarted screen must still
        // reach the main screen.
        screen.findPreference(screen.getString(R.string.pref_app_backup_key)).performClick(screen.getPreferenceScreen());
        pick(latest(), main.get().baseManager.resourceProxy.getString(BaseProxy.string.export));
        returnTo(main.get(), opened[0], settings);
        // The main screen's export dialog: what to back up.
        assertTrue(latest().isShowing());
        assertEquals(main.get().baseManager.resourceProxy.getString(BaseProxy.string.profiles), latest().getListView().getAdapter().getItem(0));
        // Closed so it does not stay showing into the next round.
        latest().dismiss();

        // A second round on the same main activity, reusing opened for the new request.
        settings = settingsWithUnitsChanged(main.get(), opened);
        // Orientation is an advanced setting: showing those restarts the screen once more.
        toggle(settings.get(), R.string.pref_app_settings_advanced_key);
        ShadowLooper.idleMainLooper();
        screen = settings.get();
        ListPreference orientation = (ListPreference) screen.findPreference(screen.getString(R.string.pref_app_screen_orientation_key));
        orientation.performClick(screen.getPreferenceScreen());
        // Chooses Landscape by its stored value name.
        pick(latest(), orientation.getEntries()[orientation.findIndexOfValue(ScreenOrientation.Landscape.name())].toString());
        // The orientation choice is confirmed with the positive button of the dialog that shows
        // next.
        JobUi.press(latest(), DialogInterface.BUTTON_POSITIVE);
        MainActivity before = main.get();
        returnTo(before, opened[0], settings);
        // The orientation change recreates the main activity, so the controller now holds a new
        // instance that requests landscape.
        assertNotSame(before, main.get());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.get().getRequestedOrientation());
    }

    /** A list without a summary of its own shows only the choice, with no second line. */
    @Test
    public void listSummariesShowOnlyTheChoice() {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        activity.dialogMenu();
        tap(activity.dialog, activity.baseManager.resourceProxy.getString(BaseProxy.string.settings));
        PreferenceActivityImpl screen = Robolectric.buildActivity(PreferenceActivityImpl.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ListPreference follow = (ListPreference) screen.findPreference(screen.getString(R.string.pref_navigation_follow_type_key));
        assertEquals(follow.getEntry().toString(), follow.getSummary().toString());
    }
}
