/*
 * Static wrappers, each making one platform call with some arguments fixed. They cover mapping
 * view properties for the layout inspector's PropertyMapper and turning off status bar contrast
 * enforcement. They also bind a service with an Executor, read the accessibility recommended
 * timeout and save styleable attribute data on a CoordinatorLayout. The platform methods used
 * exist only on newer API levels, and no level check is made here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.view.inspector.PropertyMapper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class ViewApiHelper {

    public static int mapAutoSizeTextType(final PropertyMapper propertyMapper, final int propertyIntId, final AutoSizeTextTypeMapping intEnumMap) {
        // Returns the id the mapper assigns to autoSizeTextType, with intEnumMap turning its int
        // values into names.
        return propertyMapper.mapIntEnum("autoSizeTextType", propertyIntId, intEnumMap);
    }

    public static int mapButtonTint(final PropertyMapper propertyMapper, final int propertyIntId) {
        // Returns the id the mapper assigns to the object property buttonTint. The following map
        // methods differ only in the property name.
        return propertyMapper.mapObject("buttonTint", propertyIntId);
    }

    public static int mapButtonTintMode(final PropertyMapper propertyMapper, final int propertyIntId) {
        return propertyMapper.mapObject("buttonTintMode", propertyIntId);
    }

    public static int mapCheckMarkTint(final PropertyMapper propertyMapper, final int propertyIntId) {
        return propertyMapper.mapObject("checkMarkTint", propertyIntId);
    }

    public static int mapCheckMarkTintMode(final PropertyMapper propertyMapper, final int propertyIntId) {
        return propertyMapper.mapObject("checkMarkTintMode", propertyIntId);
    }

    public static int mapTint(final PropertyMapper propertyMapper, final int propertyIntId) {
        return propertyMapper.mapObject("tint", propertyIntId);
    }

    public static int mapTintMode(final PropertyMapper propertyMapper, final int propertyIntId) {
        return propertyMapper.mapObject("tintMode", propertyIntId);
    }

    public static void disableStatusBarContrastEnforcement(final Window window) {
        // Passing false stops the system from drawing a contrast scrim behind the status bar.
        window.setStatusBarContrastEnforced(false);
    }

    public static boolean bindServiceWithFlags(final Context context, final Intent intent, final ServiceConnection serviceConnection, final int flags, final Executor executor) {
        // The argument order differs from Context.bindService, which takes flags and executor
        // before the connection. The result says whether the bind was requested.
        return context.bindService(intent, flags, executor, serviceConnection);
    }

    public static boolean bindServiceWithExecutor(final Context context, final Intent intent,
            final ExecutorService executor, final ServiceConnection serviceConnection) {
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running.
        return context.bindService(intent, 1, executor, serviceConnection);
    }

    public static int getRecommendedTimeout(final AccessibilityManager accessibilityManager) {
        // 10000 ms is the default passed in. 6 combines FLAG_CONTENT_TEXT (2) and
        // FLAG_CONTENT_CONTROLS (4), and the result can be longer if the user asked for more time.
        return accessibilityManager.getRecommendedTimeoutMillis(10000, 6);
    }

    public static void saveStyleableAttributes(final CoordinatorLayout layout, final Context context,
            final int[] attrs, final AttributeSet attributeSet, final TypedArray array, final int defStyleRes) {
        // Saves the attributes with defStyleAttr 0 and the given defStyleRes.
        layout.saveAttributeDataForStyleable(context, attrs, attributeSet, array, 0, defStyleRes);
    }

    public static void saveStyleableAttributesIndexed(final CoordinatorLayout layout, final Context context,
            final int[] attrs, final AttributeSet attributeSet, final TypedArray array, final int defStyleAttr) {
        // The reverse of the previous method: defStyleAttr is given and defStyleRes is 0.
        layout.saveAttributeDataForStyleable(context, attrs, attributeSet, array, defStyleAttr, 0);
    }
}
