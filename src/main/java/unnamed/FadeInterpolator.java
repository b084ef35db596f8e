/*
 * Maps a time to an alpha. Before startTime the alpha is 0. After that it ramps from 0 to 0.5 over
 * fadeInDuration. Once a non-negative fadeOutStart is reached, a second formula is used instead.
 */
package unnamed;

import androidx.core.widget.AutoScrollHelper;

 public final class FadeInterpolator {

    public long startTime;
    public int fadeInDuration;
    public int fadeOutDuration;
    public long fadeOutStart;
    public long stopTime;
    public int repeatCount;
    public float startValue;
    public float endValue;
    public float fadeOutTarget;

    public float alphaAt(long now) {
        if (now < startTime)
            return 0;

        if (fadeOutStart >= 0 && now >= fadeOutStart) {
            float div = now - fadeOutStart;
            float alpha = AutoScrollHelper.constrain(div / fadeOutDuration, 0, 1);
            // Runs from 1 − fadeOutTarget up to 1. For example, with a target of 0.8, halfway
            // through fadeOutDuration gives 0.5 × 0.8 + 0.2 = 0.6.
            return alpha * fadeOutTarget + (1 - fadeOutTarget);
        }

        float alpha = AutoScrollHelper.constrain((float) (now - startTime) / fadeInDuration, 0, 1);
        // For example, 250 ms into a 1000 ms fade-in gives 0.25, which is returned as 0.125.
        return 0.5f * alpha;
    }

}
