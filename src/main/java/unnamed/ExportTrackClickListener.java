/*
 * On click, closes the recording menu's dialog and opens the system document-create picker to save
 * a GPX track. The suggested file name is the localized word for track followed by the current
 * local time.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ExportTrackClickListener implements View.OnClickListener {
    public final ExportShareAction owner;
    
    public ExportTrackClickListener(ExportShareAction owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        RecordingMenuController menu = this.owner.controller;
        menu.dialog.dismiss();
        // Locale.ROOT keeps the yyyyMMdd_HHmmss timestamp independent of the device locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
        // The request code is the ordinal of TrackDocumentCreate, so the picker's result can be
        // matched to this request when it returns.
        ContextUtils.startDocumentCreatePicker((Activity) menu.host.activityRef.get(), RequestCode.TrackDocumentCreate.ordinal(), menu.host.resourceProxy.getString(BaseProxy.string.track) + "_" + dateFormat.format(new Date()) + "." + Extension.gpx.name());
    }
}
