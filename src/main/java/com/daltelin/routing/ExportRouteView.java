/*
 * Builds a scrollable export-options form in code: a format spinner, then track, route and
 * favorites checkboxes stacked vertically. The spinner and the track and route boxes start from
 * values in CorePreferences, and their listeners save every change straight back. The favorites
 * box has no saved state and no listener, so the caller reads the public fields. Spinner positions
 * map to formats purely by index into extensions.
 */
package com.daltelin.routing;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.IResourceProxy;

import java.util.Arrays;
import java.util.List;

public class ExportRouteView extends ScrollView {

    /**
     * The order must match the items array in the constructor, because a spinner position is used
     * as an index into this list both when restoring and when saving.
     */
    public static final List<Extension> extensions = Arrays.asList(Extension.gpx, Extension.json, Extension.kurviger, Extension.csv);
    public final Spinner routeFormatSpinner;
    public final CheckBox trackCheckBox;
    public final CheckBox routeCheckBox;
    public final CheckBox favoritesCheckBox;

    public ExportRouteView(Context context, IResourceProxy resourceProxy, boolean showFavorites) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Converts 10 dp to whole pixels for the screen density, e.g. 20 px at a density of 2.
        int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        // The bottom padding is left at zero.
        setPadding(dp10, dp10, dp10, 0);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        routeFormatSpinner = new Spinner(getContext());
        // These labels are in the same order as extensions, so each position shows the label for
        // the format it saves.
        String[] items = new String[]{
                resourceProxy.getString(BaseProxy.string.extension_gpx),
                resourceProxy.getString(BaseProxy.string.extension_json),
                resourceProxy.getString(BaseProxy.string.extension_kurviger),
                resourceProxy.getString(BaseProxy.string.extension_csv),
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        routeFormatSpinner.setAdapter(adapter);
        // The saved format is mapped to a position through the same list.
        routeFormatSpinner.setSelection(extensions.indexOf(CorePreferences.getExportFormat(getContext())));
        root.addView(routeFormatSpinner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        trackCheckBox = new CheckBox(getContext());
        trackCheckBox.setChecked(CorePreferences.getExportTrack(getContext()));
        trackCheckBox.setText(resourceProxy.getString(BaseProxy.string.track));
        trackCheckBox.setTextColor(DisplayUtils.getTextColor());
        trackCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams trackParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This 20 dp top margin separates each checkbox from the widget above it.
        int dp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        trackParams.setMargins(0, dp20, 0, 0);
        root.addView(trackCheckBox, trackParams);
        routeCheckBox = new CheckBox(getContext());
        routeCheckBox.setChecked(CorePreferences.getExportRoute(getContext()));
        routeCheckBox.setText(resourceProxy.getString(BaseProxy.string.route));
        routeCheckBox.setTextColor(DisplayUtils.getTextColor());
        routeCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams routeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        routeParams.setMargins(0, dp20, 0, 0);
        root.addView(routeCheckBox, routeParams);
        // The favorites box is not loaded from preferences and starts unchecked. Its state lives
        // only in the widget, where the caller can read it.
        favoritesCheckBox = new CheckBox(getContext());
        favoritesCheckBox.setText(resourceProxy.getString(BaseProxy.string.add_favorites));
        favoritesCheckBox.setTextColor(DisplayUtils.getTextColor());
        favoritesCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // GONE hides the box and also frees its layout space when favorites are not offered.
        favoritesCheckBox.setVisibility(showFavorites ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams favoritesParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        favoritesParams.setMargins(0, dp20, 0, 0);
        root.addView(favoritesCheckBox, favoritesParams);
        // Listeners are attached last, once every widget is built and given its starting value.
        attachListeners();
    }

    private void attachListeners() {
        routeFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The selected position is turned back into a format through the same extensions
                // list.
                CorePreferences.saveExportFormat(getContext(), extensions.get(pos));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        trackCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onClick runs, the box has already toggled, so isChecked returns the new
                // state to save.
                CorePreferences.saveExportTrack(getContext(), ((CheckBox) v).isChecked());
            }
        });
        routeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CorePreferences.saveExportRoute(getContext(), ((CheckBox) v).isChecked());
            }
        });
    }
}
