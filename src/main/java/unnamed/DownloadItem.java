/*
 * Describes one row of a remote download listing, with fixed facts from the listing and mutable
 * fields for progress and state. The constructor copies name into title and type into
 * downloadType, derives url from uri and parses the date text. compareTo keeps the parent-folder
 * entry first and orders the rest by name.
 */
package unnamed;

import android.net.Uri;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CalendarUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.download.DownloadType;

import java.text.Collator;

/**
 * One entry of a download listing: a remote file or folder, and its download state.
 */
public final class DownloadItem implements Comparable<DownloadItem> {
    public final String name;
    public final String title;
    public final Uri uri;
    public final String url;
    public final boolean folder;
    /**
     * Remote date in ms, parsed from the listing's year-month-day text; 0 when there is none.
     */
    public final long date;
    public final long size;
    public final DownloadType type;
    public final DownloadType downloadType;
    public final ResourceProxy.svg icon;

    /**
     * Every item starts as Remote.
     */
    public DownloadStatus status = DownloadStatus.Remote;
    public int progress;
    public String speed;
    public boolean done;
    public boolean checked;
    /**
     * true by default, while the other flags start false and the numbers at 0.
     */
    public boolean enabled = true;
    public boolean forceDownload;
    public boolean isUpdate;
    public long parentId;
    public DownloadType parentType;
    public long timestamp;
    public DownloadType sourceType;
    public Object boundsType;
    public double[] bounds;
    public boolean routingEnabled;
    public boolean hillshadingEnabled;

    public DownloadItem(String name, Uri uri, boolean folder, String date, long size, DownloadType type, ResourceProxy.svg icon) {
        this.name = name;
        this.title = name;
        this.uri = uri;
        // uri must be non-null, since toString is called on it here.
        this.url = uri.toString();
        this.folder = folder;
        this.date = CalendarUtils.parseYearMonthDay(date);
        this.size = size;
        this.type = type;
        this.downloadType = type;
        this.icon = icon;
    }

    /**
     * The ".." entry that leads to the parent folder.
     */
    public boolean isParentLink() {
        // Needs both the folder flag and the name "..", so a file named ".." does not count.
        return folder && "..".equals(name);
    }

    /**
     * The order BaseCoreUtils.sort gives a listing: the ".." entry stays first (the loader inserts
     * after it), then names in locale collation order, as DownloadedFileData sorts local files.
     */
    @Override
    public int compareTo(DownloadItem another) {
        // When exactly one side is the parent link, it sorts first: "b", "..", "a" give "..", then
        // a and b in collator order.
        if (isParentLink() != another.isParentLink()) {
            return isParentLink() ? -1 : 1;
        }
        return BaseCoreUtils.compare(name, another.name, Collator.getInstance());
    }
}
