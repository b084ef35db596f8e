/*
 * Vertical panel for choosing a map style and switching its overlays on or off, built from a list
 * of render theme style layers. Both constructors take the same steps: one handles oscim layers
 * from a MapScreen, the other mapsforge layers from a MapController2. Each collects the ids and
 * display names, picks the layer whose id matches the map source's saved style and marks which of
 * that layer's overlays are on. It then adds a style spinner above an overlay list and finally
 * attaches a SpinnerSelectionListener2 that is given this holder.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.daltelin.map.mapsforge.VectorMapSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.oscim.theme.XmlRenderThemeStyleLayer;

public final class StyleSpinnerHolder extends LinearLayout {
    /**
     * Style layers in spinner order, either oscim or mapsforge XmlRenderThemeStyleLayer depending
     * on the constructor.
     */
    public final ArrayList layers;
    /**
     * Holds the MapScreen or the MapController2 that built the panel; it is typed Object so it can
     * hold either.
     */
    public final Object context;
    public final Spinner styleSpinner;
    public final ListView overlayList;

    public StyleSpinnerHolder(MapScreen mapScreen, ArrayList layers) {
        super((Context) mapScreen.activityRef.get());
        MapController mapController = mapScreen.mapController;
        this.context = mapScreen;
        this.layers = layers;
        // ids and names are parallel to layers, so spinner position i stands for layers.get(i).
        String[] ids = new String[layers.size()];
        String[] names = new String[layers.size()];
        for (int i = 0; i < layers.size(); i++) {
            XmlRenderThemeStyleLayer layer = (XmlRenderThemeStyleLayer) layers.get(i);
            ids[i] = layer.getId();
            names[i] = layer.getTitle(Locale.getDefault().getLanguage());
            // A layer with no title in the device language is listed under its id.
            if (names[i] == null) {
                names[i] = layer.getId();
            }
        }
        // indexOf gives -1 when the saved style is not among the ids, and max turns that into the
        // first layer; layers must not be empty, or the get below throws.
        int index = Math.max(0, Arrays.asList(ids).indexOf(mapController.mapSource.style));
        // A non-null saved overlay list decides alone: only overlays whose ids appear in it are
        // on, so an empty array turns them all off. For saved ids a and c and overlays a, b, c,
        // the flags are true, false, true. The theme's own enabled defaults apply only when no
        // list is saved.
        String[] overlays = mapController.mapSource.overlays;
        XmlRenderThemeStyleLayer layer = (XmlRenderThemeStyleLayer) layers.get(index);
        List<XmlRenderThemeStyleLayer> styleOverlays = layer.getOverlays();
        boolean[] overlayEnabled = new boolean[styleOverlays.size()];
        for (int i = 0; i < styleOverlays.size(); i++) {
            XmlRenderThemeStyleLayer o = styleOverlays.get(i);
            if (overlays != null) {
                for (String s : overlays) {
                    if (s.equals(o.getId())) {
                        overlayEnabled[i] = true;
                        break;
                    }
                }
            } else if (o.isEnabled()) {
                overlayEnabled[i] = true;
            }
        }

        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(LinearLayout.VERTICAL);
        // 10 dp converted to pixels for the screen density, for example 30 px at density 3; the
        // bottom is left without padding.
        int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        setPadding(dp10, dp10, dp10, 0);

        styleSpinner = new Spinner(getContext());
        ArrayAdapter<String> styleAdapter = new ArrayAdapter<>((Context) mapScreen.activityRef.get(), android.R.layout.simple_spinner_item, names);
        styleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        styleSpinner.setAdapter(styleAdapter);
        styleSpinner.setSelection(index);
        // With only one style there is nothing to choose, so the spinner is hidden.
        styleSpinner.setVisibility(layers.size() > 1 ? View.VISIBLE : View.GONE);
        int dp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams spinnerParams = new LayoutParams(-1, -2);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the 20 dp bottom margin separates the
        // spinner from the overlay list.
        spinnerParams.setMargins(0, 0, 0, dp20);
        addView(styleSpinner, spinnerParams);

        overlayList = new ListView(getContext());
        ArrayList data = new ArrayList<>();
        for (int i = 0; i < styleOverlays.size(); i++) {
            // Each row pairs an overlay of the selected style with its starting flag from
            // overlayEnabled.
            data.add(new StyleLayerHolder(styleOverlays.get(i), overlayEnabled[i]));
        }
        ListAdapter adapter = new OscimOverlayAdapter(data);
        overlayList.setAdapter(adapter);
        overlayList.setFocusable(false);
        overlayList.setFocusableInTouchMode(false);
        // The list is hidden when the selected style has no overlays.
        overlayList.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        addView(overlayList, new LayoutParams(-1, -1));

        // Registered only after the adapter and the preselection are in place.
        styleSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, 5));
    }

    /**
     * Same steps as the MapScreen constructor, but for mapsforge style layers: style and overlays
     * come from the controller's mapSource read as a VectorMapSource, rows are
     * MapsforgeOverlayItem in a RenderThemeStyleAdapter, and the listener is built with 6 instead
     * of 5.
     */
    public StyleSpinnerHolder(MapController2 mapView, ArrayList layers) {
        super((Context) mapView.activityRef.get());
        com.daltelin.map.mapsforge.MapController mapController = mapView.mapHolder;
        this.context = mapView;
        this.layers = layers;
        String[] ids = new String[layers.size()];
        String[] names = new String[layers.size()];
        for (int i = 0; i < layers.size(); i++) {
            org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer layer = (org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer) layers.get(i);
            ids[i] = layer.getId();
            names[i] = layer.getTitle(Locale.getDefault().getLanguage());
            if (names[i] == null) {
                names[i] = layer.getId();
            }
        }
        // mapSource must be a VectorMapSource here, otherwise the cast throws ClassCastException.
        int index = Math.max(0, Arrays.asList(ids).indexOf(((VectorMapSource) mapController.mapSource).style));
        String[] overlays = ((VectorMapSource) mapController.mapSource).overlays;
        org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer layer = (org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer) layers.get(index);
        List<org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer> styleOverlays = layer.getOverlays();
        boolean[] overlayEnabled = new boolean[styleOverlays.size()];
        for (int i = 0; i < styleOverlays.size(); i++) {
            org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer o = styleOverlays.get(i);
            if (overlays != null) {
                for (String s : overlays) {
                    if (s.equals(o.getId())) {
                        overlayEnabled[i] = true;
                        break;
                    }
                }
            } else if (o.isEnabled()) {
                overlayEnabled[i] = true;
            }
        }

        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(LinearLayout.VERTICAL);
        int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        setPadding(dp10, dp10, dp10, 0);

        styleSpinner = new Spinner(getContext());
        ArrayAdapter<String> styleAdapter = new ArrayAdapter<>((Context) mapView.activityRef.get(), android.R.layout.simple_spinner_item, names);
        styleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        styleSpinner.setAdapter(styleAdapter);
        styleSpinner.setSelection(index);
        styleSpinner.setVisibility(layers.size() > 1 ? View.VISIBLE : View.GONE);
        int dp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams spinnerParams = new LayoutParams(-1, -2);
        spinnerParams.setMargins(0, 0, 0, dp20);
        addView(styleSpinner, spinnerParams);

        overlayList = new ListView(getContext());
        ArrayList data = new ArrayList<>();
        for (int i = 0; i < styleOverlays.size(); i++) {
            MapsforgeOverlayItem item = new MapsforgeOverlayItem(styleOverlays.get(i), overlayEnabled[i]);
            data.add(item);
        }
        ListAdapter adapter = new RenderThemeStyleAdapter(data);
        overlayList.setAdapter(adapter);
        overlayList.setFocusable(false);
        overlayList.setFocusableInTouchMode(false);
        overlayList.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        addView(overlayList, new LayoutParams(-1, -1));

        styleSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, 6));
    }
}
