package gr.cydetro.poi.gl;

/**
 * Implementations are registered through addPoiListener and removed with removePoiListener.
 */
public interface PoiListener {
	/**
	 * Poi index changed.
	 */
	void poiChanged();
}
