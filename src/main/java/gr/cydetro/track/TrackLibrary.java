package gr.cydetro.track;

import android.app.Activity;
import android.net.Uri;

import gr.cydetro.core.HudWidget;
import gr.cydetro.map.MapLibrary;
import gr.cydetro.overlay.LineStyle;
import gr.cydetro.overlay.OverlayLibrary;
import gr.cydetro.unit.UnitLibrary;

import java.io.InputStream;

/**
 * Set of operations to handle GPS track
 */
public final class TrackLibrary {
    //--------------------------------------------------------------------------------------------
    //                                      Fields
    //--------------------------------------------------------------------------------------------
    private final TrackManager trackManager;

    /**
     * All state and work live in the manager built here; each public method below only forwards to
     * it.
     */
    public TrackLibrary(Activity activity, MapLibrary mapLibrary, OverlayLibrary overlayLibrary, UnitLibrary unitLibrary) {
        trackManager = new TrackManager(activity, mapLibrary, overlayLibrary, unitLibrary);
    }

    //--------------------------------------------------------------------------------------------
    //                              Public operations
    //--------------------------------------------------------------------------------------------

    /**
     * @param trackListener Track listener to register
     */
    public void addTrackListener(TrackListener trackListener) {
        // Pair each registration with removeTrackListener using the same object.
        trackManager.addTrackListener(trackListener);
    }

    /**
     * Passes the given Uri through unchanged; no null check is made in this class.
     */
    public void dialogSave(Uri importUri) {
        trackManager.dialogSave(importUri);
    }

    public void dialogTrack() {
        trackManager.dialogTrack();
    }

    /**
     * Retrieve the background color for every item of track
     *
     * @return Background color for every item of track
     */
    public int getDisplayColorBackground() {
        // Returns a primitive int, so it can never be null, unlike the icon and text colors.
        return trackManager.getDisplayColorBackground();
    }

    /**
     * Retrieve the icon color for every item of track
     *
     * @return Icon color for every item of track
     */
    public Integer getDisplayColorIcon() {
        // Returns Integer, not int, so null is possible; unboxing it into an int throws
        // NullPointerException.
        return trackManager.getDisplayColorIcon();
    }

    /**
     * Retrieve the text color for every item of track
     *
     * @return Text color for every item of track
     */
    public Integer getDisplayColorText() {
        // Same Integer return as the icon color; check for null before unboxing.
        return trackManager.getDisplayColorText();
    }

    /**
     * Retrieve line style for tracks
     *
     * @return Line style
     * @see OverlayLibrary
     */
    public LineStyle getLineStyle() {
        return trackManager.getLineStyle();
    }

    /**
     * Retrieve the current accuracy for displaying entries in GPS track
     *
     * @return Accuracy
     * @see #setTrackAccuracy(int)
     */
    public int getTrackAccuracy() {
        return trackManager.getTrackAccuracy();
    }

    /**
     * Returns the manager's widget directly; this class adds no wrapping or caching.
     */
    public HudWidget getTrackButton() {
        return trackManager.getTrackButton();
    }

    /**
     * Retrieve the rendering color for GPS track
     *
     * @return Rendering color for GPS track
     * @see #setTrackColor(int)
     * @see #getTrackDistance()
     * @see #getTrackSpeed()
     * @see #getTrackTime()
     */
    public int getTrackColor() {
        return trackManager.getTrackColor();
    }

    /**
     * Retrieve the current minimum distance for GPS track
     *
     * @return Minimum distance for GPS track
     * @see #setTrackDistance(int)
     * @see #getTrackSpeed()
     * @see #getTrackTime()
     */
    public int getTrackDistance() {
        return trackManager.getTrackDistance();
    }

    /**
     * Retrieve track folder
     *
     * @return Track folder
     * @see #setTrackFolder(String)
     */
    public String getTrackFolder() {
        return trackManager.getTrackFolder();
    }

    /**
     * Retrieve the current scale for GPS track
     *
     * @return Scale for GPS track
     * @see #setTrackScale(float)
     */
    public float getTrackScale() {
        return trackManager.getTrackScale();
    }

    /**
     * Retrieve the current minimum speed for GPS track
     *
     * @return Minimum speed for GPS track
     * @see #setTrackSpeed(float)
     */
    public float getTrackSpeed() {
        return trackManager.getTrackSpeed();
    }

    /**
     * Retrieve the current minimum time for GPS track
     *
     * @return Minimum time for GPS track
     * @see #setTrackTime(int)
     */
    public int getTrackTime() {
        return trackManager.getTrackTime();
    }

    /**
     * Load a GPX track
     *
     * @param inputStream Track input stream
     * @param fileName    Track file name
     */
    public void importTrack(InputStream inputStream, String fileName) {
        // This two-argument overload calls the manager's own two-argument method, not the
        // three-argument one below with a default flag.
        trackManager.importTrack(inputStream, fileName);
    }

