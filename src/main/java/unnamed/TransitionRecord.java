/*
 * A mutable record tying a view and name to its transition values, window ID, transition and
 * animator.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public final class  TransitionRecord {
        public View view;
        public String name;

        public TransitionValues values;
        public WindowId windowId;
        public Transition transition;
        public Animator animator;

    }
