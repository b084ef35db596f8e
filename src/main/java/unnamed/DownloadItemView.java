/*
 * Builds one download-list row in code as a horizontal layout: a square icon slot, a text column
 * that takes the remaining width, and a square action slot. Several public fields point at the
 * same widget, so callers that use different names still reach one view. The progress bar and its
 * text start as GONE and take no space until they are made visible.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltelin.download.DownloadController2;

/**
 * One row of a download list: type icon (also the check box of the local list), title, details,
 * progress bar with its text, and an action button.
 */
public final class DownloadItemView extends LinearLayout {
    public final ImageView iconView;
    /**
     * checkView is the same ImageView as iconView, so any check image set through it replaces the
     * type icon.
     */
    public final ImageView checkView;
    public final TextView titleText;
    /**
     * titleView and nameView are the same TextView as titleText; text set through any one of them
     * shows in all three.
     */
    public final TextView titleView;
    public final TextView nameView;
    public final TextView detailsText;
    /**
     * subtitleView and infoView are both detailsText.
     */
    public final TextView subtitleView;
    public final TextView infoView;
    public final ProgressBar progressBar;
    public final TextView progressText;
    /**
     * statusText is progressText, so status and progress share one line.
     */
    public final TextView statusText;
    public final ImageView actionButton;

    public DownloadItemView(DownloadController2 controller) {
        super((Context) controller.activityRef.get());
        Context context = getContext();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 36dp and 8dp are converted to pixels for this display; each side slot is size + 2 * pad,
        // e.g. 36 + 16 = 52 px square at density 1.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());

        iconView = new ImageView(context);
        iconView.setPadding(pad, pad, pad, pad);
        checkView = iconView;
        addView(iconView, new LayoutParams(size + 2 * pad, size + 2 * pad));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleView = titleText;
        nameView = titleText;
        texts.addView(titleText);
        detailsText = new TextView(context);
        subtitleView = detailsText;
        infoView = detailsText;
        texts.addView(detailsText);
        // The horizontal style gives a determinate bar; with max 100 progress is set as a
        // percentage.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        texts.addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressText = new TextView(context);
        progressText.setVisibility(View.GONE);
        statusText = progressText;
        texts.addView(progressText);
        // Width 0 with weight 1 lets the text column fill all the width left between the two
        // fixed-size slots.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        actionButton = new ImageView(context);
        actionButton.setPadding(pad, pad, pad, pad);
        // The action slot uses the same size and padding as the icon slot, so the row stays
        // symmetric.
        addView(actionButton, new LayoutParams(size + 2 * pad, size + 2 * pad));
    }
}
