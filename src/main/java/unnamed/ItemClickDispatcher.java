/*
 * Serves as one item-click listener for several unrelated lists, with kind choosing the branch and
 * target cast to the type that branch expects. The branches cover an AppCompat spinner dropdown,
 * two overlay chooser dialogs for pending taps and cluster events, a ListFragment, a Material
 * autocomplete field, the download panel, waypoint selection, a reflective onItemClicked call, and
 * preference search results. Any other kind is handled as stopover selection on the route
 * controller. A kind that does not match the target's runtime type fails with a ClassCastException
 * on the first click.
 */
package unnamed;

import android.app.AlertDialog;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.ListFragment;

import com.daltelin.download.DownloadPanel;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.preference.SearchPreferenceLayout;
import com.daltelin.preference.SearchUtils;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.routing.RouteController;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    /**
     * Kinds 0 to 8 have their own branches; every other value, including negatives, reaches the
     * default branch.
     */
    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Object obj = this.target;
        switch (kind) {
            case 0: {
                // The click is re-fired on k only when k has an item-click listener. The popup is
                // dismissed either way.
                // AppCompatSpinner's dropdown popup is package-private: its spinner and adapter by name
                ListPopupWindow popup = (ListPopupWindow) obj;
                AdapterView spinner = (AdapterView) LibraryCalls.get(popup, "this$0");
                // The selection is set before performItemClick, so the spinner's listener already
                // sees the clicked row as selected.
                spinner.setSelection(position);
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, position, ((ListAdapter) LibraryCalls.get(popup, "mAdapter")).getItemId(position));
                }
                popup.dismiss();
                break;
            }
            case 1: {
                OverlayView overlayView = (OverlayView) obj;
                ((AlertDialog) overlayView.attachment).dismiss();
                OverlayLayerManager overlayLayerManager = (OverlayLayerManager) overlayView.content;
                PendingTap tap = (PendingTap) overlayLayerManager.pendingTaps.get(position);
                // The list is cleared after the tap is taken but before the callback, so anything
                // the listener adds to pendingTaps survives.
                overlayLayerManager.pendingTaps.clear();
                BubbleMarkerItem markerItem = tap.item;
                // The same captured coordinates go to either onLongPress or onTap, depending on
                // how the original touch was recorded.
                if (tap.longPress) {
                    tap.listener.onLongPress(markerItem.item, tap.latitude, tap.longitude);
                } else {
                    tap.listener.onTap(markerItem.item, tap.latitude, tap.longitude);
                }
                break;
            }
            case 2: {
                OverlayView overlayView = (OverlayView) obj;
                ((AlertDialog) overlayView.attachment).dismiss();
                // Mirrors the branch above for cluster selections: close the dialog, take the
                // event at position, clear selectedItems, then dispatch a long press or a tap.
                ClusterContext clusterContext = (ClusterContext) overlayView.content;
                DeferredClickEvent event = (DeferredClickEvent) clusterContext.selectedItems.get(position);
                clusterContext.selectedItems.clear();
                OverlayItemMarker overlayItemMarker = event.marker;
                if (event.longPress) {
                    event.listener.onLongPress(overlayItemMarker.item, event.latitude, event.longitude);
                } else {
                    event.listener.onTap(overlayItemMarker.item, event.latitude, event.longitude);
                }
                break;
            }
            case 3:
                ((ListFragment) obj).onListItemClick((ListView) adapterView, view, position, id);
                break;
            case 4: {
                MaterialAutoCompleteTextView textView = (MaterialAutoCompleteTextView) obj;
                // The text view's popup and selection-to-text step are not public: by name
                ListPopupWindow modalListPopup = (ListPopupWindow) LibraryCalls.get(textView, "modalListPopup");
                // A negative position means no concrete row was clicked, so the popup's selected
                // item is converted instead; passing false to setText keeps the new text from
                // re-filtering the list.
                textView.setText((CharSequence) LibraryCalls.call(textView, "convertSelectionToString", position < 0 ? modalListPopup.getSelectedItem()
                        : textView.getAdapter().getItem(position)), false);
                AdapterView.OnItemClickListener onItemClickListener = textView.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // Fall back to the popup's current selection when no concrete item was clicked
                    if (view == null || position < 0) {
                        view = modalListPopup.getSelectedView();
                        position = modalListPopup.getSelectedItemPosition();
                        id = modalListPopup.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(modalListPopup.getListView(), view, position, id);
                }
                // The popup closes whether or not a listener was registered.
                modalListPopup.dismiss();
                break;
            }
            case 5: {
                DownloadPanel panel = (DownloadPanel) obj;
                DownloadItem item = (DownloadItem) panel.itemAdapter.getItem(position);
                // Rows that are not enabled are ignored; an enabled row loads its uri through the
                // panel.
                if (item.enabled) {
                    DownloadPanel.loadUri(panel, item.uri);
                }
                break;
            }
            case 6: {
                WaypointListAdapter waypointListAdapter = (WaypointListAdapter) ((OverlayView) obj).attachment;
                // Clicking the selected row again clears the selection
                waypointListAdapter.selectedPosition = (position == -1 || position != waypointListAdapter.selectedPosition) ? position : -1;
                // Rebinds every row so the highlight follows the new selection.
                waypointListAdapter.notifyDataSetChanged();
                break;
            }
            case 7:
                // Only the position is passed on, with 0 and null for the remaining arguments; the
                // clicked view and id are dropped.
                LibraryCalls.call(obj, "onItemClicked", position, 0, null);
                break;
            case 8: {
                SearchPreferenceLayout layout = (SearchPreferenceLayout) obj;
                // The dialog closes before navigating, and a null item at position skips
                // navigation; the layout's context must be a PreferenceActivity.
                layout.dialog.dismiss();
                Preference itemAtPosition = (Preference) adapterView.getItemAtPosition(position);
                if (itemAtPosition != null) {
                    SearchUtils.showPreference((PreferenceActivity) layout.getContext(), itemAtPosition.getKey());
                }
                break;
            }
            default: {
                ((AlertDialog) ((OverlayView) obj).attachment).dismiss();
                RouteController routeController = (RouteController) ((OverlayView) obj).content;
                routeController.routePlanner.selectedStopover = position;
                // At or above routeNodeZoom (for example zoom 15 against 14) the stopover's bubble
                // is shown and the map is centred on it; below it, the map only centres on the
                // matching road node.
                if (routeController.mapController.getZoomLevel() >= routeController.routeNodeZoom) {
                    // position must index both stopoverItems and the current road's stopoverNodes.
                    ExtendedOverlayItem item = (ExtendedOverlayItem) routeController.routePlanner.stopoverItems.get(position);
                    routeController.overlayController.setBubbleVisible(item, true);
                    routeController.mapController.redrawLayers();
                    routeController.mapController.setMapCenter(item.latitude, item.longitude);
                    break;
                }
                RoadNode roadNode = routeController.getCurrentRoad().stopoverNodes.get(position);
                // The location's first two entries are passed in the same order as the item's
                // latitude and longitude above.
                routeController.mapController.setMapCenter(roadNode.getLocation()[0], roadNode.getLocation()[1]);
                break;
            }
        }
    }
}
