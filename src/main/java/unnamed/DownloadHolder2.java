/*
 * Lets the user pick which of several overlapping overlay items gets a pending tap. It copies the
 * manager's pending taps, builds one row label per tap and shows a list dialog. Choosing a row
 * clears the queue and then calls onTap or onLongPress on that tap's listener; cancelling only
 * clears the queue.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.overlay.api.ExtendedOverlayItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Runs on the UI thread when several overlay items got the same tap: lists them (title, else
 * description, else coordinates) and passes the tap to the chosen one. The queue of pending
 * taps is cleared either way.
 */
public final class DownloadHolder2 implements Runnable {
    public final TaggedWrapper handler;

    public DownloadHolder2(TaggedWrapper handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        final OverlayLayerManager manager = (OverlayLayerManager) handler.value;
        Activity activity = manager.activityRef.get();
        // A copy, so the indices the click handler uses stay valid after pendingTaps is cleared.
        final List<PendingTap> taps = new ArrayList<>(manager.pendingTaps);
        String[] titles = new String[taps.size()];
        for (int i = 0; i < titles.length; i++) {
            ExtendedOverlayItem item = taps.get(i).item.item;
            // Gives title, else description, else the position with five decimals, e.g. 48.12345,
            // 11.54321; Locale.ROOT keeps a dot as the decimal mark.
            titles[i] = item.title != null && !item.title.isEmpty() ? item.title
                    : item.description != null && !item.description.isEmpty() ? item.description
                    : String.format(Locale.ROOT, "%.5f, %.5f", item.latitude, item.longitude);
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cleared before the callback, so the queue is already empty while the chosen
                // listener runs.
                manager.pendingTaps.clear();
                PendingTap tap = taps.get(which);
                if (tap.longPress) {
                    tap.listener.onLongPress(tap.item.item, tap.latitude, tap.longitude);
                } else {
                    tap.listener.onTap(tap.item.item, tap.latitude, tap.longitude);
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                manager.pendingTaps.clear();
            }
        });
        builder.show();
    }
}
