/*
 * Turns a tap in a plain list back into an action by comparing the chosen label with localized
 * strings.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.navigation.model.RouteFavorite;

import java.util.ArrayList;

/**
 * Item choice of FavoriteClickListener3's plain list: "center on map" shows the favorite, "add to
 * route" reroutes through it.
 */
public final class FavoriteItemClickListener implements DialogInterface.OnClickListener {
    public final FavoriteClickListener3 owner;
    public final ArrayList items;
    public final RouteFavorite favorite;

    public FavoriteItemClickListener(FavoriteClickListener3 owner, ArrayList items, RouteFavorite favorite) {
        this.owner = owner;
        this.items = items;
        this.favorite = favorite;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NavigationHud hud = owner.panel;
        // which is the tapped index, so items must be the same list the dialog was built from.
        Object item = items.get(which);
        // The choice is matched by its text, not its index, so the labels must equal these
        // resource strings exactly; an item that matches neither does nothing.
        if (item.equals(hud.state.resourceProxy.getString(BaseProxy.string.center_on_map))) {
            NavigationHud.showFavorite(hud, favorite);
        } else if (item.equals(hud.state.resourceProxy.getString(BaseProxy.string.add_to_route))) {
            NavigationHud.rerouteToFavorite(hud, favorite);
        }
    }
}
