/*
 * Holds one menu entry's label, on and off drawables, on state and click listener as
 * package-visible final fields that IconView reads. The short constructor sets state true and
 * leaves drawableOff null, so such an entry always shows drawable.
 */
package com.daltelin.core;

import android.graphics.drawable.Drawable;
import android.view.View;

public class MenuDescriptor {
    final String text;
    final Drawable drawable;
    final Drawable drawableOff;
    final boolean state;
    final View.OnClickListener clickListener;

    public MenuDescriptor(String text, Drawable drawable, Drawable drawableOff, boolean state, View.OnClickListener clickListener) {
        this.text = text;
        this.drawable = drawable;
        this.drawableOff = drawableOff;
        this.state = state;
        this.clickListener = clickListener;
    }

    public MenuDescriptor(String text, Drawable drawable, View.OnClickListener clickListener) {
        this(text, drawable, null, true, clickListener);
    }
}
