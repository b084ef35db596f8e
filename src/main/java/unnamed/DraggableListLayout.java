package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.recyclerview.OnStartDragListener;
import com.daltelin.recyclerview.SimpleItemTouchHelperCallback;

import java.util.List;

/**
 * Vertical, full-size container holding a RecyclerView of FavoritePanelAdapter rows that can be
 * reordered by drag. Long-press drag and swipe are switched off on the touch helper, so a drag
 * starts only when the adapter calls onStartDrag on this layout, which the adapter holds as its
 * touchHelper.
 */
public final class DraggableListLayout extends LinearLayout implements OnStartDragListener {
    public final FavoritePanelAdapter adapter;
    public final ItemTouchHelper touchHelper;

    public boolean dragging;

    public DraggableListLayout(final ActionLabelProvider provider, List list) {
        super((Context) provider.activityRef.get());
        // -1 is MATCH_PARENT for both dimensions, and orientation 1 is vertical.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        // Unit 1 is dip, so the 10 dp padding becomes 20 px at density 2.0; the bottom edge gets
        // no padding.
        int padding = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, 0);
        RecyclerView view = new RecyclerView(getContext());
        FavoritePanelAdapter panelAdapter = new FavoritePanelAdapter(provider, list);

        panelAdapter.touchHelper = this;
        this.adapter = panelAdapter;
        view.setAdapter(panelAdapter);
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        // Orientation 1 draws dividers between rows of a vertical list.
        view.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        ItemTouchHelper helper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(this.adapter).setLongPressDragEnabled(false).setItemViewSwipeEnabled(false));
        this.touchHelper = helper;
        helper.attachToRecyclerView(view);
        addView(view, new LinearLayout.LayoutParams(-1, -1));
        // Registered last, once the adapter and touch helper are set up, so a DataChangeObserver
        // tied to this layout follows the adapter's data changes.
        panelAdapter.registerAdapterDataObserver(new DataChangeObserver(this));
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        this.touchHelper.startDrag(viewHolder);
    }
}
