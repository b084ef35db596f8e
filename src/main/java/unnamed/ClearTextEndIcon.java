/*
 * Drives a clear-text end icon on a text input layout. Durations and interpolators are resolved
 * from the theme once, in the constructor. setUpAnimators builds a show set, which scales from 0.8
 * and fades in together, and a hide animator that fades out. onInit and onFocusChanged both go
 * through animateToState, which dereferences both animators, so setUpAnimators must run before
 * either. The same focus listener object serves both the edit text and the icon.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;

/**
 * Icon delegate for the clear text end icon.
 */
public final class ClearTextEndIcon extends EndIconDelegate {
    /**
     * Theme duration with a fallback of 100 ms. It is used by the alpha animator and the hide
     * animator.
     */
    public final int shortDuration;
    /**
     * Theme duration with a fallback of 150 ms, used only by the scale animator. This makes it the
     * length of the whole show set when the fallbacks apply.
     */
    public final int mediumDuration;
    public AnimatorSet showAnimatorSet;
    public ValueAnimator hideAnimator;
    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;
    public EditText editText;
    /**
     * One instance is reused for every icon click and is returned by getOnIconClickListener.
     */
    public final ClickHandler clearClickListener =
            new ClickHandler(1, this);
    /**
     * One instance is returned by both getEditTextFocusChangeListener and
     * getIconFocusChangeListener.
     */
    public final FocusChangeDispatcher focusChangeListener =
            new FocusChangeDispatcher(0, this);

    public ClearTextEndIcon(com.google.android.material.textfield.b textInputLayout) {
        super(textInputLayout);
        shortDuration =
                MotionUtils.resolveThemeDuration(
                        textInputLayout.getContext(), R.attr.motionDurationShort3, 100);
        mediumDuration =
                MotionUtils.resolveThemeDuration(
                        textInputLayout.getContext(), R.attr.motionDurationShort3, 150);
        linearInterpolator =
                MotionUtils.resolveThemeInterpolator(
                        textInputLayout.getContext(),
                        R.attr.motionEasingLinearInterpolator,
                        AnimationUtils.LINEAR_INTERPOLATOR);
        emphasizedInterpolator =
                MotionUtils.resolveThemeInterpolator(
                        textInputLayout.getContext(),
                        R.attr.motionEasingEmphasizedInterpolator,
                        AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
    }

    @Override
    public final void onInit() {
        // Nothing is animated here while textInputLayout.v is set. Otherwise the icon is animated
        // toward what isClearIconVisible reports.
        if (textInputLayout.v != null) {
            return;
        }
        animateToState(isClearIconVisible());
    }

    @Override
    public final int getIconContentDescriptionResId() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public final int getIconDrawableResId() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getEditTextFocusChangeListener() {
        return focusChangeListener;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return clearClickListener;
    }

    @Override
    public final View.OnFocusChangeListener getIconFocusChangeListener() {
        return focusChangeListener;
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Sets visibility directly, with no animation, from the new edit text's focus and text.
        endLayout.setEndIconVisible(isClearIconVisible());
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        // This is the reverse of onInit: focus changes are animated only while textInputLayout.v
        // is set.
        if (textInputLayout.v == null) {
            return;
        }
        animateToState(hasFocus);
    }

    @Override
    public final void setUpAnimators() {
        // Show animator from 0.8 to 1.

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        scaleAnimator.setInterpolator(emphasizedInterpolator);
        scaleAnimator.setDuration(mediumDuration);
        scaleAnimator.addUpdateListener(
                new AnimationUpdateListener(this, 1));

        // Show animator from 0 to 1.

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setInterpolator(linearInterpolator);
        alphaAnimator.setDuration(shortDuration);
        alphaAnimator.addUpdateListener(
                new AnimationUpdateListener(this, 0));

        // Run both show animators at the same time.

        showAnimatorSet = new AnimatorSet();
        // An AnimatorSet playing children together finishes when its longest child does. With the
        // fallbacks, that is the 150 ms scale animator, not the 100 ms fade.
        showAnimatorSet.playTogether(scaleAnimator, alphaAnimator);
        showAnimatorSet.addListener(
                new ToggleAnimatorListener(this, 0));

        // Animator for hiding.

        hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideAnimator.setInterpolator(linearInterpolator);
        hideAnimator.setDuration(shortDuration);
        hideAnimator.addUpdateListener(new AnimationUpdateListener(this, 0));

        // Built with 1, while the show set's listener is built with 0.
        hideAnimator.addListener(new ToggleAnimatorListener(this, 1));
    }

    @Override
    public final void onTextLayoutChanged() {
        if (editText != null) {
            // Posting defers the visibility check until the edit text's queued work runs, after
            // the current layout change. It is skipped before setEditText.
            editText.post(new TaskRunnable4(5, this));
        }
    }

    public final void animateToState(boolean show) {
        // When textInputLayout.d() already equals the requested state, the started animation is
        // ended at once, jumping to its final values.
        boolean endIconVisibility =
                textInputLayout.d() == show;

        // A show request is ignored while the show set is already running, so repeated calls do
        // not restart it. A hide request cancels the show set and restarts the hide animator on
        // every call.
        if (show && !showAnimatorSet.isRunning()) {
            hideAnimator.cancel();
            showAnimatorSet.start();

            if (endIconVisibility) {
                showAnimatorSet.end();
            }
        } else if (!show) {
            showAnimatorSet.cancel();
            hideAnimator.start();

            if (endIconVisibility) {
                hideAnimator.end();
            }
        }
    }

    public final boolean isClearIconVisible() {
        // Until setEditText has run, the icon is reported hidden.
        if (editText == null) {
            return false;
        }

        // Visible when either view has focus and there is text or textInputLayout.v is set.
        return (editText.hasFocus() || inputEditText.hasFocus())
                && (editText.getText().length() > 0 || textInputLayout.v != null);
    }
}
