/*
 * Handles a tap in a language list dialog, in one of two modes fixed at construction, and always
 * dismisses the dialog first. Mode 0 starts a DispatchTask2 on a new thread with the picked entry.
 * Any other mode starts one only when the list has more than one entry and the pick differs from
 * the map source's current language.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.map.mapsforge.MapController;
import com.daltelin.map.mapsforge.VectorMapSource;

import java.util.ArrayList;

public final class MapLanguageDialogListener implements DialogInterface.OnClickListener {
    public final DialogHost host;
    public final ArrayList languages;
    /**
     * 0 takes the first branch in onClick; 1 and every other value take the comparison path below
     * the switch.
     */
    public final int mode;

    // --------------------------------------------------------------------------

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        ArrayList arraylist;
        switch (mode) {
            default:
                break;
            case 0:
                dialoginterface.dismiss();
                arraylist = languages;
                // The index i reads the languages list directly. The work runs on a separate
                // thread, so the click handler returns at once.
                String s = (String) arraylist.get(i);
                (new Thread(new DispatchTask2(14, this, s))).start();
                return;
            case 1:
                break;
        }
        dialoginterface.dismiss();
        arraylist = languages;
        // With zero or one entries, nothing happens beyond dismissing the dialog.
        if (arraylist.size() > 1) {
            String s1 = (String) arraylist.get(i);
            // An empty entry becomes null. Null compares equal to a null current language, so
            // picking it when no language is set starts no task.
            if (StringUtils.isEmpty(s1))
                s1 = null;
            com.daltelin.map.mapsforge.MapController mapcontroller = host.mapController.mapHolder;
            if (!BaseCoreUtils.equals(s1, ((VectorMapSource) mapcontroller.mapSource).language))
                (new Thread(new DispatchTask2(17, this, s1))).start();
        }
    }

    public MapLanguageDialogListener(DialogHost mapeditor, ArrayList arraylist, int i) {
        mode = i;
        host = mapeditor;
        languages = arraylist;
    }
}
