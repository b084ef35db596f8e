package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.daltelin.core.CoreUtils;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;

import java.util.HashMap;

/**
 * Caches rendered road icons so each scale and number combination is rasterized only once and then
 * shared by later callers.
 */
public final class RoadIconCache extends ResourceManager {

    /**
     * Cache for road shapings.
     */
    public final HashMap shapingCache;
    /**
     * Cache for VIA points.
     */
    public final HashMap viaCssCache;

    public RoadIconCache(ResourceProxyImpl proxy) {
        super(proxy);
        shapingCache = new HashMap<>();
        viaCssCache = new HashMap<>();
    }

    /**
     * Get drawable for road shaping.
     *
     * @param resolution Icon scale.
     * @param direction  Number drawn on the icon, or -1 for none.
     */
    public final Drawable getShapingDrawable(float resolution, int direction) {
        ResourceProxy.svg svg = ResourceProxy.svg.road_shaping;
        // The key is the hash of the concatenated text, e.g. resolution 1.5 and direction 3 hash
        // "road_shaping1.53".
        int route = (svg.name() + resolution + direction).hashCode();
        Drawable drawable;
        // We don't want different threads to get route drawable at the same time, so we need to synchronize here
        synchronized (shapingCache) {
            drawable = (Drawable) shapingCache.get(route);
        }
        // The lock covers only the map access, so two threads that miss together both render, and
        // the later put replaces the earlier drawable.
        if (drawable == null) {
            // Pixel size is scale times the SVG size, rounded by roundToNearest2.
            Bitmap bitmap = getBitmap(svg, svg.density(),
                    MathUtils.roundToNearest2(resolution * svg.width()),
                    MathUtils.roundToNearest2(resolution * svg.height()));
            // A null bitmap is not cached, so null is returned and the next call tries again.
            if (bitmap != null) {
                // Draw the number inside the icon
                bitmap = CoreUtils.drawTextToBitmap(resourceProxy.getResources(), bitmap,
                        direction == -1 ? null : String.valueOf(direction),
                        resolution * 10, 1);
                drawable = new BitmapDrawable(resourceProxy.getResources(), bitmap);
                synchronized (shapingCache) {
                    shapingCache.put(route, drawable);
                }
            }
        }
        return drawable;
    }

    /**
     * Get drawable for VIA point.
     *
     * @param index    Number drawn on the icon, or -1 for none.
     * @param symbolId Optional value passed on to the bitmap rendering, also part of the cache key.
     * @param scale    Icon scale.
     */
    public final Drawable getViaCssDrawable(int index, Integer symbolId, float scale) {
        ResourceProxy.svg svg = ResourceProxy.svg.road_via_css;
        // A null symbolId adds nothing to the key, so it shares entries with no symbol text.
        int route = (svg.name() + scale + index + (symbolId != null ? symbolId : "")).hashCode();
        Drawable drawable;
        // We don't want different threads to get route drawable at the same time, so we need to synchronize here
        synchronized (viaCssCache) {
            drawable = (Drawable) viaCssCache.get(route);
        }
        if (drawable == null) {
            Bitmap bitmap = getBitmap(svg, svg.density(),
                    MathUtils.roundToNearest2(scale * svg.width()),
                    MathUtils.roundToNearest2(scale * svg.height()), symbolId);
            if (bitmap != null) {
                bitmap = CoreUtils.drawTextToBitmap(
                        resourceProxy.getResources(),
                        bitmap,
                        index == -1 ? null : String.valueOf(index),
                        scale * 10,
                        0.66f);
                drawable = new BitmapDrawable(resourceProxy.getResources(), bitmap);
                synchronized (viaCssCache) {
                    viaCssCache.put(route, drawable);
                }
            }
        }
        return drawable;
    }

}
