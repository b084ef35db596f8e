/*
 * Keeps the key strings in resources and the constants in CorePreferenceConstants equal for
 * language, large menu and screen orientation. A changed resource value would make the settings
 * screen write under a key nothing reads.
 */
package com.daltelin.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.daltelin.cruiser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceKeysTest {

    /** The preference screen writes under the key strings; CorePreferences reads the literal keys. */
    @Test
    public void keyStringsMatchTheKeysCorePreferencesReads() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(CorePreferenceConstants.PREF_LANGUAGE, ctx.getString(R.string.pref_app_language_key));
        assertEquals(CorePreferenceConstants.PREF_MENU_LARGE, ctx.getString(R.string.pref_app_menu_large_key));
        assertEquals(CorePreferenceConstants.PREF_SCREEN_ORIENTATION, ctx.getString(R.string.pref_app_screen_orientation_key));
    }
}
