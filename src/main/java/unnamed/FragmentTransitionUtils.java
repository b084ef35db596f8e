/*
 * Static helpers for fragment transitions. The transition implementation is created once by
 * reflection, shared-element start and end events are forwarded to a fragment's
 * SharedElementCallback, and one visibility value is applied to a list of views.
 */
package unnamed;

import android.view.View;

import androidx.collection.ArrayMap;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransitionImpl;
import androidx.transition.FragmentTransitionSupport;

import java.util.ArrayList;

public abstract class FragmentTransitionUtils {
    public static final FragmentTransitionImpl IMPL;

    public static final TransitionCache CACHE = new TransitionCache();

    static {
        FragmentTransitionImpl impl;
        try {
            // Any exception while instantiating FragmentTransitionSupport is swallowed and leaves
            // IMPL null.
            impl = (FragmentTransitionImpl) FragmentTransitionSupport.class.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            impl = null;
        }
        IMPL = impl;
    }

    public static void callSharedElementTransition(Fragment inFragment, Fragment outFragment,
            boolean isPop,
            ArrayMap<String, View> sharedElements, boolean isStart) {
        // On a pop the outgoing fragment's enter callback is used; otherwise the incoming
        // fragment's is used.
        SharedElementCallback sharedElementCallback = isPop
                ? outFragment.getEnterTransitionCallback() : inFragment.getEnterTransitionCallback();
        if (sharedElementCallback != null) {
            // Keys and values are copied in the same index order, so names.get(i) names
            // views.get(i). When there is no callback, nothing is copied.
            ArrayList<View> views = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            int count = sharedElements.size();
            for (int i = 0; i < count; i++) {
                names.add(sharedElements.keyAt(i));
                views.add(sharedElements.valueAt(i));
            }
            if (isStart) {
                sharedElementCallback.onSharedElementStart(names, views, null);
            } else {
                sharedElementCallback.onSharedElementEnd(names, views, null);
            }
        }
    }

    public static void setViewsVisibility(ArrayList<View> views, int visibility) {
        // Walks the list from the last view to the first, giving each view the same visibility.
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            view.setVisibility(visibility);
        }
    }

}
