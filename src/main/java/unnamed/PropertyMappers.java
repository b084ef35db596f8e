/*
 * Static helpers that wrap single platform calls. The map methods register one named property each
 * on a view-inspector PropertyMapper and return the id it assigns, which the caller keeps for
 * writing that property's value later. Some use fixed android.R.attr ids, and others take the
 * attribute id as i. The rest set shortcut persons, turn on navigation and status bar contrast,
 * and start a location service in the foreground.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;
import android.content.pm.ShortcutInfo;
import android.view.Window;
import android.view.inspector.PropertyMapper;

import com.daltelin.location.service.LocationUpdatesService;

public abstract class PropertyMappers {
    public static int mapBaselineAligned(PropertyMapper mapper) {
        return mapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }

    public static int mapBaselineAlignedChildIndex(PropertyMapper mapper) {
        return mapper.mapInt("baselineAlignedChildIndex", android.R.attr.baselineAlignedChildIndex);
    }

    /**
     * i is the attribute id chosen by the caller; the property is mapped as an object.
     */
    public static int mapDivider(PropertyMapper mapper, int i) {
        return mapper.mapObject("divider", i);
    }

    public static int mapDividerPadding(PropertyMapper mapper, int i) {
        return mapper.mapInt("dividerPadding", i);
    }

    public static int mapGravity(PropertyMapper mapper) {
        return mapper.mapGravity("gravity", android.R.attr.gravity);
    }

    public static int mapIconPadding(PropertyMapper mapper, int i) {
        return mapper.mapInt("iconPadding", i);
    }

    public static int mapIconifiedByDefault(PropertyMapper mapper, int i) {
        return mapper.mapBoolean("iconifiedByDefault", i);
    }

    public static int mapImeOptions(PropertyMapper mapper) {
        return mapper.mapInt("imeOptions", android.R.attr.imeOptions);
    }

    public static int mapMaxWidth(PropertyMapper mapper) {
        return mapper.mapInt("maxWidth", android.R.attr.maxWidth);
    }

    public static int mapMeasureWithLargestChild(PropertyMapper mapper, int i) {
        return mapper.mapBoolean("measureWithLargestChild", i);
    }

    /**
     * The IntFunction turns raw int values into names: as single enum values here, and as
     * combinable flags in mapShowDividers.
     */
    public static int mapOrientation(PropertyMapper mapper, java.util.function.IntFunction<String> map) {
        // The attribute value is reported as the single name that map returns.
        return mapper.mapIntEnum("orientation", android.R.attr.orientation, map);
    }

    public static int mapQueryHint(PropertyMapper mapper, int i) {
        return mapper.mapObject("queryHint", i);
    }

    /**
     * The value is treated as combinable flags, so map returns a set of names for one int.
     */
    public static int mapShowDividers(PropertyMapper mapper, int i, java.util.function.IntFunction<java.util.Set<String>> map) {
        return mapper.mapIntFlag("showDividers", i, map);
    }

    public static int mapWeightSum(PropertyMapper mapper) {
        return mapper.mapFloat("weightSum", android.R.attr.weightSum);
    }

    public static void setPersons(ShortcutInfo.Builder builder, Person[] personArr) {
        builder.setPersons(personArr);
    }

    public static void enforceNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void enforceStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(true);
    }

    public static void startForegroundService(LocationUpdatesService locationUpdatesService, Notification notification) {
        // The service runs in the foreground with notification id 1 and service type 8, the
        // platform's location foreground-service type.
        locationUpdatesService.startForeground(1, notification, 8);
    }
}
