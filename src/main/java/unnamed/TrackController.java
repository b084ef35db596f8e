/*
 * Holds the display settings and state of a track-recording feature, owns the speed and time HUD
 * widgets, and fans events out to registered TrackListener objects. The constructor sets default
 * colors and sizes first, then gives the widgets an icon tinted by resolveSpeedColor and
 * resolveTimeColor, and finally registers map, unit and click listeners that receive this
 * controller. Import and export usually run on a new thread through trackProcessor. A
 * backup-archive track is instead imported on the caller's thread. The notify methods iterate a
 * CopyOnWriteArrayList, so a listener may add or remove listeners during dispatch without a
 * ConcurrentModificationException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daltelin.chart.ChartLibrary;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.HudWidget;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.track.TrackListener;
import com.daltelin.unit.UnitLibrary;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.zip.ZipInputStream;

public final class TrackController {

    /**
     * Read only by getTextColor; when false, text always uses textColor.
     */
    public boolean customColors;
    public boolean labelsEnabled;
    public boolean trackEnabled;
    public final ResourceProxyImpl resourceProxy;

    public boolean overlayEnabled;
    public boolean paused;
    public final TrackDatabase trackProcessor;
    public final RecordingMenuController statsHandler;

    public boolean initialized;
    public final ScheduledExecutorService scheduler;
    public int textColor;
    public float scale;
    public int iconColor;
    /**
     * Chooses the branch in resolveSpeedColor and resolveTimeColor that decides whether the icon
     * is tinted or given a background color.
     */
    public boolean useDefaultColors;
    /**
     * Null means fall back to iconColor for the speed widget's colors.
     */
    public Integer speedColorOverride;
    public Integer timeColorOverride;
    /**
     * Weak so the controller does not keep the activity alive; get() returns null once it has been
     * collected.
     */
    public final WeakReference activityRef;
    public final ResourceManager resourceManager;
    public final ChartLibrary chartLibrary;
    public final CopyOnWriteArrayList listeners;
    public boolean hudEnabled;
    public int pointLimit;
    public int updateInterval;
    public float offset;
    public int strokeWidth;
    public int trackColor;
    public float alpha;
    public int padding;
    public final UnitLibrary unitLibrary;
    public final TaggedWrapper trackTask;
    public final IMapController mapController;
    public final IOverlayController overlayController;
    public int backgroundColor;
    public final HudWidget speedWidget;
    public final HudWidget timeWidget;

    public TrackController(Activity activity, IMapController mapController, IOverlayController overlayController, ChartLibrary chartLibrary, UnitLibrary unitLibrary) {
        this.listeners = new CopyOnWriteArrayList();
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.scale = 1.0f;
        this.activityRef = new WeakReference(activity);
        this.mapController = mapController;
        this.overlayController = overlayController;
        this.chartLibrary = chartLibrary;
        this.unitLibrary = unitLibrary;
        this.resourceProxy = new ResourceProxyImpl(ResourceProxy.class, (Context) this.activityRef.get());
        this.resourceManager = new ResourceManager(this.resourceProxy);
        TaggedWrapper taggedWrapper = new TaggedWrapper(6, this);
        this.trackTask = taggedWrapper;
        this.statsHandler = new RecordingMenuController(this);
        this.trackProcessor = new TrackDatabase(this);
        this.backgroundColor = DisplayUtils.getDisplayColorBackground();
        // Icon and text colors are derived from the background color, so it must be read first.
        this.iconColor = DisplayUtils.getDisplayColorIcon(this.backgroundColor);
        this.useDefaultColors = true;
        this.textColor = DisplayUtils.getDisplayColorText(this.backgroundColor);
        this.pointLimit = 50;
        this.updateInterval = 10;
        this.offset = 0.0f;
        this.strokeWidth = 5;
        this.trackColor = -65536;
        this.alpha = 1.0f;
        this.padding = 4;
        this.speedWidget = new HudWidget((Context) this.activityRef.get());
        HudWidget hudWidget = this.speedWidget;
        ResourceProxy.svg iconSvg = ResourceProxy.svg.panel_radio_button_checked_css;
        ResourceManager resourceManager1 = this.resourceManager;
        Density density = Density.xxxhdpi;
        // Example: a font scale of 1.3 and scale 1.0 give 124.8, which the cast truncates to 124
        // pixels. scale is already 1.0 here because it was set earlier in the constructor.
        int desiredWidth = (int) (DisplayUtils.getFontScale() * 96.0f * this.scale);
        int desiredHeight = (int) (DisplayUtils.getFontScale() * 96.0f * this.scale);
        // useDefaultColors was set true above, so this yields iconColor (or the speed override),
        // and the false call yields null, meaning no background tint.
        Integer speedFilterColor = resolveSpeedColor(true);
        Integer speedBackgroundColor = resolveSpeedColor(false);
        hudWidget.setImage(resourceManager1.getDrawable(iconSvg, density, desiredWidth, desiredHeight, speedFilterColor, speedBackgroundColor, true));
        HudWidget hudWidget2 = this.speedWidget;
        // The speed widget starts at zero, shown with the current unit system's length
        // abbreviation.
        hudWidget2.setText("0", this.unitLibrary.getUnitSystemLength().abbrMeterScale);
        this.timeWidget = new HudWidget((Context) this.activityRef.get());
        HudWidget hudWidget3 = this.timeWidget;
        ResourceManager resourceManager2 = this.resourceManager;
        int timeWidth = (int) (DisplayUtils.getFontScale() * 96.0f * this.scale);
        int timeHeight = (int) (DisplayUtils.getFontScale() * 96.0f * this.scale);
        Integer filterColor = this.resolveTimeColor(true);
        Integer backgroundFilterColor = this.resolveTimeColor(false);
        hudWidget3.setImage(resourceManager2.getDrawable(iconSvg, density, timeWidth, timeHeight, filterColor, backgroundFilterColor, true));
        this.timeWidget.setText("0:00");
        CorePreferences.getStorageFolder((Context) this.activityRef.get());
        this.mapController.addMapListener(new MapEventHandler(4, this));
        this.unitLibrary.addUnitListener(new UnitSystemAdapter(5, this));
        this.speedWidget.setOnClickListener(new ClickListener2(this, 0));
        this.timeWidget.setOnClickListener(new ClickListener2(this, 1));
    }

    /**
     * Each call starts its own thread, so this returns before any output is written.
     */
    public final void exportTrack(OutputStream output, String fileLabel, boolean writeDirectly) {
        TaskRunnableFactory task = new TaskRunnableFactory(trackProcessor, output, fileLabel, writeDirectly);
        (new Thread(task)).start();
    }

    public final void notifyBackPressed() {
        Iterator listener = listeners.iterator();
        while (listener.hasNext()) {
            TrackListener listener2 = (TrackListener) listener.next();
            listener2.onBackPressed();
        }
    }

    public final void notifyProcessFinished() {
        Iterator listener = listeners.iterator();
        while (listener.hasNext()) {
            TrackListener listener2 = (TrackListener) listener.next();
            listener2.processFinished();
        }
    }

    public final void notifyProcessStarted() {
        Iterator listener = listeners.iterator();
        while (listener.hasNext()) {
            TrackListener listener2 = (TrackListener) listener.next();
            listener2.processStarted();
        }
    }

    /**
     * Example: with no override and useDefaultColors true, flag true returns iconColor and flag
     * false returns null. With useDefaultColors false, flag true returns the POI background color
     * and flag false returns iconColor.
     */
    public final Integer resolveSpeedColor(boolean flag) {
        int color;
        if (speedColorOverride != null) {
            Integer overrideSpeedColor = speedColorOverride;
            color = overrideSpeedColor;
        } else {
            color = iconColor;
        }

        if (!useDefaultColors) {
            return flag ? DisplayUtils.getPoiBackgroundColor() : color;
        } else {
            return flag ? color : null;
        }
    }

    /**
     * Same selection as resolveSpeedColor, but it uses timeColorOverride for the time widget.
     */
    public final Integer resolveTimeColor(boolean flag) {
        int color;
        if (timeColorOverride != null) {
            Integer overrideTimeColor = timeColorOverride;
            color = overrideTimeColor;
        } else {
            color = iconColor;
        }

        if (!useDefaultColors) {
            return flag ? DisplayUtils.getPoiBackgroundColor() : color;
        } else {
            return flag ? color : null;
        }
    }

    /**
     * flag true selects the speed override and false the time override. Either one falls back to
     * iconColor when null, and both are ignored unless customColors is set.
     */
    public final int getTextColor(boolean flag) {
        if (!customColors) {
            return textColor;
        } else {
            Integer color = flag ? speedColorOverride : timeColorOverride;
            if (color != null) {
                return color;
            } else {
                return iconColor;
            }
        }
    }

    /**
     * writeDirectly is used only on the in-line backup path.
     */
    public final void importTrack(InputStream input, String fileLabel, boolean writeDirectly) {
        // A GPX track inside a backup archive is read on the calling thread
        if (!(input instanceof ZipInputStream) || !fileLabel.toLowerCase(Locale.ROOT).equals("backup" + File.separator + "record" + File.separator + "track." + Extension.gpx.name())) {
            // The label is lowercased with Locale.ROOT before the comparison. So
            // "Backup/Record/Track.GPX" matches "backup/record/track.gpx" when the separator is
            // "/", but only if the stream is also a ZipInputStream.
            TaskRunnable task = new TaskRunnable(trackProcessor, input, fileLabel, 16);
            (new Thread(task)).start();
        } else {
            if (writeDirectly) {
                // Clears the processor before importing, so the archive track replaces the current
                // data rather than being added to it.
                trackProcessor.reset();
            }

            trackProcessor.importFile(input, fileLabel);
        }
    }

    /**
     * Listeners are notified only on a real change, and the field is set first because
     * trackEnabled() takes no argument and listeners must read the new value.
     */
    public final void setTrackEnabled(boolean flag) {
        if (trackEnabled != flag) {
            trackEnabled = flag;
            Iterator listener = listeners.iterator();
            while (listener.hasNext()) {
                TrackListener listener2 = (TrackListener) listener.next();
                listener2.trackEnabled();
            }
        }
    }
}
