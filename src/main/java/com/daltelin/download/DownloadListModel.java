/*
 * Binds a list of download items to row views for an Android list. getView reuses or creates a
 * DownloadItemView, then fills its icon, title, details line, progress bar, progress text and
 * action button from the item at that position and from display flags on the DownloadController2
 * host. The items list is replaced and read from several threads, so every lookup goes through
 * getItem, which turns a stale position into null instead of throwing.
 */
package com.daltelin.download;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CalendarUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import unnamed.ActionHolder;
import unnamed.ClickListener;
import unnamed.DownloadItem;
import unnamed.DownloadItemView;
import unnamed.DownloadStatus;

/**
 * The copy-on-write list lets worker threads read the items while the UI thread replaces them.
 */
public final class DownloadListModel extends BaseAdapter {
    /**
     * Holds DownloadItem objects; getView casts each entry to that type.
     */
    public final CopyOnWriteArrayList items = new CopyOnWriteArrayList();
    /**
     * Supplies resources, drawables and the displayProgressBarEnabled and displaySpeedEnabled
     * flags that getView reads on every bind.
     */
    public final DownloadController2 context;
    public final ActionHolder callback;

    public DownloadListModel(DownloadController2 context, ActionHolder callback) {
        this.context = context;
        this.callback = callback;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Any failure, such as a position past the end after the list shrank, is logged and yields
     * null. getView answers null by returning the row without rebinding it.
     */
    public Object getItem(int i) {
        try {
            return items.get(i);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return null;
        }
    }

    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        DownloadController2 context = this.context;
        DownloadItemView downloadItemView = view == null ? new DownloadItemView(context) : (DownloadItemView) view;
        ImageView imageView = downloadItemView.actionButton;
        TextView textView = downloadItemView.detailsText;
        ProgressBar progressBar = downloadItemView.progressBar;
        TextView textView2 = downloadItemView.progressText;
        DownloadItem item = (DownloadItem) getItem(i);
        if (item == null) {
            return downloadItemView;
        }
        long date = item.date;
        DownloadType type = item.type;
        boolean folder = item.folder;
        // 5 dp in pixels, e.g. 10 px at density 2. Folders get double vertical
        // padding, 20 px.
        int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, viewGroup.getContext().getResources().getDisplayMetrics());
        int i2 = applyDimension * (folder ? 2 : 1);
        downloadItemView.setPadding(applyDimension, i2, applyDimension, i2);
        ResourceProxy.svg icon;
        // Ordinal 1 shows the download icon and ordinal 2 the refresh icon; every other status
        // keeps the item's own icon. These cases follow the declaration order of DownloadStatus,
        // so reordering its constants changes which icon appears.
        int ordinal = item.status.ordinal();
      switch (ordinal) {
        case 1:
          icon = ResourceProxy.svg.ic_download;
          break;
        case 2:
          icon = ResourceProxy.svg.ic_refresh;
          break;
        default:
        icon = item.icon;
          break;
      }
        // Remote items are tinted with the text color; all other statuses use the accent color.
        int color = item.status != DownloadStatus.Remote ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor();
        downloadItemView.iconView.setImageDrawable(context.resourceManager.getDrawable(icon, Integer.valueOf(color)));
        downloadItemView.titleText.setText(item.title);
        String str = "";
        // Folders get no details line; their text is left as it was and only hidden below.
        if (!folder) {
            String details;
            if (type.isTheme()) {
                details = StringUtils.mergeText(context.resources.getString(type.name), " \u00b7 ", CalendarUtils.yearMonthDay(date));
            } else {
                long j = item.size;
                // A negative size, which OpenAndroMapsPoiSource gives region folders, leaves the
                // size part empty so only the date shows.
                details = StringUtils.mergeText(j < 0 ? "" : FileUtils.formatBytes(j), " \u00b7 ", CalendarUtils.yearMonthDay(date));
            }
            textView.setText(details);
        }
        textView.setVisibility(!folder ? View.VISIBLE : View.GONE);
        // With the bar enabled, the bar carries the percentage and the text only the speed. A
        // progress of 0 draws an indeterminate bar until the first percentage arrives.
        if (context.displayProgressBarEnabled) {
            progressBar.setVisibility(item.status == DownloadStatus.Download ? View.VISIBLE : View.GONE);
            progressBar.setIndeterminate(item.progress == 0);
            progressBar.setProgress(item.progress);
            textView2.setText(context.displaySpeedEnabled && !StringUtils.isEmpty(item.speed) ? item.speed : str);
            textView2.setVisibility((context.displaySpeedEnabled && item.status == DownloadStatus.Download) ? View.VISIBLE : View.GONE);
        } else {
            // Without the bar, the text carries both: a speed of "2 MB/s" and progress 45 give "2
            // MB/s · 45%", or just "45%" when speed display is off or the speed is empty.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(context.displaySpeedEnabled && !StringUtils.isEmpty(item.speed) ? item.speed + " \u00b7 " : str);
            stringBuilder.append(item.progress);
            stringBuilder.append("%");
            textView2.setText(stringBuilder.toString());
            textView2.setVisibility(item.status == DownloadStatus.Download ? View.VISIBLE : View.GONE);
        }
        // A new listener is bound on every call, so a recycled row never acts on the item it
        // showed before.
        imageView.setOnClickListener(new ClickListener(10, this, item));
        imageView.setVisibility(!folder ? View.VISIBLE : View.GONE);
        return downloadItemView;
    }
}
