/*
 * Checks how the seek bar preference turns a stored value into its summary text. Each instance is
 * built from the app's preferences XML, so it carries the same attributes the settings screen
 * uses.
 */
package com.daltelin.preference;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.daltelin.cruiser.R;
import com.daltelin.unit.UnitSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class SeekBarPreferenceTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Builds the seek bar the way the screen inflates it, from its element in xml/preferences. */
    private SeekBarPreference fromXml(int keyId) throws Exception {
        // Compiled resource XML stores references as "@" plus the numeric id, so the key attribute
        // is matched in that form, not as the key string.
        String key = "@" + keyId;
        XmlResourceParser xml = ctx.getResources().getXml(R.xml.preferences);
        for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            // On the first start tag whose android:key matches, the parser positioned there
            // supplies the attribute set for the constructor.
            if (e == XmlPullParser.START_TAG && key.equals(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "key"))) {
                return new SeekBarPreference(ctx, Xml.asAttributeSet(xml));
            }
        }
        // Fails with the readable key name when the XML has no such element.
        throw new AssertionError("no element for " + ctx.getString(keyId));
    }

    @Test
    public void summaryFormatsTheStoredValue() throws Exception {
        // Divider 10: 150 is shown as 15
        assertEquals("15", fromXml(R.string.pref_routing_speed_bike_key).getValueText(150));
        // The off value shows its own text instead of a distance
        SeekBarPreference nearby = fromXml(R.string.pref_navigation_nearby_favorite_display_car_key);
        assertEquals(ctx.getString(R.string.pref_navigation_nearby_display_off), nearby.getValueText(0));
        // Other unit systems append the converted value
        SeekBarPreference vmax = fromXml(R.string.pref_routing_brouter_car_vmax_fastest_key);
        // With imperial units the text shows km/h first and then the converted value, 160 km/h
        // becoming 99.4, joined by a middle dot.
        vmax.setUnitSystem(UnitSystem.Imperial);
        assertEquals("160 km/h · 99.4 " + UnitSystem.Imperial.abbrMetersPerSecondScale, vmax.getValueText(160));
    }
}
