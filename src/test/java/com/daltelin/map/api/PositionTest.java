/*
 * Checks that Position splits a fractional zoom into a whole level and a scale, rebuilds the zoom
 * from them, and wraps bearings into half turns either side of zero.
 */
package com.daltelin.map.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PositionTest {

    @Test
    public void zoomAndScaleConvert() {
        Position position = new Position().setZoom(2.5);
        // Zoom 2.5 gives level 2, and the 0.5 left over gives scale 2^0.5.
        assertEquals(2, position.getZoomLevel());
        assertEquals(Math.sqrt(2), position.getZoomScale(), 1e-9);
        assertEquals(2.5, position.getZoom(), 1e-9);
        assertEquals(1 << 14, new Position().setZoomLevel(14).getScale(), 0);
    }

    @Test
    public void bearingWrapsIntoHalfTurns() {
        assertEquals(10f, new Position().setBearing(370).getBearing(), 1e-4);
        // 190 degrees is past a half turn, so it becomes 190 - 360 = -170.
        assertEquals(-170f, new Position().setBearing(190).getBearing(), 1e-4);
    }
}
