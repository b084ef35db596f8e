package com.daltelin.tool;

/**
 * Adapter for {@link ActionListener} interface.
 */
public abstract class ActionAdapter implements ActionListener {

    /**
     * Does nothing; subclasses override only the callbacks they need.
     */
    @Override
    public void onActionsChanged() {
    }
}
