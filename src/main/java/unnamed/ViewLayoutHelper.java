/*
 * Abstract base that stores an int orientation fixed at construction and declares the operations
 * subclasses must supply: edge getters, rectangle creation, containment and offsetting, and laying
 * out or offsetting a child View.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public abstract class ViewLayoutHelper {
    public final int orientation;

    public ViewLayoutHelper(int orientation) {
        this.orientation = orientation;
    }

    public abstract void containRect(RectF rect, RectF bounds, RectF parentBounds);

    public abstract RectF createRect(float left, float top, float right, float bottom);

    public abstract int getBottom();

    public abstract int getEnd();

    public abstract int getLeft();

    public abstract int getRight();

    public abstract int getStart();

    public abstract void layoutChild(View child, int start, int end);

    public abstract void offsetRect(RectF rect, RectF bounds, RectF parentBounds);

    public abstract void offsetChild(View child, float offset, float amount, Rect rect);
}
