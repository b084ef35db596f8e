/*
 * List adapter for dialog menus. It renders each string with a leading icon, a trailing next-arrow
 * for items with submenus, accent coloring for the checked index and an optional larger scale.
 * getView reuses the platform select_dialog_item row and restyles its text1 view on every call.
 * icons needs an entry per position, where null draws a transparent square of icon size. subItems,
 * when non-empty, must also cover every position.
 */
package com.daltelin.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class ArrayAdapterImpl extends ArrayAdapter<String> {

    /**
     * -1 means no row is highlighted; only the checked-item constructor changes it.
     */
    private int checkedItem = -1;
    private final List<Drawable> icons;
    private boolean large;
    /**
     * Created only by the submenu constructor; getView uses it only when subItems is non-empty.
     */
    private ResourceManager resourceManager;
    /**
     * Empty by default so getView draws no submenu arrows.
     */
    private List<Boolean> subItems = Collections.emptyList();

    public ArrayAdapterImpl(final Context context, final List<String> items, final List<Drawable> icons) {
        super(context, android.R.layout.select_dialog_item, items);
        this.icons = icons;
    }

    /**
     * With checked item.
     *
     * @param context     context
     * @param items       items
     * @param icons       icons
     * @param checkedItem checked item index
     */
    public ArrayAdapterImpl(final Context context, final List<String> items, final List<Drawable> icons, final int checkedItem) {
        this(context, items, icons);
        this.checkedItem = checkedItem;
    }

    /**
     * With optional submenus.
     *
     * @param context  context
     * @param items    items
     * @param icons    icons
     * @param subItems optional submenus
     */
    public ArrayAdapterImpl(final Context context, final List<String> items, final List<Drawable> icons, final List<Boolean> subItems) {
        this(context, items, icons);
        this.subItems = subItems;
        IResourceProxy resourceProxy = new ResourceProxyImpl(ResourceProxy.class, context);
        resourceManager = new ResourceManager(resourceProxy);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView tv = (TextView) view.findViewById(android.R.id.text1);
        Drawable icon;
        if (icons.get(position) != null) {
            // Copied from its constant state and mutated so changes to this row's icon leave the
            // shared original and other rows unchanged.
            icon = icons.get(position).getConstantState().newDrawable().mutate();
        } else {
            ShapeDrawable transparent = new ShapeDrawable();
            icon = transparent;
            transparent.getPaint().setColor(Color.TRANSPARENT);
            // Scales BUTTON_SIZE from the xxxhdpi density to this screen's dpi, multiplying before
            // the integer division, so rows without icons keep their text aligned with iconed
            // rows.
            int size = getContext().getResources().getDisplayMetrics().densityDpi * AlertDialogBuilder.BUTTON_SIZE / Density.xxxhdpi.dpi;
            transparent.setIntrinsicWidth(size);
            transparent.setIntrinsicHeight(size);
        }
        tv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics()));
        // subItems.get(position) is read only when the list is non-empty; the trailing arrow takes
        // the text color.
        tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, !subItems.isEmpty() && subItems.get(position) ? resourceManager.getDrawable(ResourceProxy.svg.ic_navigate_next, DisplayUtils.getTextColor()) : null, null);
        tv.setTextColor(position == checkedItem ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor());
        float scale = large ? CoreConstants.MENU_SCALE : 1f;
        // Text grows half as fast as the row: scale 1 gives 16sp, and a scale of 1.5 would give 16
        // * 1.25 = 20sp while the row goes from 56dp to 84dp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * (1.0f + 0.5f * (scale - 1.0f)));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scale * 56, getContext().getResources().getDisplayMetrics());
        // A fixed row height replaces the layout's own, so every row is 56dp times the scale.
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    /**
     * Returns this for chaining; only rows built after the call use the new scale.
     */
    public ArrayAdapter<String> setLarge(final boolean large) {
        this.large = large;
        return this;
    }

}
