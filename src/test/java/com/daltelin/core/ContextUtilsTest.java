/*
 * Checks that ContextUtils.createConfigurationContext puts the given language and font scale into
 * the new context's configuration. It also checks that NaN as the scale keeps the scale the base
 * context already has.
 */
package com.daltelin.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextUtilsTest {

    @Test
    public void configurationContextTakesLanguageAndFontScaleButKeepsNaN() {
        Context base = RuntimeEnvironment.getApplication();
        // The system scale is read first from the unchanged base context, to compare with the NaN
        // case.
        float systemScale = base.getResources().getConfiguration().fontScale;
        Context context = ContextUtils.createConfigurationContext(base, "de", 1.3f, Float.NaN);
        assertEquals("de", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(1.3f, context.getResources().getConfiguration().fontScale, 1e-6f);
        // NaN leaves the system font scale (AppPrefs.getAppFontScale gives NaN when turned off).
        assertEquals(systemScale, ContextUtils.createConfigurationContext(base, "", Float.NaN, Float.NaN)
                .getResources().getConfiguration().fontScale, 1e-6f);
    }
}
