/*
 * Runs the action picked from a track context menu. It reads the clicked label from items,
 * compares it with localized strings from the host's resource proxy, and runs the branch that
 * matches. Single-track actions read the track from the presenter's adapter at position. Change
 * group, export, share and delete work on the tracks list instead. Some branches open a follow-up
 * dialog whose buttons get listeners built from the presenter and position. Others first load
 * track data from the host database, start a background thread, or launch a document picker after
 * storing the tracks in static fields of FavoriteTrackView.
 */
package com.daltelin.favorite.track;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.IBaseMapController;
import com.daltelin.map.api.Position;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitUtils;

import java.lang.ref.Reference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CheckedItemsListener;
import unnamed.DialogClickHandler;
import unnamed.DialogClickListener4;
import unnamed.ItemLongClickListener2;
import unnamed.LayoutParamsFactory;
import unnamed.LongClickDispatcher;
import unnamed.TrackEditView;
import unnamed.TrackSortClickListener;
import unnamed.UiUtils;

/**
 * Built from the label list shown in the menu, the adapter index of the pressed track and the
 * tracks the menu acts on. The four references are final and set once in the constructor.
 */
public final class TrackActionListener implements DialogInterface.OnClickListener {
    public final FavoriteTrackView presenter;
    /**
     * Tracks used by change group, export, share and delete. Index 0 supplies the group, the file
     * name or the current track wherever a single one is needed.
     */
    public final List<FavoriteTrack> tracks;
    /**
     * Adapter index used by the single-track actions and passed on to the follow-up dialog
     * listeners.
     */
    public final int position;
    /**
     * Labels of the menu rows, indexed by the which value given to onClick. Each entry is cast to
     * String.
     */
    public final ArrayList items;

    public TrackActionListener(FavoriteTrackView presenter, ArrayList items, int position, List<FavoriteTrack> tracks) {
        this.presenter = presenter;
        this.items = items;
        this.position = position;
        this.tracks = tracks;
    }

    // Dispatches the action chosen in the track context menu
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Actions are matched by text, so items must hold the same resource strings that are
        // compared below. A label that matches none of them falls through and nothing happens.
        String str = (String) items.get(which);
        FavoriteTrackAdapter2 adapter = presenter.adapter;
        FavoriteManager host = presenter.host;
        int position = this.position;

