/*
 * Wraps one animation so the parent's view transition for the target stays open until the
 * animation has finished and drawing has settled. The constructor posts itself to the parent; each
 * run either ends the transition or clears redraw and posts again. Every getTransformation call
 * sets redraw, so the post loop keeps going only while frames are still being drawn. When the
 * wrapped animation reports its end, ended is set and a one-shot pre-draw listener runs this
 * again, which calls endViewTransition and sets finished.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.view.OneShotPreDrawListener;

public final class FadeOutAnimationSet extends AnimationSet implements Runnable {
    public boolean ended;
    public boolean finished;
    public boolean redraw = true;
    public final ViewGroup parent;
    public final View target;

    public FadeOutAnimationSet(Animation animation, ViewGroup viewGroup, View view) {
        super(false);
        this.parent = viewGroup;
        this.target = view;
        addAnimation(animation);
        viewGroup.post(this);
    }

    @Override
    public final void run() {
        // Ends the transition either after the animation ended or when no frame asked for a
        // transformation between two posts, so a view that stopped drawing does not keep its
        // transition open.
        if (this.ended || !this.redraw) {
            ViewGroup viewGroup = this.parent;
            viewGroup.endViewTransition(this.target);
            this.finished = true;
            return;
        }
        this.redraw = false;
        this.parent.post(this);
    }

    @Override
    public final boolean getTransformation(long j, Transformation transformation) {
        this.redraw = true;
        if (this.ended) {
            // After the end, it keeps reporting more frames until run has set finished, so the
            // view stays drawn until the transition is released.
            return !this.finished;
        }
        if (!super.getTransformation(j, transformation)) {
            this.ended = true;
            OneShotPreDrawListener.add(this.parent, this);
        }
        return true;
    }

    @Override
    public final boolean getTransformation(long j, Transformation transformation, float f) {
        this.redraw = true;
        if (this.ended) {
            return !this.finished;
        }
        if (!super.getTransformation(j, transformation, f)) {
            this.ended = true;
            OneShotPreDrawListener.add(this.parent, this);
        }
        return true;
    }
}
