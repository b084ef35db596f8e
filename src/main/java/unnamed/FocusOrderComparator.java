/*
 * Orders items by top edge, then left edge, then bottom, then right, using bounds fetched through
 * the adapter. The reversed flag flips only the horizontal comparisons. The two Rects are reused
 * scratch buffers, so one instance must not compare on two threads at once.
 */
package unnamed;

import android.graphics.Rect;

import androidx.customview.widget.FocusStrategy$BoundsAdapter;

import java.util.Comparator;

/**
 * The comparator used to determine focus order in a layout.
 */
public final class FocusOrderComparator<T> implements Comparator<T> {

  public final Rect boundsA = new Rect();
  public final Rect boundsB = new Rect();

  public final boolean reversed;
  public final FocusStrategy$BoundsAdapter boundsAdapter;

  public FocusOrderComparator(boolean reversed, FocusStrategy$BoundsAdapter boundsAdapter) {
    this.reversed = reversed;
    this.boundsAdapter = boundsAdapter;
  }

  @Override
  public int compare(T first, T second) {
    boundsAdapter.obtainBounds(first, boundsA);
    boundsAdapter.obtainBounds(second, boundsB);

    if (boundsA.top < boundsB.top) {
      return -1;
    }

    if (boundsA.top > boundsB.top) {
      return 1;
    }

    // Example: with equal tops, left edges 10 and 20 give -1 normally and 1 when reversed.
    if (boundsA.left < boundsB.left) {
      return reversed ? 1 : -1;
    }

    if (boundsA.left > boundsB.left) {
      return reversed ? -1 : 1;
    }

    if (boundsA.bottom < boundsB.bottom) {
      return -1;
    }

    if (boundsA.bottom > boundsB.bottom) {
      return 1;
    }

    if (boundsA.right < boundsB.right) {
      return reversed ? 1 : -1;
    }

    if (boundsA.right > boundsB.right) {
      return reversed ? -1 : 1;
    }

    return 0;
  }
}
