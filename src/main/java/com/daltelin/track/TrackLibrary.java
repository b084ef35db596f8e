/*
 * Exposes track recording through one TrackController that every method reads or writes; its
 * trackProcessor, a TrackDatabase, holds the segments, line styles, overlay ids and an executor.
 * Display setters for colors, outline and scale return early on an unchanged value, otherwise
 * update both HUD widgets and call refreshView. Line setters for color, dashes, scale and width
 * rework the TrackDatabase styles from padding, alpha and screen density but call neither
 * refreshView nor redrawTrack. Lifecycle calls are initialize, which schedules a first task; start
 * and stop, which toggle recording; and onDestroy, which stops the scheduler, then the executor,
 * then closes the database.
 */
package com.daltelin.track;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daltelin.chart.ChartLibrary;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.HudWidget;
import com.daltelin.core.RequestCode;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.map.api.Group;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.BaseOverlayStyle;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayStyle;
import com.daltelin.unit.UnitLibrary;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import unnamed.MessageRunnable;
import unnamed.TaggedWrapper;
import unnamed.TrackController;
import unnamed.TrackDatabase;
import unnamed.UiUtils;

public final class TrackLibrary {

    /** Library exclusive delegate. */
    private final TrackController trackManager;

    /**
     * The five collaborators are passed straight to the TrackController that every method here
     * uses.
     */
    public TrackLibrary(Activity activity, IMapController mapController, IOverlayController overlayController,
                        ChartLibrary chartLibrary, UnitLibrary unitLibrary) {
        trackManager = new TrackController(activity, mapController, overlayController, chartLibrary, unitLibrary);
    }

    /**
     * A null or already registered listener is ignored, so each listener is added at most once.
     */
    public void addTrackListener(TrackListener listener) {
        CopyOnWriteArrayList<TrackListener> listeners = trackManager.listeners;
        if (null != listener && !listeners.contains(listener)) {
            trackManager.listeners.add(listener);
        }
    }

    public void dialogTrack() {
        trackManager.statsHandler.showRecordingMenu(true);
    }

    /**
     * onActivityResult reaches the same controller method for a created document, with overwrite
     * true.
     */
    public void exportTrack(OutputStream outputStream, String filePath, boolean overwrite) {
        trackManager.exportTrack(outputStream, filePath, overwrite);
    }