    /**
     * Indicate if outline color mode for every item of track is enabled
     *
     * @return Current status of outline color mode of every item of track
     */
    public boolean isDisplayColorOutlineEnabled() {
        return trackManager.isDisplayColorOutlineEnabled();
    }

    /**
     * Indicate if GPS track is enabled
     *
     * @return {@code true} If track is enabled, {@code false} otherwise
     */
    public boolean isTrackEnabled() {
        // Track enabled is a separate flag from the overlay flags below.
        return trackManager.isTrackEnabled();
    }

    /**
     * Indicate if GPS track overlay is enabled
     *
     * @return {@code true} If track overlay is enabled, {@code false} otherwise
     */
    public boolean isTrackOverlayEnabled() {
        // Overlay enabled and overlay visible are two separate flags with separate setters.
        return trackManager.isTrackOverlayEnabled();
    }

    /**
     * Indicate if track overlay is visible
     *
     * @return {@code true} If track overlay is visible, {@code false} otherwise
     */
    public boolean isTrackVisible() {
        return trackManager.isTrackVisible();
    }

    /**
     * Call from the host activity's onDestroy; unlike the sensor facade, there are no pause or
     * resume hooks here.
     */
    public void onDestroy() {
        trackManager.onDestroy();
    }

    /**
     * Redraw track overlay
     *
     * @see #setTrackOverlayEnabled(boolean)
     */
    public void redrawTrack() {
        trackManager.redrawTrack();
    }

    /**
     * @param trackListener Track listener to unregister
     */
    public void removeTrackListener(TrackListener trackListener) {
        trackManager.removeTrackListener(trackListener);
    }

    /**
     * Set the background color for every item of track
     *
     * @param displayColorBackground Background color for every item of track
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     */
    public TrackLibrary setDisplayColorBackground(int displayColorBackground) {
        trackManager.setDisplayColorBackground(displayColorBackground);
        return this;
    }

    /**
     * Set the icon color for every item of track
     *
     * @param displayColorIcon Icon color for every item of track
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     */
    public TrackLibrary setDisplayColorIcon(Integer displayColorIcon) {
        // Takes Integer so null can be passed through to the manager, matching
        // getDisplayColorIcon.
        trackManager.setDisplayColorIcon(displayColorIcon);
        return this;
    }

    /**
     * Enable/disable outline color mode for every item of track
     *
     * @param enabled {@code true} for enabling color mode, {@code false} for disabling it
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     */
    public TrackLibrary setDisplayColorOutlineEnabled(boolean enabled) {
        trackManager.setDisplayColorOutlineEnabled(enabled);
        return this;
    }

    /**
     * Set the text color for every item of track
     *
     * @param displayColorText Text color for every item of track
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     */
    public TrackLibrary setDisplayColorText(Integer displayColorText) {
        // Integer here too, mirroring getDisplayColorText; null goes to the manager unchanged.
        trackManager.setDisplayColorText(displayColorText);
        return this;
    }

    /**
     * Set the line style for the overlay of tracks
     *
     * @param lineStyle New line style
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     * @see OverlayLibrary
     */
    public TrackLibrary setLineStyle(LineStyle lineStyle) {
        trackManager.setLineStyle(lineStyle);
        return this;
    }

    /**
     * Set the accuracy for displaying entries in GPS track
     *
     * @param trackAccuracy Accuracy to be set
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     */
    public TrackLibrary setTrackAccuracy(int trackAccuracy) {
        trackManager.setTrackAccuracy(trackAccuracy);
        return this;
    }

    /**
     * Set the rendering color for displaying GPS track
     *
     * @param trackColor Rendering color to be set
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     * @see #setTrackDistance(int)
     * @see #setTrackSpeed(float)
     * @see #setTrackTime(int)
     */
    public TrackLibrary setTrackColor(int trackColor) {
        trackManager.setTrackColor(trackColor);
        return this;
    }

    /**
     * Set the minimum distance for displaying entries in GPS track
     *
     * @param trackDistance Minimum distance to be set
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     * @see #setTrackTime(int)
     * @see #setTrackSpeed(float)
     */
    public TrackLibrary setTrackDistance(int trackDistance) {
        // Distance, time and accuracy are int here while speed and scale are float; callers
        // converting from float must cast.
        trackManager.setTrackDistance(trackDistance);
        return this;
    }

    /**
     * Enable/disable track service
     *
     * @param trackEnabled {@code true} for enabling GPS track, {@code false} for disabling it
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     */
    public TrackLibrary setTrackEnabled(boolean trackEnabled) {
        // This forwards only the flag; start and stop are separate calls on the manager.
        trackManager.setTrackEnabled(trackEnabled);
        return this;
    }

    /**
     * Set track folder
     *
     * @param folder Track folder
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     * @see #getTrackFolder()
     */
    public TrackLibrary setTrackFolder(String folder) {
        // The folder string is forwarded unchanged; no path checks are made in this class.
        trackManager.setTrackFolder(folder);
        return this;
    }

