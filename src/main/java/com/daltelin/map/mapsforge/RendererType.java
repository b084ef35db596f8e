/*
 * Enumerates three renderer types, named only by number.
 */
package com.daltelin.map.mapsforge;

public enum RendererType {
    Renderer1,
    Renderer2,
    Renderer3
}
