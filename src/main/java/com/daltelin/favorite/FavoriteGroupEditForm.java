/*
 * Builds the edit form for one FavoriteGroup: a show-on-map checkbox, plus a zoom-level label with
 * a seek bar, all prefilled from the group. The zoom controls start enabled only when the checkbox
 * is checked. Later changes are handled by the click and seek-bar listeners attached at the end,
 * each of which receives this form.
 */
package com.daltelin.favorite;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.EnabledTextView;
import com.daltelin.core.StringUtils;

import unnamed.ClickActionListener;
import unnamed.GroupZoomListener;

public final class FavoriteGroupEditForm extends LinearLayout {

    public final FavoritesManager owner;
    public final CheckBox visibleCheck;
    public final EnabledTextView zoomLabel;
    public final SeekBar zoomSeekBar;

    public FavoriteGroupEditForm(FavoritesManager owner, FavoriteGroup favoriteGroup) {
        super((Context) owner.activityRef.get());
        this.owner = owner;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        // 10 dp of padding on the top and sides, none at the bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, 0);

        // Visible
        visibleCheck = new CheckBox(getContext());
        visibleCheck.setChecked(favoriteGroup.visible);
        visibleCheck.setText(owner.resourceProxy.getString(BaseProxy.string.show_on_map));
        visibleCheck.setTextColor(DisplayUtils.getTextColor());
        visibleCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams indexParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(visibleCheck, indexParams);

        // Zoom level threshold
        zoomLabel = new EnabledTextView(getContext());
        // The label text is the localized zoom-level string, a space and the group's current zoom
        // number.
        zoomLabel.setText(StringUtils.mergeText(owner.resourceProxy.getString(BaseProxy.string.zoom_level), " ", String.valueOf(favoriteGroup.zoom)));
        zoomLabel.setTextColor(DisplayUtils.getTextColor());
        zoomLabel.setTypeface(Typeface.DEFAULT_BOLD);
        // The label and the seek bar both start enabled or disabled to match the checkbox.
        zoomLabel.setEnabled(visibleCheck.isChecked());
        LinearLayout.LayoutParams zoomLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        zoomLabelParams.setMargins(0, margin, 0, 0);
        addView(zoomLabel, zoomLabelParams);
        zoomSeekBar = new SeekBar(getContext());
        zoomSeekBar.setEnabled(visibleCheck.isChecked());
        // Progress 0..18 is offset by 2 to cover zoom 2..20, so a group zoom of 15 sets progress
        // 13. A zoom below 2 gives a negative value, which SeekBar clamps to 0.
        zoomSeekBar.setMax(18);
        zoomSeekBar.setProgress(favoriteGroup.zoom - 2);
        LinearLayout.LayoutParams zoomOpacityParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        zoomOpacityParams.setMargins(0, margin, 0, 0);
        addView(zoomSeekBar, zoomOpacityParams);

        // Listeners
        visibleCheck.setOnClickListener(new ClickActionListener(3, this));
        zoomSeekBar.setOnSeekBarChangeListener(new GroupZoomListener(this));
    }
}
