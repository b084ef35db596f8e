/*
 * Default scale policy that returns 1.0 for any input, so values stay unscaled unless a subclass
 * overrides getScale.
 */
package unnamed;

public class ScaleFactor {
    public float getScale(float factor) {
        return 1.0f;
    }
}
