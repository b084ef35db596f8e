/*
 * Builds and shows the import dialog for the owner's FavoriteManager: a titled multi-choice list
 * offering tracks and polygons, with positive and negative buttons.
 */
package unnamed;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.favorite.track.FavoriteManager;


import java.util.ArrayList;

public final class ImportChoiceRunnable implements Runnable {
    public final FavoriteTrackImportTask owner;
    public final ArrayList items;

    public ImportChoiceRunnable(FavoriteTrackImportTask owner, ArrayList files) {
        this.owner = owner;
        this.items = files;
    }

    @Override
    public final void run() {
        final FavoriteManager importsLibrary = this.owner.manager;
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(importsLibrary.contextRef.get());
        LayoutParamsFactory.setTitle(importsLibrary.resourceProxy, BaseProxy.string.import_, importsLibrary.contextRef.get(), alertDialogBuilder);
        String[] labels = {importsLibrary.resourceProxy.getString(BaseProxy.string.tracks), importsLibrary.resourceProxy.getString(BaseProxy.string.polygons)};
        // The same checked array goes to the list and to both listeners; index 0 matches the
        // tracks label and index 1 polygons, and only tracks starts checked.
        final boolean[] checked = new boolean[2];
        checked[0] = true;
        alertDialogBuilder.setMultiChoiceItems(labels, checked, new CheckedItemsListener(checked, 4));
        alertDialogBuilder.setPositiveButton(new DialogClickListener4(27, this, checked));
        // The negative button is added without a listener of its own.
        alertDialogBuilder.setNegativeButton(null);
        alertDialogBuilder.show();
    }
}
