/*
 * Kotlin Function1 used through two shared instances. Mode 0 ignores its argument and returns
 * null. Any other mode returns an iterator over a view's direct children, or null when the view is
 * not a ViewGroup.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class ViewFunctions implements Function1 {
    public static final ViewFunctions ERROR_IGNORER = new ViewFunctions(0);
    public static final ViewFunctions CHILDREN_ITERATOR = new ViewFunctions(1);

    public final int mode;

    @Override
    public final Object invoke(Object a) {
        switch (mode) {
            case 0:
                return null;
            default:
            {
                // The argument must be a View or null; anything else throws ClassCastException.
                View v = (View) a;

                ViewGroup g;
                if (v instanceof ViewGroup) {
                    g = (ViewGroup) v;
                } else {
                    g = null;
                }

                Iterator iterator = null;
                if (g != null) {
                    Sequence<View> sequence = ViewGroupKt.getChildren(g);
                    // A null sequence also gives a null iterator, so callers must check for null,
                    // not for an empty iterator.
                    if (sequence != null) {
                        iterator = sequence.iterator();
                    }
                }
                return iterator;
            }
        }
    }

    public ViewFunctions(int mode) {
        this.mode = mode;
    }
}
