/*
 * Holds a DownloadType together with a Downloader; both fields are final and set once in the
 * constructor.
 */
package unnamed;

import com.daltelin.download.DownloadType;
import com.daltelin.download.Downloader;

public final class DownloadEntry {
    public final DownloadType type;
    public final Downloader item;


    public DownloadEntry(DownloadType type, Downloader item) {
        this.type = type;
        this.item = item;
    }
}
