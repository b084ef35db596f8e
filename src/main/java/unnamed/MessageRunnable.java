/*
 * Runs one of many small UI and background actions chosen by the integer what, each casting the
 * shared target to the type its case needs. Several cases reach package-private library members by
 * name through LibraryCalls. Cases 13 and 28 post a new instance wrapping this one (what 12 and
 * 27), so those follow-up cases unwrap two levels to reach the list. Any what without its own
 * case, including values past 28, falls to default, which expects a UiTask exactly as case 14
 * does.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.DecorToolbar;
import androidx.appcompat.widget.Toolbar;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.download.DownloadPanel;
import com.daltelin.download.DownloadPanel2;
import com.daltelin.download.DownloadRunnable;
import com.daltelin.preference.SearchPreferenceLayout;
import com.daltelin.profile.ProfileManager;
import com.daltelin.profile.ProfileImporter;
import com.daltelin.rest.BRouterProfile;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.Road;

import java.io.File;
import java.lang.ref.Reference;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import org.mapsforge.map.android.view.MapView;

public final class MessageRunnable implements Runnable {

  public final int what;
  public final Object target;

  public MessageRunnable(int what, Object target) {
    this.what = what;
    this.target = target;
  }

  @Override
  public void run() {
    switch (what) {
      case 0 -> ((MapView) target).requestLayout();
      case 1 -> {
        ((AndroidMap) target).prepareFrame();
        ((AndroidMap) target).mapView.requestRender();
      }
      case 2 -> {
        ZoomControlsController that = (ZoomControlsController) target;
        // Each button is enabled only while the zoom can still move that way, so at zoom level
        // equal to maxZoom zoom-in is disabled and zoom-out stays enabled.
        that.zoomButtons.setZoomInEnabled(that.owner.mapHolder.getZoomLevel() < that.maxZoom);
        that.zoomButtons.setZoomOutEnabled(that.owner.mapHolder.getZoomLevel() > that.minZoom);
      }
      case 3 -> {
        // recyclerview's ThreadUtil/TileList are package-private: the callback is reached by name
        Object tileList = LibraryCalls.get(target, "callback");
        Object queue = LibraryCalls.get(target, "queue");
        // The queue is drained until next returns null, and each message is dispatched to the
        // callback by its what code.
        QueuedMessage msg = (QueuedMessage) LibraryCalls.call(queue, "next");
        while (msg != null) {
          switch (msg.what) {
            case 1 -> LibraryCalls.call(tileList, "updateItemCount", msg.arg1, msg.arg2);
            case 2 -> LibraryCalls.call(tileList, "addTile", msg.arg1, msg.obj);
            case 3 -> LibraryCalls.call(tileList, "removeTile", msg.arg1, msg.arg2);
            default -> Log.e("ThreadUtil", "Unsupported message, what=" + msg.what);
          }
          msg = (QueuedMessage) LibraryCalls.call(queue, "next");
        }
      }
      case 4 -> {
        Object tiles = LibraryCalls.get(target, "owner");
        Object queue = LibraryCalls.get(target, "messageQueue");
        QueuedMessage msg = (QueuedMessage) LibraryCalls.call(queue, "next");
        while (msg != null) {
          switch (msg.what) {
              case 1 -> {
                // Before a message is dispatched, skip is passed the what codes of the related
                // queued messages: 1 before refresh, and 2 and 3 before updateRange.
                LibraryCalls.call(queue, "skip", 1);
                LibraryCalls.call(tiles, "refresh", msg.arg1);
              }
              case 2 -> {
                LibraryCalls.call(queue, "skip", 2);
                LibraryCalls.call(queue, "skip", 3);
                LibraryCalls.call(tiles, "updateRange", msg.arg1, msg.arg2, msg.arg3, msg.arg4, msg.arg5);
              }
              case 3 -> LibraryCalls.call(tiles, "loadTile", msg.arg1, msg.arg2);
              case 4 -> LibraryCalls.call(tiles, "recycleTile", msg.obj);
              default -> Log.e("ThreadUtil", "Unsupported message, what=" + msg.what);
            }
          msg = (QueuedMessage) LibraryCalls.call(queue, "next");
        }
        ((AtomicBoolean) LibraryCalls.get(target, "scheduled")).set(false);
      }
      case 5 -> ((View) target).setNestedScrollingEnabled(true);
      // The target is a MapEventHandler whose own target is the NavigationManager that holds the
      // map controller.
      case 6 -> ((NavigationManager) ((MapEventHandler) target).target).mapController.getAttributionView().setVisibility(View.VISIBLE);
      case 7 -> {
        MapScreen mapScreen = ((ActionButtonsLayout) target).host;
        // The crosshair flag is cleared, and the view redrawn, only when the flag was set, so
        // hiding an already clear layout causes no redraw.
        if (mapScreen.crosshairPositionEnabled) {
          mapScreen.crosshairPositionEnabled = false;
          CoreUtils.invalidate(mapScreen.mapView);
        }
        ((ActionButtonsLayout) target).setVisibility(View.GONE);
      }
      case 8 -> {
        MapController2 mapController = ((ConfirmButtonsView) target).app;
        // Same pattern as case 7: the lock is released and the container invalidated only if it
        // was locked, and then the view is hidden.
        if (mapController.isLocked) {
          mapController.isLocked = false;
          CoreUtils.invalidate(mapController.mapContainer);
        }
        ((ConfirmButtonsView) target).setVisibility(View.GONE);
      }
      case 9 -> ContextUtils.restartActivity(((ProfileDocumentResultTask) target).activity);
      case 10 -> {
        try {
          ((ProfileManager) target).loading = true;
          ((ProfileManager) target).database.loadProfiles();
        } finally {
          ((ProfileManager) target).loading = false;
        }
      }
      // Notifies the adapter of an insertion at the position after the importer's position, so
      // position 4 inserts at 5.
      case 11 -> ((ProfileImporter) target).screen.adapter.notifyItemInserted(((ProfileImporter) target).position + 1);
      // The target here is the MessageRunnable posted by case 13, whose target is the
      // DownloadRunnable that owns the panel.
      case 12 -> ((DownloadPanel) ((DownloadRunnable) ((MessageRunnable) target).target).owner).listView.setSelection(0);
      case 13 -> {
        DownloadPanel that = (DownloadPanel) ((DownloadRunnable) target).owner;
        that.itemAdapter.notifyDataSetChanged();
        // Passing this instance, not the DownloadRunnable, is what case 12 expects when it unwraps
        // its target. The selection reset is posted so that it runs after the list has taken the
        // new data.
        that.listView.post(new MessageRunnable(12, this));
        that.progressBar.setVisibility(View.GONE);
      }
      case 14 -> ((UiTask) target).panel.adapter.notifyDataSetChanged();
      case 15 -> {
        long startTimestamp = System.currentTimeMillis();

        RoutingContext2 routingContext = (RoutingContext2) target;
        Reference<Context> contextRef = routingContext.contextRef;
        String basePath = routingContext.basePath;
        File brouterFolder = new File(basePath, "brouter/modes");
        brouterFolder.mkdirs();

        // Remove empty cache files
        File[] files = brouterFolder.listFiles();
        if (files != null) {
          for (File f : files) {
            // Only zero-length files are removed, and only those with either suffix. Non-empty
            // files and files with other names stay.
            if ((f.getName().endsWith("_rawtrack.dat") && f.length() == 0) || (f.getName().endsWith("rawAreaInfo.dat") && f.length() == 0)) {
              f.delete();
            }
          }
        }

        File profilesDir = new File(basePath, "brouter/profiles2");
        File lookupsFile = new File(profilesDir, "lookups.dat");
        // The lookups file is copied from assets only when it is missing. The dummy file and the
        // profiles below have no such check and are copied on every run.
        if (!FileUtils.fileExists(lookupsFile)) {
          try {
            // A failed copy is logged and the steps that follow still run, so one missing asset
            // does not stop the other profiles.
            FileUtils.copyFile(contextRef.get().getAssets().open("brouter/profiles2" + File.separator + lookupsFile.getName()), lookupsFile);
          } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
          }
        }

        File dummyFile = new File(profilesDir, "dummy.brf");
        try {
          FileUtils.copyFile(contextRef.get().getAssets().open("brouter/profiles2" + File.separator + dummyFile.getName()), dummyFile);
        } catch (Exception e) {
          BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }

        // Each profile's asset name is its profile name plus the brf extension name.
        for (BRouterProfile profile : BRouterProfile.values()) {
          String profileName = profile.getProfile() + "." + Extension.brf.name();
          File profileFile = new File(profilesDir, profileName);
          try {
            FileUtils.copyFile(contextRef.get().getAssets().open("brouter/profiles2" + File.separator + profileFile.getName()), profileFile);
          } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
          }
        }

        File segmentsDir = new File(basePath, "brouter/segments4");
        segmentsDir.mkdirs();

        if (BaseCoreConstants.DEBUG) {
          BaseCoreConstants.LOGGER.fine("Initialize BRouter: " + (System.currentTimeMillis() - startTimestamp) + " ms");
        }
      }
      case 16 -> {
        RouteOverlayController that = (RouteOverlayController) target;
        try {
          if (that.hasRoutes()) {
            // The waypoints of the chosen alternative are put back as the start, vias and end.
            // With 4 waypoints, w0 becomes the start, w1 and w2 the vias, and w3 the end. With 2
            // waypoints there are no vias, and with 1 waypoint only the start is set.
            Road road = that.getRoad(that.alternative);
            if (road != null && !road.waypoints.isEmpty()) {
              that.setStartWaypoint(road.waypoints.get(0), false);
              if (road.waypoints.size() > 2) {
                that.setViaWaypoints(road.waypoints.subList(1, road.waypoints.size() - 1), false);
              }
              if (road.waypoints.size() > 1) {
                that.setEndWaypoint(road.waypoints.get(road.waypoints.size() - 1), false);
              }
            }
          }
        } catch (Exception e) {
          BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
      }
      case 17 -> LibraryCalls.call(target, "updateFocusedState");
      case 18 -> ((AddressSearchView) target).input.setDropDownWidth(((AddressSearchView) target).getWidth());
      case 19 -> ((SearchPreferenceLayout) target).searchField.setDropDownWidth(((SearchPreferenceLayout) target).getWidth());
      case 20 -> {
        TaskRunnable2 tr = (TaskRunnable2) target;
        Address address = (Address) tr.firstArg;
        AddressItemClickListener that = (AddressItemClickListener) tr.secondArg;
        AddressMarkerLayer markerLayer = that.controller.options.rootHandler;
        // Long.MIN_VALUE marks "no overlay shown". The previous address overlay is removed and the
        // marker reset before the new single address is shown, so only one address marker remains.
        if (markerLayer.lastOverlayId != Long.MIN_VALUE) {
          markerLayer.host.overlayController.removeOverlays(markerLayer.lastOverlayId);
          markerLayer.lastOverlayId = Long.MIN_VALUE;
        }
        that.controller.options.rootHandler.showAddresses(Collections.singletonList(address));
        that.controller.options.mapController.setMapCenter(address.latitude, address.longitude);
      }
      case 21 -> LibraryCalls.call(target, "checkForGaps");
      case 22 -> {
        View endIconView = (View) LibraryCalls.get(LibraryCalls.get(target, "endLayout"), "endIconView");
        endIconView.performClick();
        // After the click, drawable state transitions are jumped to their end, so no pressed
        // animation is left showing on the icon.
        endIconView.jumpDrawablesToCurrentState();
      }
      case 23 -> VoicePrompter.shutdown(((NavigationManager) target).voicePrompter);
      case 24 -> ((Toolbar) target).showOverflowMenu();
      case 25 -> {
        final Object that = target;
        final Window.Callback cb = (Window.Callback) LibraryCalls.get(that, "mWindowCallback");
        final DecorToolbar decorToolbar = (DecorToolbar) LibraryCalls.get(that, "mDecorToolbar");
        // Menu callbacks are installed only once per action bar (ToolbarActionBar.getMenu does it).
        if (!(Boolean) LibraryCalls.get(that, "mMenuCallbackSet")) {
          LibraryCalls.call(that, "getMenu");
        }
        final Menu menu = decorToolbar.getMenu();
        // Item-change dispatch is paused while the menu is rebuilt, so listeners see one change
        // instead of one per item. The finally block resumes dispatch even if a callback throws.
        final MenuBuilder mb = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
        if (mb != null) {
          mb.stopDispatchingItemsChanged();
        }
        try {
          menu.clear();
          // If the window callback declines to create or to prepare the options panel, the menu is
          // cleared again and left empty.
          if (!cb.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !cb.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            menu.clear();
          }
        } finally {
          if (mb != null) {
            mb.startDispatchingItemsChanged();
          }
        }
      }
      case 26 -> {
        TrackController that = (TrackController) target;
        try {
          // The initialized flag is true only while the load runs, and finally resets it to false.
          that.initialized = true;
          TrackDatabase database = that.trackProcessor;
          try {
            // The table holds the points recorded before this load too: it replaces them and their totals.
            database.distance = 0;
            database.duration = 0;
            // If loadSegments throws, the totals are already zero while the old segments stay in
            // the list. The error is logged and no refresh is done.
            java.util.List loaded = database.loadSegments();
            database.segments.clear();
            database.segments.addAll(loaded);
            database.refreshView();
            database.refreshTrackOverlay();
          } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
          }
        } finally {
          that.initialized = false;
        }
      }
      case 27 -> ((UiTask) ((MessageRunnable) target).target).panel.list.setSelection(0);
      case 28 -> {
        DownloadPanel2 downloadPanel = ((UiTask) target).panel;
        // The loaded list goes into the adapter here, on the UI thread, with the notification.
        downloadPanel.adapter.items.clear();
        downloadPanel.adapter.items.addAll(((UiTask) target).items);
        downloadPanel.adapter.notifyDataSetChanged();
        downloadPanel.list.post(new MessageRunnable(27, this));
        downloadPanel.progress.setVisibility(View.GONE);
        // The empty view is shown only when the freshly loaded list has no items, and it is hidden
        // otherwise.
        downloadPanel.emptyView.setVisibility(downloadPanel.adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
      }
      // Any what not matched above, such as 29 or a negative value, is handled like case 14 and
      // casts the target to UiTask.
      default -> ((UiTask) target).panel.adapter.notifyDataSetChanged();
    }
  }
}
