/*
 * A page callback that calls b(false) on the wrapped adapter whenever the pager's scroll state
 * changes or a page is selected. It ignores the state and position values.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerSelectionListener extends ViewPager2.OnPageChangeCallback {
    public final androidx.viewpager2.adapter.c adapter;

    public ViewPagerSelectionListener(androidx.viewpager2.adapter.c cVar) {
        this.adapter = cVar;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int i) {
        this.adapter.b(false);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        this.adapter.b(false);
    }
}
