/*
 * Gives each row the theme's selectable background. It swaps in a translucent highlight while
 * ItemTouchHelper drags or swipes the row, and restores the stored background afterwards.
 */
package com.daltelin.recyclerview;

import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.CoreConstants;

public class ViewHolderImpl extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

    /**
     * The alpha is 0x1a of 0xff, about 10% opacity: white is used for dark themes, black for light
     * ones.
     */
    private static final int COLOR_HIGHLIGHT_DARK = 0x1affffff;
    private static final int COLOR_HIGHLIGHT_LIGHT = 0x1a000000;
    private final TypedValue typedValue = new TypedValue();

    public ViewHolderImpl(View itemView) {
        super(itemView);
        // Resolved once per holder with references followed, so resourceId names the drawable that
        // onItemClear reuses.
        itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        itemView.setBackgroundResource(typedValue.resourceId);
    }

    @Override
    public void onItemClear() {
        itemView.setBackgroundResource(typedValue.resourceId);
    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(CoreConstants.THEME_LIGHT ? COLOR_HIGHLIGHT_LIGHT : COLOR_HIGHLIGHT_DARK);
    }
}
