/*
 * Leaves run to subclasses and adds one mutable field, so an action can read the gesture that hit
 * its item.
 */
package unnamed;

import org.oscim.event.MotionEvent;
import org.oscim.layers.marker.ItemizedLayer;

/**
 * Action run by the itemized layer on the item hit by a gesture; event is the gesture's motion
 * event, set before the layer runs the action.
 */
public abstract class ActiveItemAction implements ItemizedLayer.ActiveItem {
    public MotionEvent event;
}
