/*
 * Map source base type holding an attribution, null by default.
 */
package gr.cydetro.map.model;

public abstract class MapSource {
    public String attribution = null;
}
