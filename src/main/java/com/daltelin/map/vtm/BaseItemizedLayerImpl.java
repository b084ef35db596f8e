/*
 * Marker layer that replaces VTM's default item hit test with its own. A tap or long press goes
 * through onGesture to activateSelectedItems, which finds every marker whose symbol, grown to a
 * minimum touch size, contains the touch point, and runs the matching action for each. Two
 * reusable action objects carry the current event into that loop. The add and remove methods are
 * synchronized and either go through ItemizedLayer's own methods or touch mItemList directly. With
 * layersEnabled off, the superclass hit test is used instead.
 */
package com.daltelin.map.vtm;

import com.daltelin.core.BaseCoreUtils;

import java.util.ArrayList;

import org.oscim.backend.CanvasAdapter;
import org.oscim.core.Box;
import org.oscim.core.Tile;
import org.oscim.event.Gesture;
import org.oscim.event.MotionEvent;
import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerInterface;
import org.oscim.layers.marker.MarkerSymbol;
import org.oscim.map.Map;
import org.oscim.map.Viewport;

import unnamed.ActiveItemAction;
import unnamed.MarkerTapHandler;
import unnamed.ScoredIndex;

/**
 * @see org.oscim.layers.marker.ItemizedLayer
 */
public class BaseItemizedLayerImpl extends ItemizedLayer implements ItemizedLayer.OnItemGestureListener<MarkerInterface> {

    /**
     * Both actions are created once and reused; onGesture writes the current event into them
     * before each dispatch.
     */
    private final ActiveItemAction activeItemLongPress = new MarkerTapHandler(this, 0);
    private final ActiveItemAction activeItemTap = new MarkerTapHandler(this, 1);
    private boolean layersEnabled = true;

    /**
     * No default symbol is given, and the layer listens to its own item gestures.
     */
    public BaseItemizedLayerImpl(Map map) {
        super(map, (MarkerSymbol) null);
        setOnItemGestureListener(this);
    }

    /**
     * Is inside symbol?
     *
     * @param hit           Symbol
     * @param relativePoint Relative point
     * @return true if so
     */
    private static boolean isInside(MarkerSymbol hit, float relativePoint, float y) {
        // Get symbol size
        float w;
        float h;
        // Symbol size comes from the bitmap when there is one, otherwise from its texture region.
        if (hit.isBitmap()) {
            w = hit.getBitmap().getWidth();
            h = hit.getBitmap().getHeight();
        } else {
            w = hit.getTextureRegion().rect.w;
            h = hit.getTextureRegion().rect.h;
        }
        // Ensure a minimum clickable size
        w = Math.max(CanvasAdapter.getDeviceScale() * 40.0F, w);
        h = Math.max(CanvasAdapter.getDeviceScale() * 40.0F, h);
        // OK, now compute min and max X and Y coordinates of symbol
        float minX = -w * hit.getHotspot().x;
        // Example with device scale 2, a 30x50 bitmap and hotspot (0.5, 1): both sides grow to 80,
        // so x spans -40..40 and y spans -80..0, a box sitting above the anchor point.
        float minY = -h * hit.getHotspot().y;
        float maxX = minX + w;
        float maxY = minY + h;
        // Check if point is inside boundaries
        return !(relativePoint < minX || y < minY || relativePoint > maxX || y > maxY);
    }

    /**
     * Passes the map along so a draggable item can work out its drag offset; onTap needs no map.
     */
    public final boolean onLongPress(BaseMarkerItemImpl item, MotionEvent event) {
        return item.onLongPress(event, mMap);
    }

    public final boolean onTap(BaseMarkerItemImpl item, MotionEvent event) {
        return item.onTap(event);
    }

