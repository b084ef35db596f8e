/*
 * A vertical LinearLayout whose behaviour is chosen by variant. Variants 0 and 1 draw a rounded
 * bubble background, taking paints and sizes from a BubbleView. Variants 2 and 3 hold a
 * single-choice category list, 5 lists route stopovers, and any other variant given with a
 * RouteController lists the route's non-shaping waypoints. The list variants fill the parent, add
 * 10dp padding on three sides and send item clicks to an ItemClickDispatcher, which receives a
 * different code for each list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daltelin.overlay.api.BubbleType;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.RouteController;

import java.util.ArrayList;

public final class OverlayView extends LinearLayout {

    public final int variant;

    /**
     * Depends on the variant: the BubbleType for 0 and 1, the manager or context for 2, 3 and 5,
     * and the ListView itself for the other RouteController variants.
     */
    public final Object content;

    /**
     * For variants 0 and 1 this holds the layout that was passed in; onDraw casts it to
     * BubbleView, so it must be one. For the waypoint list it holds the WaypointListAdapter.
     */
    public Object attachment;

    public OverlayView(LinearLayout layout, Context context, BubbleType bubbleType, int variant) {
        super(context);
        this.variant = variant;
        this.attachment = layout;
        this.content = bubbleType;
    }

    public OverlayView(OverlayLayerManager overlayLayerManager) {
        super((Context) overlayLayerManager.activityRef.get());
        this.variant = 2;
        this.content = overlayLayerManager;
        // -1 by -1 is MATCH_PARENT in both directions, and orientation 1 is VERTICAL.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        // Unit 1 is dip, so 10dp becomes 20px on a screen with density 2.0. The bottom padding
        // stays 0.
        int padding = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, 0);
        ListView listView = new ListView(getContext());
        listView.setAdapter(new CategoryAdapter(1, overlayLayerManager));
        // Choice mode 1 is single choice, so at most one category is checked at a time.
        listView.setChoiceMode(1);
        addView(listView, new LinearLayout.LayoutParams(-1, -1));
        listView.setOnItemClickListener(new ItemClickDispatcher(1, this));
    }

    public OverlayView(ClusterContext clusterContext) {
        super((Context) clusterContext.activityRef.get());
        this.variant = 3;
        this.content = clusterContext;
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        int padding = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, 0);
        ListView listView = new ListView(getContext());
        listView.setAdapter(new CategoryAdapter(2, clusterContext));
        listView.setChoiceMode(1);
        addView(listView, new LinearLayout.LayoutParams(-1, -1));
        listView.setOnItemClickListener(new ItemClickDispatcher(2, this));
    }

    public OverlayView(RouteController routeController, int variant) {
        super((Context) routeController.activityRef.get());
        this.variant = variant;
        switch (variant) {
            case 5:
                this.content = routeController;
                setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                setOrientation(1);
                int padding = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
                setPadding(padding, padding, padding, 0);
                ListView listView = new ListView(getContext());
                listView.setAdapter(new StopoverListAdapter(routeController));
                listView.setFastScrollEnabled(true);
                // The list starts at the route planner's selected stopover.
                listView.setSelection(routeController.routePlanner.selectedStopover);
                addView(listView, new LinearLayout.LayoutParams(-1, -1));
                listView.setOnItemClickListener(new ItemClickDispatcher(9, this));
                break;
            // Every variant other than 5 lands here. The caller's number is stored but not checked
            // any further.
            default:
                setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                setOrientation(1);
                int listPadding = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
                setPadding(listPadding, listPadding, listPadding, 0);
                // The ListView is kept in content and its adapter in attachment, so both stay
                // reachable after construction.
                this.content = new ListView(getContext());
                ArrayList waypoints = new ArrayList();
                ArrayList allWaypoints = routeController.routePlanner.getWaypoints();
                int size = allWaypoints.size();
                int index = 0;
                // Only non-shaping waypoints are listed
                while (index < size) {
                    Object next = allWaypoints.get(index);
                    index++;
                    Waypoint waypoint = (Waypoint) next;
                    if (!waypoint.shaping) {
                        waypoints.add(waypoint);
                    }
                }
                // The adapter sees only the filtered copy, so list positions count non-shaping
                // waypoints only. With waypoints [A, shaping S, B], B is at position 1 in the list
                // but at index 2 in getWaypoints().
                WaypointListAdapter waypointListAdapter = new WaypointListAdapter(routeController, waypoints);
                this.attachment = waypointListAdapter;
                ((ListView) this.content).setAdapter(waypointListAdapter);
                ((ListView) this.content).setFastScrollEnabled(true);
                addView((ListView) this.content, new LinearLayout.LayoutParams(-1, -1));
                ((ListView) this.content).setOnItemClickListener(new ItemClickDispatcher(6, this));
                break;
        }
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        int variant = this.variant;
        Object content = this.content;
        switch (variant) {
            case 0: {
                BubbleView bubbleView = (BubbleView) this.attachment;
                int arrowHalfWidth = bubbleView.arrowHeight;
                Paint strokePaint = bubbleView.borderPaint;
                Paint fillPaint = bubbleView.fillPaint;
                int cornerRadius = bubbleView.marginSmall;
                RectF rect = bubbleView.bounds;
                // super.onDraw runs first, so the bubble is painted over whatever the layout draws
                // itself. Child views are drawn after onDraw, so they appear on top of the bubble.
                super.onDraw(canvas);
                // Only BubbleType.Bubble gets the shape; any other type draws nothing extra.
                if (((BubbleType) content) == BubbleType.Bubble) {
                    float measuredWidth = getMeasuredWidth();
                    float measuredHeight = getMeasuredHeight();
                    rect.set(0.0f, 0.0f, measuredWidth, measuredHeight);
                    float radius = cornerRadius;
                    // The fill is drawn before the stroke on the same rectangle, so the border
                    // stays visible over the fill.
                    canvas.drawRoundRect(rect, radius, radius, fillPaint);
                    canvas.drawRoundRect(rect, radius, radius, strokePaint);
                    float centerX = measuredWidth * 0.5f;
                    // Paints fill colour over the bottom border in a centred strip that is 2 ×
                    // arrowHeight wide and one stroke width tall. Width 200, height 80,
                    // arrowHeight 10 and stroke 2 give the rectangle (90, 78, 110, 80).
                    canvas.drawRect(centerX - arrowHalfWidth, measuredHeight - strokePaint.getStrokeWidth(), centerX + arrowHalfWidth, measuredHeight, fillPaint);
                }
                break;
            }
            case 1: {
                BubbleView bubbleView = (BubbleView) this.attachment;
                int arrowHalfWidth = bubbleView.arrowHeight;
                Paint strokePaint = bubbleView.borderPaint;
                Paint fillPaint = bubbleView.fillPaint;
                int cornerRadius = bubbleView.marginSmall;
                RectF rect = bubbleView.bounds;
                super.onDraw(canvas);
                if (((BubbleType) content) == BubbleType.Bubble) {
                    float measuredWidth = getMeasuredWidth();
                    float measuredHeight = getMeasuredHeight();
                    rect.set(0.0f, 0.0f, measuredWidth, measuredHeight);
                    float radius = cornerRadius;
                    canvas.drawRoundRect(rect, radius, radius, fillPaint);
                    canvas.drawRoundRect(rect, radius, radius, strokePaint);
                    float centerX = measuredWidth * 0.5f;
                    canvas.drawRect(centerX - arrowHalfWidth, measuredHeight - strokePaint.getStrokeWidth(), centerX + arrowHalfWidth, measuredHeight, fillPaint);
                }
                break;
            }
            default:
                // Other variants draw only what the LinearLayout itself draws.
                super.onDraw(canvas);
                break;
        }
    }
}