    /**
     * Enable/disable track overlay
     *
     * @param trackOverlayEnabled {@code true} for enabling GPS overlay, {@code false} for disabling it
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     */
    public TrackLibrary setTrackOverlayEnabled(boolean trackOverlayEnabled) {
        trackManager.setTrackOverlayEnabled(trackOverlayEnabled);
        return this;
    }

    /**
     * Set the scale for displaying GPS track
     *
     * @param trackScale Scale to be set
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     */
    public TrackLibrary setTrackScale(float trackScale) {
        trackManager.setTrackScale(trackScale);
        return this;
    }

    /**
     * Set the minimum speed for displaying entries in GPS track
     *
     * @param trackSpeed Minimum speed to be set
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     * @see #setTrackTime(int)
     * @see #setTrackDistance(int)
     */
    public TrackLibrary setTrackSpeed(float trackSpeed) {
        trackManager.setTrackSpeed(trackSpeed);
        return this;
    }

    /**
     * Set the minimum time for displaying entries in GPS track
     *
     * @param trackTime Minimum time to be set
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     * @see #setTrackDistance(int)
     * @see #setTrackSpeed(float)
     */
    public TrackLibrary setTrackTime(int trackTime) {
        trackManager.setTrackTime(trackTime);
        return this;
    }

    /**
     * Set track overlay visibility
     *
     * @param trackVisible {@code true} for showing track overlay, {@code false} for hiding it
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     * @see #setTrackOverlayEnabled(boolean)
     */
    public TrackLibrary setTrackVisible(boolean trackVisible) {
        trackManager.setTrackVisible(trackVisible);
        return this;
    }

    /**
     * Start track service
     *
     * @see #stop()
     * @see #setTrackEnabled(boolean)
     */
    public void start() {
        // Unlike the setters, start, stop and the import calls return void and cannot be chained.
        trackManager.start();
    }

    /**
     * Stop track service
     *
     * @see #start()
     * @see #setTrackEnabled(boolean)
     */
    public void stop() {
        // Pairs with start; both only forward to the manager.
        trackManager.stop();
    }

    /**
     * Load a GPX track
     *
     * @param inputStream Track input stream
     * @param fileName    Track file name
     * @param focusInView Indicate the behavior that should be followed after track import end
     */
    public void importTrack(InputStream inputStream, String fileName, boolean focusInView) {
        // focusInView is passed as given; the two-argument overload does not route through here.
        trackManager.importTrack(inputStream, fileName, focusInView);
    }

    /**
     * Set the line style for the overlay of tracks
     *
     * @param lineStyle New line style
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     * @see OverlayLibrary
     */
    public TrackLibrary setLineStyle(LineStyle lineStyle, boolean fromFile) {
        // The fromFile overloads each call the manager's matching two-argument method; the
        // one-argument setters call a separate manager method rather than one of these.
        trackManager.setLineStyle(lineStyle, fromFile);
        return this;
    }

    /**
     * Set the rendering color for displaying GPS track
     *
     * @param trackColor Rendering color to be set
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     * @see #setTrackDistance(int)
     * @see #setTrackScale(float)
     * @see #setTrackSpeed(float)
     * @see #setTrackTime(int)
     */
    public TrackLibrary setTrackColor(int trackColor, boolean fromFile) {
        // Same pattern as setLineStyle with the flag; the flag is passed through unchanged.
        trackManager.setTrackColor(trackColor, fromFile);
        return this;
    }

    /**
     * Enable/disable track overlay
     *
     * @param trackOverlayEnabled {@code true} for enabling GPS overlay, {@code false} for disabling it
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     */
    public TrackLibrary setTrackOverlayEnabled(boolean trackOverlayEnabled, boolean fromFile) {
        // Flag variant of setTrackOverlayEnabled; both forms return this for chaining.
        trackManager.setTrackOverlayEnabled(trackOverlayEnabled, fromFile);
        return this;
    }

    /**
     * Set the scale for displaying GPS track
     *
     * @param trackScale Scale to be set
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     */
    public TrackLibrary setTrackScale(float trackScale, boolean fromFile) {
        // Flag variant of setTrackScale; the float scale is passed on unchanged.
        trackManager.setTrackScale(trackScale, fromFile);
        return this;
    }

    /**
     * Set track overlay visibility
     *
     * @param trackVisible {@code true} for showing track overlay, {@code false} for hiding it
     * @return This {@link TrackLibrary instance}, for chaining capabilities
     * @see #setTrackOverlayEnabled(boolean)
     */
    public TrackLibrary setTrackVisible(boolean trackVisible, boolean fromFile) {
        // Flag variant of setTrackVisible; as with the others, the one-argument form does not
        // delegate to it.
        trackManager.setTrackVisible(trackVisible, fromFile);
        return this;
    }
}
