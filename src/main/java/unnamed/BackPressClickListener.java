/*
 * Handles a click in a back-press dialog by passing the boolean flag it was built with to one of
 * two receivers, chosen by mode.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.favorite.route.FavoriteRouteListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Back press dialog click.
 */
public final class BackPressClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object host;
    public final boolean flag;

    public BackPressClickListener(boolean flag, int mode, Object host) {
        this.mode = mode;
        this.host = host;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Mode 0 expects an ActionContext host and forwards the flag to its manager; any other
        // mode expects a DialogController and calls each of its library's listeners with the flag
        // and true.
        switch (mode) {
            default:
                for (FavoriteRouteListener l : (CopyOnWriteArrayList<FavoriteRouteListener>) ((DialogController) host).library.listeners) {
                    l.onBackPressed(flag, true);
                }
                break;
            case 0:
                ((ActionContext) host).manager.notifyBackPressed(flag);
                break;
        }
    }
}
