/*
 * Callback interface with a single no-argument notification about hidden bubbles.
 */
package com.daltelin.overlay.api;

public interface OverlayListener {
	void bubblesHidden();
}
