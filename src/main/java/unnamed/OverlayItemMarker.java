/*
 * Draws one overlay item on a mapsforge map and, on demand, a second instance of the same class
 * that shows the item's bubble: its image and text stacked above a copy of the marker. The marker
 * and its bubble are linked through bubble and anchor, and taps or long presses on a shown bubble
 * are forwarded to the marker. The marker looks up the listener registered under itemId in the
 * shared cluster context and either calls it at once or, on Advanced layers with an overridden
 * handler, queues a DeferredClickEvent in selectedItems. Drag callbacks write the new position
 * into the item, and toPoint feeds the point quad tree.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.Group;
import com.daltelin.map.api.SphericalMercatorProjection;
import com.daltelin.map.mapsforge.BaseMarkerImpl;
import com.daltelin.overlay.api.BaseOverlayItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.LayerType;
import com.daltelin.overlay.api.OverlayEventAdapter;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.overlay.api.PointQuadTree;

import java.lang.ref.Reference;
import java.lang.reflect.Method;
import java.util.logging.Level;

import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rectangle;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.core.util.MercatorProjection;
import org.mapsforge.map.android.graphics.AndroidBitmap;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.Layers;

/**
 * Marker/Overlay item marker.
 */
public final class OverlayItemMarker extends BaseMarkerImpl implements PointQuadTree.Item {
    public final ClusterContext layerContext;
    public final ExtendedOverlayItem item;
    /**
     * True for the bubble instance, which is never draggable and forwards touches to its anchor.
     */
    public final boolean isBubbleOnly;
    /**
     * Key for the listener lookup and for deselect calls on the cluster context.
     */
    public final long itemId;
    /**
     * Set only on a bubble, pointing back to the marker that created it.
     */
    public OverlayItemMarker anchor;
    /**
     * Created lazily by the first showBubble and kept afterwards, whether hidden or shown.
     */
    public OverlayItemMarker bubble;
    /**
     * Shared projection with scale 1.0, used by toPoint.
     */
    public static final SphericalMercatorProjection projection = new SphericalMercatorProjection(1.0d);

    public OverlayItemMarker(ClusterContext layerContext, ExtendedOverlayItem item, boolean isBubbleOnly, long itemId) {
        // The bitmap comes from the item, with offsets relX and relY truncated to whole pixels;
        // the activity must still be reachable here, or get() yields null and the call chain
        // throws.
        super(new LatLong(item.latitude, item.longitude), new AndroidBitmap(item.getMarker(layerContext.activityRef.get().getApplicationContext().getResources(), isBubbleOnly)), (int) item.relX, (int) item.relY);
        this.layerContext = layerContext;
        this.item = item;
        this.isBubbleOnly = isBubbleOnly;
        this.itemId = itemId;
        // Only a marker, not a bubble, that has a drag listener can be dragged.
        setDraggable(!isBubbleOnly && item.markerDragListener != null);
    }

    public final void refreshBubble() {
        if (!isBubbleShown() || bubble == null) return;
        if (bubble.getBitmap() != null) bubble.getBitmap().incrementRefCount();
        // The bubble now holds the item's marker image instead of item.bubble, so isBubbleShown
        // turns false and the next showBubble runs its full path again, reusing the cached bubble
        // bitmap.
        bubble.setBitmap(new AndroidBitmap(item.getMarker(layerContext.activityRef.get().getApplicationContext().getResources(), isBubbleOnly)));
        bubble.setHorizontalOffset((int) item.relX);
        bubble.setVerticalOffset((int) item.relY);
        bubble.setVisible(false, false);
    }

    public final boolean isBubbleShown() {
        // Identity check: true only while the bubble layer's Android bitmap is the cached
        // item.bubble; visibility is not consulted.
        return bubble != null && AndroidGraphicFactory.getBitmap(bubble.getBitmap()) == item.bubble;
    }

