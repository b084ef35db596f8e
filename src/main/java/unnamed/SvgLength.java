/*
 * Immutable length made of a float value and an int unit code, converted to pixels for rendering;
 * the one-argument constructor uses unit 1. scaleToPixels and toPixels map the unit through
 * LayoutParamsFactory.ordinal and scale by a supplied factor or by the renderer's b field.
 * toPixelsX, toPixelsY and toPixelsOf first handle unit 9 as a percentage and otherwise defer to
 * toPixels.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class SvgLength implements Cloneable {
    public final float value;
    public final int unit;

    public SvgLength(float value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    public SvgLength(float value) {
        this.value = value;
        this.unit = 1;
    }

    /**
     * f is the per-unit factor. For index 4 the product is divided by 2.54, so 2 at f = 96 gives
     * 192 / 2.54 ≈ 75.6. Indices not listed return the raw value unscaled.
     */
    public final float scaleToPixels(float f) {
        int index = LayoutParamsFactory.ordinal(this.unit);
        float f2 = this.value;
        switch (index) {
            case 3:
                return f2 * f;
            case 4:
                return (f2 * f) / 2.54f;
            case 5:
                return (f2 * f) / 25.4f;
            case 6:
                return (f2 * f) / 72.0f;
            case 7:
                return (f2 * f) / 6.0f;
            default:
                return f2;
        }
    }

    /**
     * Unit 9 is a percentage of the stroke server bounds' width, or of the fill server bounds' width
     * when there is no stroke server. With neither, the raw value is returned.
     */
    public final float toPixelsX(com.caverock.androidsvg.b renderer) {
        if (this.unit == 9) {
            RenderState2 state = renderer.d;
            SizeBounds rectF = state.strokeServer;
            if (rectF == null) {
                rectF = state.fillServer;
            }
            float f = this.value;
            if (rectF == null) {
                return f;
            }
            return (f * rectF.width) / 100.0f;
        }
        return toPixels(renderer);
    }

    public final float toPixelsY(com.caverock.androidsvg.b renderer) {
        if (this.unit == 9) {
            RenderState2 state = renderer.d;
            SizeBounds rectF = state.strokeServer;
            if (rectF == null) {
                rectF = state.fillServer;
            }
            float f = this.value;
            // Example: a value of 25 against bounds of height 80 gives 25 * 80 / 100 = 20; with
            // neither server bounds set, 25 is returned as is.
            return rectF == null ? f : (f * rectF.height) / 100.0f;
        }
        return toPixels(renderer);
    }

    public final float toPixels(com.caverock.androidsvg.b renderer) {
        float f;
        float f2;
        int index = LayoutParamsFactory.ordinal(this.unit);
        float f3 = this.value;
        switch (index) {
            case 1:
                // Index 1 scales by the fill paint's text size, so 2 with a 16-pixel text size
                // gives 32; index 2 uses half that size, giving 16.
                return renderer.d.fillPaint.getTextSize() * f3;
            case 2:
                return (renderer.d.fillPaint.getTextSize() / 2.0f) * f3;
            case 3:
                return f3 * renderer.b;
            case 4:
                f = f3 * renderer.b;
                f2 = 2.54f;
                break;
            case 5:
                f = f3 * renderer.b;
                f2 = 25.4f;
                break;
            case 6:
                f = f3 * renderer.b;
                f2 = 72.0f;
                break;
            case 7:
                f = f3 * renderer.b;
                f2 = 6.0f;
                break;
            // Index 8 takes a percentage of the stroke server width, falling back to the fill
            // server width and then to the raw value, the same way as the unit 9 branch of
            // toPixelsX.
            case 8:
                RenderState2 state = renderer.d;
                SizeBounds rectF = state.strokeServer;
                if (rectF == null) {
                    rectF = state.fillServer;
                }
                if (rectF == null) {
                    return f3;
                }
                return (f3 * rectF.width) / 100.0f;
            default:
                return f3;
        }
        return f / f2;
    }

    /**
     * Unit 9 is a percentage of the given f, so 50 of 300 gives 150; other units ignore f.
     */
    public final float toPixelsOf(com.caverock.androidsvg.b renderer, float f) {
        if (this.unit == 9) {
            return (this.value * f) / 100.0f;
        }
        return toPixels(renderer);
    }

    public final boolean isNegative() {
        return this.value < 0.0f;
    }

    public final boolean isZero() {
        return this.value == 0.0f;
    }

    @NonNull
    @Override
    public final String toString() {
        // Units 1 to 9 print as px, em, ex, in, cm, mm, pt, pc and percent after the value, so
        // 12.0 with unit 6 gives "12.0mm"; any other unit prints "null".
        String sb = String.valueOf(this.value);
        switch (this.unit) {
            case 1:
                sb += "px";
                break;
            case 2:
                sb += "em";
                break;
            case 3:
                sb += "ex";
                break;
            case 4:
                sb += "in";
                break;
            case 5:
                sb += "cm";
                break;
            case 6:
                sb += "mm";
                break;
            case 7:
                return sb + "pt";
            case 8:
                return sb + "pc";
            case 9:
                return sb + "percent";
            default:
                sb += "null";
                break;
        }
        return sb;
    }
}
