/*
 * Handles item selection for several kinds of spinner, chosen by the kind given at construction.
 * Each kind casts the container to its own view type, so kind and container must agree. Kind 0
 * applies a preset color to a color picker, and kind 1 toggles the route export options. Kinds 2
 * and 3, and the default, save a download server choice and then refresh. Kind 4 copies a search
 * suggestion into the query, and kinds 5 and 6 rebuild the overlay list for a render theme style.
 * Clearing the selection does nothing for any kind.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.MathUtils;
import com.daltelin.download.DownloadController2;
import com.daltelin.download.Downloader;
import com.daltelin.download.DownloadPanel;
import com.daltelin.download.DownloadPanel2;
import com.daltelin.download.LocalDownloadsView;
import com.daltelin.map.mapsforge.VectorMapSource;
import com.daltelin.map.vtm.MapSource;
import com.daltelin.routing.ExportRouteView;

import java.util.ArrayList;
import java.util.List;

import org.oscim.theme.XmlRenderThemeStyleLayer;

public final class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {
    /**
     * Selects the branch in both callbacks; any value not listed, negative ones included, falls to
     * the default DownloadPanel2 branch.
     */
    public final int kind;
    /**
     * The spinner's owning view; its actual class must match kind, or the cast in onItemSelected
     * throws ClassCastException.
     */
    public final ViewGroup container;

    public SpinnerSelectionListener2(ViewGroup container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    /**
     * Nothing to do when the selection disappears.
     */
    private final void onSelectionCleared(AdapterView parent) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (this.kind) {
        case 0:
            ColorPickerView colorPicker = (ColorPickerView) this.container;
            int keyIncrement = colorPicker.keyIncrement;
            // The preset color is the preset spinner's adapter item at the selected position,
            // unboxed from Integer, so that item must be a non-null Integer.
            int color = (Integer) colorPicker.presetSpinner.getAdapter().getItem(position);
            int alpha;
            // Without alpha support the color is forced opaque at 255 and alpha is not rounded.
            // With it, alpha goes through the same roundToNearest step with keyIncrement as the
            // other channels.
            if (colorPicker.showAlpha) {
                alpha = MathUtils.roundToNearest(ColorUtils.a(color), keyIncrement);
            } else {
                alpha = 255;
            }
            int red = MathUtils.roundToNearest(ColorUtils.r(color), keyIncrement);
            int green = MathUtils.roundToNearest(ColorUtils.g(color), keyIncrement);
            int blue = MathUtils.roundToNearest(ColorUtils.b(color), keyIncrement);
            // The preview, every channel label and every seek bar receive the same rounded values,
            // so all of them agree with the previewed color.
            colorPicker.updatePreview(ColorUtils.color(alpha, red, green, blue));
            colorPicker.updateAlphaLabel(alpha);
            colorPicker.alphaBar.setProgress(alpha);
            colorPicker.updateRedLabel(red);
            colorPicker.redBar.setProgress(red);
            colorPicker.updateGreenLabel(green);
            colorPicker.greenBar.setProgress(green);
            colorPicker.updateBlueLabel(blue);
            colorPicker.blueBar.setProgress(blue);
            break;
        case 1:
            ExportRouteView exportView = (ExportRouteView) this.container;
            // All three checkboxes follow one test, and it reads the format spinner's current
            // selection rather than the position argument. Each is enabled only while that
            // selection equals the index of gpx in ExportRouteView.extensions; any other format
            // disables all three.
            exportView.trackCheckBox.setEnabled(exportView.routeFormatSpinner.getSelectedItemPosition() == ExportRouteView.extensions.indexOf(Extension.gpx));
            exportView.routeCheckBox.setEnabled(exportView.routeFormatSpinner.getSelectedItemPosition() == ExportRouteView.extensions.indexOf(Extension.gpx));
            exportView.favoritesCheckBox.setEnabled(exportView.routeFormatSpinner.getSelectedItemPosition() == ExportRouteView.extensions.indexOf(Extension.gpx));
            break;
        case 2:
            LocalDownloadsView localView = (LocalDownloadsView) container;
            DownloadController2 controller = localView.context;
            AdapterView serverSpinner = localView.serverSpinner;
            // The server type ordinal picks which tab cache, code table and preference key receive
            // the spinner position. An ordinal above 2 saves nothing, but the list is still
            // reloaded.
            switch (localView.serverType2.ordinal()) {
                case 0:
                    // The raw spinner position goes into a static DownloadTabHost field, one per
                    // server type, which the kind 2, kind 3 and default branches all write.
                    DownloadTabHost.cachedTabId1 = serverSpinner.getSelectedItemPosition();
                    Context graphContext = (Context) controller.activityRef.get();
                    // The spinner position indexes the array from LayoutParamsFactory.codes, so it
                    // must lie within that array's length.
                    int graphServer = LayoutParamsFactory.codes(1)[serverSpinner.getSelectedItemPosition()];
                    // Preferences and the editor are created lazily, once, and then kept in static
                    // PreferenceStore fields. The context is used only for that first creation.
                    if (PreferenceStore.editor == null) {
                        if (PreferenceStore.preferences == null) {
                            PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(graphContext);
                        }

                        PreferenceStore.editor = PreferenceStore.preferences.edit();
                    }

                    SharedPreferences.Editor editor = PreferenceStore.editor;
                    UiUtils.mapsforgeName(graphServer);
                    editor.putString("graphServer", "Mapsforge").apply();
                    break;
                case 1:
                    DownloadTabHost.cachedTabId2 = serverSpinner.getSelectedItemPosition();
                    Context mapContext = (Context) controller.activityRef.get();
                    int mapServer = LayoutParamsFactory.codes(3)[serverSpinner.getSelectedItemPosition()];
                    if (PreferenceStore.editor == null) {
                        if (PreferenceStore.preferences == null) {
                            PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(mapContext);
                        }

                        PreferenceStore.editor = PreferenceStore.preferences.edit();
                    }

                    // apply() records the provider name for the chosen code and writes it to
                    // storage in the background without blocking the UI thread.
                    PreferenceStore.editor.putString("mapServer", UiUtils.mapProviderName(mapServer)).apply();
                    break;
                case 2:
                    DownloadTabHost.cachedTabId3 = serverSpinner.getSelectedItemPosition();
                    Context poiContext = (Context) controller.activityRef.get();
                    int poiServer = LayoutParamsFactory.codes(2)[serverSpinner.getSelectedItemPosition()];
                    if (PreferenceStore.editor == null) {
                        if (PreferenceStore.preferences == null) {
                            PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(poiContext);
                        }

                        PreferenceStore.editor = PreferenceStore.preferences.edit();
                    }

                    PreferenceStore.editor.putString("poiServer", MiscHelpers.mapProviderName(poiServer)).apply();
            }
            // The reload comes after the switch, so it runs for every server type, including
            // ordinals that saved nothing.
            localView.reload(true);
            break;
        case 3:
            // Same server-saving steps as kind 2, here for a DownloadPanel, followed by loading
            // the selected downloader's URI instead of a reload.
            DownloadPanel panel = (DownloadPanel) container;
            // controller is the variable declared in the kind 2 branch, since Java scopes it to
            // the whole switch block; its value here comes only from panel.
            controller = panel.controller;
            AdapterView serverSpinner2 = panel.serverSpinner;
            switch (panel.serverType.ordinal()) {
                case 0:
                    DownloadTabHost.cachedTabId1 = serverSpinner2.getSelectedItemPosition();
                    Context graphContext = (Context) controller.activityRef.get();
                    int graphServer = LayoutParamsFactory.codes(1)[serverSpinner2.getSelectedItemPosition()];
                    if (PreferenceStore.editor == null) {
                        if (PreferenceStore.preferences == null) {
                            PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(graphContext);
                        }

                        PreferenceStore.editor = PreferenceStore.preferences.edit();
                    }

                    SharedPreferences.Editor editor = PreferenceStore.editor;
                    UiUtils.mapsforgeName(graphServer);
                    editor.putString("graphServer", "Mapsforge").apply();
                    break;
                case 1:
                    DownloadTabHost.cachedTabId2 = serverSpinner2.getSelectedItemPosition();
                    Context mapContext = (Context) controller.activityRef.get();
                    int mapServer = LayoutParamsFactory.codes(3)[serverSpinner2.getSelectedItemPosition()];
                    if (PreferenceStore.editor == null) {
                        if (PreferenceStore.preferences == null) {
                            PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(mapContext);
                        }

                        PreferenceStore.editor = PreferenceStore.preferences.edit();
                    }

                    PreferenceStore.editor.putString("mapServer", UiUtils.mapProviderName(mapServer)).apply();
                    break;
                case 2:
                    DownloadTabHost.cachedTabId3 = serverSpinner2.getSelectedItemPosition();
                    Context poiContext = (Context) controller.activityRef.get();
                    int poiServer = LayoutParamsFactory.codes(2)[serverSpinner2.getSelectedItemPosition()];
                    if (PreferenceStore.editor == null) {
                        if (PreferenceStore.preferences == null) {
                            PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(poiContext);
                        }

                        PreferenceStore.editor = PreferenceStore.preferences.edit();
                    }

                    PreferenceStore.editor.putString("poiServer", MiscHelpers.mapProviderName(poiServer)).apply();
            }
            // With no downloader selected nothing is loaded, though the preference has already
            // been saved above.
            Downloader selectedDownloader = panel.getSelectedDownloader();
            if (selectedDownloader != null) {
                DownloadPanel.loadUri(panel, selectedDownloader.uri);
            }
            break;
        case 4:
            // The suggestion at the position is written into the query, unsubmitted.
            SearchView searchView = (SearchView) this.container;
            android.database.Cursor suggestion = searchView.getSuggestionsAdapter().getCursor();
            // A null cursor, or a position the cursor cannot move to, leaves the query unchanged.
            // Otherwise convertToString turns the row into the query text.
            if (suggestion != null && suggestion.moveToPosition(position)) searchView.setQuery(searchView.getSuggestionsAdapter().convertToString(suggestion), false);
            break;
        case 5:
            StyleSpinnerHolder styleOptView = (StyleSpinnerHolder) container;
            ListView overlayList = styleOptView.overlayList;
            // The current style and the saved overlay IDs come from the MapScreen behind the
            // view's context, so that context must be a MapScreen.
            MapSource mapSource = ((MapScreen) styleOptView.context).mapController.mapSource;
            String contextStyle = mapSource.style;
            String[] contextOverlays = mapSource.overlays;
            ArrayList contextLayers = styleOptView.layers;

            // Gets the layer ID of the layer in the context list
            String styleId = ((XmlRenderThemeStyleLayer) contextLayers.get(position)).getId();
            // The selected layer's own overlays become the rows. checks holds one flag per
            // overlay, and all flags start false.
            List<XmlRenderThemeStyleLayer> styleOverlays = ((XmlRenderThemeStyleLayer) contextLayers.get(position)).getOverlays();
            boolean[] checks = new boolean[styleOverlays.size()];

            // Iterates through the overlays of the selected style layer
            for (int i = 0; i < styleOverlays.size(); i++) {
                XmlRenderThemeStyleLayer layer = styleOverlays.get(i);
                // For the active style, the saved overlays decide the checked state
                if (styleId.equals(contextStyle) && contextOverlays != null) {
                    // Example: with current style s and saved IDs [a], picking style s whose
                    // overlays are a and b gives checks [true, false]; picking another style t
                    // uses the isEnabled flags of a and b instead.
                    for (String s : contextOverlays) {
                        // If the saved overlay is the layer we're picking
                        if (s.equals(layer.getId())) {
                            checks[i] = true;
                            break;
                        }
                    }
                } else if (layer.isEnabled()) {
                    // Other styles, or the active style with no saved overlays, fall back to each
                    // overlay's own enabled flag.
                    checks[i] = true;
                }
            }

            ArrayList<StyleLayerHolder> holders = new ArrayList<>();

            for (int i = 0; i < styleOverlays.size(); i++) {
                // Overlays and check flags stay index-aligned, so holder i pairs overlay i with
                // checks[i].
                holders.add(new StyleLayerHolder(styleOverlays.get(i), checks[i]));
            }
            overlayList.setAdapter(new OscimOverlayAdapter(holders));
            // A style with no overlays hides the list entirely instead of showing it empty.
            overlayList.setVisibility(holders.isEmpty() ? View.GONE : View.VISIBLE);
            break;
        case 6:
            // Same overlay-list rebuild as kind 5, but with mapsforge render theme layers, a
            // MapController2 context and its VectorMapSource.
            StyleSpinnerHolder styleOptView2 = (StyleSpinnerHolder) container;
            ListView overlayList2 = styleOptView2.overlayList;
            // The context must be a MapController2 and its map source a VectorMapSource, or these
            // casts throw.
            VectorMapSource mapSource2 = (VectorMapSource) ((MapController2) styleOptView2.context).mapHolder.mapSource;
            String contextStyle2 = mapSource2.style;
            String[] contextOverlays2 = mapSource2.overlays;
            ArrayList contextLayers2 = styleOptView2.layers;

            // Gets the layer ID of the layer in the context list
            String styleId2 = ((org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer) contextLayers2.get(position)).getId();
            List styleOverlays2 = ((org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer) contextLayers2.get(position)).getOverlays();
            boolean[] checks2 = new boolean[styleOverlays2.size()];


            // Iterates through the overlays of the selected style layer
            for (int i = 0; i < styleOverlays2.size(); i++) {
                org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer layer2 = (org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer) styleOverlays2.get(i);
                // For the active style, the saved overlays decide the checked state
                if (styleId2.equals(contextStyle2) && contextOverlays2 != null) {
                    for (String s : contextOverlays2) {
                        // If the saved overlay is the layer we're picking
                        if (s.equals(layer2.getId())) {
                            checks2[i] = true;
                            break;
                        }
                    }
                } else if (layer2.isEnabled()) {
                    checks2[i] = true;
                }
            }

            ArrayList<MapsforgeOverlayItem> items = new ArrayList<>();
            for (int i = 0; i < styleOverlays2.size(); i++) {
                 // Each entry is cast to the mapsforge layer type before wrapping, because the
                 // overlay list is untyped here.
                 items.add(new MapsforgeOverlayItem((org.mapsforge.map.rendertheme.
                         XmlRenderThemeStyleLayer) styleOverlays2.get(i),
                         checks2[i]));
            }
            overlayList2.setAdapter(new RenderThemeStyleAdapter(items));
            overlayList2.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
            break;
        default:
            // Every kind not listed lands here and treats the container as a DownloadPanel2; the
            // server saving matches kind 2.
            DownloadPanel2 downloadPanel = (DownloadPanel2) this.container;
            DownloadController2 controller2 = downloadPanel.state;
            AdapterView serverSpinner3 = downloadPanel.serverSpinner;
            switch (downloadPanel.type.ordinal()) {
                case 0:
                    DownloadTabHost.cachedTabId1 = serverSpinner3.getSelectedItemPosition();
                    Context graphContext = (Context) controller2.activityRef.get();
                    int graphServer = LayoutParamsFactory.codes(1)[serverSpinner3.getSelectedItemPosition()];
                    if (PreferenceStore.editor == null) {
                        if (PreferenceStore.preferences == null) {
                            PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(graphContext);
                        }

                        PreferenceStore.editor = PreferenceStore.preferences.edit();
                    }

                    SharedPreferences.Editor editor = PreferenceStore.editor;
                    UiUtils.mapsforgeName(graphServer);
                    editor.putString("graphServer", "Mapsforge").apply();
                    break;
                case 1:
                    DownloadTabHost.cachedTabId2 = serverSpinner3.getSelectedItemPosition();
                    Context mapContext = (Context) controller2.activityRef.get();
                    int mapServer = LayoutParamsFactory.codes(3)[serverSpinner3.getSelectedItemPosition()];
                    if (PreferenceStore.editor == null) {
                        if (PreferenceStore.preferences == null) {
                            PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(mapContext);
                        }

                        PreferenceStore.editor = PreferenceStore.preferences.edit();
                    }

                    PreferenceStore.editor.putString("mapServer", UiUtils.mapProviderName(mapServer)).apply();
                    break;
                case 2:
                    DownloadTabHost.cachedTabId3 = serverSpinner3.getSelectedItemPosition();
                    Context poiContext = (Context) controller2.activityRef.get();
                    int poiServer = LayoutParamsFactory.codes(2)[serverSpinner3.getSelectedItemPosition()];
                    if (PreferenceStore.editor == null) {
                        if (PreferenceStore.preferences == null) {
                            PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(poiContext);
                        }

                        PreferenceStore.editor = PreferenceStore.preferences.edit();
                    }

                    PreferenceStore.editor.putString("poiServer", MiscHelpers.mapProviderName(poiServer)).apply();
            }
            // Items are reloaded even when the server type ordinal matched no case.
            DownloadPanel2.reloadItems(downloadPanel);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Every kind ends in the same empty onSelectionCleared, so the previous choice and any
        // settings it saved stay as they were when the selection disappears.
        switch (this.kind) {
        case 0:
            this.onSelectionCleared(parent);
            break;
        case 1:
            this.onSelectionCleared(parent);
            break;
        case 2:
            this.onSelectionCleared(parent);
            break;
        case 3:
            this.onSelectionCleared(parent);
            break;
        case 4:
            this.onSelectionCleared(parent);
            break;
        case 5:
            this.onSelectionCleared(parent);
            break;
        case 6:
            this.onSelectionCleared(parent);
            break;
        default:
            this.onSelectionCleared(parent);
        }
    }
}
