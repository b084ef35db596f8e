/*
 * Collects the URIs from a picker result, opens an input stream and looks up a file name for each,
 * then passes both lists to the controller's exportRoutes. The two lists stay index-aligned, so
 * the nth name belongs to the nth stream.
 */
package com.daltelin.routing;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.UriUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import unnamed.RouteChartCallback;

/**
 * Reads the route documents chosen in the open-document picker (one URI or several as clip data)
 * and hands their streams and file names to the route import dialog on the UI thread.
 */
public final class DocumentOpenTask implements Runnable {
    public final RouteChartCallback callback;
    public final Intent data;

    public DocumentOpenTask(RouteChartCallback callback, Intent data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        final RouteController controller = callback.controller;
        final Activity activity = controller.activityRef.get();
        List<Uri> uris = new ArrayList<>();
        // When clip data is present it takes precedence, and the intent's single data URI is not
        // read.
        if (data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++)
                uris.add(clip.getItemAt(i).getUri());
        } else {
            uris.add(data.getData());
        }
        final List<InputStream> streams = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        // If any open or name lookup fails, the error is logged and the method returns, so no
        // routes are handed over for the whole selection.
        try {
            for (Uri uri : uris) {
                streams.add(activity.getContentResolver().openInputStream(uri));
                names.add(UriUtils.getFileNameFromUri(activity, uri));
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }
        // The controller call is posted to the UI thread rather than made on the thread running
        // this task; the lists are final so the lambda can capture them.
        activity.runOnUiThread(() -> controller.exportRoutes(streams, names, false, false, false));
    }
}
