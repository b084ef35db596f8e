package gr.cydetro.overlay;

public interface OverlayListener {
	/**
	 * OverlayAdapter supplies an empty default, so listeners may ignore this.
	 */
	void bubblesHidden();
}
