/*
 * Builds a scrollable form for moving to a position, filled in from the map's current center and
 * zoom. Latitude and longitude go into two single-line text fields, formatted by LocationUtils
 * with the unit library's coordinate format, and a bold label plus a seek bar show and set the
 * zoom level. Seek bar changes go to a ZoomSeekBarListener2 that receives this view, which holds
 * the inputs and zoom widgets as fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.LocationUtils;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.IBaseMapController;

public final class CoordinatesView extends ScrollView {

    public final EditText latitudeInput;
    public final EditText longitudeInput;
    public final MapOverlayContext owner;
    public final TextView zoomLabel;
    public final SeekBar zoomSeekBar;

    public CoordinatesView(final MapOverlayContext owner) {
        // The context comes from the owner's weak activity reference, so that reference must still
        // hold the activity when this view is built.
        super((Context) owner.activityRef.get());
        this.owner = owner;
        this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        final int padding = (int)TypedValue.applyDimension(1, 10.0f, this.getContext().getResources().getDisplayMetrics());
        // The bottom padding is zero, while the other three sides share the same computed padding.
        this.setPadding(padding, padding, padding, 0);
        final LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setOrientation(1);
        this.addView(linearLayout, new ViewGroup.LayoutParams(-1, -2));
        final IBaseMapController mapController = owner.mapController;
        // Index 0 of the center fills the latitude field and index 1 the longitude field.
        final double[] mapCenter = mapController.getMapCenter();
        // LocationUtils.convert receives the format's ordinal, not the enum itself.
        final int ordinal = owner.unitLibrary.getCoordinateFormat().ordinal();
        final TextView textView = new TextView(this.getContext());
        final ResourceProxyImpl resourceProxy = owner.resourceProxy;
        UiUtils.applyTextStyle(resourceProxy, BaseProxy.string.latitude, textView, 2, 16.0f);
        linearLayout.addView(textView, LayoutParamsFactory.createLayoutParams(textView, Typeface.DEFAULT_BOLD, -1, -2));
        (this.latitudeInput = new EditText(this.getContext())).setImeOptions(33554432);
        this.latitudeInput.setSingleLine();
        this.latitudeInput.setText(LocationUtils.convert(mapCenter[0], ordinal));
        // Selecting all on focus lets the filled-in value be replaced by typing straight away.
        this.latitudeInput.setSelectAllOnFocus(true);
        linearLayout.addView(this.latitudeInput, new LinearLayout.LayoutParams(-1, -2));
        final TextView textView2 = new TextView(this.getContext());
        UiUtils.applyTextStyle(resourceProxy, BaseProxy.string.longitude, textView2, 2, 16.0f);
        final ViewGroup.MarginLayoutParams longitudeLabelParams = LayoutParamsFactory.createLayoutParams(textView2, Typeface.DEFAULT_BOLD, -1, -2);
        // One margin value spaces the longitude label, the zoom label and the seek bar from the
        // widget above each.
        final int margin = (int)TypedValue.applyDimension(1, 20.0f, this.getContext().getResources().getDisplayMetrics());
        longitudeLabelParams.setMargins(0, margin, 0, 0);
        linearLayout.addView(textView2, longitudeLabelParams);
        (this.longitudeInput = new EditText(this.getContext())).setImeOptions(33554432);
        this.longitudeInput.setSingleLine();
        this.longitudeInput.setText(LocationUtils.convert(mapCenter[1], ordinal));
        this.longitudeInput.setSelectAllOnFocus(true);
        linearLayout.addView(this.longitudeInput, new LinearLayout.LayoutParams(-1, -2));
        (this.zoomLabel = new TextView(this.getContext())).setText(StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.zoom_level), " ", String.valueOf(mapController.getZoomLevel())));
        // The label's starting text is the localized zoom text, a space and the current zoom
        // level.
        this.zoomLabel.setTextColor(DisplayUtils.getTextColor());
        this.zoomLabel.setTextSize(2, 16.0f);
        this.zoomLabel.setTypeface(Typeface.DEFAULT_BOLD);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, margin, 0, 0);
        linearLayout.addView(this.zoomLabel, layoutParams);
        (this.zoomSeekBar = new SeekBar(this.getContext())).setMax(mapController.getZoomLevelMax() - mapController.getZoomLevelMin());
        // The seek bar counts from zero, so its range and progress are shifted by the minimum
        // zoom: with zoom levels 2 to 18 and zoom 10, max is 16 and progress 8, and progress plus
        // the minimum gives back the zoom.
        this.zoomSeekBar.setProgress(mapController.getZoomLevel() - mapController.getZoomLevelMin());
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.setMargins(0, margin, 0, 0);
        linearLayout.addView(this.zoomSeekBar, layoutParams2);
        this.zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener2(this));
    }
}
