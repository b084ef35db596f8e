/*
 * Gives empty bodies for both HudPanelListener callbacks, so a subclass can handle only the bottom
 * or only the top panel selection.
 */
package com.daltelin.tool;

import com.daltelin.core.HudPanel;
import com.daltelin.core.HudTopPanel;

import java.util.List;

/**
 * Adapter for {@link HudPanelListener} interface.
 */
public abstract class HudPanelAdapter implements HudPanelListener {

    @Override
    public void onHudPanelsSelected(List<HudPanel> newList) {
    }

    @Override
    public void onHudTopPanelsSelected(List<HudTopPanel> newList) {
    }
}
