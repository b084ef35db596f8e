/*
 * Two scale bar modes, BOTH and SINGLE, without extra data.
 */
package gr.cydetro.map;

public enum ScaleBarMode {

    BOTH,
    SINGLE;

}
