/*
 * Opens the settings screen, PreferenceActivityImpl, and checks which preferences it keeps for a
 * given map library and travel type. It also checks that an intent can open a nested screen under
 * a given title, and that choosing an external input device enables its key mapping. Static
 * preference state is reset before each test because it outlives one test's application.
 */
package com.daltelin.cruiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;

import com.daltelin.core.CorePreferences;
import com.daltelin.core.ExternalInput;
import com.daltelin.core.MapLib;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.RequestCode;
import com.daltelin.core.TravelType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ExternalInputListener;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityImplTest {

    private Context ctx;

    @Before
    public void setUp() throws ReflectiveOperationException {
        ctx = RuntimeEnvironment.getApplication();
        // Drops cached SharedPreferences so that this test's application store is the one read.
        JobUi.freshPreferences();
        // Static state other tests may have changed: the default map library and travel type.
        MapLib.lib = MapLib.VTM;
        ProfileOptions.getInstance().travelType = TravelType.Car;
    }

    private Preference find(PreferenceActivityImpl activity, int keyId) {
        // findPreference gives null for a key the screen has removed, which the tests use to tell
        // hidden preferences apart.
        return activity.findPreference(activity.getString(keyId));
    }

    /**
     * The screen inflates xml/preferences; onCreate looks up and casts every preference, then
     * hides those of the other map library (VTM) and travel modes (Car).
     */
    @Test
    public void opensWithItsXmlForTheDefaultMapLibraryAndTravelType() {
        PreferenceActivityImpl activity = Robolectric.buildActivity(PreferenceActivityImpl.class).setup().get();
        // Under VTM the plain orientation preference is gone and only the 3D one stays.
        assertNull(find(activity, R.string.pref_map_orientation_key));
        assertTrue(find(activity, R.string.pref_map_orientation_3d_key) instanceof ListPreference);
        // With Car as the travel type, only the car variant of the speed display remains.
        assertNull(find(activity, R.string.pref_navigation_display_speed_key));
        assertTrue(find(activity, R.string.pref_navigation_display_speed_car_key) != null);
    }

    @Test
    public void intentOpensANestedScreenUnderTheGivenTitle() {
        String key = ctx.getString(R.string.pref_routing_cat_brouter_key);
        // The extras are keyed by the enum constants' names: one names the screen to open, the
        // other gives its title.
        Intent intent = new Intent(ctx, PreferenceActivityImpl.class)
                .putExtra(RequestCode.PreferenceScreen.name(), key)
                .putExtra(RequestCode.PreferenceScreenTitle.name(), "BRouter");
        PreferenceActivityImpl activity = Robolectric.buildActivity(PreferenceActivityImpl.class, intent).setup().get();
        assertEquals(key, activity.getPreferenceScreen().getKey());
        // The given title ends up on the top preference of the nested screen.
        assertEquals("BRouter", find(activity, R.string.pref_top_preference_key).getTitle());
    }

    /**
     * External input keys can be mapped only once an input device is chosen; the summary counts
     * the device's actions.
     */
    @Test
    public void choosingAnExternalInputEnablesItsKeyMapping() {
        PreferenceActivityImpl activity = Robolectric.buildActivity(PreferenceActivityImpl.class).setup().get();
        Preference keys = find(activity, R.string.pref_app_external_input_keys_key);
        // Disabled while no input device is chosen.
        assertFalse(keys.isEnabled());

        new ExternalInputListener(activity).onDeviceChanged(ExternalInput.Keyboard);

        assertEquals(ExternalInput.Keyboard, CorePreferences.getExternalInput(activity));
        assertTrue(keys.isEnabled());
        // The summary is the device's number of actions, written as a string.
        assertEquals(String.valueOf(ExternalInput.Keyboard.getActions().size()), keys.getSummary());
    }
}
