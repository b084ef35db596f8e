/*
 * Maps orientation settings, stored as raw name strings, to Android ActivityInfo orientation
 * constants, with lookups in both directions. Both lookups scan the constants in declaration order
 * and fall back to DEVICE, which holds SCREEN_ORIENTATION_UNSPECIFIED.
 */
package gr.cydetro.map;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

public enum ScreenOrientation {

    DEVICE("Device", SCREEN_ORIENTATION_UNSPECIFIED),
    LANDSCAPE("Landscape", SCREEN_ORIENTATION_LANDSCAPE),
    PORTRAIT("Portrait", SCREEN_ORIENTATION_PORTRAIT),
    REVERSE_LANDSCAPE("ReverseLandscape", SCREEN_ORIENTATION_REVERSE_LANDSCAPE),
    REVERSE_PORTRAIT("ReversePortrait", SCREEN_ORIENTATION_REVERSE_PORTRAIT),
    SENSOR("Sensor", SCREEN_ORIENTATION_FULL_SENSOR);

    private final String rawName;
    public final int orientation;

    ScreenOrientation(String rawName, int orientation) {
        this.rawName = rawName;
        this.orientation = orientation;
    }

    /**
     * Reverse lookup by ActivityInfo constant. A value with no entry, such as
     * SCREEN_ORIENTATION_SENSOR (SENSOR holds the different FULL_SENSOR value), returns DEVICE.
     */
    public static ScreenOrientation fromOrientation(int orientation) {
        for (ScreenOrientation screenOrientation : ScreenOrientation.values())
            if (screenOrientation.orientation == orientation)
                return screenOrientation;

        return DEVICE;
    }

    /**
     * Case-sensitive; a null or unknown name gives DEVICE.
     */
    public static ScreenOrientation fromRawName(String rawName) {
        for (ScreenOrientation screenOrientation : ScreenOrientation.values())
            if (screenOrientation.rawName.equals(rawName))
                return screenOrientation;

        return DEVICE;
    }

}
