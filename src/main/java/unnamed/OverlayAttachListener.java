/*
 * One-shot listener that inserts the overlay as parent's first child, so it draws beneath the
 * others, then unregisters itself; the detach callback does the same.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class OverlayAttachListener implements View.OnAttachStateChangeListener {
	public final ViewGroup parent;
	public final SystemBarColorView overlay;

	public OverlayAttachListener(ViewGroup parent, SystemBarColorView overlay) {
		this.parent = parent;
		this.overlay = overlay;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		parent.addView(overlay, 0);
		v.removeOnAttachStateChangeListener(this);
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		parent.addView(overlay, 0);
		v.removeOnAttachStateChangeListener(this);
	}
}
