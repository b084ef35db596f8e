/*
 * One adapter object serves three callback interfaces, and target is cast according to kind. The
 * location kinds 8 and 10 use onSuccess to pass on a fused last location. The theme kinds use the
 * matching getCategories, which stores the style menu on the map source and builds the set of
 * render categories to draw.
 */
package unnamed;

import android.location.Location;

import com.daltelin.location.kalman.KalmanLocationThread;
import com.daltelin.map.mapsforge.VectorMapSource;
import com.daltelin.map.vtm.MapSource;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Callback holder; kind selects what target is and what the callback does:
 * 8: LocationTracker, the fused last location is passed on as a fix;
 * 10: KalmanLocationThread, the fused last location seeds the filters;
 * 11: vtm MapSource, theme style menu: categories of the chosen style and overlays;
 * 12: mapsforge VectorMapSource, the same for a mapsforge theme.
 */
public final class ActionHolder implements OnSuccessListener<Location>,
        org.mapsforge.map.rendertheme.XmlRenderThemeMenuCallback, org.oscim.theme.XmlRenderThemeMenuCallback {
    /**
     * Must match the type of target. A kind whose cast does not fit target fails with a
     * ClassCastException when the callback runs.
     */
    public final int kind;
    public final Object target;

    public ActionHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Location location) {
        // A device without a last location gives null: there is nothing to pass on.
        if (location == null) {
            return;
        }
        // Any other kind, including the theme kinds 11 and 12, ignores the location.
        switch (kind) {
            case 8:
                ((LocationTracker) target).onLocationChanged(location);
                break;
            case 10:
                ((KalmanLocationThread) target).listener.onLocationChanged(location);
                break;
            default:
                break;
        }
    }

    /**
     * mapsforge style menu: the source's style if the menu has it, else the menu default; its
     * overlays are the source's chosen ones, or those enabled by default when none are chosen.
     */
    @Override
    public Set<String> getCategories(org.mapsforge.map.rendertheme.XmlRenderThemeStyleMenu styleMenu) {
        VectorMapSource source = (VectorMapSource) target;
        // The menu is stored on the source before any layer lookup, so it is kept even when the
        // result set is empty.
        source.styleMenu = styleMenu;
        // A saved style that this menu lacks gives a null layer and falls back to the menu's
        // default, for example a style id saved from another theme.
        org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer layer = source.style != null ? styleMenu.getLayer(source.style) : null;
        if (layer == null) {
            layer = styleMenu.getLayer(styleMenu.getDefaultValue());
        }
        Set<String> categories = new HashSet<>();
        // When even the default id has no layer, the empty set means no category is drawn.
        if (layer == null) {
            return categories;
        }
        categories.addAll(layer.getCategories());
        for (org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer overlay : layer.getOverlays()) {
            // A null source.overlays means no choice was saved, so each overlay's own enabled
            // default applies. A saved array is the full list, so an empty array enables no
            // overlay.
            if (source.overlays == null ? overlay.isEnabled() : contains(source.overlays, overlay.getId())) {
                categories.addAll(overlay.getCategories());
            }
        }
        return categories;
    }

    /**
     * vtm style menu: same rules as for mapsforge.
     */
    @Override
    public Set<String> getCategories(org.oscim.theme.XmlRenderThemeStyleMenu styleMenu) {
        // Same steps as the mapsforge version, using the vtm types, so both methods must change
        // together to keep the same rules.
        MapSource source = (MapSource) target;
        source.styleMenu = styleMenu;
        org.oscim.theme.XmlRenderThemeStyleLayer layer = source.style != null ? styleMenu.getLayer(source.style) : null;
        if (layer == null) {
            layer = styleMenu.getLayer(styleMenu.getDefaultValue());
        }
        Set<String> categories = new HashSet<>();
        if (layer == null) {
            return categories;
        }
        categories.addAll(layer.getCategories());
        for (org.oscim.theme.XmlRenderThemeStyleLayer overlay : layer.getOverlays()) {
            if (source.overlays == null ? overlay.isEnabled() : contains(source.overlays, overlay.getId())) {
                categories.addAll(overlay.getCategories());
            }
        }
        return categories;
    }

    /**
     * Linear scan that compares each saved id with equals; it runs once per overlay of the chosen
     * layer.
     */
    private static boolean contains(String[] ids, String id) {
        for (String s : ids) {
            if (s.equals(id)) {
                return true;
            }
        }
        return false;
    }
}
