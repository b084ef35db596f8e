/*
 * Base style: color is fixed at construction, while stroke, fill mode and stipple settings are
 * public mutable fields with defaults.
 */
package gr.cydetro.overlay.api;

public abstract class DefaultOverlayStyle {
    public final int color;

    public DefaultOverlayStyle(int color) {
        this.color = color;
    }

    public double strokeIncrease = 1.0f;
    public float strokeWidth = 1.0f;
    public Style style = Style.STROKE;
    public int stipple = 0;
    public int stippleColor = 0xff000000;
    public float stippleWidth = 1.0f;

    public enum Style {
        FILL,
        STROKE
    }
}
