/*
 * Static wrappers around the platform's accessibility structured-data and selection APIs. The
 * structured-data helpers accept a null node or info object: the getters then return null, or an
 * empty map for attributes, and the setters, put and remove do nothing. The two SelectionPosition
 * getters have no such guard and need a non-null argument.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Map;

public abstract class AccessibilityStructuredDataUtils {
    /**
     * Builds a new math-info object from the given string, with no null check here.
     */
    public static android.view.accessibility.AccessibilityNodeInfo$MathInfo createMathInfo(String str) {
        return new android.view.accessibility.AccessibilityNodeInfo$MathInfo(str);
    }

    public static android.view.accessibility.AccessibilityNodeInfo$StructuredDataInfo getStructuredDataInfo(android.view.accessibility.AccessibilityNodeInfo accessibilityNodeInfo) {
        if (accessibilityNodeInfo == null) {
            return null;
        }
        return accessibilityNodeInfo.getStructuredDataInfo();
    }

    public static String getStructuredDataAttribute(android.view.accessibility.AccessibilityNodeInfo$StructuredDataInfo structuredDataInfo, String str) {
        if (structuredDataInfo == null) {
            return null;
        }
        return structuredDataInfo.getAttribute(str);
    }

    /**
     * Collections.EMPTY_MAP is immutable, so callers must not add to the map returned for a null
     * info.
     */
    public static Map getStructuredDataAttributes(android.view.accessibility.AccessibilityNodeInfo$StructuredDataInfo structuredDataInfo) {
        if (structuredDataInfo == null) {
            return Collections.EMPTY_MAP;
        }
        return structuredDataInfo.getAttributes();
    }

    public static String getStructuredDataTag(android.view.accessibility.AccessibilityNodeInfo$StructuredDataInfo structuredDataInfo) {
        if (structuredDataInfo == null) {
            return null;
        }
        return structuredDataInfo.getTag();
    }

    public static View getSelectionView(android.view.accessibility.AccessibilityNodeInfo.SelectionPosition selectionPosition) {
        return selectionPosition.getView();
    }

    public static int getSelectionVirtualDescendantId(android.view.accessibility.AccessibilityNodeInfo.SelectionPosition selectionPosition) {
        return selectionPosition.getVirtualDescendantId();
    }

    /**
     * A put on a null info drops the attribute without notice, so a caller cannot tell it apart
     * from a successful put.
     */
    public static void putStructuredDataAttribute(android.view.accessibility.AccessibilityNodeInfo$StructuredDataInfo structuredDataInfo, String str, String str2) {
        if (structuredDataInfo == null) {
            return;
        }
        structuredDataInfo.putAttribute(str, str2);
    }

    public static void removeStructuredDataAttribute(android.view.accessibility.AccessibilityNodeInfo$StructuredDataInfo structuredDataInfo, String str) {
        if (structuredDataInfo == null) {
            return;
        }
        structuredDataInfo.removeAttribute(str);
    }

    /**
     * A null node ignores the call, while a null info is passed through to the node as given.
     */
    public static void setStructuredDataInfo(android.view.accessibility.AccessibilityNodeInfo accessibilityNodeInfo, android.view.accessibility.AccessibilityNodeInfo$StructuredDataInfo structuredDataInfo) {
        if (accessibilityNodeInfo == null) {
            return;
        }
        accessibilityNodeInfo.setStructuredDataInfo(structuredDataInfo);
    }
}