    public final void showBubble() {
        if (isBubbleShown()) return;
        // The first call creates the bubble, links it back to this marker and adds it to the
        // Bubbles group once.
        if (bubble == null) {
            bubble = new OverlayItemMarker(layerContext, item, true, itemId);
            bubble.anchor = this;
            layerContext.map.getLayers().add(bubble, Group.Bubbles.order(), false);
        }
        // The rendered bubble is cached in item.bubble and is built only when that field is null.
        if (item.bubble == null) {
            Reference<Activity> activityRef = layerContext.activityRef;
            ResourceManager resourceManager = layerContext.resourceManager;
            Bitmap bitmap;
            if (item.bubble == null) {
                BubbleView view = new BubbleView(layerContext, item.bubbleType, item.bubbleBackgroundColor, item.bubbleTextColor);
                Drawable background;
                // A bubble type not listed here leaves the view without a background.
                switch (item.bubbleType) {
                    case Bubble1:
                        background = resourceManager.getDrawable(ResourceProxy.bitmap.bubble_1);
                        break;
                    case Bubble2:
                        background = resourceManager.getDrawable(ResourceProxy.bitmap.bubble_2);
                        break;
                    case Bubble3:
                        background = resourceManager.getDrawable(ResourceProxy.bitmap.bubble_3);
                        break;
                    case Bubble4:
                        background = resourceManager.getDrawable(ResourceProxy.bitmap.bubble_4);
                        break;
                    default:
                        background = null;
                        break;
                }
                view.setBackground(background);
                if (item.image != null) {
                    view.iconView.setVisibility(View.VISIBLE);
                    view.iconView.setImageDrawable(item.image);
                }
                // Each text row is shown only when its string is non-empty; the string passes
                // through simpleXMLEscape and Html.fromHtml and is set as a plain String, so no
                // styling spans are kept.
                if (!StringUtils.isEmpty(item.title)) {
                    view.titleView.setVisibility(View.VISIBLE);
                    view.titleView.setText(Html.fromHtml(StringUtils.simpleXMLEscape(item.title), Html.FROM_HTML_MODE_LEGACY).toString());
                }
                if (!StringUtils.isEmpty(item.description)) {
                    view.subtitleView.setVisibility(View.VISIBLE);
                    view.subtitleView.setText(Html.fromHtml(StringUtils.simpleXMLEscape(item.description), Html.FROM_HTML_MODE_LEGACY).toString());
                }
                if (!StringUtils.isEmpty(item.subDescription)) {
                    view.descriptionView.setVisibility(View.VISIBLE);
                    view.descriptionView.setText(Html.fromHtml(StringUtils.simpleXMLEscape(item.subDescription), Html.FROM_HTML_MODE_LEGACY).toString());
                }
                // The bubble view sits above a horizontally centred copy of the marker image, and
                // the whole column is rendered to one bitmap; the marker width's parity, 1 for odd
                // and 0 for even, is passed along.
                LinearLayout layout = new LinearLayout(activityRef.get().getApplicationContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView markerView = new ImageView(activityRef.get().getApplicationContext());
                markerView.setImageBitmap(item.getMarker(activityRef.get().getApplicationContext().getResources(), true));
                LinearLayout.LayoutParams markerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                markerParams.gravity = Gravity.CENTER_HORIZONTAL;
                layout.addView(markerView, markerParams);
                bitmap = CoreUtils.viewToBitmap(activityRef.get().getApplicationContext().getResources(), layout, item.marker.getWidth() % 2);
            } else bitmap = null;
            item.bubble = bitmap;
        }
        layerContext.deselect(itemId);
        if (bubble.getBitmap() != null) bubble.getBitmap().incrementRefCount();
        bubble.setBitmap(new AndroidBitmap(item.bubble));
        bubble.setHorizontalOffset((int) item.relX);
        // Draw centres each bitmap on the point plus its offsets, so this lines up the bubble's
        // bottom edge with the marker's: bubble height 100, marker height 31 and relY 0 give -50 +
        // 15 + 1 = -34, so the bubble spans -84 to +16 around the point and the marker spans -15
        // to +16.
        bubble.setVerticalOffset((int) item.relY - Math.round((float) item.bubble.getHeight() * 0.5f) + item.marker.getHeight() / 2 + (item.marker.getHeight() % 2));
        // The layer holding this item's bubble is removed and added again to the Bubbles group;
        // any failure here is logged and the bubble is still shown.
        try {
            Layers layers = layerContext.map.getLayers();
            for (Layer layer : layers.getLayers()) {
                if (layer instanceof OverlayItemMarker) {
                    if (((OverlayItemMarker) layer).isBubbleOnly && item.equals(((OverlayItemMarker) layer).item)) {
                        layers.remove(layer, false);
                        layers.add(layer, Group.Bubbles.order(), false);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        }
        // Shown only after the bitmap and offsets are in place.
        bubble.setVisible(true, false);
    }

    @Override
    public final void dragEnded() {
        if (item.markerDragListener != null) item.markerDragListener.markerDragEnded(item);
    }

    @Override
    public final void dragStarted() {
        // Pending deferred events are dropped together with the selection before the listener
        // hears that the drag started.
        layerContext.deselect(itemId);
        layerContext.selectedItems.clear();
        if (item.markerDragListener != null) item.markerDragListener.markerDragStarted(item);
    }

    @Override
    public final void dragged() {
        // Keeps the item's coordinates equal to the marker's while it moves, before the listener
        // is told.
        item.latitude = getLatLong().latitude;
        item.longitude = getLatLong().longitude;
        if (item.markerDragListener != null) item.markerDragListener.markerDragged(item);
    }

    @Override
    public final synchronized void draw(BoundingBox boundingBox, byte zoomLevel, Canvas canvas, Point topLeftPoint, Rotation rotation) {
        try {
            if (getLatLong() == null || getBitmap() == null) return;
            if (getBitmap().isDestroyed()) return;
            // Worked case: tile size 256 at zoom 1 gives mapSize 512, so longitude 0 maps to
            // pixelX 256; a 40 by 30 bitmap with zero offsets and top-left (0, 0) gets left 236,
            // and top at pixelY minus 15.
            long mapSize = MercatorProjection.getMapSize(zoomLevel, displayModel.getTileSize());
            double pixelX = MercatorProjection.longitudeToPixelX(getLatLong().longitude, mapSize);
            double pixelY = MercatorProjection.latitudeToPixelY(getLatLong().latitude, mapSize);
            int halfWidth = getBitmap().getWidth() / 2, halfHeight = getBitmap().getHeight() / 2;
            int left = (int) Math.round(pixelX - topLeftPoint.x - halfWidth + getHorizontalOffset());
            int top = (int) Math.round(pixelY - topLeftPoint.y - halfHeight + getVerticalOffset());
            int right = left + getBitmap().getWidth(), bottom = top + getBitmap().getHeight();
            Rectangle bounds = new Rectangle(left, top, right, bottom);
            // Bitmaps lying wholly outside the canvas are skipped.
            boolean intersects = new Rectangle(0d, 0d, canvas.getWidth(), canvas.getHeight()).intersects(bounds);
            if (!intersects) return;
            // When the map is rotated, the canvas is turned back by the map's angle around the
            // marker's point for the draw and then restored, so the bitmap stays upright on
            // screen.
            if (!Rotation.noRotation(rotation)) {
                Rotation originalRotation = new Rotation(-rotation.degrees, (float) (pixelX - topLeftPoint.x), (float) (pixelY - topLeftPoint.y));
                canvas.rotate(originalRotation);
            }
            canvas.drawBitmap(getBitmap(), left, top);
            if (!Rotation.noRotation(rotation)) {
                Rotation rotatedRotation = new Rotation(rotation.degrees, (float) (pixelX - topLeftPoint.x), (float) (pixelY - topLeftPoint.y));
                canvas.rotate(rotatedRotation);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    @Override
    public final boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
        // Long presses are ignored while the position buttons are visible, for hidden markers, and
        // for taps outside the bitmap.
        if (layerContext.map.getPositionButtons().getVisibility() != View.VISIBLE && isVisible())
            if (contains(layerXY, tapXY, layerContext.map.getMapView())) {
                // Draggable markers leave the long press to the base class.
                if (isDraggable()) return super.onLongPress(tapLatLong, layerXY, tapXY);
                if (isBubbleOnly) {
                    // A bubble forwards the press only while its anchor still shows it.
                    if (anchor != null && anchor.isBubbleShown())
                        return anchor.onLongPress(tapLatLong, layerXY, layerXY);
                } else {
                    OverlayEventListener listener = layerContext.listeners.get(itemId);
                    if (listener != null) {
                        // On Advanced layers, reflection checks whether the listener's class
                        // overrides onLongPress; if so, the press is queued in selectedItems and
                        // false is returned, and otherwise, or when the lookup fails, the listener
                        // is called directly.
                        if (layerContext.layerType == LayerType.Advanced) {
                            try {
                                Method method = listener.getClass().getMethod("onLongPress", ExtendedOverlayItem.class, double.class, double.class);
                                if (!method.getDeclaringClass().equals(OverlayEventAdapter.class)) {
                                    layerContext.selectedItems.add(new DeferredClickEvent(listener, true, this, tapLatLong.latitude, tapLatLong.longitude));
                                    return false;
                                }
                            } catch (Exception e) {
                                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                            }
                        }
                        return listener.onLongPress(item, tapLatLong.latitude, tapLatLong.longitude);
                    }
                }
            }
        return false;
    }

    @Override
    public final boolean onTap(LatLong tapLatLong, Point layerXY, Point tapXY) {
        BaseOverlayItem overlayItem = item;
        // Unlike onLongPress, taps are not blocked by visible position buttons or by draggability.
        if (isVisible()) if (contains(layerXY, tapXY, layerContext.map.getMapView())) {
            if (isBubbleOnly) {
                if (anchor != null && anchor.isBubbleShown()) return anchor.onTap(tapLatLong, layerXY, layerXY);
            } else {
                OverlayEventListener listener = layerContext.listeners.get(itemId);
                if (listener != null) {
                    // Same reflection test as in onLongPress; a failed lookup is logged and falls
                    // through to a direct call.
                    if (layerContext.layerType == LayerType.Advanced) {
                        try {
                            Method method = listener.getClass().getMethod("onTap", ExtendedOverlayItem.class, double.class, double.class);
                            if (!method.getDeclaringClass().equals(OverlayEventAdapter.class)) {
                                // Overridden onTap: the click is deferred only when there is bubble text
                                if (StringUtils.isEmpty(overlayItem.title) && StringUtils.isEmpty(overlayItem.description)) {
                                    return listener.onTap(item, tapLatLong.latitude, tapLatLong.longitude);
                                }
                                layerContext.selectedItems.add(new DeferredClickEvent(listener, false, this, tapLatLong.latitude, tapLatLong.longitude));
                                return false;
                            }
                        } catch (Exception e) {
                            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                        }
                    }
                    return listener.onTap(item, tapLatLong.latitude, tapLatLong.longitude);
                }
            }
        }
        return false;
    }

    @Override
    public final double[] toPoint() {
        // Projects latitude and longitude with the shared scale-1.0 projection for the quad tree;
        // a null position would throw here.
        return projection.toPoint(getLatLong().latitude, getLatLong().longitude);
    }
}
