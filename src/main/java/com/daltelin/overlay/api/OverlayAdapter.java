/*
 * Lets listeners override only the callbacks they need, since bubblesHidden defaults to doing
 * nothing.
 */
package com.daltelin.overlay.api;

public abstract class OverlayAdapter implements OverlayListener {

	@Override
	public void bubblesHidden() {}

}
