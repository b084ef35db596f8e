/*
 * Maps an animation progress t to an eased value by one of eight curves chosen by easingType; any
 * type outside 0 to 6 gets the circular ease-out.
 */
package unnamed;

import org.oscim.utils.math.Interpolation;
import org.oscim.utils.math.MathUtils;

public final class EasingInterpolation
    extends Interpolation
{


    public final int easingType;

    public EasingInterpolation(final int easingType) {
        this.easingType = easingType;
    }

    @Override
    public final float apply(final float t) {
        float result = 0.0F;
        switch(this.easingType) {
            case 0:
                result = t;
                break;
            case 1:
                // Smootherstep 6t^5 - 15t^4 + 10t^3, clamped to 0..1; t = 0.5 gives 0.5.
                result = MathUtils.clamp((t * t * t) * ((6.0F * t - 15.0F) * t + 10.0F), 0.0F, 1.0F);
                break;
            case 2:
                // Cosine ease-in-out: 0 at t = 0, 0.5 at t = 0.5 and 1 at t = 1.
                result = (1.0F - MathUtils.cos(3.1415927F * t)) / 2.0F;
                break;
            case 3:
                result = 1.0F - MathUtils.cos(3.1415927F * t / 2.0F);
                break;
            case 4:
                result = MathUtils.sin(3.1415927F * t / 2.0F);
                break;
            case 5:
                // Circular ease-in-out: for t = 0.25, scaled = 0.5 and the result is (1 -
                // sqrt(0.75)) / 2, about 0.067; the second half mirrors it.
                if(t <= 0.5F) {
                    float scaled = 2.0F * t;
                    result = (1.0F - (float)Math.sqrt(1.0F - scaled * scaled)) / 2.0F;
                } else {
                    float scaled = 2.0F * (t - 1.0F);
                    result = ((float)Math.sqrt(1.0F - scaled * scaled) + 1.0F) / 2.0F;
                }
                break;
            case 6:
                // Quarter-circle ease-in: t = 0.6 gives 1 - 0.8 = 0.2.
                result = 1.0F - (float)Math.sqrt(1.0F - t * t);
                break;
            default:
                float shifted = t - 1.0F;
                result = (float)Math.sqrt(1.0F - shifted * shifted);
                break;
        }

        return result;
    }
}
