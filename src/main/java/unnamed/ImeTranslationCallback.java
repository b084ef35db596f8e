/*
 * Keeps a view visually in place when the soft keyboard's inset animation moves it, then slides it
 * to its new position in step with the keyboard. onPrepare records the view's screen y before the
 * layout change. onStart measures the new y and offsets the view back by the difference.
 * onProgress eases that offset to zero using the IME animation's interpolated fraction, and onEnd
 * clears any remaining offset. The order matters, because onStart reads the startY set by
 * onPrepare.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

import java.util.List;

public final class ImeTranslationCallback extends WindowInsetsAnimationCompat.Callback {

    public final View v;
    public final int[] screenLocation = new int[2];
    public int imeTranslation;
    public int startY;

    public ImeTranslationCallback(View view) {
        // DISPATCH_MODE_STOP keeps these animation callbacks from being dispatched on to this
        // view's children.
        super(DISPATCH_MODE_STOP);
        v = view;
    }

    @Override
    public void onEnd(WindowInsetsAnimationCompat animation) {
        v.setTranslationY(0);
    }

    @Override
    public void onPrepare(WindowInsetsAnimationCompat animation) {
        v.getLocationOnScreen(screenLocation);
        startY = screenLocation[1];
    }

    @NonNull
    @Override
    public WindowInsetsCompat onProgress(@NonNull WindowInsetsCompat insets, @NonNull List<WindowInsetsAnimationCompat> runningAnimations) {
        for (WindowInsetsAnimationCompat windowInsetsAnimationCompat : runningAnimations) {
            // Only the first running animation whose type mask includes the IME drives the
            // translation; other inset animations are skipped.
            if ((windowInsetsAnimationCompat.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                // Example: startY 1200 and a new y of 900 give imeTranslation 300. At fraction 0.5
                // the translation is 150, and at 1 it is 0, so the view glides from its old spot
                // to the new one.
                float translationX = AnimationUtils.lerp(imeTranslation, 0, windowInsetsAnimationCompat.getInterpolatedFraction());
                v.setTranslationY(translationX);
                break;
            }
        }
        return insets;
    }

    @NonNull
    @Override
    public WindowInsetsAnimationCompat.BoundsCompat onStart(@NonNull WindowInsetsAnimationCompat animation, @NonNull WindowInsetsAnimationCompat.BoundsCompat bounds) {
        v.getLocationOnScreen(screenLocation);
        int endY = screenLocation[1];
        // The value is positive when the view moved up on screen, so the translation pushes it
        // back down to where it was before.
        imeTranslation = startY - endY;
        v.setTranslationY(imeTranslation);
        return bounds;
    }
}
