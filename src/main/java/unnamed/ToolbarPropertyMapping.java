/*
 * Static one-call helpers around two platform APIs. The view-inspector PropertyMapper registers
 * toolbar property names such as title, logo, menu and the content insets, and the font helpers
 * create and configure Typeface.CustomFallbackBuilder and FontFamily.Builder. Each mapping helper
 * returns the int id the mapper assigns to the name, and a PropertyReader later uses that id for
 * the value.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.inspector.PropertyMapper;

public abstract class ToolbarPropertyMapping {
    public static int mapNavigationContentDescription(PropertyMapper mapper, int id) {
        // mapObject registers an object-valued property; the text, icon and menu properties here
        // use it.
        return mapper.mapObject("navigationContentDescription", id);
    }

    public static int mapNavigationIcon(PropertyMapper mapper, int id) {
        return mapper.mapObject("navigationIcon", id);
    }

    public static int mapPopupTheme(PropertyMapper mapper, int id) {
        // mapResourceId marks the value as a resource reference, here the popup theme.
        return mapper.mapResourceId("popupTheme", id);
    }

    public static int mapSubtitle(PropertyMapper mapper, int id) {
        return mapper.mapObject("subtitle", id);
    }

    public static int mapContentInsetStart(PropertyMapper mapper, int id) {
        // mapInt registers a plain int value; the inset and margin properties use it.
        return mapper.mapInt("contentInsetStart", id);
    }

    public static Typeface.CustomFallbackBuilder newCustomFallbackBuilder(FontFamily family) {
        return new Typeface.CustomFallbackBuilder(family);
    }

    /**
     * Builds the same thing as createFontFamilyBuilder, so either one can be used.
     */
    public static FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    /**
     * Empty; calling it has no effect, just like skip.
     */
    public static void noOp() {}

    public static void addCustomFallback(Typeface.CustomFallbackBuilder builder, FontFamily family) {
        builder.addCustomFallback(family);
    }

    public static void setSystemFallback(Typeface.CustomFallbackBuilder builder, String familyName) {
        // Names the system font family used after the custom fallbacks.
        builder.setSystemFallback(familyName);
    }

    public static int mapContentInsetStartWithNavigation(PropertyMapper mapper, int id) {
        return mapper.mapInt("contentInsetStartWithNavigation", id);
    }

    public static FontFamily.Builder createFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static void skip() {}

    public static int mapTitle(PropertyMapper mapper, int id) {
        return mapper.mapObject("title", id);
    }

    public static int mapTitleMarginBottom(PropertyMapper mapper, int id) {
        return mapper.mapInt("titleMarginBottom", id);
    }

    public static int mapLogo(PropertyMapper mapper, int id) {
        return mapper.mapObject("logo", id);
    }

    public static int mapLogoDescription(PropertyMapper mapper, int id) {
        return mapper.mapObject("logoDescription", id);
    }

    public static int mapCollapseContentDescription(PropertyMapper mapper, int id) {
        return mapper.mapObject("collapseContentDescription", id);
    }

    public static int mapMenu(PropertyMapper mapper, int id) {
        return mapper.mapObject("menu", id);
    }
}
