/*
 * Checks xml/preferences against how the app reads it. The first test walks the parser events,
 * checks each seek bar's default against its resource-bound range and each list's default against
 * its entry values. The second reads AppPrefs from an empty store and compares the results with
 * the XML defaults and their conversions.
 */
package com.daltelin.cruiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.daltelin.unit.CoordinateFormat;
import com.daltelin.unit.UnitSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferenceDefaultsTest {
    /**
     * android: attributes are read in this namespace; the app's own attributes such as def and min
     * are read with a null namespace.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // AppPrefs keeps the first SharedPreferences it sees; each test has a new application.
        AppPrefs.defaultPrefs = null;
        // Both the cached preferences and the cached editor must go; a stale editor would write to
        // the old store.
        AppPrefs.prefsEditor = null;
    }

    /**
     * Reads every preference of xml/preferences the way its class does: SeekBarPreference takes
     * def/min/max as integer resources, list preferences store one of their entry values.
     */
    @Test
    public void xmlDefaultsParseAsThePreferencesReadThem() throws Exception {
        Resources res = ctx.getResources();
        XmlResourceParser xml = res.getXml(R.xml.preferences);
        int seekBars = 0;
        for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            if (e != XmlPullParser.START_TAG) continue;
            String name = xml.getName();
            String key = xml.getAttributeValue(ANDROID, "key");
            if (name.endsWith(".SeekBarPreference")) {
                seekBars++;
                // def is required: an absent attribute gives id 0, and getInteger(0) throws.
                int def = res.getInteger(xml.getAttributeResourceValue(null, "def", 0));
                int min = xml.getAttributeResourceValue(null, "min", 0);
                int max = xml.getAttributeResourceValue(null, "max", 0);
                int off = xml.getAttributeResourceValue(null, "off", 0);
                // When the default is the off sentinel, it may lie outside min..max. For example,
                // with off and def both resolving to 0 and min to 10, the range checks are
                // skipped.
                boolean isOff = off != 0 && res.getInteger(off) == def;
                // An absent min or max attribute (id 0) means no bound to check.
                if (min != 0 && !isOff) assertTrue(key, res.getInteger(min) <= def);
                if (max != 0 && !isOff) assertTrue(key, def <= res.getInteger(max));
            } else if (name.endsWith("ListPreferenceImpl")) {
                List<String> values = Arrays.asList(res.getStringArray(xml.getAttributeResourceValue(ANDROID, "entryValues", 0)));
                // Each entry value needs a label, so both arrays must be the same length.
                assertEquals(key, values.size(), res.getStringArray(xml.getAttributeResourceValue(ANDROID, "entries", 0)).length);
                int def = xml.getAttributeResourceValue(ANDROID, "defaultValue", 0);
                // A list with no default is left unchecked.
                if (def == 0) continue;
                // A multi-select default is a string array, and each of its members must be a
                // valid value.
                List<String> defaults = name.endsWith("MultiSelectListPreferenceImpl")
                        ? Arrays.asList(res.getStringArray(def)) : Arrays.asList(res.getString(def));
                for (String d : defaults) {
                    // An empty stored language means the system language.
                    assertTrue(key + " default " + d, values.contains(d) || d.isEmpty());
                }
            }
        }
        // A floor on the count, so a parse that finds no seek bars fails instead of passing with
        // nothing checked.
        assertTrue(seekBars > 50);
    }

    /**
     * With nothing stored the getters give the XML defaults: enum names parse, off sentinels and
     * dividers apply.
     */
    @Test
    public void appPrefsReadTheDefaultsOfAnEmptyStore() {
        // String defaults here are enum constant names and go through valueOf.
        assertEquals(CoordinateFormat.valueOf(ctx.getString(R.string.pref_app_coordinates_default)), AppPrefs.getCoordinateFormat(ctx));
        assertEquals(UnitSystem.valueOf(ctx.getString(R.string.pref_app_units_length_default)), AppPrefs.getLengthUnits(ctx));
        // With nothing stored, the font scale reads as NaN, meaning no scaling.
        assertTrue(Float.isNaN(AppPrefs.getAppFontScale(ctx)));
        // The bike speed is kept as an integer in tenths: a default of 150, for example, reads as
        // 15.0.
        assertEquals(ctx.getResources().getInteger(R.integer.pref_routing_speed_bike_default) / 10f, AppPrefs.getRoutingSpeedBike(ctx), 1e-6);
        assertEquals(0, AppPrefs.getScreenSaverTimeout(ctx));

        // A stored percentage other than the off value becomes a factor.
        AppPrefs.getPrefsEditor(ctx).putInt(ctx.getString(R.string.pref_app_font_scale_key), 120).apply();
        // 120 percent is divided by 100 to give 1.2.
        assertEquals(1.2f, AppPrefs.getAppFontScale(ctx), 1e-6);
    }
}
