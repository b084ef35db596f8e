package com.daltelin.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;

import unnamed.LruCache2;

/**
 * Simple caching manager.
 */
public class ResourceManager {

    protected final IResourceProxy resourceProxy;
    /**
     * Keyed by the hashCode of a string built from the request arguments, so each scale, size,
     * density and color variant of a resource is a separate entry. The ResBitmap and ResSvg paths
     * share this map.
     */
    private final Map<Integer, Bitmap> bitmapCache;
    /**
     * Kept apart from bitmapCache because a drawable may carry a color filter; its SVG key also
     * includes the stroke color.
     */
    private final Map<Integer, Drawable> drawableCache;

    public ResourceManager(IResourceProxy resourceProxy) {
        this.resourceProxy = resourceProxy;
        // Capacity is one slot per declared bitmap and SVG resource. Variants of the same resource
        // take separate slots, so they compete for that space.
        bitmapCache = new LruCache2(ResourceProxy.bitmap.values().length + ResourceProxy.svg.values().length);
        drawableCache = new LruCache2(ResourceProxy.bitmap.values().length + ResourceProxy.svg.values().length);
    }

    /**
     * A null color returns the drawable unchanged. Otherwise a copy is tinted: mutate() gives the
     * copy its own state, so the filter does not reach other drawables made from the same constant
     * state. SRC_IN paints every visible pixel in the color and keeps its alpha.
     */
    private static Drawable colorDrawable(Drawable drawable, Integer color) {
        if (color == null)
            return drawable;
        Drawable tinted = drawable.getConstantState().newDrawable().mutate();
        tinted.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return tinted;
    }

