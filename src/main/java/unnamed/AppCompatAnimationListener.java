/*
 * Animation listener whose kind picks the owner type and the work: kind 0 makes the delegate's s
 * visible on start and fully opaque on end, while any other kind hides s on end, dismisses t or
 * requests insets, then calls killMode. Both end paths clear and null the delegate's v animator.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class AppCompatAnimationListener extends ViewPropertyAnimatorListenerAdapter {
  public final int kind;
	public final Object owner;

	public AppCompatAnimationListener(int kind, Object owner) {
		this.kind = kind;
		this.owner = owner;
	}

  @Override
  public final void onAnimationEnd(View view) {
  		// Kind also fixes the owner's type: ActionModePopupShower for 0, ActionModeCallbackWrapper
  		// otherwise, or the cast throws ClassCastException.
  		switch (kind) {
  			case 0: {
  				androidx.appcompat.app.i delegate = ((ActionModePopupShower) owner).appCompatDelegate;
  				delegate.s.setAlpha(1f);
          delegate.v.setListener(null);
          delegate.v = null;
  				break;
  			}
  			default: {
  				androidx.appcompat.app.i delegate = ((ActionModeCallbackWrapper) owner).appCompatDelegate;
      		delegate.s.setVisibility(8);
      		// When t is set, dismissing it replaces the insets request on s's parent; the insets
      		// request on y at the end runs in either case.
      		if (delegate.t != null) {
      			delegate.t.dismiss();
      		} else if (delegate.s.getParent() instanceof View) {
      			ViewCompat.requestApplyInsets((View) delegate.s.getParent());
      		}

      		delegate.s.killMode();
      		delegate.v.setListener(null);
      		delegate.v = null;
      		ViewCompat.requestApplyInsets(delegate.y);
  				break;
  			}
  		}
  	}

@Override
	public void onAnimationStart(View view) {
		 switch (this.kind) {
		 	case 0:
         ((ActionModePopupShower) this.owner).appCompatDelegate.s.setVisibility(0);
         break;
		 	default:
         super.onAnimationStart(view);
     }
	}
}
