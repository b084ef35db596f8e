/*
 * Handles a tap in a list of navigation settings. The tapped entry's text is matched against
 * localized strings from the NavigationManager's resource proxy. The matching setting is then
 * toggled, or its action is run. The dialog closes on every choice except the voice test, which
 * leaves it open.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.PoiType;
import com.daltelin.navigation.NavigationListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;
    public final DialogHolder owner;
    public final ArrayList items;
    
    public SettingsItemClickListener(DialogHolder owner, ArrayList itemKeys, AlertDialog dialog) {
        this.owner = owner;
        this.items = itemKeys;
        this.dialog = dialog;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes items directly, so the list must follow the adapter's order; a position
        // outside it throws IndexOutOfBoundsException.
        String item = (String) this.items.get(position);
        NavigationManager state = owner.state;
        // Matching is by displayed text, so the first branch whose localized label equals the
        // entry wins.
        if (!item.equals(state.resourceProxy.getString(BaseProxy.string.voice_test))) {
            dialog.dismiss();
        }
        if (item.equals(state.resourceProxy.getString(BaseProxy.string.recalculate_route))) {
            state.setReroutingEnabled(!state.reroutingEnabled);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.auto_zoom))) {
            state.setAutoZoomEnabled(!state.autoZoomEnabled);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.poi_fuel))) {
            // currentPois is only read for the current fuel count; poiTypes is the map that is
            // changed and passed to setNearbyPoiNumbers.
            Map<PoiType, Integer> poiTypes = state.modelLibrary.getNearbyPoiNumbers();
            Map<PoiType, Integer> currentPois = state.modelLibrary.getNearbyPoiNumbers();
            Integer fuelCount = currentPois.get(PoiType.Fuel);
            final PoiType fuelPoiType = PoiType.Fuel;
            Integer fuelNumber = NavigationManager.fuelPoiNumber;
            Integer selectedPoiCount;
            // Toggle: a fuel count above 0 turns fuel off by storing 0, while a missing or zero
            // count stores NavigationManager.fuelPoiNumber instead.
            if (fuelCount != null && fuelCount > 0) {
                selectedPoiCount = 0;
            } else {
                selectedPoiCount = fuelNumber;
            }
            poiTypes.put(fuelPoiType, selectedPoiCount);
            state.setNearbyPoiNumbers(poiTypes, false);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.points_of_interest))) {
            // Points of interest is not a toggle here; each registered listener's poiEnabled is
            // called.
            for (NavigationListener listener : (CopyOnWriteArrayList<NavigationListener>) state.listeners) {
                listener.poiEnabled();
            }
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.chart))) {
            state.setChartEnabled(!state.chartEnabled);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.dark_mode))) {
            // Dark mode reads a static field, so the flip acts on a value shared across
            // NavigationManager instances.
            state.setColorDarkEnabled(!NavigationManager.colorDarkEnabled);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.voice_guidance))) {
            state.setVoiceGuidanceEnabled(!state.voiceGuidanceEnabled);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.voice_test))) {
            state.notifyVoiceGuidanceTested();
        }
    }
}
