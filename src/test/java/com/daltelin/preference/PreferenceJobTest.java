package com.daltelin.preference;

import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.pick;
import static com.daltelin.cruiser.JobUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;
import android.preference.TwoStatePreference;
import android.view.WindowManager;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.RequestCode;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 16: main menu "Settings" opens the preference screen; what the user changes there (a list
 * choice, switches) takes effect in the app on return. Wake lock and wake screen exclude
 * each other: switching both on leaves only the last one on.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceJobTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        JobUi.freshPreferences();
    }

    private static TwoStatePreference toggle(PreferenceActivityImpl screen, int key) {
        TwoStatePreference preference = (TwoStatePreference) screen.findPreference(screen.getString(key));
        preference.performClick(screen.getPreferenceScreen());
        return preference;
    }

    @Test
    public void changesMadeOnThePreferenceScreenApplyOnReturn() {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        assertEquals(FollowType.UserRotation, activity.baseManager.navigationLibrary.getFollowType());
        activity.dialogMenu();
        tap(activity.dialog, activity.baseManager.resourceProxy.getString(BaseProxy.string.settings));
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RequestCode.PreferenceActivity.ordinal(), opened.requestCode);
        PreferenceActivityImpl screen = Robolectric.buildActivity(PreferenceActivityImpl.class, opened.intent).setup().get();

        ListPreference follow = (ListPreference) screen.findPreference(screen.getString(R.string.pref_navigation_follow_type_key));
        follow.performClick(screen.getPreferenceScreen());
        pick(latest(), follow.getEntries()[follow.findIndexOfValue(FollowType.UserNone.name())].toString());
        TwoStatePreference wakeScreen = toggle(screen, R.string.pref_app_wake_screen_key);
        toggle(screen, R.string.pref_app_wake_lock_key);
        assertFalse(wakeScreen.isChecked());
        screen.onBackPressed();

        shadowOf(activity).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(FollowType.UserNone, activity.baseManager.navigationLibrary.getFollowType());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(activity.baseManager.navigationLibrary.isScreenWakeEnabled());
    }
}
