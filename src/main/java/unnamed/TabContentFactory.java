/*
 * Supplies tab content for one of three hosts, chosen by kind: 0 for FavoriteRoutesDialogView, 1
 * for FavoriteTrackDialogView, and any other value for FavoriteTabHost. A variant of 1 builds the
 * second tab; any other variant builds the first. The tag passed in is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.TabHost;

public final class TabContentFactory implements TabHost.TabContentFactory {

    public final int kind;
    public final TabHost host;
    public final int variant;

    public TabContentFactory(TabHost host, int variant, int kind) {
        this.kind = kind;
        this.host = host;
        this.variant = variant;
    }


    @Override
    public View createTabContent(String tag) {
        return switch(kind) {
            case 0 -> {
                // The host must be of the class that matches kind; otherwise the cast throws
                // ClassCastException.
                FavoriteRoutesDialogView arg = (FavoriteRoutesDialogView) host;
                yield variant != 1 ? arg.createFirstTab() : arg.createSecondTab();

            }
            case 1 -> {
                FavoriteTrackDialogView arg = (FavoriteTrackDialogView) host;
                yield variant != 1 ? arg.createFirstTab() : arg.createSecondTab();

            }
            default -> {
                FavoriteTabHost arg = (FavoriteTabHost) host;
                yield variant != 1 ? arg.createFirstTab() : arg.createSecondTab();
            }
        };
    }

}
