/*
 * Handles a tap in the track menu dialog by reading the tapped label and comparing it with
 * localized strings from the host TrackController's resource proxy, then running the matching
 * action: start recording, chart options, save, import, export, share or clear. Recording works
 * directly on the track database. Save and share run on new background threads. Import and export
 * open system document pickers whose results come back under the TrackDocumentOpen and
 * TrackDocumentCreate request codes. Chart and clear open further dialogs that receive the flag
 * given at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;
import com.daltelin.core.SQLiteUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class BubbleMenuListener implements DialogInterface.OnClickListener {
    public final RecordingMenuController controller;
    /**
     * Labels in the same order as the dialog items, since the tapped index is used directly; every
     * entry must be a String or the cast in onClick throws.
     */
    public final ArrayList options;
    public final boolean flag;

    public BubbleMenuListener(RecordingMenuController controller, ArrayList options, boolean flag) {
        this.controller = controller;
        this.options = options;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String label = (String) options.get(which);
        RecordingMenuController menu = controller;
        TrackController track = menu.host;
        if (label.equals(track.resourceProxy.getString(BaseProxy.string.record))) {
            // Recording: after enabling the track, a row with every column set to zero is
            // inserted, the last location is dropped and an empty segment is appended before the
            // view is redrawn.
            track.setTrackEnabled(true);
            TrackDatabase database = track.trackProcessor;
            Object[] values = new Object[6];
            Integer zero = 0;
            values[0] = zero;
            values[1] = zero;
            values[2] = zero;
            values[3] = zero;
            values[4] = zero;
            values[5] = zero;
            SQLiteUtils.execSQL(database, "INSERT INTO track (lat, lon, ele, hdop, speed, time) VALUES (?, ?, ?, ?, ?, ?)", values);
            database.lastLocation = null;
            database.segments.add(new ArrayList());
            database.refreshView();
            return;
        }
        boolean isChart = label.equals(track.resourceProxy.getString(BaseProxy.string.chart));
        boolean flag = this.flag;
        if (isChart) {
            RecordingMenuController.showChartOptionsDialog(menu, flag);
            return;
        }
        if (label.equals(track.resourceProxy.getString(BaseProxy.string.save_collection))) {
            new Thread(new ActionRunnable(14, menu)).start();
            return;
        }
        if (label.equals(track.resourceProxy.getString(BaseProxy.string.import_))) {
            ContextUtils.startDocumentOpenPicker((Activity) track.activityRef.get(), RequestCode.TrackDocumentOpen.ordinal(),
                    new String[]{Extension.gpx.name(), Extension.gpz.name()});
            return;
        }
        if (label.equals(track.resourceProxy.getString(BaseProxy.string.export))) {
            // Locale.ROOT keeps the timestamp digits locale-neutral; the suggested name is the
            // localized track label, an underscore, the yyyyMMdd_HHmmss time and the gpx
            // extension.
            DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
            ContextUtils.startDocumentCreatePicker((Activity) track.activityRef.get(), RequestCode.TrackDocumentCreate.ordinal(),
                    track.resourceProxy.getString(BaseProxy.string.track) + "_" + format.format(new Date()) + "." + Extension.gpx.name());
            return;
        }
        if (label.equals(track.resourceProxy.getString(BaseProxy.string.share))) {
            new Thread(new GpxShareTask(menu)).start();
            return;
        }
        // A label that matches none of the strings does nothing.
        if (label.equals(track.resourceProxy.getString(BaseProxy.string.clear))) {
            RecordingMenuController.showClearDialog(menu, flag);
        }
    }
}
