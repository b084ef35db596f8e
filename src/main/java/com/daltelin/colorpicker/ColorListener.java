package com.daltelin.colorpicker;

/**
 * Color listener.
 */
public interface ColorListener {

    /**
     * ColorAdapter gives empty versions of all three callbacks.
     */
    void onBackPressed();

    void onColorSelected(int color);

    void onReset();

}
