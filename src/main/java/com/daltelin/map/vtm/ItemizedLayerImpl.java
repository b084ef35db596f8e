/*
 * Marker layer that takes tap and long-press gestures and forwards them to markers of type
 * BaseMarkerItemImpl. onGesture stores the motion event in one of two callback objects. It then
 * calls activateSelectedItems, which finds the markers under the touch and runs that callback for
 * each hit. When layersEnabled is set, hit testing is done here and hits are ordered by descending
 * screen y. Otherwise the superclass selection is used. The layer registers itself as its own
 * item-gesture listener, and both listener callbacks return false.
 */
package com.daltelin.map.vtm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.oscim.core.Box;
import org.oscim.core.Tile;
import org.oscim.event.Gesture;
import org.oscim.event.MotionEvent;
import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerInterface;
import org.oscim.layers.marker.MarkerSymbol;
import org.oscim.map.Map;
import org.oscim.map.Viewport;

public class ItemizedLayerImpl extends ItemizedLayer implements ItemizedLayer.OnItemGestureListener<MarkerInterface> {

    /**
     * Pairs an item index with its projected screen y. compareTo negates Double.compare, so
     * sorting puts the larger y first: y 300 sorts before y 120.
     */
    private static class ItemOrder implements Comparable<ItemOrder> {
        private final int index;
        private final double y;

        private ItemOrder(int index, double y) {
            this.index = index;
            this.y = y;
        }

        @Override
        public int compareTo(ItemOrder another) {
            return -Double.compare(y, another.y);
        }
    }

    /**
     * Selects which hit-testing path activateSelectedItems takes. It defaults to false, which
     * defers to the superclass.
     */
    private boolean layersEnabled;

    public ItemizedLayerImpl(final Map map) {
        // Passes no default symbol to the superclass. The hit test below reads each item's own
        // marker through getMarker.
        super(map, (MarkerSymbol) null);
        setOnItemGestureListener(this);
    }

    @Override
    protected boolean activateSelectedItems(MotionEvent motionEvent, ActiveItem activeItem) {
        if (!layersEnabled)
            return super.activateSelectedItems(motionEvent, activeItem);

        int size = mItemList.size();
        // An empty item list returns false before any viewport work is done.
        if (size == 0)
            return false;

        // Event position relative to the map center and the visible bounding box.
        int cx = (int) motionEvent.getX() - (mMap.getWidth() / 2);
        int cy = (int) motionEvent.getY() - (mMap.getHeight() / 2);
        Viewport mapPosition = mMap.viewport();
        // The visible box is expanded by Tile.SIZE / 2, converted to mercator and scaled by 1E6.
        // This lets it be compared directly with each marker's E6 longitude and latitude.
        Box bbox = mapPosition.getBBox(null, Tile.SIZE / 2);
        bbox.map2mercator();
        bbox.scale(1E6);

        List<ItemOrder> hitList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            MarkerInterface markerInterface = mItemList.get(i);
            if (bbox.contains(markerInterface.getPoint().longitudeE6, markerInterface.getPoint().latitudeE6)) {
                // Check if this item is hit.
                mapPosition.toScreenPoint(markerInterface.getPoint(), mTmpPoint);
                // Difference between the center-relative touch offset and the marker's projected
                // point, passed to the marker's isInside test.
                float x = (float) (cx - mTmpPoint.x);
                float y = (float) (cy - mTmpPoint.y);
                if (markerInterface.getMarker().isInside(x, y)) {
                    // Records the hit with its screen y so the hits can be ordered before the
                    // callbacks run.
                    hitList.add(new ItemOrder(i, mTmpPoint.y));
                }
            }
        }
        if (!hitList.isEmpty()) {
            boolean found = false;
            Collections.sort(hitList);
            for (ItemOrder itemOrder : hitList) {
                // Every hit runs the callback, not only the first one. The result stays true once
                // any callback reports that it handled the event.
                found |= activeItem.run(itemOrder.index);
            }
            return found;
        }
        return false;
    }

    @Override
    public boolean onGesture(org.oscim.event.Gesture gesture, org.oscim.event.MotionEvent event) {
        // A disabled layer reports every gesture as unhandled.
        if (!isEnabled())
            return false;
        if (gesture instanceof Gesture.LongPress) {
            // The event goes into the callback's field a first, because run receives only an
            // index.
            activeItemLongPress.a = event;
            return activateSelectedItems(event, activeItemLongPress);
        } else if (gesture instanceof Gesture.Tap) {
            activeItemTap.a = event;
            return activateSelectedItems(event, activeItemTap);
        }
        // Gestures other than tap and long press fall through to the superclass.
        return super.onGesture(gesture, event);
    }

    /**
     * Forwards to the item's onLongPress with the stored event and the map. Items of any other
     * type report false.
     */
    private final a_2 activeItemLongPress = new a_2() {
        @Override
        public boolean run(int index) {
            MarkerInterface markerInterface = mItemList.get(index);
            if (markerInterface instanceof BaseMarkerItemImpl)
                return ItemizedLayerImpl.this.onLongPress((BaseMarkerItemImpl) markerInterface, a);
            return false;
        }
    };

    private boolean onLongPress(BaseMarkerItemImpl item, org.oscim.event.MotionEvent e) {
        return item.onLongPress(e, mMap);
    }

    @Override
    public boolean onItemLongPress(int index, MarkerInterface item) {
        // Returning false leaves long presses to the callback path above.
        return false;
    }

    /**
     * Forwards to the item's onTap with the stored event. Items of any other type report false.
     */
    private final a_2 activeItemTap = new a_2() {
        @Override
        public boolean run(int index) {
            MarkerInterface markerInterface = mItemList.get(index);
            if (markerInterface instanceof BaseMarkerItemImpl)
                return ItemizedLayerImpl.this.onTap((BaseMarkerItemImpl) markerInterface, a);
            return false;
        }
    };

    private boolean onTap(BaseMarkerItemImpl item, MotionEvent e) {
        return item.onTap(e);
    }

    @Override
    public boolean onItemSingleTapUp(int index, MarkerInterface item) {
        // Returning false leaves taps to the callback path above.
        return false;
    }

    /**
     * Switches activateSelectedItems between its own hit test and the superclass version.
     */
    public void setLayersEnabled(boolean layersEnabled) {
        this.layersEnabled = layersEnabled;
    }
}
