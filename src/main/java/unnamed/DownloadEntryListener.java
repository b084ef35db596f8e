/*
 * Runs when a parsed download element ends, turning the entry's collected fields into a download
 * item of the given type and appending it to the shared list it was given.
 */
package unnamed;

import android.net.Uri;
import android.sax.EndElementListener;

import com.daltelin.core.StringUtils;
import com.daltelin.download.DownloadType;
import com.daltelin.download.ZipDownloader;

import java.util.ArrayList;

public final class DownloadEntryListener implements EndElementListener {

    public final FreizeitkarteParser entry;
    public final ArrayList downloads;
    public final DownloadType type;

    public DownloadEntryListener(FreizeitkarteParser entry, ArrayList downloads, DownloadType type) {
        this.entry = entry;
        this.downloads = downloads;
        this.type = type;
    }

    @Override
    public final void end() {
        // Only complete entries with a positive size are added
        if (!StringUtils.isEmpty((String) entry.byteBuffer) && !StringUtils.isEmpty((String) entry.buffer) && entry.position > 0L) {
            // The item gets input, byteBuffer parsed as a Uri, the first ten characters of buffer,
            // and position as its size; buffer must be at least ten characters long, or substring
            // throws.
            DownloadItem item = new DownloadItem((String) entry.input,
                    Uri.parse((String) entry.byteBuffer),
                    false,
                    ((String) entry.buffer).substring(0, 10),
                    entry.position,
                    type,
                    ZipDownloader.zipIcon);
            downloads.add(item);
        }
    }
}
