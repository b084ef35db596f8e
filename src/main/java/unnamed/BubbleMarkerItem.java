/*
 * Places one map marker for an ExtendedOverlayItem and, on demand, a second marker that shows the
 * item's bubble. A non-bubble instance lazily creates a companion instance with isBubble set,
 * linked back through parentMarker. showBubble renders the bubble bitmap once into item.bubble,
 * wraps it in bubbleSymbol and adds the companion to the overlay's bubble layer; hideBubble
 * reverts that. Whether the bubble is shown is read from which symbol the companion currently
 * carries. Taps, long presses and drag callbacks reach the listener registered for itemId in the
 * overlay, and toPoint supplies coordinates for a point quad tree.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.SphericalMercatorProjection;
import com.daltelin.map.vtm.BaseMarkerItemImpl;
import com.daltelin.overlay.api.BaseOverlayItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.LayerType;
import com.daltelin.overlay.api.MarkerDragListener;
import com.daltelin.overlay.api.OverlayEventAdapter;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.overlay.api.PointQuadTree;

import java.util.logging.Level;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.core.GeoPoint;
import org.oscim.event.MotionEvent;
import org.oscim.layers.marker.MarkerSymbol;

public final class BubbleMarkerItem extends BaseMarkerItemImpl implements PointQuadTree.Item {
    /**
     * Shared by every instance; toPoint projects each marker's latitude and longitude through it
     * at a scale of 1.0 to give its PointQuadTree.Item coordinates.
     */
    public static final SphericalMercatorProjection projection = new SphericalMercatorProjection(1.0);
    /**
     * Built on the first showBubble call and reused after that; isBubbleShown tests the
     * companion's current symbol against it by identity.
     */
    public MarkerSymbol bubbleSymbol;
    public final OverlayLayerManager overlay;
    public final ExtendedOverlayItem item;
    public final long itemId;
    /**
     * Symbol from the item's marker bitmap, fetched with this instance's isBubble flag and
     * anchored at relX, relY; hideBubble puts the companion back on it.
     */
    public final MarkerSymbol defaultSymbol;
    /**
     * Companion bubble marker, created on the first showBubble call and kept for later calls.
     */
    public BubbleMarkerItem bubbleMarker;
    /**
     * Set only on a companion, pointing at the marker that created it; taps and long presses on a
     * shown bubble are forwarded there.
     */
    public BubbleMarkerItem parentMarker;
    public final boolean isBubble;

    public BubbleMarkerItem(final OverlayLayerManager overlayLayerManager, final ExtendedOverlayItem overlayItem, final boolean isBubble, final long itemId) {
        super(overlayItem.title, overlayItem.description, new GeoPoint(overlayItem.latitude, overlayItem.longitude));
        overlay = overlayLayerManager;
        item = overlayItem;
        this.isBubble = isBubble;
        this.itemId = itemId;
        defaultSymbol = new MarkerSymbol(new AndroidBitmap(overlayItem.getMarker(overlayLayerManager.activityRef.get().getApplicationContext().getResources(), isBubble)), overlayItem.relX, overlayItem.relY);
        this.setMarker(defaultSymbol);
        // Only a non-bubble marker whose item has a drag listener is made draggable here.
        this.setDraggable(!isBubble && overlayItem.markerDragListener != null);
    }

    /**
     * Swapping the companion back to defaultSymbol before removing it makes isBubbleShown return
     * false afterwards; without the swap a later showBubble would see the bubble as still shown
     * and would not add it again.
     */
    public final void hideBubble() {
        if (this.isBubbleShown() && this.bubbleMarker != null) {
            this.bubbleMarker.setMarker(this.bubbleMarker.defaultSymbol);
            overlay.getBubbleLayer().removeItem(this.bubbleMarker);
        }
    }

    /**
     * True only when the companion exists and carries this instance's bubbleSymbol by identity; a
     * companion on defaultSymbol gives false.
     */
    public final boolean isBubbleShown() {
        return this.bubbleMarker != null && this.bubbleMarker.getMarker() == this.bubbleSymbol;
    }

    public final void showBubble() {
        if (!this.isBubbleShown()) {
            if (this.bubbleMarker == null) {
                // The companion shares this item and itemId, so both markers resolve to the same
                // listener and the same cached bitmap.
                this.bubbleMarker = new BubbleMarkerItem(overlay, this.item, true, this.itemId);
                this.bubbleMarker.parentMarker = this;
            }
            // item.bubble caches the rendered bitmap on the item itself, so the views are built
            // only while it is null and a later marker for the same item reuses it.
            if (this.item.bubble == null) {
                // Render the bubble view with the marker below it into a bitmap
                final ResourceManager resourceManager = overlay.resourceManager;
                final BubbleView view = new BubbleView(overlay, this.item.bubbleType, this.item.bubbleBackgroundColor, this.item.bubbleTextColor);
                Drawable drawable = null;
                // A bubbleType other than these four cases leaves drawable null, so the view gets
                // no background.
                switch (item.bubbleType) {
                    case Bubble1: {
                        drawable = resourceManager.getDrawable(ResourceProxy.bitmap.bubble_1);
                        break;
                    }
                    case Bubble2: {
                        drawable = resourceManager.getDrawable(ResourceProxy.bitmap.bubble_2);
                        break;
                    }
                    case Bubble3: {
                        drawable = resourceManager.getDrawable(ResourceProxy.bitmap.bubble_3);
                        break;
                    }
                    case Bubble4: {
                        drawable = resourceManager.getDrawable(ResourceProxy.bitmap.bubble_4);
                        break;
                    }
                }
                view.setBackground(drawable);
                // The icon and the three text rows are made visible only when they have content;
                // text that StringUtils.isEmpty reports as empty leaves its view as BubbleView set
                // it up.
                if (item.image != null) {
                    final ImageView iconView = view.iconView;
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(item.image);
                }
                // Each text passes through simpleXMLEscape and Html.fromHtml, and toString() keeps
                // only the plain characters, dropping any spans.
                if (!StringUtils.isEmpty(item.title)) {
                    final TextView titleView = view.titleView;
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(Html.fromHtml(StringUtils.simpleXMLEscape(item.title), Html.FROM_HTML_MODE_LEGACY).toString());
                }
                if (!StringUtils.isEmpty(item.description)) {
                    final TextView subtitleView = view.subtitleView;
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(Html.fromHtml(StringUtils.simpleXMLEscape(item.description), Html.FROM_HTML_MODE_LEGACY).toString());
                }
                if (!StringUtils.isEmpty(item.subDescription)) {
                    final TextView descriptionView = view.descriptionView;
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setText(Html.fromHtml(StringUtils.simpleXMLEscape(item.subDescription), Html.FROM_HTML_MODE_LEGACY).toString());
                }
                final LinearLayout linearLayout = new LinearLayout(this.overlay.activityRef.get().getApplicationContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                final ImageView imageView = new ImageView(this.overlay.activityRef.get().getApplicationContext());
                imageView.setImageBitmap(this.item.getMarker(this.overlay.activityRef.get().getApplicationContext().getResources(), true));
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                linearLayout.addView(imageView, layoutParams);
                // The last argument is the marker width modulo 2: 1 for an odd width, 0 for an
                // even one.
                final Bitmap bubble = CoreUtils.viewToBitmap(this.overlay.activityRef.get().getApplicationContext().getResources(), linearLayout, this.item.marker.getWidth() % 2);
                this.item.bubble = bubble;
            }
            if (this.bubbleSymbol == null) {
                float anchorY = 1.0f;
                // Raises the anchor from the bitmap's bottom edge by the part of the marker lying
                // below its own anchor, so the marker image inside the bubble sits where the plain
                // marker did. Example: bubble height 200, marker height 40, relY 0.5 gives (200 -
                // 0.5 * 40) / 200 = 0.9. With relY 1.0 the formula would also give 1.0, so the
                // branch only skips it.
                if (this.item.relY != 1.0f) {
                    anchorY = (this.item.bubble.getHeight() - (1.0f - this.item.relY) * item.marker.getHeight()) / this.item.bubble.getHeight();
                }
                this.bubbleSymbol = new MarkerSymbol(new AndroidBitmap(this.item.bubble), this.item.relX, anchorY);
            }
            // The item's id goes to clearItemsByIds before the companion switches to bubbleSymbol
            // and joins the bubble layer; dragStarted makes the same call.
            overlay.clearItemsByIds(new Long[]{itemId});
            this.bubbleMarker.setMarker(this.bubbleSymbol);
            this.overlay.getBubbleLayer().addItem(this.bubbleMarker);
        }
    }

    @Override
    public void dragEnded() {
        // Only the item's own drag listener is told; the final position was already copied into
        // the item by dragged.
        if (this.item.markerDragListener != null) {
            this.item.markerDragListener.markerDragEnded(this.item);
        }
    }

    @Override
    public void dragStarted() {
        // Drag start also empties pendingTaps, so taps or long presses queued before the drag are
        // dropped.
        this.overlay.clearItemsByIds(new Long[]{this.itemId});
        this.overlay.pendingTaps.clear();
        if (this.item.markerDragListener != null) {
            this.item.markerDragListener.markerDragStarted(this.item);
        }
    }

    @Override
    public void dragged() {
        // Copies the marker's current point into the item before notifying, so the listener reads
        // the dragged position from the item.
        this.item.latitude = this.getPoint().getLatitude();
        this.item.longitude = this.getPoint().getLongitude();
        if (this.item.markerDragListener != null) {
            this.item.markerDragListener.markerDragged(this.item);
        }
    }

    @Override
    public boolean onLongPress(final MotionEvent motionEvent) {
        // A companion whose parent shows the bubble hands the press to the parent, so both markers
        // respond alike; a companion of a hidden bubble falls through and returns false.
        if (this.isBubble && this.parentMarker != null && this.parentMarker.isBubbleShown()) {
            return this.parentMarker.onLongPress(motionEvent);
        }
        if (!this.isBubble) {
            // The listener is looked up by itemId in overlaysById; with no listener the press is
            // not consumed.
            final OverlayEventListener listener = (OverlayEventListener) this.overlay.overlaysById.get(this.itemId);
            if (listener != null) {
                final GeoPoint fromScreenPoint = this.overlay.mapLibrary.getMap().viewport().fromScreenPoint(motionEvent.getX(), motionEvent.getY());
                double latitude;
                double longitude;
                // Reflection finds which class declares the public
                // onLongPress(ExtendedOverlayItem, double, double) of the listener; only when that
                // is not OverlayEventAdapter is a PendingTap queued, with true as its second
                // argument, and false returned at once.
                if (this.overlay.layerType == LayerType.Advanced) {
                    try {
                        // Defer the event when the listener overrides the adapter's default
                        if (!listener.getClass().getMethod("onLongPress", ExtendedOverlayItem.class, Double.TYPE, Double.TYPE).getDeclaringClass().equals(OverlayEventAdapter.class)) {
                            this.overlay.pendingTaps.add(new PendingTap(listener, true, this, fromScreenPoint.getLatitude(), fromScreenPoint.getLongitude()));
                            return false;
                        }
                    }
                    catch (Exception ex) {
                        // A reflection failure, such as a missing method, is logged and the event
                        // is still delivered directly below.
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
                    }
                }
                latitude = fromScreenPoint.getLatitude();
                longitude = fromScreenPoint.getLongitude();
                // Returns whatever the listener returns, so the listener decides whether the press
                // is consumed.
                return listener.onLongPress(this.item, latitude, longitude);
            }
        }
        return false;
    }

    @Override
    public boolean onTap(final MotionEvent motionEvent) {
        final BaseOverlayItem parent = this.item;
        // Same forwarding as in onLongPress: a tap on a shown bubble counts as a tap on its
        // parent.
        if (this.isBubble && this.parentMarker != null && this.parentMarker.isBubbleShown()) {
            return this.parentMarker.onTap(motionEvent);
        }
        if (!this.isBubble) {
            final OverlayEventListener listener = (OverlayEventListener) this.overlay.overlaysById.get(this.itemId);
            if (listener != null) {
                final GeoPoint fromScreenPoint = this.overlay.mapLibrary.getMap().viewport().fromScreenPoint(motionEvent.getX(), motionEvent.getY());
                double latitude;
                double longitude;
                // Same reflective check as in onLongPress, against onTap; a queued tap passes
                // false as the PendingTap's second argument where a long press passes true.
                if (this.overlay.layerType == LayerType.Advanced) {
                    try {
                        if (!listener.getClass().getMethod("onTap", ExtendedOverlayItem.class, Double.TYPE, Double.TYPE).getDeclaringClass().equals(OverlayEventAdapter.class)) {
                            // An item with neither title nor description is not queued; the
                            // overriding tap handler gets the tap directly.
                            if (StringUtils.isEmpty(parent.title) && StringUtils.isEmpty(parent.description)) {
                                return listener.onTap(this.item, fromScreenPoint.getLatitude(), fromScreenPoint.getLongitude());
                            }
                            this.overlay.pendingTaps.add(new PendingTap(listener, false, this, fromScreenPoint.getLatitude(), fromScreenPoint.getLongitude()));
                            return false;
                        }
                    }
                    catch (Exception ex) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
                    }
                }
                latitude = fromScreenPoint.getLatitude();
                longitude = fromScreenPoint.getLongitude();
                return listener.onTap(this.item, latitude, longitude);
            }
        }
        return false;
    }

    @Override
    public double[] toPoint() {
        final double latitude = this.getPoint().getLatitude();
        final double longitude = this.getPoint().getLongitude();
        return BubbleMarkerItem.projection.toPoint(latitude, longitude);
    }
}
