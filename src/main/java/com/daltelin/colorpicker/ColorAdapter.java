package com.daltelin.colorpicker;

/**
 * Empty {@code ColorListener} implementation.
 */
public abstract class ColorAdapter implements ColorListener {

    /**
     * No-op defaults, so subclasses override only the callbacks they need.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onColorSelected(int color) {
    }

    @Override
    public void onReset() {
    }

}
