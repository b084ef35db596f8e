package gr.cydetro.overlay.gl;

import android.app.Activity;

import gr.cydetro.map.api.Group;
import gr.cydetro.map.gl.MapLibrary;
import gr.cydetro.map.gl.MapUtils;
import gr.cydetro.overlay.api.ClusterItem;
import gr.cydetro.overlay.api.ExtendedOverlayItem;
import gr.cydetro.overlay.api.IOverlayController;
import gr.cydetro.overlay.api.OverlayEventListener;
import gr.cydetro.overlay.api.OverlayStyle;

import java.util.List;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.core.GeoPoint;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.renderer.bucket.TextureItem;

/**
 * The main class of overlay library. Manage the main functions of overlay library including
 * addition and removal of overlays.
 */
public final class OverlayLibrary implements IOverlayController {

	/** The overlay manager. */
	private final OverlayManager overlayManager;

	/**
	 * Instantiates a new overlay library.
	 *
	 * @param activity
	 *            the activity
	 * @param mapLibrary
	 *            the map library
	 */
	public OverlayLibrary(final Activity activity, final MapLibrary mapLibrary) {
		// Every public call delegates to this one OverlayManager; this class keeps no other state,
		// so overlays live only as long as this manager.
		this.overlayManager = new OverlayManager(activity, mapLibrary);
	}

	/**
	 * Adds the overlay listener.
	 *
	 * @param overlayListener
	 *            the overlay listener
	 */
	public void addOverlayListener(final OverlayListener overlayListener) {
		this.overlayManager.addOverlayListener(overlayListener);
	}

	/**
	 * Dialog layers.
	 *
	 * @return true, if successful
	 */
	public boolean dialogLayers() {
		return this.overlayManager.dialogLayers();
	}

	/**
	 * Returns the current layer.
	 *
	 * @return the current layer
	 */
	public LayerMode getLayerMode() {
		return this.overlayManager.getLayerMode();
	}

	/**
	 * Returns if there are overlays.
	 *
	 * @return true, if it have overlays
	 */
	public boolean hasEvents() {
		return this.overlayManager.hasEvents();
	}

	/**
	 * Hide all bubbles.
	 */
	@Override
	public void hideAllBubbles() {
		this.overlayManager.hideAllBubbles();
	}

	/**
	 * Hide bubbles.
	 *
	 * @param overlayId
	 *            the overlay id
	 */
	public void hideBubbles(final long overlayId) {
		this.overlayManager.hideBubbles(overlayId);
	}

	/**
	 * Checks if is bubble is visible.
	 *
	 * @param overlayItem
	 *            the overlay item
	 * @return true, if true
	 */
	public boolean isBubbleVisible(final ExtendedOverlayItem overlayItem) {
		return this.overlayManager.isBubbleVisible(overlayItem);
	}

	/**
	 * Overlay a circle with a radius given in pixels.
	 *
	 * @param point
	 *            the center in GeoPoint
	 * @param radius
	 *            the radius in pixels
	 * @param color
	 *            fill color in ARGB
	 * @param style
	 *            the style of outline
	 * @param group
	 *            the group
	 * @return an id of circle overlay
	 */
	public long overlayCircle(final GeoPoint point, final double radius, final int color, final Style style, final Group group) {
		return this.overlayManager.overlayCircle(point, radius, color, style, group);
	}

	/**
	 * Adds a new cluster item to overlay manager.
	 *
	 * @param clusterItem
	 *            the clusterItem to add
	 * @return id the overlay id
	 */
	public long overlayCluster(final ClusterItem clusterItem) {
		return this.overlayManager.overlayCluster(clusterItem);
	}

	/**
	 * Add an overlay item line on the map.
	 *
	 * @param overlayItems
	 *            the waypoint
	 * @param style
	 *            the overlay style
	 * @param group
	 *            the group
	 * @return the overlay id
	 */
	@Override
	public long overlayLine(final List<double[]> overlayItems, final OverlayStyle style, final Group group) {
		// Long.MIN_VALUE asks the manager for a new unique id; explicit ids are meant to lie in 0
		// to Long.MAX_VALUE.
		return overlayLine(overlayItems, style, group, Long.MIN_VALUE);
	}

