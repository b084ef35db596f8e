/*
 * A map circle that reacts to taps and long presses and, when draggable, can be moved by a drag
 * that begins with a long press. onLongPress sets the dragging flag and saves the layer and tap
 * points. onTouchEvent then moves the circle on each MOVE event using those points, and clears the
 * flag on UP or CANCEL. Drag start, progress and end go to the optional dragListener. Taps and
 * long presses go to the per-item listener in the shared overlay context, which in Advanced layers
 * defers to processItems while items are selected.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.daltelin.map.mapsforge.Draggable;
import com.daltelin.map.mapsforge.MapLibrary;
import com.daltelin.overlay.api.LayerType;
import com.daltelin.overlay.api.OverlayDragListener;
import com.daltelin.overlay.api.OverlayEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.layer.overlay.Circle;
import org.mapsforge.map.view.MapView;

public final class DraggableCircle extends Circle implements Draggable {
   /**
    * Set by onLongPress and cleared on UP or CANCEL; onTouchEvent consumes events only while both
    * this and draggable are true.
    */
   public boolean dragging;
   public final ClusterContext overlay;
   /**
    * Both points are saved together at drag start and must be set before dragging becomes true,
    * because onTouchEvent reads them on every MOVE.
    */
   public Point dragTapXY;
   public Point dragLayerXY;
   /**
    * Key into the overlay's listener map used for tap and long press events.
    */
   public final long itemId;
   public OverlayDragListener dragListener;
   /**
    * Both default to false, so the circle ignores taps and cannot be dragged until a caller sets
    * them.
    */
   public boolean tappable;
   public boolean draggable;

   public DraggableCircle(ClusterContext overlay, LatLong latLong, float radius, Paint paintFill, Paint paintStroke, long itemId) {
      super(latLong, radius, paintFill, paintStroke);
      this.overlay = overlay;
      this.itemId = itemId;
   }

   /**
    * Consumes only UP, CANCEL and MOVE during a drag; any other action, or any touch outside a
    * drag, returns false so the event can go elsewhere.
    */
   @Override
   public final boolean onTouchEvent(MotionEvent event, MapView mapView) {
      if (this.draggable && this.dragging) {
         if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.dragging = false;
            OverlayDragListener listener = this.dragListener;
            if (listener != null) {
               listener.overlayDragEnded(this.getPosition().latitude, this.getPosition().longitude);
            }
            return true;
         } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The finger position is shifted by layerXY minus tapXY from
            // the long press. For example, layer (100,50), tap (110,60) and event (200,200)
            // project pixel (190,190).
            LatLong latLong = mapView.getMapViewProjection().fromPixels(event.getX() + this.dragLayerXY.x - this.dragTapXY.x, event.getY() + this.dragLayerXY.y - this.dragTapXY.y);
            // When the projection gives null, the position is left unchanged, but the MOVE is
            // still consumed.
            if (latLong != null) {
               this.setLatLong(latLong);
               mapView.getLayerManager().redrawLayers();
               OverlayDragListener listener = this.dragListener;
               if (listener != null) {
                  listener.overlayDragged(this.getPosition().latitude, this.getPosition().longitude);
               }
            }

            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * A hit on a draggable circle always starts a drag and returns true without calling the item
    * listener; otherwise the item's listener decides, or false is returned when none is
    * registered.
    */
   @Override
   public final boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
      ClusterContext overlay = this.overlay;
      MapLibrary mapLibrary = overlay.map;
      CopyOnWriteArrayList selectedItems = overlay.selectedItems;
      // Long presses are ignored while the position buttons are visible, and also when the
      // circle is hidden, not tappable or not hit.
      if (mapLibrary.getPositionButtons().getVisibility() != View.VISIBLE && this.isVisible() && this.tappable && this.contains(layerXY, tapXY, tapLatLong.latitude, overlay.map.getMapView())) {
         if (this.draggable) {
            this.dragging = true;
            // Starting a drag empties the shared selection, so the Advanced-layer branches here
            // and in onTap are skipped until items are selected again.
            selectedItems.clear();
            OverlayDragListener listener = this.dragListener;
            if (listener != null) {
               listener.overlayDragStarted(this.getPosition().latitude, this.getPosition().longitude);
            }

            // These points are stored after the listener is notified; onTouchEvent uses the pair
            // to keep the finger's offset from the circle throughout the drag.
            this.dragLayerXY = layerXY;
            this.dragTapXY = tapXY;
            return true;
         }

         OverlayEventListener eventListener = overlay.listeners.get(this.itemId);
         if (eventListener != null) {
            // In Advanced layers a non-empty selection takes priority over this item's own
            // listener, but only when this item has a listener registered.
            if (overlay.layerType == LayerType.Advanced && !selectedItems.isEmpty()) {
               return overlay.processItems();
            }

            return eventListener.onLongPress(this.itemId, tapLatLong.latitude, tapLatLong.longitude);
         }
      }

      return false;
   }

   /**
    * Uses the same hit test as onLongPress but without the position-button check, and never starts
    * a drag.
    */
   @Override
   public final boolean onTap(LatLong tapLatLong, Point layerXY, Point tapXY) {
      if (this.isVisible() && this.tappable && this.contains(layerXY, tapXY, tapLatLong.latitude, this.overlay.map.getMapView())) {
         OverlayEventListener eventListener = this.overlay.listeners.get(this.itemId);
         if (eventListener != null) {
            if (this.overlay.layerType == LayerType.Advanced && !this.overlay.selectedItems.isEmpty()) {
               return this.overlay.processItems();
            }

            return eventListener.onTap(this.itemId, tapLatLong.latitude, tapLatLong.longitude);
         }
      }

      return false;
   }
}
