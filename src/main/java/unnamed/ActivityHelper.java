/*
 * Keeps the activity only through a weak reference, then builds a ResourceProxyImpl on that
 * activity's context and a ColorPickerDialog bound to this helper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;

import java.lang.ref.WeakReference;

public final class ActivityHelper {

    public final WeakReference activityRef;
    public final ResourceProxyImpl resourceProxy;

    public final ColorPickerDialog helper;

    public ActivityHelper(Activity activity) {
        activityRef = new WeakReference(activity);
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, (Context) activityRef.get());
        // Created last, so both other fields are already assigned when the dialog receives this.
        helper = new ColorPickerDialog(this);
    }

}
