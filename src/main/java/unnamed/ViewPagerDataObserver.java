/*
 * Relays both data change and invalidation to ViewPager.dataSetChanged, so the pager treats an
 * invalidated data set like a changed one.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerDataObserver extends DataSetObserver {

    public final ViewPager pager;
    public ViewPagerDataObserver(ViewPager viewPager) {
        this.pager = viewPager;
    }

    @Override
    public void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        pager.dataSetChanged();
    }
}