        // Opens an edit dialog prefilled with the track's name and description, and
        // TrackRenameListener handles the positive button. If the activity is no longer valid, the
        // click does nothing.
        if (str.equals(host.resourceProxy.getString(BaseProxy.string.edit))) {
            Reference activityRef = host.activityRef;
            if (ContextUtils.isActivityValid((Activity) activityRef.get())) {
                FavoriteTrack track = (FavoriteTrack) adapter.tracks.get(position);
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(), track.name));
                TrackEditView editView = new TrackEditView(host, track.name, track.description);
                builder.setView(editView);
                builder.setPositiveButton(new TrackRenameListener(presenter, editView, track, position));
                builder.setNegativeButton(new DialogClickListener4(28, presenter, editView));
                builder.setNeutralButton(new ItemLongClickListener2(presenter, position, 0));
                builder.show();
                return;
            }
        } else {
            IResourceProxy resourceProxy = host.resourceProxy;
            BaseProxy.string chart = BaseProxy.string.chart;
            // The chart needs the track's points, so this branch runs only when loadTrackData
            // returns true. A false result ends the click without a dialog.
            if (str.equals(resourceProxy.getString(chart))) {
                FavoriteTrack track = (FavoriteTrack) adapter.tracks.get(position);
                FavoriteTrackDatabase database = host.database;
                UnitLibrary unitLibrary = host.unitLibrary;
                Reference activityRef = host.activityRef;
                ResourceProxyImpl proxy = host.resourceProxy;
                if (database.loadTrackData(track)) {
                    // With speed data, the user first ticks elevation and/or speed in a
                    // multi-choice dialog. Its initial ticks come from the static
                    // FavoriteTrackView flags, and TrackChartListener draws the chart from the
                    // choices.
                    if (track.track.hasSpeed()) {
                        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                        LayoutParamsFactory.setTitle(proxy, chart, (Context) activityRef.get(), builder);
                        String[] labels = new String[]{proxy.getString(BaseProxy.string.elevation), proxy.getString(BaseProxy.string.speed)};
                        // The same array instance goes to CheckedItemsListener and
                        // TrackChartListener, so the chart listener reads whatever the array holds
                        // when the positive button is pressed.
                        boolean[] checked = new boolean[]{FavoriteTrackView.showHint, FavoriteTrackView.enabled};
                        builder.setMultiChoiceItems(labels, checked, new CheckedItemsListener(checked, 5));
                        builder.setPositiveButton(new TrackChartListener(presenter, checked, track, position));
                        builder.setNegativeButton(null);
                        builder.setNeutralButton(new ItemLongClickListener2(presenter, position, 3));
                        builder.show();
                        return;
                    }

                    // Without speed data the chart opens at once, passing true and false in the
                    // two slots where TrackChartListener passes the elevation and speed choices.
                    // Duration is length over the profile's average speed, e.g. 12000 / 4 = 3000.
                    // A zero average speed gives an infinite or NaN double, not an exception.
                    double length = track.length;
                    String lengthDurationText = UnitUtils.getLengthDurationText(length,
                            length / ProfileOptions.getInstance().getAverageSpeed(), track.ascend, track.descend,
                            unitLibrary.getUnitSystemLength(), unitLibrary.getUnitSystemAltitude());
                    host.chartLibrary.dialogChart(lengthDurationText, track.getPointsList(), true, false, null, false, false, new LongClickDispatcher(presenter, position, 1));
                    return;
                }
            } else if (str.equals(host.resourceProxy.getString(BaseProxy.string.center_on_map))) {
                // The menu dialog is dismissed before the data loads, so it closes even when
                // loading fails and the map stays where it is.
                FavoriteTrack track = (FavoriteTrack) adapter.tracks.get(position);
                presenter.dialog.dismiss();
                FavoriteTrackDatabase database = host.database;
                IBaseMapController mapController = host.mapController;
                if (database.loadTrackData(track)) {
                    // The map controller fits the bounding box of all the track points, and the
                    // zoom is then raised to the group's zoom if the fit is lower. For example, a
                    // fit at 9 with a group zoom of 12 shows 12, while a fit at 14 stays 14.
                    Position positionByBounds = mapController.getPositionByBounds(CoordinateUtils.boundingBoxFromPointsList(track.getPointsList()));
                    int zoomLevel = positionByBounds.getZoomLevel();
                    int minZoomLevel = track.group.zoom;
                    if (zoomLevel < minZoomLevel) {
                        positionByBounds.setZoomLevel(minZoomLevel);
                    }

                    mapController.setPosition(positionByBounds);
                    return;
                }
            } else {
                if (str.equals(host.resourceProxy.getString(BaseProxy.string.calculate_route))) {
                    presenter.importTrack(position);
                    return;
                }

                boolean changeGroup = str.equals(host.resourceProxy.getString(BaseProxy.string.change_group));
                if (changeGroup) {
                    Reference activityRef = host.activityRef;
                    if (ContextUtils.isActivityValid((Activity) activityRef.get())) {
                        // The first track's group sets the preselected row. indexOf returns -1
                        // when that group is not in the manager's list.
                        TrackGroup group = tracks.get(0).group;
                        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                        builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(), presenter.getDialogTitle(tracks)));
                        // Names are collected in the iteration order of the group list, and
                        // DialogClickHandler receives that same list, so row indices line up with
                        // groups.
                        CopyOnWriteArrayList groups = presenter.tabHost.getLibrary().groupManager.groups;
                        ArrayList names = new ArrayList<>();
                        for (TrackGroup trackGroup : (CopyOnWriteArrayList<TrackGroup>) groups) {
                            names.add(trackGroup.name);
                        }

                        int indexOf = groups.indexOf(group);
                        builder.setSingleChoiceItems((CharSequence[]) names.toArray(new String[0]), indexOf,
                                new DialogClickHandler(presenter, indexOf, groups, tracks, 3));
                        builder.setNegativeButton(null);
                        builder.setNeutralButton(new ItemLongClickListener2(presenter, position, 1));
                        builder.show();
                        return;
                    }
                } else if (str.equals(host.resourceProxy.getString(BaseProxy.string.calculate_elevation))) {
                    FavoriteTrack track = (FavoriteTrack) adapter.tracks.get(position);
                    // Runs only for a track that has no elevation yet and whose data loads. The
                    // lookup runs on a new thread, apart from the click handler.
                    if (!track.hasElevation() && host.database.loadTrackData(track)) {
                        (new Thread(new TrackElevationTask(presenter, track, position))).start();
                        return;
                    }
                } else {
                    IResourceProxy sortProxy = host.resourceProxy;
                    BaseProxy.string sort = BaseProxy.string.sort;
                    if (str.equals(sortProxy.getString(sort))) {
                        Reference activityRef = host.activityRef;
                        ResourceManager resourceManager = host.resourceManager;
                        ResourceProxyImpl proxy = host.resourceProxy;
                        // Sorting needs at least two tracks in the adapter. With fewer tracks, or
                        // an invalid activity, the click does nothing.
                        if (ContextUtils.isActivityValid((Activity) activityRef.get()) && adapter.tracks.size() >= 2) {
                            TrackGroup group = ((FavoriteTrack) adapter.tracks.get(position)).group;
                            AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());

                            // Seven rows are built: name, length and duration each appear twice
                            // with a different marker appended, followed by manual. The row
                            // numbered 1 to 7 that equals group.sortMode gets the accent color and
                            // the rest get the text color, e.g. sortMode 4 tints the second length
                            // row.
                            ArrayList labels = UiUtils.setTitleAndCreateList(proxy, sort, (Context) activityRef.get(), builder);
                            ArrayList<Drawable> drawables = new ArrayList<>();
                            BaseProxy.string name = BaseProxy.string.name;
                            labels.add(StringUtils.mergeText(proxy.getString(name), " ", "\uFFEA"));
                            ResourceProxy.svg icTranslate = ResourceProxy.svg.ic_translate;
                            drawables.add(CoreUtils.getContextListDrawable(resourceManager, icTranslate,
                                    group.sortMode == 1 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                            labels.add(StringUtils.mergeText(proxy.getString(name), " ", "\uFFEC"));
                            drawables.add(CoreUtils.getContextListDrawable(resourceManager, icTranslate,
                                    group.sortMode == 2 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                            BaseProxy.string length = BaseProxy.string.length;
                            labels.add(StringUtils.mergeText(proxy.getString(length), " ", "\uFFEA"));
                            ResourceProxy.svg icRoute = ResourceProxy.svg.ic_route;
                            drawables.add(CoreUtils.getContextListDrawable(resourceManager, icRoute,
                                    group.sortMode == 3 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                            labels.add(StringUtils.mergeText(proxy.getString(length), " ", "\uFFEC"));
                            drawables.add(CoreUtils.getContextListDrawable(resourceManager, icRoute,
                                    group.sortMode == 4 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                            BaseProxy.string duration = BaseProxy.string.duration;
                            labels.add(StringUtils.mergeText(proxy.getString(duration), " ", "\uFFEA"));
                            ResourceProxy.svg icSchedule = ResourceProxy.svg.ic_schedule;
                            drawables.add(CoreUtils.getContextListDrawable(resourceManager, icSchedule,
                                    group.sortMode == 5 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                            labels.add(StringUtils.mergeText(proxy.getString(duration), " ", "\uFFEC"));
                            drawables.add(CoreUtils.getContextListDrawable(resourceManager, icSchedule,
                                    group.sortMode == 6 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                            labels.add(proxy.getString(BaseProxy.string.manual));
                            drawables.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_sort,
                                    group.sortMode == 7 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));

                            // The adapter and TrackSortClickListener get the same index derived
                            // from sortMode, so the highlighted row and the listener's starting
                            // index agree.
                            int sortIndex = LayoutParamsFactory.ordinal(group.sortMode);
                            builder.setAdapter(new ArrayAdapterImpl((Context) activityRef.get(), labels, drawables, sortIndex),
                                    new TrackSortClickListener(presenter, sortIndex, labels, group));
                            builder.setNegativeButton(null);
                            builder.setNeutralButton(new ItemLongClickListener2(presenter, position, 2));
                            builder.show();
                            return;
                        }
                    } else {
                        // Marks every track in the adapter as checked, then refreshes every row
                        // and the tab title.
                        if (str.equals(host.resourceProxy.getString(BaseProxy.string.select_all))) {
                            Iterator iterator = adapter.tracks.iterator();

                            while (iterator.hasNext()) {
                                ((FavoriteTrack) iterator.next()).checked = true;
                            }

                            // A range from 0 over the adapter size covers each row. An empty
                            // adapter gives a zero-length range.
                            adapter.notifyItemRangeChanged(0, adapter.tracks.size());
                            presenter.updateTabTitle();
                            return;
                        }

                        if (str.equals(host.resourceProxy.getString(BaseProxy.string.deselect_all))) {
                            // The deselect task is posted to the UI thread only when at least one
                            // track is selected. Otherwise the click does nothing.
                            if (presenter.countSelected() != 0) {
                                ((Activity) host.activityRef.get()).runOnUiThread(new FavoriteTaskRunnable(3, presenter));
                                return;
                            }
                        } else {
                            if (str.equals(host.resourceProxy.getString(BaseProxy.string.export))) {
                                // Several tracks are exported as one zip. Its name is the first
                                // track's group name, an underscore, the current time as
                                // yyyyMMdd_HHmmss and .zip. Locale.ROOT keeps the timestamp digits
                                // independent of the device locale. The tracks are stored in the
                                // static FavoriteTrackView.tracks before the picker starts.
                                if (tracks.size() > 1) {
                                    FavoriteTrackView.tracks = tracks;
                                    DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
                                    ContextUtils.startDocumentCreatePicker((Activity) host.activityRef.get(),
                                            RequestCode.FavoriteTracksDocumentCreate.ordinal(),
                                            tracks.get(0).group.name + "_" + format.format(new Date()) + "."
                                            + Extension.zip.name());
                                    return;
                                }

                                // A single track is stored in FavoriteTrackView.currentTrack and
                                // offered as its own name with a gpx extension. It uses a
                                // different request code from the zip case.
                                FavoriteTrackView.currentTrack = tracks.get(0);
                                ContextUtils.startDocumentCreatePicker((Activity) host.activityRef.get(),
                                        RequestCode.FavoriteTrackDocumentCreate.ordinal(),
                                        tracks.get(0).name + "." + Extension.gpx.name());
                                return;
                            }

                            // Sharing splits like export: several tracks go into the static tracks
                            // field and one track into currentTrack. TrackActionTask then runs on
                            // a new thread, with 0 for several tracks and 1 for one.
                            if (str.equals(host.resourceProxy.getString(BaseProxy.string.share))) {
                                if (ContextUtils.isActivityValid((Activity) host.activityRef.get())) {
                                    if (tracks.size() > 1) {
                                        FavoriteTrackView.tracks = tracks;
                                        (new Thread(new TrackActionTask(0, presenter, tracks))).start();
                                        return;
                                    }

                                    FavoriteTrackView.currentTrack = tracks.get(0);
                                    (new Thread(new TrackActionTask(1, presenter, tracks))).start();
                                    return;
                                }
                            } else if (str.equals(host.resourceProxy.getString(BaseProxy.string.delete))) {
                                // Both position and tracks go to confirmDelete with true, and the
                                // presenter handles the confirmation and the deletion.
                                presenter.confirmDelete(position, tracks, true);
                            }
                        }
                    }
                }
            }
        }
    }
}
