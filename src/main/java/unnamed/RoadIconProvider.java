/*
 * Produces road-number badge drawables by drawing a number over an SVG-based bitmap. Results are
 * kept in a map keyed by a hash of the request, so the same number and variant are rendered once.
 * Map access is synchronized on the map itself.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.daltelin.core.CoreUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;

import java.util.HashMap;

public final class RoadIconProvider extends ResourceManager {
    public final HashMap iconCache = new HashMap();

    public RoadIconProvider(ResourceProxyImpl resourceProxyImpl) {
        super(resourceProxyImpl);
    }

    public final Drawable makeRoadIcon(int i, Integer num) {
        // The key joins the SVG name, the number and the optional variant; a null variant adds
        // nothing, so number 12 with none keys on the hash of the name followed by "12".
        int hashCode = (ResourceProxy.svg.road_via_css.name() + i + (num != null ? num : "")).hashCode();
        Drawable drawable;
        synchronized (this.iconCache) {
            drawable = (Drawable) this.iconCache.get(Integer.valueOf(hashCode));
        }
        if (drawable == null) {
            Bitmap bitmap = getBitmap(ResourceProxy.svg.road_via_css, num);
            if (bitmap != null) {
                // A number of -1 draws no text on the badge.
                Drawable bitmapDrawable = new BitmapDrawable(this.resourceProxy.getResources(), CoreUtils.drawTextToBitmap(this.resourceProxy.getResources(), bitmap, i == -1 ? null : String.valueOf(i), 10.0f, 0.66f));
                synchronized (this.iconCache) {
                    this.iconCache.put(Integer.valueOf(hashCode), bitmapDrawable);
                    return bitmapDrawable;
                }
            }
        }
        // When the base bitmap cannot be loaded the result is null and nothing is cached, so the
        // next call tries again.
        return drawable;
    }
}
