/*
 * Builds a tooltip-style bubble as a vertical LinearLayout. At the top is a horizontal content
 * row, an OverlayView, holding an icon and a column of title, subtitle and description texts, all
 * GONE until a caller fills and shows them. For BubbleType.Bubble the row gets a transparent
 * background and 5dp padding, its texts use foregroundColor, and a TriangleView arrow is added
 * beneath it; other types keep black text and have no arrow. The two constructors build the same
 * tree and differ only in where the activity and sizeFactor come from and in the int, 0 or 1,
 * passed to OverlayView and TriangleView. The public paints and bounds are only configured here,
 * for other code to draw with.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.overlay.api.BubbleType;

public final class BubbleView extends LinearLayout {

    public final Paint borderPaint;
    public final RectF bounds;
    /**
     * Height in pixels of the arrow row, 10dp converted for the current display, and also the
     * layout height given to the TriangleView.
     */
    public final int arrowHeight;
    /**
     * 5dp in pixels; the int cast truncates, so at density 1.5 the 7.5 pixels become 7.
     */
    public final int marginSmall;
    public final Paint fillPaint;
    public final TextView descriptionView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Takes the activity and the text scale from an OverlayLayerManager; expects activityRef.get()
     * to return a live Activity, and builds every child view on its application context rather
     * than on the activity.
     */
    public BubbleView(OverlayLayerManager layer, BubbleType type, int backgroundColor, int foregroundColor) {
        super(((android.app.Activity) layer.activityRef.get()).getApplicationContext());
        bounds = new RectF();
        marginSmall = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        arrowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);
        fillPaint.setStrokeWidth(0);
        fillPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.GRAY);
        // Stroke width equals the display density, so the border is 1dp wide: 2 pixels on a
        // density-2 screen.
        borderPaint.setStrokeWidth(getContext().getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        // SRC_IN keeps the stroke only where the destination already has pixels, so the gray
        // border appears only over content drawn before it, not on an empty canvas.
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        // The trailing 0 marks this constructor's bubbles; the ClusterContext constructor passes 1
        // here and to its TriangleView.
        LinearLayout layoutContent = new OverlayView(this, getContext(), type, 0);
        if (type == BubbleType.Bubble) {
            layoutContent.setBackgroundColor(Color.TRANSPARENT);
        }
        layoutContent.setOrientation(LinearLayout.HORIZONTAL);
        if (type == BubbleType.Bubble) {
            // Bubble rows get 5dp padding on every side, so the icon and texts keep clear of the
            // drawn bubble edge.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
            layoutContent.setPadding(padding, padding, padding, padding);
        }
        addView(layoutContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The icon starts GONE and takes no space until a caller sets an image and makes it
        // visible.
        iconView = new ImageView(getContext());
        iconView.setVisibility(View.GONE);
        layoutContent.addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout layoutText = new LinearLayout(getContext());
        ViewGroup.MarginLayoutParams mlp = LayoutParamsFactory.create(layoutText, 1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 5dp left margin separates the text column from the icon.
        mlp.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        layoutContent.addView(layoutText, mlp);
        titleView = new TextView(getContext());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // At most 16 ems caps each text's width; with END ellipsizing, a title longer than two
        // lines, or a subtitle or description longer than ten, ends in an ellipsis.
        titleView.setMaxEms(16);
        titleView.setMaxLines(2);
        titleView.setTextColor(type == BubbleType.Bubble ? foregroundColor : Color.BLACK);
        // Sizes scale with the layer's sizeFactor: title 16sp, subtitle 14sp, description 12sp, so
        // a sizeFactor of 1.25 makes the title 20sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * layer.sizeFactor);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setVisibility(View.GONE);
        layoutText.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(getContext());
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setMaxEms(16);
        subtitleView.setMaxLines(10);
        subtitleView.setTextColor(type == BubbleType.Bubble ? foregroundColor : Color.BLACK);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * layer.sizeFactor);
        subtitleView.setVisibility(View.GONE);
        layoutText.addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        descriptionView = new TextView(getContext());
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setMaxEms(16);
        descriptionView.setMaxLines(10);
        descriptionView.setTextColor(type == BubbleType.Bubble ? foregroundColor : Color.BLACK);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * layer.sizeFactor);
        descriptionView.setVisibility(View.GONE);
        layoutText.addView(descriptionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Only Bubble gets the arrow: a TriangleView in backgroundColor, matching fillPaint,
        // stretched to the bubble width and arrowHeight tall, added after the content row so it
        // sits below it in this vertical layout.
        if (type == BubbleType.Bubble) {
            TriangleView triangle = new TriangleView(getContext(), backgroundColor, 0);
            addView(triangle, new LayoutParams(LayoutParams.MATCH_PARENT, arrowHeight));
        }
    }

    /**
     * Same construction as the OverlayLayerManager variant, reading activityRef and sizeFactor
     * from a ClusterContext and passing 1 instead of 0 to OverlayView and TriangleView; layout
     * changes have to be mirrored in both constructors for bubbles from either source to match.
     */
    public BubbleView(ClusterContext layer, BubbleType type, int backgroundColor, int foregroundColor) {
        super(((android.app.Activity) layer.activityRef.get()).getApplicationContext());
        bounds = new RectF();
        marginSmall = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        arrowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);
        fillPaint.setStrokeWidth(0);
        fillPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(getContext().getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout layoutContent = new OverlayView(this, getContext(), type, 1);
        if (type == BubbleType.Bubble) {
            layoutContent.setBackgroundColor(Color.TRANSPARENT);
        }
        layoutContent.setOrientation(LinearLayout.HORIZONTAL);
        if (type == BubbleType.Bubble) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
            layoutContent.setPadding(padding, padding, padding, padding);
        }
        addView(layoutContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        iconView = new ImageView(getContext());
        iconView.setVisibility(View.GONE);
        layoutContent.addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout layoutText = new LinearLayout(getContext());
        ViewGroup.MarginLayoutParams mlp = LayoutParamsFactory.create(layoutText, 1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        layoutContent.addView(layoutText, mlp);
        titleView = new TextView(getContext());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxEms(16);
        titleView.setMaxLines(2);
        titleView.setTextColor(type == BubbleType.Bubble ? foregroundColor : Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * layer.sizeFactor);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setVisibility(View.GONE);
        layoutText.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(getContext());
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setMaxEms(16);
        subtitleView.setMaxLines(10);
        subtitleView.setTextColor(type == BubbleType.Bubble ? foregroundColor : Color.BLACK);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * layer.sizeFactor);
        subtitleView.setVisibility(View.GONE);
        layoutText.addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        descriptionView = new TextView(getContext());
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setMaxEms(16);
        descriptionView.setMaxLines(10);
        descriptionView.setTextColor(type == BubbleType.Bubble ? foregroundColor : Color.BLACK);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * layer.sizeFactor);
        descriptionView.setVisibility(View.GONE);
        layoutText.addView(descriptionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (type == BubbleType.Bubble) {
            TriangleView triangle = new TriangleView(getContext(), backgroundColor, 1);
            addView(triangle, new LayoutParams(LayoutParams.MATCH_PARENT, arrowHeight));
        }
    }

}
