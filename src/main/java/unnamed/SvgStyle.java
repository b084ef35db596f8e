/*
 * Holds one set of SVG presentation properties, covering fill, stroke, opacity, font, text,
 * markers, clipping, masking and viewport fill. createDefault builds the starting style, with
 * every bit of specifiedFlags set and each property at its default value. Several defaults are
 * left null, among them stroke, clip, the markers, clipPath, mask and fontFamily. clone gives the
 * copy its own dash array, so replacing an entry in one style's dash list does not change the
 * other style.
 */
package unnamed;

import com.caverock.androidsvg.SVG$Style$FillRule;
import com.caverock.androidsvg.SVG$Style$FontStyle;
import com.caverock.androidsvg.SVG$Style$LineCap;
import com.caverock.androidsvg.SVG$Style$LineJoin;
import com.caverock.androidsvg.SVG$Style$RenderQuality;
import com.caverock.androidsvg.SVG$Style$TextAnchor;
import com.caverock.androidsvg.SVG$Style$TextDecoration;
import com.caverock.androidsvg.SVG$Style$TextDirection;
import com.caverock.androidsvg.SVG$Style$VectorEffect;

import java.util.ArrayList;

public final class SvgStyle implements Cloneable {
    public SVG$Style$TextAnchor textAnchor;
    public Boolean overflow;
    public ClipRect clip;
    public String markerStart;
    public String markerMid;
    public String markerEnd;
    public Boolean display;
    public Boolean visibility;
    public SvgPaint stopColor;
    public Float stopOpacity;
    public String clipPath;
    public SVG$Style$FillRule clipRule;
    public String mask;
    public SvgPaint solidColor;
    public Float solidOpacity;
    public SvgPaint viewportFill;
    public Float viewportFillOpacity;
    public SVG$Style$VectorEffect vectorEffect;
    public SVG$Style$RenderQuality imageRendering;
    public SvgPaint fill;
    public SVG$Style$FillRule fillRule;
    public Float fillOpacity;
    public SvgPaint stroke;
    public Float strokeOpacity;
    public SvgLength strokeWidth;
    public SVG$Style$LineCap strokeLineCap;
    public SVG$Style$LineJoin strokeLineJoin;
    public Float strokeMiterLimit;
    public SvgLength[] strokeDashArray;
    public SvgLength strokeDashOffset;
    public Float opacity;
    public Colour color;
    public ArrayList fontFamily;
    public SvgLength fontSize;
    public Integer fontWeight;
    public SVG$Style$FontStyle fontStyle;
    public SVG$Style$TextDecoration textDecoration;
    public SVG$Style$TextDirection direction;
    /**
     * A bit mask of the properties given; a new style starts at 0, and createDefault sets it to
     * -1, which turns every bit on.
     */
    public long specifiedFlags = 0;

    public static SvgStyle createDefault() {
        SvgStyle svgStyle = new SvgStyle();
        svgStyle.specifiedFlags = -1;
        Colour defaultColour = Colour.DEFAULT;
        svgStyle.fill = defaultColour;
        // The same NonZero rule is reused below as the default clip rule.
        SVG$Style$FillRule nonZero = svgStyle.fillRule = SVG$Style$FillRule.NonZero;
        // One boxed 1.0 serves as the default for every opacity field; Float is immutable, so
        // sharing it changes nothing.
        Float valueOf = Float.valueOf(1.0f);
        svgStyle.fillOpacity = valueOf;
        svgStyle.stroke = null;
        svgStyle.strokeOpacity = valueOf;
        svgStyle.strokeWidth = new SvgLength(1.0f);
        svgStyle.strokeLineCap = SVG$Style$LineCap.Butt;
        svgStyle.strokeLineJoin = SVG$Style$LineJoin.Miter;
        svgStyle.strokeMiterLimit = Float.valueOf(4.0f);
        svgStyle.strokeDashArray = null;
        svgStyle.strokeDashOffset = new SvgLength(0.0f);
        svgStyle.opacity = valueOf;
        svgStyle.color = defaultColour;
        svgStyle.fontFamily = null;
        svgStyle.fontSize = new SvgLength(12.0f, 7);
        // A weight of 400 is the normal font weight.
        svgStyle.fontWeight = 400;
        svgStyle.fontStyle = SVG$Style$FontStyle.Normal;
        svgStyle.textDecoration = SVG$Style$TextDecoration.None;
        svgStyle.direction = SVG$Style$TextDirection.LTR;
        svgStyle.textAnchor = SVG$Style$TextAnchor.Start;
        // One Boolean.TRUE serves as the default for overflow, display and visibility.
        Boolean bool = Boolean.TRUE;
        svgStyle.overflow = bool;
        svgStyle.clip = null;
        svgStyle.markerStart = null;
        svgStyle.markerMid = null;
        svgStyle.markerEnd = null;
        svgStyle.display = bool;
        svgStyle.visibility = bool;
        svgStyle.stopColor = defaultColour;
        svgStyle.stopOpacity = valueOf;
        svgStyle.clipPath = null;
        svgStyle.clipRule = nonZero;
        svgStyle.mask = null;
        svgStyle.solidColor = null;
        svgStyle.solidOpacity = valueOf;
        svgStyle.viewportFill = null;
        svgStyle.viewportFillOpacity = valueOf;
        svgStyle.vectorEffect = SVG$Style$VectorEffect.None;
        svgStyle.imageRendering = SVG$Style$RenderQuality.auto;
        return svgStyle;
    }

    @Override // java.lang.Object
    public final Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the lengths, paints and font family list remain
        // shared between the copies. Only strokeDashArray gets a new array, and its elements are
        // still shared.
        SvgStyle svgStyle = (SvgStyle) super.clone();
        SvgLength[] svgLengthArr = this.strokeDashArray;
        if (svgLengthArr != null) {
            svgStyle.strokeDashArray = (SvgLength[]) svgLengthArr.clone();
        }
        return svgStyle;
    }
}
