/*
 * Callback interface for scroll-limit, scroll-progress and snap-to-item events.
 */
package unnamed;

public interface ScrollListener {
    void onScrollLimit(int i, int i2, int i3, boolean z);

    void onScrollProgress(int i, int i2, int i3, int i4);

    void onSnapToItem(int i, int i2, int i3);
}
