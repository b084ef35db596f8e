/*
 * Handles a pick in a single-choice list: the dialog is always dismissed first, then the work goes
 * to a new thread running DispatchTask2. In theme mode the picked item is passed as it is. In
 * language mode the pick is turned into a language code and a task starts only if it differs from
 * the language of the current map source, or no source is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.StringUtils;

import java.util.ArrayList;

/**
 * Theme (mode 0) or map language (mode 1) choice of the VTM map; the mapsforge twin is
 * MapLanguageDialogListener. The work runs in DispatchTask2 (13 theme, 18 language).
 */
public final class ChoiceClickListener4 implements DialogInterface.OnClickListener {
    public final MapActionDialog dialog;
    public final ArrayList items;
    public final int mode;

    public ChoiceClickListener4(MapActionDialog dialog, ArrayList items, int mode) {
        this.dialog = dialog;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (this.mode == 0) {
            // The click arrives on the UI thread, so the task gets its own thread.
            new Thread(new DispatchTask2(13, this, this.items.get(which))).start();
            return;
        }
        // With a single entry there is nothing to choose.
        if (this.items.size() > 1) {
            String language = (String) this.items.get(which);
            // An empty entry stands for the default language and is stored as null.
            if (StringUtils.isEmpty(language)) {
                language = null;
            }
            MapController controller = this.dialog.host.mapController;
            // Choosing the language the source already has starts nothing.
            if (controller.mapSource == null || !BaseCoreUtils.equals(language, controller.mapSource.language)) {
                new Thread(new DispatchTask2(18, this, language)).start();
            }
        }
    }
}