	/**
	 * Add an ExtendedOverlayItem on the map.
	 *
	 * @param overlayItem
	 *            the ExtendedOverlayItem
	 * @param group
	 *            the group
	 * @return an id of overlay
	 */
	@Override
	public long overlayPoint(final ExtendedOverlayItem overlayItem, final Group group) {
		// Long.MIN_VALUE requests a new id, as in the line overload.
		return overlayPoint(overlayItem, group, Long.MIN_VALUE);
	}

	/**
	 * Add an overlayItem on the map with an unique id (0-max long) or Long.MIN_VALUE for a new
	 * unique id.
	 *
	 * @param overlayItems
	 *            the overlayItem
	 * @param group
	 *            the group
	 * @return an id of overlay
	 */
	@Override
	public long overlayPoints(final List<ExtendedOverlayItem> overlayItems, final Group group) {
		// Long.MIN_VALUE requests a new id for the whole list of items.
		return overlayPoints(overlayItems, group, Long.MIN_VALUE);
	}

	/**
	 * Overlay a polygon without holes.
	 *
	 * @param polygon
	 *            the path of points in double[]
	 * @param style
	 *            the overlay style
	 * @param group
	 *            the group
	 * @return an id of polygon overlay
	 */
	@Override
	public long overlayPolygon(final List<double[]> polygon, final OverlayStyle style, final Group group) {
		// Long.MIN_VALUE requests a new id, as in the other overloads.
		return overlayPolygon(polygon, style, group, Long.MIN_VALUE);
	}

	/**
	 * Removes all overlays.
	 */
	public void removeAllOverlays() {
		this.overlayManager.removeAllOverlays();
	}

	/**
	 * Removes an overlay from the overlay manager.
	 *
	 * @param overlayId
	 *            the overlay id to remove
	 */
	public void removeOverlay(final long overlayId) {
		this.overlayManager.removeOverlay(overlayId);
	}

	/**
	 * Removes an ExtendedOverlayItem from the OverlayItem manager.
	 *
	 * @param overlayItem
	 *            the overlayItem
	 */
	public void removeOverlayItem(final ExtendedOverlayItem overlayItem) {
		this.overlayManager.removeOverlayItem(overlayItem);
	}

	/**
	 * Removes collections of items from the OverlayItem layer.
	 *
	 * @param overlayItems
	 *            the list of OverlayItems
	 */
	public void removeOverlayItems(final List<ExtendedOverlayItem> overlayItems) {
		this.overlayManager.removeOverlayItems(overlayItems);
	}

	/**
	 * Removes the overlay listener.
	 *
	 * @param overlayListener
	 *            the overlay listener
	 */
	public void removeOverlayListener(final OverlayListener overlayListener) {
		this.overlayManager.removeOverlayListener(overlayListener);
	}

	/**
	 * Removes the overlays.
	 *
	 * @param overlayids
	 *            the list of overlay ids
	 */
	@Override
	public void removeOverlays(final List<Long> overlayids) {
		this.overlayManager.removeOverlays(overlayids);
	}

	/**
	 * Sets the bubble visible.
	 *
	 * @param overlayItem
	 *            the overlay item
	 * @param show
	 *            the visibility
	 * @return the overlay library
	 */
	public OverlayLibrary setBubbleVisible(final ExtendedOverlayItem overlayItem, final boolean show) {
		// Returns this so calls can be chained.
		this.overlayManager.setBubbleVisible(overlayItem, show);
		return this;
	}

	/**
	 * Sets the layer mode.
	 *
	 * @param layerMode
	 *            the layer mode
	 * @return the overlay library
	 */
	public OverlayLibrary setLayerMode(final LayerMode layerMode) {
		// Returns this so calls can be chained.
		this.overlayManager.setLayerMode(layerMode);
		return this;
	}

	/**
	 * Toggle the visibility of the bubble.
	 *
	 * @param overlayItem
	 *            the overlay item
	 * @return the toggled visibility
	 */
	public boolean toggleBubble(final ExtendedOverlayItem overlayItem) {
		return this.overlayManager.toggleBubble(overlayItem);
	}

