/*
 * Carries out the action picked from a track group's context menu: items holds the labels shown,
 * owner is the group view, and position selects the group in its adapter. The labels cover new
 * group, edit, color, show on map, road block, sort, import, export, share and delete. Dialog
 * branches build an AlertDialogBuilder on the activity held by the manager's activityRef and hand
 * the entered data to further listeners. Import and export first store state in static fields of
 * TrackGroupView and then launch document pickers through ContextUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.track.FavoriteManager;
import com.daltelin.favorite.track.TrackGroup;
import com.daltelin.favorite.track.TrackGroupAdapter;
import com.daltelin.favorite.track.TrackImporter;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class TrackMenuClickListener implements DialogInterface.OnClickListener {
    public final TrackGroupView owner;
    public final ArrayList items;
    /**
     * Index into the adapter's groups, fixed when the listener is built; every branch that reads a
     * group uses it, so the list must still hold that index.
     */
    public final int position;

    public TrackMenuClickListener(TrackGroupView trackGroupView, ArrayList list, int i) {
        this.owner = trackGroupView;
        this.items = list;
        this.position = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList arrayList3 = this.items;
        TrackGroupView trackGroupView = this.owner;
        TrackGroupAdapter trackGroupAdapter = trackGroupView.adapter;
        FavoriteManager favoriteManager = trackGroupView.manager;
        // The action is picked by comparing the clicked label text with localized strings, one
        // test after another, so the first matching string wins and a label that matches none does
        // nothing.
        String string = (String) arrayList3.get(i);
        IResourceProxy iResourceProviderString = favoriteManager.resources;
        boolean zEquals = string.equals(iResourceProviderString.getString(BaseProxy.string.new_group));
        int position = this.position;
        if (zEquals) {
            Reference reference = favoriteManager.activityRef;
            // If the activity is no longer valid, the click ends silently; the same guard precedes
            // most branches below.
            if (ContextUtils.isActivityValid((Activity) reference.get())) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) reference.get());
                alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) reference.get(), favoriteManager.resources.getString(BaseProxy.string.new_group)));
                // A new group starts with an empty name. The positive listener gets the layout and
                // the position, and the neutral listener, kind 2, is built with this position too.
                NameEditLayout groupNameLayout = new NameEditLayout(favoriteManager, "");
                alertDialogBuilder.setView(groupNameLayout);
                alertDialogBuilder.setPositiveButton(new AddTrackClickListener(trackGroupView, groupNameLayout, position));
                alertDialogBuilder.setNegativeButton(new DialogClickListener4(26, trackGroupView, groupNameLayout));
                alertDialogBuilder.setNeutralButton(new ItemLongClickDialogListener2(trackGroupView, position, 2));
                alertDialogBuilder.show();
                return;
            }
            return;
        }
        if (string.equals(favoriteManager.resources.getString(BaseProxy.string.edit))) {
            Reference reference2 = favoriteManager.activityRef;
            if (ContextUtils.isActivityValid((Activity) reference2.get())) {
                TrackGroup trackGroup = (TrackGroup) trackGroupAdapter.groups.get(position);
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder((Context) reference2.get());
                alertDialogBuilder2.setCustomTitle(DialogUtils.dialogTitle((Context) reference2.get(), trackGroup.name));
                // Edit prefills the current name and passes the group object, the layout and the
                // position to TrackEditClickListener; the neutral listener here is kind 0.
                NameEditLayout nameEditLayout = new NameEditLayout(favoriteManager, trackGroup.name);
                alertDialogBuilder2.setView(nameEditLayout);
                alertDialogBuilder2.setPositiveButton(new TrackEditClickListener(trackGroupView, nameEditLayout, trackGroup, position));
                alertDialogBuilder2.setNegativeButton(new DialogClickListener4(25, trackGroupView, nameEditLayout));
                alertDialogBuilder2.setNeutralButton(new ItemLongClickDialogListener2(trackGroupView, position, 0));
                alertDialogBuilder2.show();
                return;
            }
            return;
        }
        if (string.equals(favoriteManager.resources.getString(BaseProxy.string.color))) {
            if (ContextUtils.isActivityValid((Activity) favoriteManager.activityRef.get())) {
                TrackGroup trackGroup2 = (TrackGroup) trackGroupAdapter.groups.get(position);
                // The color dialog is seeded with the group's name and current color;
                // ColorSelectListener receives the group and the position.
                favoriteManager.colorDialogs.dialogColor(trackGroup2.name, trackGroup2.color, true, 1, new ColorSelectListener(trackGroupView, position, trackGroup2, 1), false, true);
                return;
            }
            return;
        }
        if (string.equals(favoriteManager.resources.getString(BaseProxy.string.show_on_map))) {
            Reference reference3 = favoriteManager.activityRef;
            if (ContextUtils.isActivityValid((Activity) reference3.get())) {
                TrackGroup trackGroup3 = (TrackGroup) trackGroupAdapter.groups.get(position);
                AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder((Context) reference3.get());
                alertDialogBuilder3.setCustomTitle(DialogUtils.dialogTitle((Context) reference3.get(), trackGroup3.name));
                // Seeded with the group's visibility flag and zoom. Both buttons carry a single
                // space as text, and only the positive one has a listener, DialogClickHandler kind
                // 2.
                ZoomLevelSettingsView zoomLevelSettingsView = new ZoomLevelSettingsView(favoriteManager, trackGroup3.visible, trackGroup3.zoom);
                alertDialogBuilder3.setView(zoomLevelSettingsView);
                alertDialogBuilder3.setPositiveButton(" ", new DialogClickHandler(trackGroupView, trackGroup3, zoomLevelSettingsView, position, 2));
                alertDialogBuilder3.setNegativeButton(" ", null);
                alertDialogBuilder3.show();
                return;
            }
            return;
        }
        // Road block skips this whole block and jumps to the toggle at the end; every other label
        // is tested inside it.
        if (!string.equals(favoriteManager.resources.getString(BaseProxy.string.road_block))) {
            if (string.equals(favoriteManager.resources.getString(BaseProxy.string.sort))) {
                Reference reference4 = favoriteManager.activityRef;
                ResourceManager resourceManager = favoriteManager.resourceManager;
                ResourceProxyImpl resourceProxyImpl = favoriteManager.resources;
                // The sort dialog opens only when there are at least two groups; with zero or one,
                // nothing happens.
                if (ContextUtils.isActivityValid((Activity) reference4.get()) && trackGroupAdapter.groups.size() >= 2) {
                    AlertDialogBuilder alertDialogBuilder4 = new AlertDialogBuilder((Context) reference4.get());
                    ArrayList arrayListSetTitleAndCreateList = UiUtils.setTitleAndCreateList(resourceProxyImpl, BaseProxy.string.sort, (Context) reference4.get(), alertDialogBuilder4);
                    ArrayList<Drawable> arrayList4 = new ArrayList<>();
                    BaseProxy.string stringVar = BaseProxy.string.name;
                    // Two sort entries, both built from the localized name plus a different marker
                    // character, share one icon; SortOrderClickListener gets the label list to map
                    // a pick back to an entry.
                    arrayListSetTitleAndCreateList.add(StringUtils.mergeText(resourceProxyImpl.getString(stringVar), " ", "\uffea"));
                    ResourceProxy.svg svgVar = ResourceProxy.svg.ic_translate;
                    arrayList4.add(CoreUtils.getContextListDrawable(resourceManager, svgVar));
                    arrayListSetTitleAndCreateList.add(StringUtils.mergeText(resourceProxyImpl.getString(stringVar), " ", "\uffec"));
                    arrayList4.add(CoreUtils.getContextListDrawable(resourceManager, svgVar));
                    ArrayAdapterImpl arrayAdapterImpl = new ArrayAdapterImpl((Context) reference4.get(), arrayListSetTitleAndCreateList, arrayList4);
                    alertDialogBuilder4.setAdapter(arrayAdapterImpl, new SortOrderClickListener(trackGroupView, arrayListSetTitleAndCreateList));
                    alertDialogBuilder4.setNegativeButton(null);
                    alertDialogBuilder4.setNeutralButton(new ItemLongClickDialogListener2(trackGroupView, position, 1));
                    alertDialogBuilder4.show();
                    return;
                }
                return;
            }
            // The import label falls through to the picker launch after this block.
            if (!string.equals(favoriteManager.resources.getString(BaseProxy.string.import_))) {
                if (string.equals(favoriteManager.resources.getString(BaseProxy.string.export))) {
                    if (ContextUtils.isActivityValid((Activity) favoriteManager.activityRef.get())) {
                        TrackGroup trackGroup4 = (TrackGroup) trackGroupAdapter.groups.get(position);
                        // The group to export is parked in a static field before the
                        // create-document picker opens; the suggested file name is the group name
                        // plus .zip, e.g. Alps.zip.
                        TrackGroupView.exportGroup = trackGroup4;
                        ContextUtils.startDocumentCreatePicker((Activity) favoriteManager.activityRef.get(), RequestCode.FavoriteTrackGroupDocumentCreate.ordinal(), trackGroup4.name + "." + Extension.zip.name());
                        return;
                    }
                    return;
                }
                if (string.equals(favoriteManager.resources.getString(BaseProxy.string.share))) {
                    if (ContextUtils.isActivityValid((Activity) favoriteManager.activityRef.get())) {
                        // Share runs SortTask kind 0 on its own thread with the chosen group, away
                        // from the dialog callback.
                        new Thread(new SortTask(0, trackGroupView, (TrackGroup) trackGroupAdapter.groups.get(position))).start();
                        return;
                    }
                    return;
                } else {
                    if (string.equals(favoriteManager.resources.getString(BaseProxy.string.delete))) {
                        // Delete calls showDeleteDialog for this position with flag true; any
                        // other unmatched label returns without action.
                        trackGroupView.showDeleteDialog(position, true);
                        return;
                    }
                    return;
                }
            }
            // Import stores a TrackImporter bound to this view and position in a static field,
            // then opens the document picker restricted to the eight listed extensions.
            TrackGroupView.pendingImporter = new TrackImporter(trackGroupView, position);
            ContextUtils.startDocumentOpenPicker((Activity) favoriteManager.activityRef.get(), RequestCode.FavoriteTrackDocumentOpen.ordinal(), true, new String[]{Extension.gpx.name(), Extension.gpz.name(), Extension.geojson.name(), Extension.json.name(), Extension.kurviger.name(), Extension.kml.name(), Extension.kmz.name(), Extension.zip.name()});
            return;
        }
        TrackGroup trackGroup5 = (TrackGroup) trackGroupAdapter.groups.get(position);
        // Road block applies only to a group with a closed track; otherwise nothing changes. The
        // toggle is shown by refreshing this row and saved as the group's JSON, keyed by its
        // creation time.
        if (trackGroup5.hasClosedTrack()) {
            trackGroup5.blocked = !trackGroup5.blocked;
            trackGroupAdapter.notifyItemChanged(position);
            trackGroupView.dragging = true;
            favoriteManager.database.updateGroupMetadata(trackGroup5.createdTime, trackGroup5.toJson());
        }
    }
}
