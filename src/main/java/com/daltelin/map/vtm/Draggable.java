/*
 * Contract for objects handling raw Android touch events against a map.
 */
package com.daltelin.map.vtm;

import android.view.MotionEvent;

import org.oscim.map.Map;

public interface Draggable {
    boolean onTouchEvent(MotionEvent event, Map map);
}
