package com.daltelin.tool;

/**
 * Action listener.
 */
public interface ActionListener {

    /**
     * Notify actions changed.
     */
    void onActionsChanged();
}
