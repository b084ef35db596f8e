/*
 * Renders and caches navigation map icons: maneuver arrows, road-shaping badges and road-via
 * badges, each drawn from a fixed SVG at xxxhdpi density through the inherited ResourceManager
 * helpers. Each getter joins all its parameters into one string and uses that string's hashCode as
 * the key. On a hit it returns the cached drawable; otherwise it renders a bitmap, wraps it in a
 * BitmapDrawable and stores it. Each cache has its own lock, held only around the get and the put,
 * so rendering runs outside the lock.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.daltelin.core.CoreUtils;
import com.daltelin.core.Density;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;

import java.util.HashMap;

public final class MapIconResources extends ResourceManager {

    /**
     * Raw HashMaps keyed by the Integer hash built in each getter, with BitmapDrawables as values.
     */
    public final HashMap maneuverCache = new HashMap();
    public final HashMap roadShapingCache = new HashMap();
    public final HashMap roadViaCache = new HashMap();

    public MapIconResources(ResourceProxyImpl resourceProxy) {
        super(resourceProxy);
    }

    public final Drawable getManeuverDrawable(int maneuver, int direction, Integer roundaboutExit, boolean alternative, float azimuth) {
        ResourceProxy.svg id = ResourceProxy.svg.maneuver_straight_css;
        Density density = Density.xxxhdpi;
        // The azimuth is normalized and reduced to a direction index. The key uses this index
        // rather than the raw azimuth, so azimuths with the same index share one cached icon.
        int north = MathUtils.cardinalDirection(MathUtils.normalizeAngle(azimuth));

        int hash = (id.name() + density + maneuver + direction + roundaboutExit + alternative + north).hashCode();
        Drawable drawable;
        synchronized (this.maneuverCache) {
            drawable = (Drawable) this.maneuverCache.get(hash);
        }
        if (drawable == null) {
            drawable = getDrawable(id, density, maneuver, direction, roundaboutExit, alternative);

            // The drawable is rasterized at its intrinsic size and rotated about its center by
            // index × 45 degrees, so an index of 2 turns it 90 degrees.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(this.resourceProxy.getResources().getDisplayMetrics(),
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.rotate(north * 45, drawable.getIntrinsicWidth() * 0.5f, drawable.getIntrinsicHeight() * 0.5f);
            drawable.draw(canvas);
            drawable = new BitmapDrawable(this.resourceProxy.getResources(), bitmap);

            synchronized (this.maneuverCache) {
                this.maneuverCache.put(hash, drawable);
            }
        }
        return drawable;
    }

    public final Drawable getRoadShapingDrawable(int length, int width, float scale, int currentShape) {
        ResourceProxy.svg id = ResourceProxy.svg.road_shaping_scaled;
        Density density = Density.xxxhdpi;
        int hash = (id.name() + density + length + width + scale + currentShape).hashCode();
        Drawable drawable;
        synchronized (this.roadShapingCache) {
            drawable = (Drawable) this.roadShapingCache.get(hash);
        }
        if (drawable == null) {
            // When getBitmap returns null, nothing is cached and null is returned, so a later call
            // renders again.
            Bitmap bitmap = getBitmap(id, density, length, width);
            if (bitmap != null) {
                // A shape of -1 draws no text. The text size is scale × 10, so a scale of 1.5
                // gives 15.
                bitmap = CoreUtils.drawTextToBitmap(this.resourceProxy.getResources(), bitmap, currentShape == -1 ? null : String.valueOf(currentShape), scale * 10, 1);
                drawable = new BitmapDrawable(this.resourceProxy.getResources(), bitmap);
                synchronized (this.roadShapingCache) {
                    this.roadShapingCache.put(hash, drawable);
                }
            }
        }
        return drawable;
    }

    public final Drawable getRoadViaDrawable(int length, int width, float scale, int limit, Integer reference) {
        ResourceProxy.svg id = ResourceProxy.svg.road_via_css;
        Density density = Density.xxxhdpi;
        // A null reference adds nothing to the key string, whereas a null roundaboutExit in the
        // maneuver key appends "null".
        int hash = (id.name() + density + length + width + scale + limit + (reference != null ? reference : "")).hashCode();
        Drawable drawable;
        synchronized (this.roadViaCache) {
            drawable = (Drawable) this.roadViaCache.get(hash);
        }
        if (drawable == null) {
            Bitmap bitmap = getBitmap(id, density, length, width, reference);
            if (bitmap != null) {
                // A limit of -1 draws no number over the badge.
                bitmap = CoreUtils.drawTextToBitmap(this.resourceProxy.getResources(), bitmap, limit == -1 ? null : String.valueOf(limit), scale * 10, 0.66f);
                drawable = new BitmapDrawable(this.resourceProxy.getResources(), bitmap);
                synchronized (this.roadViaCache) {
                    this.roadViaCache.put(hash, drawable);
                }
            }
        }
        return drawable;
    }
}
