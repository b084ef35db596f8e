/*
 * Mapsforge marker that subclasses can make draggable: a long press on it starts a drag, touch
 * moves reposition it, and lifting the finger ends it, with a callback at each stage.
 */
package gr.cydetro.map;

import android.view.MotionEvent;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.view.MapView;

public abstract class DefaultMarkerImpl extends Marker {

  private boolean draggable;
  private boolean isDragged;
  private Point layerXY;
  private Point tapXY;

  public DefaultMarkerImpl(LatLong latLong, Bitmap bitmap, int horizontalOffset, int verticalOffset) {
    super(latLong, bitmap, horizontalOffset, verticalOffset);
  }

  protected boolean isDraggable() {
    return draggable;
  }

  @Override
  public boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
    if (contains(layerXY, tapXY)) {
      if (draggable) {
        isDragged = true;
        markerDragStarted();
        this.layerXY = layerXY;
        this.tapXY = tapXY;
      }
      return true;
    }
    return false;
  }

  public boolean onTouchEvent(MotionEvent motionEvent, MapView mapView) {
    if (draggable && isDragged) {
      if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        isDragged = false;
        markerDragEnded();
        return true;
      }
      if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
        // Keeps the grab point under the finger: with the marker at layer x 100, the tap at x 110
        // and the finger at 150, x is 150 + 100 - 110 = 140.
        double x = motionEvent.getX() + layerXY.x - tapXY.x;
        double y = motionEvent.getY() + layerXY.y - tapXY.y;
        LatLong latLong = mapView.getMapViewProjection().fromPixels(x, y);
        // The event is still consumed when the pixel has no map position, but the marker stays
        // put.
        if (latLong == null) {
          return true;
        }
        setLatLong(latLong);
        mapView.getLayerManager().redrawLayers();
        markerDragged();
        return true;
      }
    }
    return false;
  }

  protected abstract void markerDragEnded();

  protected abstract void markerDragStarted();

  protected abstract void markerDragged();

  protected void setDraggable(boolean draggable) {
    this.draggable = draggable;
  }

}
