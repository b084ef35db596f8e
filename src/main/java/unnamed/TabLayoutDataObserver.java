/*
 * Rebuilds the tabs of a TabLayoutMediator whenever the watched RecyclerView adapter reports a
 * change. Every callback, whether a full change or a range inserted, removed, moved or changed,
 * ignores its positions and payload and triggers the same full repopulation. The tab count and
 * titles thus follow the adapter without per-range bookkeeping.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayoutMediator;

public final class TabLayoutDataObserver extends RecyclerView.AdapterDataObserver
{
	public final TabLayoutMediator mediator;

	public TabLayoutDataObserver(TabLayoutMediator tabLayoutMediator)
	{
		this.mediator = tabLayoutMediator;
	}

	@Override
	public final void onChanged()
	{
		this.mediator.populateTabsFromPagerAdapter();
	}

	@Override
	public final void onItemRangeChanged(int i, int i2)
	{
		this.mediator.populateTabsFromPagerAdapter();
	}

	@Override
	public final void onItemRangeChanged(int i, int i2, Object obj)
	{
		this.mediator.populateTabsFromPagerAdapter();
	}

	@Override
	public final void onItemRangeInserted(int i, int i2)
	{
		this.mediator.populateTabsFromPagerAdapter();
	}

	@Override
	public final void onItemRangeMoved(int i, int i2, int i3)
	{
		this.mediator.populateTabsFromPagerAdapter();
	}

	@Override
	public final void onItemRangeRemoved(int i, int i2)
	{
		this.mediator.populateTabsFromPagerAdapter();
	}

}
