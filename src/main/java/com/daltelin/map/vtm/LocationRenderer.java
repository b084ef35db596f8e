/*
 * Two ways to render the location: shader-based or texture-based.
 */
package com.daltelin.map.vtm;

public enum LocationRenderer {

    Shader,

    Texture

}
