package unnamed;

import android.widget.RelativeLayout;

import com.daltelin.chart.ChartAdapter;

/**
 * Forwards one long-click position to one of two list views. The kind value picks which view type
 * the target is cast to.
 */
public final class LongClickDispatcher extends ChartAdapter {

    public final int kind;

    public final int position;

    public final RelativeLayout target;

    public LongClickDispatcher(RelativeLayout relativeLayout, int position, int type) {

        this.kind = type;
        this.target = relativeLayout;
        this.position = position;
    }

    public final void onBackPressed() {

        switch (kind) {
            // Kind 0 expects a RouteFavoritesHolder, and any other kind a FavoriteTrackView. A
            // target of another type fails the cast.
            case 0:
                ((com.daltelin.favorite.route.RouteFavoritesHolder) target).onItemLongClicked(position);
                return;
            default:
                ((com.daltelin.favorite.track.FavoriteTrackView) target).onItemLongClicked(position);
                return;
        }
    }
}
