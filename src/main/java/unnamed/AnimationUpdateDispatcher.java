/*
 * Forwards each ValueAnimator frame to one of several targets chosen by option, so one listener
 * class serves many animations. The constructor pairs option with instance, and each branch casts
 * instance to the type that option expects, so a mismatched pair fails with ClassCastException on
 * the first frame. Branches that read the animated value cast it to Float, so those animators must
 * produce float values.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.ImageButton;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.internal.FadeThroughDrawable;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.google.android.material.progressindicator.DeterminateDrawable;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Values 0 to 8 pick a dedicated branch; any other value falls through to default, which
     * expects an ActionHolder.
     */
    public final int option;

    public final Object instance;

    public AnimationUpdateDispatcher(int kind, Object obj) {
        this.option = kind;
        this.instance = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        switch(option) {
            case 0:
                com.google.android.material.slider.a.a((com.google.android.material.slider.a)this.instance, anim);
                break;

            case 1:
                DeterminateDrawable.b((DeterminateDrawable)this.instance, anim);
                break;

            case 2:
                DrawerLayoutUtils.a((DrawerLayout)this.instance, anim);
                break;

            case 3:
                EndIconDelegate layer = (FadeLayer)this.instance;
                float anV = (Float)anim.getAnimatedValue();
                layer.iconView.setAlpha(anV);
                break;

            case 4:
                CardViewHelper checkedIconDelegate = (CardViewHelper)this.instance;
                var animValue = (Float)anim.getAnimatedValue();
                // This setAlpha takes an int, so the fraction is scaled by 255 and truncated: 0.5
                // gives 127.5, passed as 127.
                checkedIconDelegate.checkedIcon.setAlpha((int)(animValue * 255F));
                // The unscaled fraction is kept too, so checkedProgress stays in the animator's
                // own range.
                checkedIconDelegate.checkedProgress = animValue;
                break;

            case 5:
                MaterialMainContainerBackHelper.b((ClippableRoundedCornerLayout)this.instance, anim);
                break;

            case 6:
                ((DrawerArrowDrawable)this.instance).setProgress((Float)anim.getAnimatedValue());
                break;

            case 7:
                ((FadeThroughDrawable)this.instance).setProgress((Float)anim.getAnimatedValue());
                break;

            case 8:
                ((ImageButton)this.instance).setAlpha((Float)anim.getAnimatedValue());
                break;

            default:
                // Here the instance is an ActionHolder, and the object it holds in target is what
                // gets updated.
                com.google.android.material.search.i searchView = (com.google.android.material.search.i) (((ActionHolder)this.instance).target);
                Float floatValue = (Float)anim.getAnimatedValue();
                searchView.k.setAlpha(floatValue);
                // Field s fades opposite to k: a value of 0.25 sets k's alpha to 0.25 and the text
                // view's to 0.75.
                floatValue = 1.0F - (Float)anim.getAnimatedValue();
                searchView.s.getTextView().setAlpha(floatValue);
                break;
        }
    }
}
