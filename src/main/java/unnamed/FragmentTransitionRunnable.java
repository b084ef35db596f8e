/*
 * Bundles two fragment operations, a pop flag and a shared-element map so that a shared-element
 * transition callback can be run later as a Runnable. run() takes the fragment from each operation
 * and passes both, with the flag and the map, to
 * FragmentTransitionUtils.callSharedElementTransition.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

public final class FragmentTransitionRunnable implements Runnable {

    public final FragmentOperation inFragments, outFragments;
    public final boolean isPop;
    public final ArrayMap sharedElements;

    // --------------------------------------------------------------------------

    @Override
    public final void run() {
        Fragment fragment = inFragments.fragment;
        Fragment fragment1 = outFragments.fragment;
        boolean flag = isPop;
        ArrayMap arraymap = sharedElements;
        // The in fragment comes first and the out fragment second, matching the constructor's
        // argument order. The final argument is always false from this runnable.
        FragmentTransitionUtils.callSharedElementTransition(fragment, fragment1, flag, arraymap, false);
    }

    // --------------------------------------------------------------------------

    public FragmentTransitionRunnable(FragmentOperation fragmentoperation, FragmentOperation fragmentoperation1, boolean flag,
                                      ArrayMap arraymap) {
        inFragments = fragmentoperation;
        outFragments = fragmentoperation1;
        isPop = flag;
        sharedElements = arraymap;
    }

}