    /**
     * Emits #RRGGBBAA with alpha last, as CSS hex colors expect, not Android's #AARRGGBB. Example:
     * opaque red 0xFFFF0000 gives "#FF0000FF".
     */
    private static String hexString(int color) {
        return String.format("#%02X%02X%02X%02X", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
    }

    private Bitmap svg2Bitmap(ResSvg svg, Density density, int w, int h, Integer color, Integer strokeColor, boolean forceStroke) {
        // All SVG parsing and rendering runs under the lock on the object SVG.getVersion()
        // returns, so calls through any ResourceManager sharing that object are serialized.
        synchronized (SVG.getVersion()) {
            InputStream stream = null;
            try {
                // When src() is set it names the file to load, so several resources can share one
                // SVG file.
                String name = svg.src() != null ? svg.src().name() : svg.name();
                stream = resourceProxy.getClazz().getResourceAsStream("res/drawable/" + name + ".svg");
                SVG s = SVG.getFromInputStream(stream);
                RenderOptions options = null;
                // Only CSS-enabled SVGs are recolored here. Elements with id fill take color.
                // Elements with id stroke take strokeColor, or the black/white inverse of color,
                // or full transparency when forceStroke is false.
                if (svg.css() && color != null) {
                    String darkString = forceStroke ? hexString(strokeColor != null ? strokeColor : ColorUtils.invertBW(color)) : "#00000000";
                    options = RenderOptions.create().css("#fill { fill: " + hexString(color) + "; } #stroke { fill: " + darkString + "; stroke: " + darkString + "; }");
                }
                Picture picture = s.renderToPicture(options);
                // Compensate difference in resolutions
                float scale = (float) resourceProxy.getResources().getDisplayMetrics().densityDpi / density.dpi;
                // w and h are in units of the given density, and ceil rounds fractional pixels up.
                // Example: device 420 dpi with density 160 dpi gives scale 2.625, so w = 20
                // becomes 53 px.
                int widthPicture = (int) Math.ceil(w * scale);
                int heightPicture = (int) Math.ceil(h * scale);
                Bitmap bitmap = Bitmap.createBitmap(resourceProxy.getResources().getDisplayMetrics(), widthPicture, heightPicture, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The picture is stretched to fill the whole bitmap, whatever the SVG's own size.
                canvas.drawPicture(picture, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
                return bitmap;
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            } finally {
                IOUtils.closeQuietly(stream);
            }
            return null;
        }
    }

    /**
     * Returns cached bitmap.
     *
     * @param res bitmap resource to be retrieved
     * @return Bitmap of the image
     */
    public Bitmap getBitmap(ResBitmap res) {
        return getBitmap(res, 1);
    }

    /**
     * Returns cached bitmap scaled by factor.
     *
     * @param res   bitmap resource to be retrieved
     * @param scale factor to apply when rendering the bitmap
     * @return Bitmap of the image
     */
    public Bitmap getBitmap(ResBitmap res, float scale) {
        // Key is the name plus the scale text, e.g. "icon" at 1.5 gives "icon1.5"; a scale of 1
        // prints as "1.0".
        int hash = (res.name() + scale).hashCode();
        Bitmap bitmap;
        // Lookup and insert take the lock separately and the load runs unlocked. Concurrent misses
        // on one key may each load it, and the last put stays.
        synchronized (bitmapCache) {
            bitmap = bitmapCache.get(hash);
        }
        if (bitmap == null) {
            Bitmap source = resourceProxy.getBitmap(res);
            // A null source is returned without caching, so the next call tries again.
            if (source == null)
                return source;
            // At scale 1 the proxy's bitmap object itself is cached and returned.
            if (scale != 1)
                bitmap = Bitmap.createScaledBitmap(source, MathUtils.roundToNearest2(source.getWidth() * scale), MathUtils.roundToNearest2(source.getHeight() * scale), true);
            else
                bitmap = source;
            synchronized (bitmapCache) {
                bitmapCache.put(hash, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Returns cached bitmap converted from SVG.
     *
     * @param res SVG to be converted
     * @return Bitmap of the image
     */
    public Bitmap getBitmap(ResSvg res) {
        return getBitmap(res, res.density(), res.width(), res.height());
    }

    /**
     * Returns cached bitmap converted from SVG.
     *
     * @param res     SVG to be converted
     * @param density pixel density of the image
     * @param w       width of the image
     * @param h       height of the image
     * @return Bitmap of the image
     */
    public Bitmap getBitmap(ResSvg res, Density density, int w, int h) {
        return getBitmap(res, density, w, h, null);
    }

    /**
     * Returns cached bitmap converted from SVG.
     *
     * @param res     SVG to be converted
     * @param density pixel density of the image
     * @param w       width of the image
     * @param h       height of the image
     * @param color   color to apply when rendering the bitmap
     * @return Bitmap of the image
     */
    public Bitmap getBitmap(ResSvg res, Density density, int w, int h, Integer color) {
        return getBitmap(res, density, w, h, color, false);
    }

    /**
     * Returns cached bitmap converted from SVG.
     *
     * @param res         SVG to be converted
     * @param density     pixel density of the image
     * @param w           width of the image
     * @param h           height of the image
     * @param color       color to apply when rendering the bitmap
     * @param forceStroke whether to draw the stroke, otherwise it is transparent
     * @return Bitmap of the image
     */
    public Bitmap getBitmap(ResSvg res, Density density, int w, int h, Integer color, boolean forceStroke) {
        // Key omits strokeColor because this path always renders with a null stroke color. A null
        // color adds nothing to the key.
        int hash = (res.name() + density + w + h + (color != null ? color : "") + forceStroke).hashCode();
        Bitmap bitmap;
        synchronized (bitmapCache) {
            bitmap = bitmapCache.get(hash);
        }
        if (bitmap == null) {
            bitmap = svg2Bitmap(res, density, w, h, color, null, forceStroke);
            if (bitmap == null)
                return bitmap;
            synchronized (bitmapCache) {
                bitmapCache.put(hash, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Returns cached bitmap converted from SVG.
     *
     * @param res   SVG to be converted
     * @param color color to apply when rendering the bitmap
     * @return Bitmap of the image
     */
    public Bitmap getBitmap(ResSvg res, Integer color) {
        return getBitmap(res, res.density(), res.width(), res.height(), color);
    }

    /**
     * Returns cached drawable.
     *
     * @param res bitmap resource to be retrieved
     * @return Drawable of the image
     */
    public Drawable getDrawable(ResBitmap res) {
        // The null resolves to the Integer color overload, giving scale 1 and no tint.
        return getDrawable(res, null);
    }

    /**
     * Returns cached drawable scaled by factor.
     *
     * @param res   bitmap resource to be retrieved
     * @param scale factor to apply when rendering the bitmap
     * @return Drawable of the image
     */
    public Drawable getDrawable(ResBitmap res, float scale) {
        return getDrawable(res, scale, null);
    }

    /**
     * Returns cached drawable scaled by factor.
     *
     * @param res   bitmap resource to be retrieved
     * @param scale factor to apply when rendering the bitmap
     * @param color color to apply when rendering the bitmap
     * @return Drawable of the image
     */
    public Drawable getDrawable(ResBitmap res, float scale, Integer color) {
        // Scale and color are both in the key, so tinted and untinted drawables of one bitmap are
        // cached apart.
        int hash = (res.name() + scale + (color != null ? color : "")).hashCode();
        Drawable drawable;
        synchronized (drawableCache) {
            drawable = drawableCache.get(hash);
        }
        if (drawable == null) {
            Bitmap source = resourceProxy.getBitmap(res);
            if (source == null)
                return null;
            Bitmap bitmap;
            if (scale != 1)
                bitmap = Bitmap.createScaledBitmap(source, MathUtils.roundToNearest2(source.getWidth() * scale), MathUtils.roundToNearest2(source.getHeight() * scale), true);
            else
                bitmap = source;
            // With a color, the cached drawable is the tinted copy from colorDrawable, not the
            // BitmapDrawable built here.
            drawable = colorDrawable(new BitmapDrawable(resourceProxy.getResources(), bitmap), color);
            synchronized (drawableCache) {
                drawableCache.put(hash, drawable);
            }
        }
        return drawable;
    }

    /**
     * Returns cached drawable.
     *
     * @param res   bitmap resource to be retrieved
     * @param color color to apply when rendering the bitmap
     * @return Drawable of the image
     */
    public Drawable getDrawable(ResBitmap res, Integer color) {
        return getDrawable(res, 1, color);
    }

    /**
     * Returns cached drawable converted from SVG.
     *
     * @param res SVG to be converted
     * @return Drawable of the image
     */
    public Drawable getDrawable(ResSvg res) {
        return getDrawable(res, null);
    }

    /**
     * Returns cached drawable converted from SVG.
     *
     * @param res     SVG to be converted
     * @param density pixel density of the image
     * @param w       width of the image
     * @param h       height of the image
     * @return Drawable of the image
     */
    public Drawable getDrawable(ResSvg res, Density density, int w, int h) {
        return getDrawable(res, density, w, h, null);
    }

    /**
     * Returns cached drawable converted from SVG.
     *
     * @param res     SVG to be converted
     * @param density pixel density of the image
     * @param w       width of the image
     * @param h       height of the image
     * @param color   color to apply when rendering the bitmap
     * @return Drawable of the image
     */
    public Drawable getDrawable(ResSvg res, Density density, int w, int h, Integer color) {
        return getDrawable(res, density, w, h, color, false);
    }

    /**
     * Returns cached drawable converted from SVG.
     *
     * @param res         SVG to be converted
     * @param density     pixel density of the image
     * @param w           width of the image
     * @param h           height of the image
     * @param color       color to apply when rendering the drawable
     * @param forceStroke whether to draw the stroke, otherwise it is transparent
     * @return Drawable of the image
     */
    public Drawable getDrawable(ResSvg res, Density density, int w, int h, Integer color, boolean forceStroke) {
        return getDrawable(res, density, w, h, color, null, forceStroke);
    }

    public Drawable getDrawable(ResSvg res, Density density, int w, int h, Integer color, Integer strokeColor, boolean forceStroke) {
        // Unlike the SVG bitmap key, this one includes strokeColor.
        int hash = (res.name() + density + w + h + (color != null ? color : "") + (strokeColor != null ? strokeColor : "") + forceStroke).hashCode();
        Drawable drawable;
        synchronized (drawableCache) {
            drawable = drawableCache.get(hash);
        }
        if (drawable == null) {
            Bitmap source = svg2Bitmap(res, density, w, h, color, strokeColor, forceStroke);
            if (source == null)
                return drawable;
            drawable = new BitmapDrawable(resourceProxy.getResources(), source);
            // With CSS and a color, the SVG was already colored during rendering, so no filter is
            // added. Otherwise colorDrawable tints it, or leaves it as is for a null color.
            if (!res.css() || color == null)
                drawable = colorDrawable(drawable, color);
            synchronized (drawableCache) {
                drawableCache.put(hash, drawable);
            }
        }
        return drawable;
    }

    /**
     * Returns cached drawable converted from SVG.
     *
     * @param res   SVG to be converted
     * @param color color to apply when rendering the drawable
     * @return Drawable of the image
     */
    public Drawable getDrawable(ResSvg res, Integer color) {
        return getDrawable(res, res.density(), res.width(), res.height(), color);
    }
}
