/*
 * Forwards every point-of-interest call to one PoiManager built from the activity, the map library
 * and the overlay library, here for the gl map and overlay classes. Searches, dialogs, listeners,
 * file loading and settings all share that manager. The setters return this for chaining, and the
 * cluster zoom level is handled as an int rather than a byte.
 */
package gr.cydetro.poi.gl;

import android.app.Activity;

import gr.cydetro.map.gl.MapLibrary;
import gr.cydetro.overlay.gl.OverlayLibrary;

import java.util.Collection;
import java.util.List;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.Tag;
import org.mapsforge.poi.storage.PoiCategory;
import org.mapsforge.poi.storage.PointOfInterest;

public final class PoiLibrary {

	/**
	 * Created once in the constructor and never replaced, so every method shares this manager's
	 * state.
	 */
	private final PoiManager poiManager;

	public PoiLibrary(final Activity activity, final MapLibrary mapLibrary, final OverlayLibrary overlayLibrary) {
		this.poiManager = new PoiManager(activity, mapLibrary, overlayLibrary);
	}

	public void addPoiListener(final PoiListener poiListener) {
		this.poiManager.addPoiListener(poiListener);
	}

	public void clear() {
		this.poiManager.clear();
	}

	public void dialogPoi() {
		this.poiManager.dialogPoi();
	}

	public void dialogSearch() {
		this.poiManager.dialogSearch();
	}

	/**
	 * The keyword varargs array passes through untouched; calling with no keywords yields an empty
	 * array, not null.
	 */
	public Collection<PointOfInterest> findInRect(final BoundingBox boundingBox, final List<Tag> tagFilter,
			final int maxItems, final String... keyword) {
		return this.poiManager.findInRect(boundingBox, tagFilter, maxItems, keyword);
	}

	/**
	 * Coordinates, distance, filter and limit are forwarded without any conversion or range check.
	 */
	public Collection<PointOfInterest> findNearPosition(final double latitude, final double longitude, final int distance,
			final List<Tag> tagFilter, final int maxItems, final String... keyword) {
		return this.poiManager.findNearPosition(latitude, longitude, distance, tagFilter, maxItems, keyword);
	}

	/**
	 * An int here, so values are not limited to the byte range.
	 */
	public int getClusterZoomLevel() {
		return this.poiManager.getClusterZoomLevel();
	}

	public int getMaxLines() {
		return this.poiManager.getMaxLines();
	}

	public String getPoiFile() {
		return this.poiManager.getPoiFile();
	}

	public PoiCategory getRootCategory() {
		return this.poiManager.getRootCategory();
	}

	public boolean isValidPoi(final String poiFile) {
		return this.poiManager.isValidPoi(poiFile);
	}

	public boolean loadPoi(final String poiFile) {
		return this.poiManager.loadPoi(poiFile);
	}

	public void onDestroy() {
		this.poiManager.onDestroy();
	}

	public boolean poiExist() {
		return this.poiManager.poiExist();
	}

	public void removePoiListener(final PoiListener poiListener) {
		this.poiManager.removePoiListener(poiListener);
	}

	/**
	 * Returns this, so an int literal works directly, as in
	 * setClusterZoomLevel(14).setMaxLines(3).
	 */
	public PoiLibrary setClusterZoomLevel(final int clusterZoomLevel) {
		this.poiManager.setClusterZoomLevel(clusterZoomLevel);
		return this;
	}

	public PoiLibrary setMaxLines(final int maxLines) {
		this.poiManager.setMaxLines(maxLines);
		return this;
	}

}
