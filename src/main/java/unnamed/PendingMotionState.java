/*
 * Holds a MotionLayout progress, velocity and start and end states that were requested earlier,
 * with NaN and -1 meaning unset, and applies them in one call.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class PendingMotionState {
  public final MotionLayout motionLayout;
  public float progress;
  public float velocity;
  public int startState;
  public int endState;

  public PendingMotionState(final MotionLayout motionLayout) {
    this.motionLayout = motionLayout;
    this.progress = Float.NaN;
    this.velocity = Float.NaN;
    this.startState = -1;
    this.endState = -1;
  }

  public final void applyPendingChanges() {
    final int startState = this.startState;
    final MotionLayout layout = this.motionLayout;
    // With only an end state the layout transitions to it, with only a start state it jumps there,
    // and with both it sets that transition. Each path then puts the layout into SETUP.
    if (startState != -1 || this.endState != -1) {
      final int endState = this.endState;
      if (startState == -1) {
        layout.transitionToState(endState);
      } else if (endState == -1) {
        layout.setState(startState, -1, -1);
      } else {
        layout.setTransition(startState, endState);
      }

      layout.setState(TransitionState.SETUP);
    }

    // Without a velocity only the progress is applied and the pending state is kept
    if (Float.isNaN(this.velocity)) {
      if (!Float.isNaN(this.progress)) {
        layout.setProgress(this.progress);
      }
    } else {
      // Here the progress is applied together with the velocity and all four fields are cleared,
      // so a later call does nothing until new values are stored.
      layout.setProgress(this.progress, this.velocity);
      this.progress = Float.NaN;
      this.velocity = Float.NaN;
      this.startState = -1;
      this.endState = -1;
    }
  }
}