    @Override
    public boolean activateSelectedItems(MotionEvent event, ActiveItem what) {
        try {
            // With layersEnabled off, the superclass hit test decides instead of the loop below.
            if (!layersEnabled) {
                return super.activateSelectedItems(event, what);
            }
            int size = mItemList.size();
            if (size == 0)
                return false;
            // Touch coordinates are shifted to be measured from the map centre, to match the
            // marker screen points they are compared with; a tap at x 600 on a 1080 px wide map
            // becomes 60.
            int selX = (int) event.getX();
            selX = selX - mMap.getWidth() / 2;
            int selY = (int) event.getY();
            selY = selY - mMap.getHeight() / 2;
            Viewport mapPosition = mMap.viewport();
            // The view box, widened by half a tile, is converted with map2mercator and scaled by
            // 1E6 so it compares directly with the markers' E6 coordinates; markers outside it are
            // skipped before any projection.
            Box mapViewBox = mapPosition.getBBox(null, Tile.SIZE / 2);
            mapViewBox.map2mercator();
            mapViewBox.scale(1E6);
            ArrayList<ScoredIndex> indices = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                MarkerInterface items = mItemList.get(i);
                if (mapViewBox.contains(items.getPoint().longitudeE6, items.getPoint().latitudeE6)) {
                    mapPosition.toScreenPoint(items.getPoint(), mTmpPoint);
                    float x = (float) (selX - mTmpPoint.x);
                    float y = (float) (selY - mTmpPoint.y);
                    // Each hit records its list index and the marker's screen y.
                    if (isInside(items.getMarker(), x, y))
                        indices.add(new ScoredIndex(i, mTmpPoint.y));
                }
            }
            if (!indices.isEmpty()) {
                // Hits are ordered with BaseCoreUtils.sort, so actions run in that order rather
                // than list order.
                BaseCoreUtils.sort(indices);
                boolean handled = false;
                for (ScoredIndex si : indices) {
                    // Every hit runs its action even after one reports handled; the result is true
                    // if any did.
                    handled |= what.run(si.index);
                }
                return handled;
            }
        } catch (Exception ignored) {
        }
        // Reached when nothing is hit or when any exception during the test is swallowed by the
        // catch above.
        return false;
    }

    /**
     * forceDefault picks ItemizedLayer's own insertion; otherwise the item goes straight into
     * mItemList, skipping whatever the superclass does on add. Synchronized on the layer, like the
     * other add and remove methods.
     */
    public synchronized void addItem(int item, MarkerInterface items, boolean forceDefault) {
        if (forceDefault) {
            super.addItem(item, items);
        } else {
            mItemList.add(item, items);
        }
    }

    public synchronized boolean addItem(MarkerInterface item, boolean forceDefault) {
        if (forceDefault) {
            return super.addItem(item);
        } else {
            return mItemList.add(item);
        }
    }

    @Override
    public boolean onGesture(Gesture g, MotionEvent e) {
        // A disabled layer leaves every gesture unhandled.
        if (!isEnabled()) {
            return false;
        }
        // Tap and long press use this layer's own hit test; any other gesture falls through to the
        // superclass.
        if (g instanceof Gesture.Tap) {
            this.activeItemTap.event = e;
            return this.activateSelectedItems(e, this.activeItemTap);
        } else if (g instanceof Gesture.LongPress) {
            this.activeItemLongPress.event = e;
            return this.activateSelectedItems(e, this.activeItemLongPress);
        }
        return super.onGesture(g, e);
    }

    /**
     * Both item callbacks return false and act on nothing; taps this layer handles go through the
     * two action objects instead.
     */
    @Override
    public boolean onItemLongPress(int i, MarkerInterface marker) {
        return false;
    }

    @Override
    public boolean onItemSingleTapUp(int i, MarkerInterface marker) {
        return false;
    }

    /**
     * Same choice as in addItem: superclass removal or a direct mItemList removal.
     */
    public synchronized MarkerInterface removeItem(int item, boolean forceDefault) {
        if (forceDefault) {
            return super.removeItem(item);
        } else {
            return mItemList.remove(item);
        }
    }

    public synchronized boolean removeItem(MarkerInterface item, boolean forceDefault) {
        if (forceDefault) {
            return super.removeItem(item);
        } else {
            return mItemList.remove(item);
        }
    }

    /**
     * Returns this for chaining; takes effect on the next gesture.
     */
    public BaseItemizedLayerImpl setLayersEnabled(boolean layersEnabled) {
        this.layersEnabled = layersEnabled;
        return this;
    }

}
