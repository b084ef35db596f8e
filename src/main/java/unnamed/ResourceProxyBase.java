/*
 * Serves bitmaps, drawables and localized strings for an IResourceProxy. Images are read as
 * class-path resources relative to the given class and scaled to the screen density. Strings come
 * from a BundleMessages built for the same class. The getString overloads without a locale read
 * the language preference through a weakly held context on each call and cache one Locale per
 * language name.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.daltelin.core.BundleMessages;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.Density;
import com.daltelin.core.IOUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.StringUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class ResourceProxyBase implements IResourceProxy {

    private final Class<?> clazz;
    /**
     * Held weakly so this proxy does not keep the context reachable; only getString reads it.
     */
    private final WeakReference<Context> weakContext;
    private final BundleMessages bundleMessages;
    private final Resources resources;

    /**
     * Locale cache keyed by language name; every access to it is synchronized on the map.
     */
    private final Map<String, Locale> locales = new HashMap<>();

    public ResourceProxyBase(final Class clazz, final Context context) {
        this.clazz = clazz;
        weakContext = new WeakReference<>(context);
        bundleMessages = new BundleMessages(clazz);
        resources = context.getResources();
    }

    @Override
    public Bitmap getBitmap(final ResBitmap resId) {
        InputStream in = null;
        try {
            in = clazz.getResourceAsStream("res/drawable-" + resId.density().name() + "/"
                    + (!StringUtils.isEmpty(resId.filename()) ? resId.filename() : resId.name()) + ".png");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Giving both the source density and the display density makes BitmapFactory scale the
            // image, for example a 48 px image marked 160 dpi decodes to 96 px on a 320 dpi
            // screen.
            options.inDensity = resId.density().dpi;
            options.inTargetDensity = this.getResources().getDisplayMetrics().densityDpi;
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public Class getClazz() {
        return clazz;
    }

    @Override
    public Drawable getDrawable(final ResBitmap resId) {
        // nodpi resources are read as nine-patch files from res/drawable/<name>.9.png, and rect
        // receives the padding decoded from the image.
        if (resId.density() == Density.nodpi) {
            InputStream in = null;
            try {
                in = clazz.getResourceAsStream("res/drawable/" + resId.name() + ".9.png");
                final Rect rect = new Rect();
                Bitmap bitmap = BitmapFactory.decodeStream(in, rect, null);
                return new NinePatchDrawable(this.getResources(), bitmap, bitmap.getNinePatchChunk(), rect, null);
            } finally {
                IOUtils.closeQuietly(in);
            }
        }
        // Any other density wraps the scaled bitmap returned by getBitmap.
        return new BitmapDrawable(this.getResources(), this.getBitmap(resId));
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public String getString(final ResString resId) {
        final BundleMessages bundle = this.bundleMessages;
        // The language is read on every call, so a change to the preference takes effect on the
        // next lookup.
        String name = CorePreferences.getLanguage(weakContext.get());
        Locale locale;
        synchronized (locales) {
            locale = locales.get(name);
        }
        // Lookup and insert are separate locked steps, so two threads can both miss and each put
        // an equal Locale; the later put replaces the earlier one.
        if (locale == null) {
            locale = new Locale(name);
            synchronized (locales) {
                locales.put(name, locale);
            }
        }
        return bundle.getMessage(resId, locale);
    }

    @Override
    public String getString(final ResString resId, final Locale locale) {
        return this.bundleMessages.getMessage(resId, locale);
    }

    @Override
    public String getString(final ResString resId, final Locale locale, final Object... args) {
        return String.format(locale, this.getString(resId, locale), args);
    }

    @Override
    public String getString(final ResString resId, final Object... args) {
        // The text follows the preferred language, but the arguments are formatted with
        // Locale.ROOT, so a decimal point stays a dot in every language.
        return String.format(Locale.ROOT, getString(resId), args);
    }

}
