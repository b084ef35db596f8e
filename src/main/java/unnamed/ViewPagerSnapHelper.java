/*
 * Pager snap helper that does not snap while its ViewPager2 is fake dragging.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerSnapHelper extends PagerSnapHelper {
    public final ViewPager2 viewPager;

    public ViewPagerSnapHelper(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (this.viewPager.isFakeDragging()) {
            // Returning null means there is no snap target, so the fake drag controls the position
            // undisturbed; otherwise normal pager snapping applies.
            return null;
        }
        return super.findSnapView(layoutManager);
    }
}
