/*
 * Walks the text pieces of an SVG text element while tracking a pen x that advances by each
 * piece's measured width. It either adds glyph outlines to a Path (mode 0, from the four-argument
 * constructor) or grows a RectF of text bounds (mode 1, from the three-argument one). accepts
 * filters child elements, and onMessage handles each text string at the current pen position.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

public final class TextPathRenderer
extends CompatUtils {


    public final int mode;
    public final com.caverock.androidsvg.SVGAndroidRenderer renderer;
    // A Path in mode 0, the accumulated RectF bounds in mode 1
    public final Object path;
    /**
     * Pen x for the next text piece; starts at the constructor's x and increases after each
     * onMessage.
     */
    public float currentX;
    public final float baseY;

    public TextPathRenderer(final com.caverock.androidsvg.SVGAndroidRenderer renderer, final float x, final float y) {
        super();
        this.mode = 1;
        this.renderer = renderer;
        this.path = new RectF();
        this.currentX = x;
        this.baseY = y;
    }

    public TextPathRenderer(final com.caverock.androidsvg.SVGAndroidRenderer renderer, final float x, final float y, final Path path) {
        super();
        this.mode = 0;
        this.renderer = renderer;
        this.currentX = x;
        this.baseY = y;
        this.path = path;
    }

    @Override
    public final boolean accepts(final SvgTextContainer textchild) {
        boolean accepted = false;
        switch(this.mode) {
            case 0:
                // textPath children are rejected in mode 0 with a warning, because they are not
                // supported in clip paths.
                if(textchild instanceof SvgTextPath) {
                    Log.w("SVGAndroidRenderer", "Using <textPath> elements in a clip path is not supported.");
                } else {
                    accepted = true;
                }
                break;
            default:
                if(textchild instanceof SvgTextPath) {
                    SvgTextPath textPath = (SvgTextPath)textchild;
                    // In bounds mode a textPath child is still rejected, but the path it
                    // references, after that path's own transform, is unioned into the bounds; an
                    // unresolved reference leaves the bounds unchanged.
                    SvgContentNode node = textchild.document.resolveIRI(textPath.pathRef);
                    if(node == null) {
                        com.caverock.androidsvg.SVGAndroidRenderer.o("TextPath path reference '%s' not found", textPath.pathRef);
                    } else {
                        SvgPathObject pathObject = (SvgPathObject)node;
                        Path referencedPath = new PathWrapper(pathObject.path).path;
                        Matrix transform = pathObject.transform;
                        if(transform != null) {
                            referencedPath.transform(transform);
                        }

                        RectF bounds = new RectF();
                        referencedPath.computeBounds(bounds, true);
                        ((RectF)this.path).union(bounds);
                    }
                } else {
                    accepted = true;
                }
                break;
        }

        return accepted;
    }

    @Override
    public final void onMessage(final String text) {
        int mode = this.mode;
        Object target = this.path;
        com.caverock.androidsvg.SVGAndroidRenderer renderer = this.renderer;
        float x = this.currentX;
        switch(mode) {
            case 0:
                if(renderer.V()) {
                    Path textPath = new Path();
                    // Glyph outlines are generated with their baseline origin at (x, baseY) and
                    // appended to the target path.
                    renderer.d.d.getTextPath(text, 0, text.length(), x, this.baseY, textPath);
                    ((Path)target).addPath(textPath);
                }

                // The pen advances even when V() is false, so later pieces keep their positions: x
                // = 10 with a width of 25 puts the next piece at 35.
                this.currentX += renderer.d.d.measureText(text);
                break;
            default:
                if(renderer.V()) {
                    Rect textBounds = new Rect();
                    renderer.d.d.getTextBounds(text, 0, text.length(), textBounds);
                    RectF bounds = new RectF(textBounds);
                    // getTextBounds measures relative to the text origin, so the rectangle is
                    // moved to (x, baseY) before the union.
                    bounds.offset(x, this.baseY);
                    ((RectF)target).union(bounds);
                }

                this.currentX += renderer.d.d.measureText(text);
                break;
        }

    }
}
