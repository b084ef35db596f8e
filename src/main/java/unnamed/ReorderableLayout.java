/*
 * A vertical, full-size layout that wraps a RecyclerView over the given list, whose rows are
 * reordered by dragging. Long-press drag and swipe are both turned off, so a drag starts only when
 * the adapter calls onStartDrag through dragListener, which passes the holder to the
 * ItemTouchHelper. A RecyclerMoveObserver is registered on the adapter to watch its data changes.
 */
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

public final class ReorderableLayout extends LinearLayout implements OnStartDragListener {
    public boolean dragEnabled;
    public final ReorderAdapter adapter;
    public final ItemTouchHelper touchHelper;

    public ReorderableLayout(ActionLabelProvider provider, List list) {
        super((Context) provider.activityRef.get());
        // -1 is MATCH_PARENT, and orientation 1 is vertical.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        // Unit 1 converts 10 dp to pixels, which is used as padding on the left, top and right;
        // the bottom gets none.
        int applyDimension = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(applyDimension, applyDimension, applyDimension, 0);
        RecyclerView recyclerView = new RecyclerView(getContext());
        ReorderAdapter reorderAdapter = new ReorderAdapter(provider, list);
        // The listener is set here, but touchHelper is assigned later in the constructor, so
        // onStartDrag works only once construction has finished.
        reorderAdapter.dragListener = this;
        this.adapter = reorderAdapter;
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Divider orientation 1 draws lines between vertically stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(this.adapter).setLongPressDragEnabled(false).setItemViewSwipeEnabled(false);
        this.touchHelper = new ItemTouchHelper(callback);
        this.touchHelper.attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(-1, -1));
        this.adapter.registerAdapterDataObserver(new RecyclerMoveObserver(this));
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        this.touchHelper.startDrag(viewHolder);
    }
}
