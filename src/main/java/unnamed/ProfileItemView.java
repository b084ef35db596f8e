/*
 * Builds a profile list row in code rather than from a layout. The row holds a leading icon, a
 * bold name that takes all spare width, and a trailing overflow icon, all centred vertically.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.profile.ProfileManager;

/**
 * Profile list row: travel type icon (drag handle), name and an overflow menu icon.
 */
public final class ProfileItemView extends LinearLayout {

    public final ImageView iconView;
    public final TextView nameView;
    public final ImageView actionView;

    public ProfileItemView(ProfileManager manager) {
        // Needs a live activity; the row is created with its context.
        super((Context) manager.activityRef.get());
        // Uses RecyclerView.LayoutParams because the row is a RecyclerView item. It fills the
        // width and wraps its height.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        // 10 dp converted to pixels and truncated. For example, at density 2.0 this gives 20 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());

        // No image is set here; the adapter must supply one. CENTER scaling keeps it at its own
        // size.
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(iconView, params);

        nameView = new TextView(getContext());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        // Zero width with weight 1 gives the name all remaining space, which pushes the action
        // icon to the right edge.
        params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.weight = 1;
        addView(nameView, params);

        actionView = new ImageView(getContext());
        // Tinted with the current text colour so the icon matches the theme.
        actionView.setImageDrawable(manager.resourceManager.getDrawable(ResourceProxy.svg.ic_more_vert, DisplayUtils.getTextColor()));
        actionView.setPadding(pad, pad, pad, pad);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(actionView, params);
    }
}