	/**
	 * Update line overlay.
	 *
	 * @param overlayid
	 *            the id of the overlay that will update
	 * @param overlayItems
	 *            the line in list of geopoint
	 */
	public void updateLine(final long overlayid, final List<GeoPoint> overlayItems) {
		this.overlayManager.updateLine(overlayid, overlayItems);
	}

	/**
	 * Overlay a circle with a radius given in pixels with an unique id (0-max long) or Long.MIN_VALUE
	 * for a new unique id.
	 *
	 * @param point
	 *            the center in GeoPoint
	 * @param radius
	 *            the radius in pixels
	 * @param color
	 *            fill color in ARGB
	 * @param style
	 *            the style
	 * @param group
	 * the group
	 * @param id
	 *            the id
	 * @return the long
	 */
	public long overlayCircle(final GeoPoint point, final double radius, final int color, final Style style, final Group group,
			final long id) {
		return this.overlayManager.overlayCircle(point, radius, color, style, group, id);
	}

	/**
	 * Adds a new cluster item to overlay manager with an unique id (0-max long) or Long.MIN_VALUE
	 * for a new unique id.
	 *
	 * @param item
	 *            the item to add
	 * @param id
	 *            the id
	 * @return id the overlay id
	 */
	public long overlayCluster(final ClusterItem item, final long id) {
		return this.overlayManager.overlayCluster(item, id);
	}

	/**
	 * Add an overlay item line on the map.
	 *
	 * @param line
	 *            the line in list of double[] where 0 set is latitude and 1 is longitude
	 * @param style
	 *            the overlay style
	 * @param group
	 *            the group
	 * @param id
	 *            the id
	 * @return the overlay id
	 */
	@Override
	public long overlayLine(final List<double[]> line, final OverlayStyle style, final Group group, final long id) {
		// The style must not be null, since its fields are read here. The stroke is marked fixed
		// only when strokeIncrease is exactly 1.0; a value such as 1.05 leaves it unfixed. Point
		// reduction is off and generalization is set to 1 for every line.
		final Style.Builder builder = Style.builder()
				.fixed(style.strokeIncrease == 1.0)
				.generalization(1)
				.pointReduction(false)
				.strokeColor(style.color)
				.strokeIncrease(style.strokeIncrease)
				.strokeWidth(style.strokeWidth);
		// Stipple settings, and any texture, are applied only when stipple is above 0. With
		// stipple 0 the stipple color, stipple width and texture are ignored.
		if (style.stipple > 0) {
			builder
			.randomOffset(false)
			.stipple(style.stipple)
			.stippleColor(style.stippleColor)
			.stippleWidth(style.stippleWidth);
			// A null texture gives a stippled line with no bitmap.
			if (style.texture!=null) {
				// A new TextureItem is built from style.texture on each call, so every line gets
				// its own texture item.
				final TextureItem textureItem = new TextureItem(new AndroidBitmap(style.texture), true);
				// Mipmapping is enabled on the texture item.
				textureItem.mipmap = true;

				builder
				.texture(textureItem)
				.textureRepeat(false);
			}
		}
		// Each double[] is read with index 0 as latitude and index 1 as longitude and converted to
		// a GeoPoint. The call then goes to the Style overload with the same group and id.
		return overlayLine(MapUtils.points2GeoPoints(line), builder.build(), group, id);
	}

	/**
	 * Add an ExtendedOverlayItem on the map with an unique id (0-max long) or Long.MIN_VALUE
	 * for a new unique id.
	 *
	 * @param item
	 *            the ExtendedOverlayItem
	 * @param group
	 *            the group
	 * @param id
	 *            the id
	 * @return an id of overlay
	 */
	@Override
	public long overlayPoint(final ExtendedOverlayItem item, final Group group, final long id) {
		// The group argument is not passed on; the item is added by id alone.
		return overlayPoint(item, id);
	}

