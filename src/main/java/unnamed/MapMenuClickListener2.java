/*
 * Handles a choice in a map menu dialog by reading the chosen label and comparing it with
 * localized strings from the activity's resource proxy, then opens the matching download dialog,
 * map dialog or file picker. The items list must hold the same labels, in the same order, that the
 * dialog shows, because which is used as an index into it.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.cruiser.MainActivity;

import java.util.ArrayList;

/**
 * Map menu click listener.
 */
public final class MapMenuClickListener2 implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final ArrayList<String> items;

    public MapMenuClickListener2(MainActivity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses which directly as an index; an index outside the list throws
        // IndexOutOfBoundsException.
        String item = items.get(which);
        // Labels are compared with the strings the proxy returns now, so the list must have been
        // built from that same proxy. The first match wins, and a label that matches none does
        // nothing. Offline maps and offline POI open their download dialogs with the argument
        // true.
        if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.offline_maps)))
            activity.baseManager.downloadLibrary.dialogDownloadMaps(true);
        else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.offline_poi)))
            activity.baseManager.downloadLibrary.dialogDownloadPoi(true);
        else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.map_theme)))
            activity.baseManager.mapController.dialogTheme();
        else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.map_layers)))
            activity.baseManager.mapController.dialogStyle();
        else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.map_language)))
            activity.baseManager.mapController.dialogMapLanguage();
        else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.online_map)))
            activity.baseManager.mapController.dialogOnlineMap();
        else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.external_maps)))
            activity.baseManager.mapController.startFilePickerMap();
        else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.external_map_theme)))
            activity.baseManager.mapController.startFilePickerTheme();
    }

}
