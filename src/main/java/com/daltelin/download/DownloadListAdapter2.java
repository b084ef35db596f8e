/*
 * Adapter for the list of local downloads. Each row shows the file's type icon (or a check box
 * when selected), its display name, and a subtitle joined with " · ". The subtitle is the type
 * name for themes and the size on disk for other types, followed by the remote date. Other code
 * fills items. Tapping a row's check view opens the file menu through ItemCheckClickListener.
 */
package com.daltelin.download;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CalendarUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import unnamed.ActionHolder;
import unnamed.DownloadItemView;
import unnamed.UiUtils;

public final class DownloadListAdapter2 extends BaseAdapter {

    /**
     * CopyOnWriteArrayList means reads here never throw ConcurrentModificationException while
     * another thread changes the list, but getCount and getItem can see different versions;
     * getItem's catch covers that case.
     */
    public final CopyOnWriteArrayList<DownloadedFileData> items = new CopyOnWriteArrayList<>();
    public final DownloadController2 host;
    /**
     * Holder whose target ItemCheckClickListener casts to LocalDownloadsView; when it is null,
     * check clicks do nothing.
     */
    public final ActionHolder owner;

    /**
     * Constructor
     */
    public DownloadListAdapter2(DownloadController2 host, ActionHolder container) {
        this.host = host;
        owner = container;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        try {
            // An index that is out of range, for example after the list shrank between getCount
            // and this call, is logged as SEVERE and returns null.
            return items.get(i);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return null;
        }
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so it does not stay with an item when the list changes.
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final DownloadItemView itemView;
        DownloadController2 host = this.host;
        if (null == convertView) {
            itemView = new DownloadItemView(host);
        } else {
            // Recycled views are cast without a check; this adapter creates only DownloadItemView
            // rows.
            itemView = (DownloadItemView) convertView;
        }

        ImageView icon = itemView.iconView;
        DownloadedFileData item = (DownloadedFileData) getItem(position);
        if (null == item) {
            // With no item, a recycled row is returned unchanged and keeps its old content.
            return itemView;
        }

        if (item.checked) {
            UiUtils.setAccentIcon(host.resourceManager, ResourceProxy.svg.ic_check_box, icon);
        } else {
            // Unchecked rows show the type icon, tinted with the accent color when the file is
            // active and the text color otherwise.
            int color = item.active ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor();
            icon.setImageDrawable(host.resourceManager.getDrawable(item.getType().icon, color));
        }
        itemView.titleView.setText(item.displayName);
        // For non-theme files the size comes from getDirSize on the local path, which reads the
        // disk each time a row is bound.
        String subtitle = item.getType().isTheme() ? StringUtils.mergeText(host.resources.getString(item.getType().name), " · ", CalendarUtils.yearMonthDay(item.remoteDate)) : StringUtils.mergeText(FileUtils.formatBytes(FileUtils.getDirSize(new File(item.getLocalPath()))), " · ", CalendarUtils.yearMonthDay(item.remoteDate));
        itemView.subtitleView.setText(subtitle);

        // Items selection
        itemView.checkView.setOnClickListener(new ItemCheckClickListener(this, item));

        return itemView;
    }
}
