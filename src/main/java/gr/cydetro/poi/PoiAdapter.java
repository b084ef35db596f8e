/*
 * Empty PoiListener implementation; subclasses override poiChanged only when needed.
 */
package gr.cydetro.poi;

public abstract class PoiAdapter implements PoiListener {
	@Override
	public void poiChanged() {
	}
}
