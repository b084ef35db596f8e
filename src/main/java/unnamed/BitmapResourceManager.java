/*
 * Exposes the inherited ResourceManager.getDrawable under a public scaled-drawable name, passing
 * the bitmap identifier and the float factor straight through to the parent.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;

public final class BitmapResourceManager extends ResourceManager {
    public BitmapResourceManager(IResourceProxy iResourceProxy) {
        super(iResourceProxy);
    }

    public final Drawable getScaledDrawable(ResourceProxy.bitmap bitmap, float f) {
        return super.getDrawable(bitmap, f);
    }
}
