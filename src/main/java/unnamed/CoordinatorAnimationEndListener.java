/*
 * Forwards the end of a dynamic animation to an AnimationCoordinator, removing itself first so one
 * registration reports once; the canceled flag, value and velocity are ignored.
 */
package unnamed;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.google.android.material.animation.AnimationCoordinator;

public final class CoordinatorAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {

  public final AnimationCoordinator coordinator;

      
  public CoordinatorAnimationEndListener(AnimationCoordinator coordinator) {
    this.coordinator = coordinator;
  }

@Override
	public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
		animation.removeEndListener(this);
    coordinator.onAnimationFinished();
	}

}