    /**
     * Writes nothing when the track has no distance; otherwise adds one GPX entry to the caller's
     * archive and leaves the stream open for further entries.
     */
    public void exportTrack(ZipOutputStream zos) {
        TrackDatabase trackProcessor = trackManager.trackProcessor;
        if (!trackProcessor.hasDistance()) {
            return;
        }
        try {
            // Extension.gpx.name() is the enum constant's name, so the file is track.gpx, and
            // exportGpx receives its base name.
            String gpxTrack = "track." + Extension.gpx.name();
            // File.separator is '/' on Android, giving backup/record/track.gpx inside the archive.
            ZipEntry entry = new ZipEntry("backup" + File.separator + "record" + File.separator + gpxTrack);
            try {
                // ZipOutputStream throws ZipException for a duplicate entry name, so a second
                // export into the same stream returns here without writing or calling closeEntry.
                zos.putNextEntry(entry);
            } catch (ZipException e) {
                // Entry can't be added, skip export
                return;
            }
            trackProcessor.exportGpx(zos, FileUtils.getBaseName(gpxTrack));
            zos.closeEntry();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public int getDisplayColorBackground() {
        return trackManager.backgroundColor;
    }

    public int getDisplayColorIcon() {
        return trackManager.iconColor;
    }

    /**
     * May be null; holds what setDisplayColorIconDistance last stored.
     */
    public Integer getDisplayColorIconDistance() {
        return trackManager.speedColorOverride;
    }

    public Integer getDisplayColorIconTime() {
        return trackManager.timeColorOverride;
    }

    public int getDisplayColorText() {
        return trackManager.textColor;
    }

    public float getDisplayScale() {
        return trackManager.scale;
    }

    /**
     * Returns pointLimit, which in this class only setFilterAccuracy writes.
     */
    public int getFilterAccuracy() {
        return trackManager.pointLimit;
    }

    /**
     * Returns updateInterval, which setFilterDistance writes.
     */
    public int getFilterDistance() {
        return trackManager.updateInterval;
    }

    /**
     * Returns offset, which setFilterSpeed writes.
     */
    public float getFilterSpeed() {
        return trackManager.offset;
    }

    /**
     * Returns strokeWidth, which setFilterTime writes.
     */
    public int getFilterTime() {
        return trackManager.strokeWidth;
    }

    public int getTrackColor() {
        return trackManager.trackColor;
    }

    public HudWidget getTrackDistanceButton() {
        return trackManager.speedWidget;
    }

    /**
     * Returns alpha, which setTrackScale writes and which multiplies the dash and stroke widths.
     */
    public float getTrackScale() {
        return trackManager.alpha;
    }

    public HudWidget getTrackTimeButton() {
        return trackManager.timeWidget;
    }

    /**
     * Returns padding, which setTrackWidth writes.
     */
    public float getTrackWidth() {
        return trackManager.padding;
    }

    /**
     * Only the entry's name reaches the controller, so zipEntry must not be null; the
     * document-open path instead passes false for gpx.
     */
    public void importTrack(InputStream inputStream, ZipEntry zipEntry, boolean gpx) {
        trackManager.importTrack(inputStream, zipEntry.getName(), gpx);
    }

    /**
     * The first task is scheduled to run about 1 s after this call, queued behind the point writes
     * already made. A scheduling failure is only logged, and this is still returned.
     */
    public TrackLibrary initialize() {
        try {
            // The scheduler thread only submits the MessageRunnable to the database executor, so
            // the task itself runs on that executor.
            trackManager.scheduler.schedule(() -> trackManager.trackProcessor.executor.submit(new MessageRunnable(26, trackManager)), 1000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return this;
    }

    public boolean isDisplayColorIconFillEnabled() {
        return trackManager.useDefaultColors;
    }

    /**
     * Reads the paused field, which setDisplayColorOutlineEnabled writes.
     */
    public boolean isDisplayColorOutlineEnabled() {
        return trackManager.paused;
    }

    /**
     * Reads customColors, which setDisplayColorTextEnabled writes.
     */
    public boolean isDisplayColorTextEnabled() {
        return trackManager.customColors;
    }

    public boolean isInProgress() {
        return trackManager.initialized;
    }

    /**
     * Reads hudEnabled, which setTrackArrowsEnabled writes and redrawTrack checks before adding
     * the arrow line.
     */
    public boolean isTrackArrowsEnabled() {
        return trackManager.hudEnabled;
    }

    /**
     * Reads labelsEnabled, which decides whether the scale and width setters also recompute the
     * dash.
     */
    public boolean isTrackDashesEnabled() {
        return trackManager.labelsEnabled;
    }

    public boolean isTrackEnabled() {
        return trackManager.trackEnabled;
    }

    public boolean isTrackOverlayEnabled() {
        return trackManager.overlayEnabled;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TaggedWrapper trackTask = trackManager.trackTask;
        RequestCode code;
        try {
            // requestCode is taken as a RequestCode ordinal; a negative or too-large value throws
            // ArrayIndexOutOfBoundsException, which is logged and ends the call.
            code = RequestCode.values()[requestCode];
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }
        switch (code) {
            case TrackDocumentCreate: {
                // trackTask.value must hold a TrackController whenever this code arrives, since
                // the cast runs before the result is checked.
                TrackController controller = (TrackController) trackTask.value;
                Reference activityRef = controller.activityRef;
                // Only a successful result that carries a URI goes on; a cancelled picker does
                // nothing.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    try {
                        // Mode "wt" opens for writing with truncation, so a shorter export leaves
                        // no old bytes at the end; the export runs on the calling thread.
                        controller.exportTrack(((Activity) activityRef.get()).getContentResolver().openOutputStream(uri, "wt"),
                                UriUtils.getFileNameFromUri((Context) activityRef.get(), uri), true);
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
                break;
            }
            case TrackDocumentOpen:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    TrackController controller = (TrackController) trackTask.value;
                    Uri uri = data.getData();
                    // Unlike the export above, the import runs on a new thread that opens the
                    // stream itself, and any failure is only logged.
                    new Thread(() -> {
                        try {
                            controller.importTrack(((Activity) controller.activityRef.get()).getContentResolver().openInputStream(uri),
                                    UriUtils.getFileNameFromUri((Context) controller.activityRef.get(), uri), false);
                        } catch (Exception e) {
                            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                        }
                    }).start();
                }
                break;
            // Any other request code is ignored.
            default:
                break;
        }
    }

    /**
     * Dismisses the stats dialog when statsHandler holds one; the field is not cleared here.
     */
    public void onConfigurationChanged() {
        Dialog d = trackManager.statsHandler.dialog;
        if (null != d) {
            d.dismiss();
        }
    }

    public void onDestroy() {
        // Stopped first so no scheduled task can hand work to the executor shut down next;
        // shutdownNow also interrupts running tasks.
        trackManager.scheduler.shutdownNow();
        TrackDatabase trackProcessor = trackManager.trackProcessor;
        trackProcessor.executor.shutdownNow();
        try {
            // Closed only after both executors are stopped; a close failure is logged.
            trackProcessor.close();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public void redrawTrack() {
        TrackDatabase trackProcessor = trackManager.trackProcessor;
        // Overlays are cleared unconditionally, so with overlayEnabled false this call just
        // removes the track line from the map.
        trackProcessor.clearOverlays();
        if (trackManager.overlayEnabled) {
            TrackController controller = trackProcessor.mapHost;
            IOverlayController overlayController = controller.overlayController;
            ArrayList segments = trackProcessor.segments;
            OverlayStyle lineStyle = trackProcessor.style;
            Group group = Group.Record;
            // Both lines use the same segments and Group.Record's order; the second uses
            // arrowStyle, and both ids are kept on trackProcessor.
            trackProcessor.overlayId = overlayController.overlayLine(segments, lineStyle, group.order());
            if (controller.hudEnabled) {
                trackProcessor.overlayIdSecondary = controller.overlayController.overlayLine(segments, trackProcessor.arrowStyle, group.order());
            }
        }
        // Layers are redrawn in every case, after the overlays change.
        trackManager.mapController.redrawLayers();
    }

    /**
     * A null or unregistered listener is ignored.
     */
    public void removeTrackListener(TrackListener listener) {
        CopyOnWriteArrayList<TrackListener> listeners = trackManager.listeners;
        if (null != listener && listeners.contains(listener)) {
            trackManager.listeners.remove(listener);
        }
    }

    /**
     * An unchanged value returns at once; otherwise both widgets get the background and
     * getTextColor, true for the distance widget and false for the time widget, then the view
     * refreshes. The other display color setters follow the same pattern.
     */
    public TrackLibrary setDisplayColorBackground(int backgroundColor) {
        if (trackManager.backgroundColor == backgroundColor) {
            return this;
        }
        trackManager.backgroundColor = backgroundColor;
        trackManager.speedWidget.setColor(backgroundColor, trackManager.getTextColor(true));
        trackManager.timeWidget.setColor(backgroundColor, trackManager.getTextColor(false));
        trackManager.trackProcessor.refreshView();
        return this;
    }

    public TrackLibrary setDisplayColorIcon(int iconColor) {
        if (trackManager.iconColor == iconColor) {
            return this;
        }
        trackManager.iconColor = iconColor;
        trackManager.speedWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(true));
        trackManager.timeWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(false));
        trackManager.trackProcessor.refreshView();
        return this;
    }

    /**
     * Compared through BaseCoreUtils.equals rather than ==, which on two boxed Integers would
     * compare references.
     */
    public TrackLibrary setDisplayColorIconDistance(Integer color) {
        if (BaseCoreUtils.equals(trackManager.speedColorOverride, color)) {
            return this;
        }
        trackManager.speedColorOverride = color;
        trackManager.speedWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(true));
        trackManager.timeWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(false));
        trackManager.trackProcessor.refreshView();
        return this;
    }

    public TrackLibrary setDisplayColorIconFillEnabled(boolean enabled) {
        if (trackManager.useDefaultColors == enabled) {
            return this;
        }
        trackManager.useDefaultColors = enabled;
        trackManager.speedWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(true));
        trackManager.timeWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(false));
        trackManager.trackProcessor.refreshView();
        return this;
    }

    /**
     * Same nullable Integer comparison as setDisplayColorIconDistance.
     */
    public TrackLibrary setDisplayColorIconTime(Integer color) {
        if (BaseCoreUtils.equals(trackManager.timeColorOverride, color)) {
            return this;
        }
        trackManager.timeColorOverride = color;
        trackManager.speedWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(true));
        trackManager.timeWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(false));
        trackManager.trackProcessor.refreshView();
        return this;
    }

    /**
     * The field written is paused; each widget's outline flag is set before its colors are
     * reapplied.
     */
    public TrackLibrary setDisplayColorOutlineEnabled(boolean enabled) {
        HudWidget timeWidget = trackManager.timeWidget;
        HudWidget speedWidget = trackManager.speedWidget;
        if (trackManager.paused == enabled) {
            return this;
        }
        trackManager.paused = enabled;
        speedWidget.setOutlineEnabled(enabled);
        speedWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(true));
        timeWidget.setOutlineEnabled(enabled);
        timeWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(false));
        trackManager.trackProcessor.refreshView();
        return this;
    }

    public TrackLibrary setDisplayColorText(int textColor) {
        if (trackManager.textColor == textColor) {
            return this;
        }
        trackManager.textColor = textColor;
        trackManager.speedWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(true));
        trackManager.timeWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(false));
        trackManager.trackProcessor.refreshView();
        return this;
    }

    public TrackLibrary setDisplayColorTextEnabled(boolean enabled) {
        if (trackManager.customColors == enabled) {
            return this;
        }
        trackManager.customColors = enabled;
        trackManager.speedWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(true));
        trackManager.timeWidget.setColor(trackManager.backgroundColor, trackManager.getTextColor(false));
        trackManager.trackProcessor.refreshView();
        return this;
    }

    /**
     * Example: scale 1.5 gives text 36 and subtext 18; exact float equality decides the early
     * return.
     */
    public TrackLibrary setDisplayScale(float scale) {
        if (trackManager.scale == scale) {
            return this;
        }
        trackManager.scale = scale;
        float textSize = 24.0F * scale;
        float subTextSize = scale * 12.0F;
        trackManager.speedWidget.setTextSize(textSize, subTextSize);
        trackManager.timeWidget.setTextSize(textSize, subTextSize);
        trackManager.trackProcessor.refreshView();
        return this;
    }

    /**
     * The four filter setters only store values: no range check, no early return, no refresh.
     */
    public TrackLibrary setFilterAccuracy(int pointLimit) {
        trackManager.pointLimit = pointLimit;
        return this;
    }

    public TrackLibrary setFilterDistance(int updateInterval) {
        trackManager.updateInterval = updateInterval;
        return this;
    }

    public TrackLibrary setFilterSpeed(float offset) {
        trackManager.offset = offset;
        return this;
    }

    public TrackLibrary setFilterTime(int strokeWidth) {
        trackManager.strokeWidth = strokeWidth;
        return this;
    }

    /**
     * Only stores the flag; redrawTrack adds or omits the arrow line on its next run.
     */
    public TrackLibrary setTrackArrowsEnabled(boolean enabled) {
        trackManager.hudEnabled = enabled;
        return this;
    }

    /**
     * Runs even for an unchanged color; the arrow style gets ColorUtils.invertGW of it, and
     * nothing is redrawn here.
     */
    public TrackLibrary setTrackColor(int trackColor) {
        trackManager.trackColor = trackColor;
        TrackDatabase trackProcessor = trackManager.trackProcessor;
        trackProcessor.style.color = trackColor;
        trackProcessor.arrowStyle.color = ColorUtils.invertGW(trackColor);
        return this;
    }

    /**
     * Enabled, dash is padding × 2 × alpha × density, e.g. 4 × 2 × 1.5 × 2 = 24; disabled, dash is
     * 0.
     */
    public TrackLibrary setTrackDashesEnabled(boolean enabled) {
        trackManager.labelsEnabled = enabled;
        TrackDatabase trackProcessor = trackManager.trackProcessor;
        BaseOverlayStyle lineStyle = trackProcessor.style;
        TrackController controller = trackProcessor.mapHost;
        if (enabled) {
            // Needs a live activity behind activityRef, since its display density is read.
            float density = UiUtils.getDisplayMetrics2((Activity) controller.activityRef.get()).density;
            lineStyle.dash = controller.padding * 2 * controller.alpha * density;
            return this;
        }
        // The scale and width setters leave this 0 while labelsEnabled is false.
        lineStyle.dash = 0.0F;
        return this;
    }

    /**
     * GONE also frees the widget's layout space, unlike INVISIBLE.
     */
    public TrackLibrary setTrackDistanceButtonVisible(boolean visible) {
        trackManager.speedWidget.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Unlike start, writes no segment row and makes no refresh.
     */
    public TrackLibrary setTrackEnabled(boolean enabled) {
        trackManager.setTrackEnabled(enabled);
        return this;
    }

    /**
     * Only stores the flag; it takes effect when redrawTrack runs.
     */
    public TrackLibrary setTrackOverlayEnabled(boolean enabled) {
        trackManager.overlayEnabled = enabled;
        return this;
    }

    /**
     * Example: padding 4, scale 1.5, density 2 give stroke 12, and dash 24 when labelsEnabled is
     * on.
     */
    public TrackLibrary setTrackScale(float scale) {
        trackManager.alpha = scale;
        TrackDatabase trackProcessor = trackManager.trackProcessor;
        BaseOverlayStyle lineStyle = trackProcessor.style;
        TrackController controller = trackProcessor.mapHost;
        float density = UiUtils.getDisplayMetrics2((Activity) controller.activityRef.get()).density;
        if (controller.labelsEnabled) {
            lineStyle.dash = controller.padding * 2 * scale * density;
        }
        lineStyle.strokeWidth = controller.padding * scale * density;
        return this;
    }

    public TrackLibrary setTrackTimeButtonVisible(boolean visible) {
        trackManager.timeWidget.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Example: padding 5, alpha 1.0, density 3 give stroke 15, and dash 30 when labelsEnabled is
     * on.
     */
    public TrackLibrary setTrackWidth(int padding) {
        trackManager.padding = padding;
        TrackDatabase trackProcessor = trackManager.trackProcessor;
        BaseOverlayStyle lineStyle = trackProcessor.style;
        TrackController controller = trackProcessor.mapHost;
        float density = UiUtils.getDisplayMetrics2((Activity) controller.activityRef.get()).density;
        if (controller.labelsEnabled) {
            lineStyle.dash = controller.padding * 2 * controller.alpha * density;
        }
        lineStyle.strokeWidth = padding * controller.alpha * density;
        return this;
    }

    public void start() {
        trackManager.setTrackEnabled(true);
        TrackDatabase trackProcessor = trackManager.trackProcessor;
        // Start a new track segment
        Integer zero = 0;
        Object[] values = new Object[]{zero, zero, zero, zero, zero, zero};
        SQLiteUtils.execSQL(trackProcessor, "INSERT INTO track (lat, lon, ele, hdop, speed, time) VALUES (?, ?, ?, ?, ?, ?)", values);
        trackProcessor.lastLocation = null;
        // Each start call appends one empty list, and redrawTrack passes the whole segments list
        // to overlayLine.
        trackProcessor.segments.add(new ArrayList());
        trackProcessor.refreshView();
    }

    /**
     * Only disables tracking and refreshes; rows and segments stay as they are.
     */
    public void stop() {
        trackManager.setTrackEnabled(false);
        trackManager.trackProcessor.refreshView();
    }

    /**
     * Refreshes the view without changing any setting.
     */
    public void updateControls() {
        trackManager.trackProcessor.refreshView();
    }
}
