/*
 * Binds a list of download items that other threads may change to reusable DownloadItemView rows.
 * getView reads one item through getItem and fills the row in four parts: the icon, a display name
 * prefixed with the remote folder path, a line with size or type plus date, and a progress area.
 * The controller's progress-bar and speed flags decide how that progress area is laid out. The
 * controller also supplies drawables and strings. The ActionHolder is only stored in a public
 * field, while each row's action button gets a new ClickListener bound to this adapter and its
 * item.
 */
package com.daltelin.download;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CalendarUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import unnamed.ActionHolder;
import unnamed.ClickListener;
import unnamed.DownloadItem;
import unnamed.DownloadItemView;
import unnamed.DownloadStatus;

public final class DownloadListAdapter extends BaseAdapter {
    /**
     * A CopyOnWriteArrayList lets other threads add or remove items while getCount and getView
     * read, because each get or iteration sees a consistent array. The adapter still has to be
     * notified before the list redraws.
     */
    public final CopyOnWriteArrayList<DownloadItem> items = new CopyOnWriteArrayList<>();
    public final DownloadController2 state;
    public final ActionHolder listener;

    public DownloadListAdapter(DownloadController2 downloadController, ActionHolder downloadListener) {
        state = downloadController;
        listener = downloadListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An index that no longer exists throws IndexOutOfBoundsException, for example after
        // another thread removed an item between getCount and this call. The exception is logged
        // and null is returned instead.
        try {
            return items.get(position);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are removed and are not stable
        // across changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadController2 downloadController = state;
        DownloadItemView itemView;
        // A recycled row keeps what the previous item put in it until the code below overwrites
        // it. The cast assumes the list only hands back rows this method created.
        if (convertView == null) {
            itemView = new DownloadItemView(downloadController);
        } else {
            itemView = (DownloadItemView) convertView;
        }

        ProgressBar progressBar = itemView.progressBar;
        TextView statusText = itemView.statusText;
        DownloadItem item = (DownloadItem) getItem(position);
        // With no item, as getItem returns on a bad index, the row is returned without being
        // filled.
        if (item == null) {
            return itemView;
        }

        long date = item.date;
        Uri uri = item.uri;
        DownloadType downloadType = item.type;

        // Statuses at ordinal 1 and 2 get a fixed icon, all others the item's own icon
        int ordinal = item.status.ordinal();
        ResourceProxy.svg iconId = ordinal != 1 ? ordinal != 2 ? item.icon : ResourceProxy.svg.ic_refresh
                : ResourceProxy.svg.ic_download;
        // Remote items draw their icon in the text color, all others in the accent color.
        int iconColorInt = item.status != DownloadStatus.Remote ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor();
        itemView.iconView.setImageDrawable(downloadController.resourceManager.getDrawable(iconId, iconColorInt));

        String name = item.name;
        TextView nameView = itemView.nameView;
        String displayName;
        // A URI whose last segment is "world.map" shows its plain name with no folder prefix.
        if (uri.getLastPathSegment().equals("world.map")) {
            displayName = name;
        } else {
            String displayPath = "";
            Downloader itemDownloader = DownloadType.getDownloader(downloadType.id);
            if (itemDownloader != null) {
                String fullUri = uri.toString();
                // The prefix comes from the folder part of the URI between the downloader's base
                // URI and the file name. Example: base ".../maps" and item
                // ".../maps/europe/germany/berlin.map" give mainUri ".../maps/europe/germany",
                // uriParts[1] "/europe/germany", and segments "", "europe", "germany".
                String mainUri = fullUri.substring(0, fullUri.lastIndexOf("/"));
                String[] uriParts = mainUri.split(itemDownloader.uri.toString());
                // When the base URI does not occur in mainUri, split yields a single part, the
                // loop is skipped and no prefix is built.
                if (uriParts.length > 1) {
                    String[] pathParts = uriParts[1].split("/");
                    for (String pathPart : pathParts) {
                        if (!StringUtils.isEmpty(pathPart)) {
                            List<String> ignored = DownloadedFileFinder.knownRegions;
                            // Empty segments and folders listed in
                            // DownloadedFileFinder.knownRegions add nothing to the prefix.
                            if (!ignored.contains(pathPart)) {
                                StringBuilder textBuilder;
                                StringBuilder textBuilder2;
                                // Kept segments are joined with ", ", each passed through
                                // formatRegionName, so the example gives
                                // formatRegionName("europe") then ", " then
                                // formatRegionName("germany").
                                if (!StringUtils.isEmpty(displayPath)) {
                                    textBuilder = new StringBuilder();
                                    textBuilder.append(displayPath);
                                    textBuilder.append(", ");
                                } else {
                                    textBuilder = new StringBuilder();
                                }
                                textBuilder.append(DownloadedFileFinder.formatRegionName(pathPart));
                                String pathPart2 = textBuilder.toString();
                                textBuilder2 = new StringBuilder();
                                textBuilder2.append(pathPart2);
                                displayPath = textBuilder2.toString();
                            }
                        }
                    }
                }
                // A non-empty prefix gets a trailing ", " so the name follows it, as in "<europe>,
                // <germany>, berlin.map". With no prefix the name appears alone.
                if (!StringUtils.isEmpty(displayPath)) {
                    String pathText = displayPath;
                    StringBuilder textBuilder3 = new StringBuilder();
                    textBuilder3.append(pathText);
                    textBuilder3.append(", ");
                    displayPath = textBuilder3.toString();
                }
                String pathText2 = displayPath + name;
                displayName = pathText2;
            } else {
                // Without a downloader for the item's type, the name is shown as it is.
                displayName = name;
            }
        }
        nameView.setText(displayName);

        String dateText;
        // Themes show their type's localized name and the date. Other types show the formatted
        // size and the date, leaving the size part empty when the size is negative.
        if (downloadType.isTheme()) {
            String date_string = StringUtils.mergeText(downloadController.resources.getString(downloadType.name), " · ", CalendarUtils.yearMonthDay(date));
            dateText = date_string;
        } else {
            long size = item.size;
            dateText = StringUtils.mergeText((size < 0) ? "" : FileUtils.formatBytes(size), " · ", CalendarUtils.yearMonthDay(date));
        }
        String dateText2 = dateText;
        itemView.infoView.setText(dateText2);

        if (downloadController.displayProgressBarEnabled) {
            // 0 and 8 are View.VISIBLE and View.GONE, so the bar shows only while the item is
            // downloading.
            progressBar.setVisibility(item.status == DownloadStatus.Download ? 0 : 8);
            // A progress of 0 switches the bar to indeterminate, so a download that has reported
            // no percentage yet still animates.
            progressBar.setIndeterminate(item.progress == 0);
            progressBar.setProgress(item.progress);
            // Speed text is set only when speed display is enabled and the speed is non-empty;
            // otherwise the text is cleared.
            if (downloadController.displaySpeedEnabled && !StringUtils.isEmpty(item.speed)) {
                statusText.setText(item.speed);
            } else {
                statusText.setText("");
            }
            // In this mode the speed text shows only when speed display is enabled.
            statusText.setVisibility(downloadController.displaySpeedEnabled && item.status == DownloadStatus.Download ? 0 : 8);
        } else {
            // Without the progress bar the text reads "speed · 45%", or just "45%"
            // when there is no speed.
            StringBuilder sb2 = new StringBuilder();
            if (downloadController.displaySpeedEnabled && !StringUtils.isEmpty(item.speed)) {
                sb2.append(item.speed + " · ");
            } else {
                sb2.append("");
            }
            sb2.append(item.progress);
            sb2.append("%");
            String status = sb2.toString();
            statusText.setText(status);
            // In this mode the status text is visible for every downloading item, whatever
            // displaySpeedEnabled says.
            statusText.setVisibility(item.status == DownloadStatus.Download ? 0 : 8);
        }
        // Each bind creates a new listener carrying the current item, so a recycled row's button
        // acts on the item the row now shows.
        itemView.actionButton.setOnClickListener(new ClickListener(11, this, item));
        return itemView;
    }
}
