/*
 * Saves the user's chosen HUD panel order to the app preferences. Type 0 handles the main panel
 * list and type 1 the top panel list, each stored as a JSON array of the items' name() values in
 * the given order. A callback that does not match the instance's type goes to the base adapter.
 */
package unnamed;

import com.daltelin.core.HudPanel;
import com.daltelin.core.HudTopPanel;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.tool.HudPanelAdapter;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class HudPanelOrderAdapter extends HudPanelAdapter {
    public final int type;
    public final PreferenceActivityImpl impl;

    public HudPanelOrderAdapter(PreferenceActivityImpl preferenceActivityImpl, int i) {
        this.type = i;
        this.impl = preferenceActivityImpl;
    }

    @Override // com.daltelin.tool.HudPanelAdapter
    public void onHudPanelsSelected(List list) {
        switch (this.type) {
            case 0:
                PreferenceActivityImpl preferenceActivityImpl = this.impl;
                // Any exception while building or saving is swallowed. A failure before putString
                // leaves the stored order as it was.
                try {
                    JSONArray jSONArray = new JSONArray();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        // Items are written in list order, so panels A then B store ["A","B"].
                        jSONArray.put(((HudPanel) it.next()).name());
                    }
                    // apply() commits the edit in the background without blocking the calling
                    // thread.
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("panelsOrder3", jSONArray.toString()).apply();
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                // An instance built for type 1 hands main-panel selections to the base class
                // unchanged.
                super.onHudPanelsSelected(list);
                return;
        }
    }

    @Override // com.daltelin.tool.HudPanelAdapter
    public void onHudTopPanelsSelected(List list) {
        switch (this.type) {
            case 1:
                PreferenceActivityImpl preferenceActivityImpl = this.impl;
                try {
                    JSONArray jSONArray = new JSONArray();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        jSONArray.put(((HudTopPanel) it.next()).name());
                    }
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("topPanelsOrder", jSONArray.toString()).apply();
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                // Likewise, a type 0 instance passes top-panel selections to the base class.
                super.onHudTopPanelsSelected(list);
                return;
        }
    }
}
