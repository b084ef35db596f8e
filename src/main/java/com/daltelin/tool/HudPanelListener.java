package com.daltelin.tool;

import com.daltelin.core.HudPanel;
import com.daltelin.core.HudTopPanel;

import java.util.List;

/**
 * HUD panel listener.
 */
public interface HudPanelListener {

    /**
     * Bottom Notify HUD panels selected
     */
    void onHudPanelsSelected(List<HudPanel> newList);

    /**
     * Top Notify HUD panels selected
     */
    void onHudTopPanelsSelected(List<HudTopPanel> newList);
}