	/**
	 * Add an overlayItem on the map with an unique id (0-max long) or Long.MIN_VALUE
	 * for a new unique id.
	 *
	 * @param overlayItem
	 *            the overlayItem
	 * @param group
	 *            the group
	 * @param id
	 *            the id
	 * @return an id of overlay
	 */
	@Override
	public long overlayPoints(final List<ExtendedOverlayItem> overlayItem, final Group group, final long id) {
		// The group argument is not passed on; the list is added by id alone.
		return overlayPoints(overlayItem, id);
	}

	/**
	 * Overlay a polygon without holes.
	 *
	 * @param polygon
	 *            the path of points in double[]
	 * @param ostyle
	 *            the overlay style whose color fills the polygon
	 * @param group
	 *            the group
	 * @param id
	 *            the id
	 * @return an id of polygon overlay
	 */
	@Override
	public long overlayPolygon(final List<double[]> polygon, final OverlayStyle ostyle, final Group group, final long id) {
		// Only ostyle.color is used. It fills the polygon at alpha 1.0, and stroke color 0 is
		// fully transparent ARGB, so no outline shows. Point reduction is off and generalization
		// is 1. The style must not be null.
		final Style style = Style.builder()
				.fillAlpha(1.0f)
				.fillColor(ostyle.color)
				.generalization(1)
				.pointReduction(false)
				.strokeColor(0)
				.build();
		// Points are converted as in overlayLine: index 0 is latitude and index 1 is longitude.
		return overlayPolygon(MapUtils.points2GeoPoints(polygon), style, group, id);
	}

	/**
	 * Sets the layer mode.
	 *
	 * @param layerMode
	 *            the layer mode
	 * @param select
	 *            if select/disabled the layer mode
	 * @return the overlay library
	 */
	public OverlayLibrary setLayerMode(final LayerMode layerMode, final boolean select) {
		// Returns this so calls can be chained.
		this.overlayManager.setLayerMode(layerMode, select);
		return this;
	}

	/**
	 * Sets the overlay event listener.
	 *
	 * @param overlayId
	 *            the overlay id
	 * @param listener
	 *            the OverlayEventListener to set
	 * @return the overlay library
	 */
	@Override
	public OverlayLibrary setOverlayEventListener(final long overlayId, final OverlayEventListener listener) {
		// Returns this so calls can be chained.
		this.overlayManager.setOverlayEventListener(overlayId, listener);
		return this;
	}

	/**
	 * This overload takes no id, so id assignment is left to the manager.
	 */
	public long overlayPoint(final ExtendedOverlayItem overlayItem) {
		return this.overlayManager.overlayPoint(overlayItem);
	}

	public long overlayPoints(final List<ExtendedOverlayItem> overlayItems) {
		return this.overlayManager.overlayPoints(overlayItems);
	}

	/**
	 * The id follows the same rule: 0 to Long.MAX_VALUE, or Long.MIN_VALUE for a new id.
	 */
	public long overlayPoint(final ExtendedOverlayItem overlayItem, final long id) {
		return this.overlayManager.overlayPoint(overlayItem, id);
	}

	public long overlayPoints(final List<ExtendedOverlayItem> overlayItems, final long id) {
		return this.overlayManager.overlayPoints(overlayItems, id);
	}

	/**
	 * This takes GeoPoints and a ready Style, so no OverlayStyle conversion is done.
	 */
	public long overlayPolygon(final List<GeoPoint> polygon, final Style style, final Group group) {
		return this.overlayManager.overlayPolygon(polygon, style, group);
	}

	public long overlayPolygon(final List<GeoPoint> polygon, final Style style, final Group group, final long id) {
		return this.overlayManager.overlayPolygon(polygon, style, group, id);
	}

	/**
	 * This takes GeoPoints and a ready Style, so no OverlayStyle conversion is done.
	 */
	public long overlayLine(final List<GeoPoint> line, final Style style, final Group group) {
		return overlayManager.overlayLine(line, style, group);
	}

	public long overlayLine(final List<GeoPoint> line, final Style style, final Group group, final long id) {
		return overlayManager.overlayLine(line, style, group, id);
	}

}
