/*
 * Click handler for one route favorite in a NavigationHud dialog: it closes the owner's dialog,
 * then either shows the favorite or reroutes to it, depending on the action code given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.daltelin.navigation.model.RouteFavorite;

public final class FavoriteClickListener2 implements View.OnClickListener {

    public final int action;
    public final FavoriteClickListener3 owner;
    public final RouteFavorite favorite;

    public FavoriteClickListener2(FavoriteClickListener3 owner, RouteFavorite favourite, int action) {
        this.action = action;
        this.owner = owner;
        this.favorite = favourite;
    }

    @Override
    public void onClick(View v) {
        RouteFavorite checkable = favorite;
        FavoriteClickListener3 panel = owner;
        // Action 0 shows the favorite; any other value reroutes to it. Both paths dismiss the
        // dialog first, before the hud acts.
        switch (action) {
            case 0:
                NavigationHud hud = panel.panel;
                hud.dialog.dismiss();
                NavigationHud.showFavorite(hud, checkable);
                break;
            default:
                hud = panel.panel;
                hud.dialog.dismiss();
                NavigationHud.rerouteToFavorite(hud, checkable);
                break;
        }
    }
}
