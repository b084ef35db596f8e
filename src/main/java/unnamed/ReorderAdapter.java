/*
 * Backs a RecyclerView of HUD panels that the user can reorder by dragging. Each row shows a swap
 * icon and the panel's localized name. Touching down on the icon asks the drag listener to start a
 * drag, and the item touch helper then calls onItemMove. That method shifts the panels in items
 * one step at a time and reports a single move. Swipes are ignored.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.HudPanel;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.recyclerview.ItemTouchHelperAdapter;
import com.daltelin.recyclerview.OnStartDragListener;
import com.daltelin.recyclerview.ViewHolderImpl;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapter for the reorderable list of HUD panels; the row icon is the drag handle.
 */
public final class ReorderAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {
    /**
     * The panels in their current order.
     */
    public final CopyOnWriteArrayList<HudPanel> items = new CopyOnWriteArrayList<>();
    public final ActionLabelProvider host;
    /**
     * Public and optional: rows bound while it is null get no touch listener on the icon, so they
     * cannot start a drag.
     */
    public OnStartDragListener dragListener;

    public ReorderAdapter(ActionLabelProvider host, List list) {
        this.host = host;
        // The given list is copied into items, so later moves reorder the adapter's own list and
        // not the caller's.
        this.items.addAll(list);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder builds every holder around an IconLabelRow, and this cast relies on
        // that.
        IconLabelRow row = (IconLabelRow) holder.itemView;
        UiUtils.setAccentIcon(host.resourceManager, ResourceProxy.svg.ic_swap_vertical_circle, row.icon);
        row.label.setText(label(host.resourceProxy, items.get(position)));
        if (dragListener != null) {
            // The listener is installed on every bind and replaces the one left from the row's
            // previous position. It captures the holder, not a position, so it stays correct after
            // moves.
            row.icon.setOnTouchListener((view, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                // Returning false leaves the touch event unconsumed.
                return false;
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderImpl(new IconLabelRow(host));
    }

    /**
     * Swipe dismissal is not supported.
     */
    @Override
    public void onItemDismiss(int position, int direction) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift every item between the two positions by one, instead of exchanging
        // only the ends. Example: moving from 1 to 3 on [A,B,C,D] swaps 1-2 and then 2-3, which
        // gives [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            // Moving up, for example from 3 to 1 on [A,B,C,D], swaps 3-2 and then 2-1, which gives
            // [A,D,B,C]. Equal positions swap nothing.
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // One move notification covers the whole shifted block, so the view animates the row
        // without rebinding everything.
        notifyItemMoved(fromPosition, toPosition);
        // Every move is accepted.
        return true;
    }

    /**
     * Builds the row label for each panel. Any panel not listed above falls to the default branch
     * and gets the track · time label.
     */
    private static String label(IResourceProxy proxy, HudPanel panel) {
        switch (panel) {
            case Distance:
                return proxy.getString(BaseProxy.string.distance);
            case Time:
                return proxy.getString(BaseProxy.string.time);
            case Eta:
                return proxy.getString(BaseProxy.string.arrival_time);
            case Speed:
                return proxy.getString(BaseProxy.string.speed);
            case SpeedAverage:
                return proxy.getString(BaseProxy.string.average_speed);
            case Altitude:
                return proxy.getString(BaseProxy.string.altitude);
            case Satellite:
                return proxy.getString(BaseProxy.string.gps_info);
            case GPS:
                return proxy.getString(BaseProxy.string.gps_accuracy);
            case Compass:
                return proxy.getString(BaseProxy.string.compass_direction);
            case CurrentTime:
                return proxy.getString(BaseProxy.string.current_time);
            case BatteryLevel:
                return proxy.getString(BaseProxy.string.battery_level);
            case TravelDistance1:
                // The numbered travel panels share one base string and differ only in the suffix
                // after a space, for example "1" or "2".
                return StringUtils.mergeText(proxy.getString(BaseProxy.string.travel_distance), " ", "1");
            case TravelTime1:
                return StringUtils.mergeText(proxy.getString(BaseProxy.string.travel_time), " ", "1");
            case TravelDistance2:
                return StringUtils.mergeText(proxy.getString(BaseProxy.string.travel_distance), " ", "2");
            case TravelTime2:
                return StringUtils.mergeText(proxy.getString(BaseProxy.string.travel_time), " ", "2");
            case TrackDistance:
                // Track panels join two strings with a middle dot set between spaces.
                return StringUtils.mergeText(proxy.getString(BaseProxy.string.track), " \u00b7 ", proxy.getString(BaseProxy.string.distance));
            default:
                return StringUtils.mergeText(proxy.getString(BaseProxy.string.track), " \u00b7 ", proxy.getString(BaseProxy.string.time));
        }
    }
}
