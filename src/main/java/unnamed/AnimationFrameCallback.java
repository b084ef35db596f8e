/*
 * Callback run once per animation frame with a long value; it answers with a boolean.
 */
package unnamed;

public interface AnimationFrameCallback {
    boolean doAnimationFrame(long j);
}
