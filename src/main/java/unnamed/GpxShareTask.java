/*
 * Writes the host controller's recorded track to a new GPX file and then shares that file through
 * the given file provider authority. The file name joins the localized track label, an underscore
 * and a timestamp. Both the file lookup and the share call use the controller's activity reference
 * as context. Any exception from naming, writing or sharing is logged at SEVERE and not rethrown,
 * so the running thread continues.
 */
package unnamed;

import android.content.Context;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;

/**
 * Exports the recorded track to a GPX file and shares it.
 */
public final class GpxShareTask implements Runnable {

    public final RecordingMenuController recordingMenuController;

    public GpxShareTask(RecordingMenuController recordingMenuController) {
        this.recordingMenuController = recordingMenuController;
    }

    @Override
    public void run() {
        TrackController trackController = this.recordingMenuController.host;
        // Export recorded track to a GPX file
        try {
            // Create a file to share
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
            // Locale.ROOT keeps the timestamp digits the same whatever the device locale. Because
            // the pattern goes down to seconds, names created in different seconds differ.
            File filePath = ContextUtils.fileToShare((Context) trackController.activityRef.get(), trackController.resourceProxy.getString(BaseProxy.string.track) + "_" + simpleDateFormat.format(new Date()), Extension.gpx);
            trackController.exportTrack(new FileOutputStream(filePath), filePath.getName(), false);

            // Share the file
            ContextUtils.shareFile((Context) trackController.activityRef.get(), "com.example.cruiser.fileprovider", filePath);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }
}
