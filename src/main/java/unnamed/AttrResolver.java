/*
 * Reads the resource id set for one attribute in the platform activity-animation style, returning
 * -1 when that style does not set it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class AttrResolver {

    public static int resolveAttributeResource(Context context, int attribute) {
        final int defaultStyle = android.R.style.Animation_Activity;
        TypedArray array = context.obtainStyledAttributes(defaultStyle, new int[]{attribute});
        int resource = array.getResourceId(0, -1);
        // Recycling returns the shared TypedArray; the id is already copied into resource.
        array.recycle();
        return resource;
    }
}
