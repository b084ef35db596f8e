package unnamed;

import com.daltelin.favorite.FavoritesManager;

/**
 * The favourites manager as the dialogs and their listeners reach it.
 */
public final class ActionContext {
    public final FavoritesManager manager;
    public final FavoritesManager favoritesManager;
    public final FavoritesManager calledFrom;

    public ActionContext(FavoritesManager manager) {
        this.manager = manager;
        this.favoritesManager = manager;
        this.calledFrom = manager;
    }
}
