/*
 * A base class for downloaders whose files go under the themes/openandromaps folder. Subclasses
 * supply a regex and a theme key. parseListing passes the page text and its own URI to findItem,
 * which scans for the first usable match on that key, so each listing adds at most one
 * DownloadItem.
 */
package unnamed;

import android.net.Uri;

import com.daltelin.core.BaseUrlUtils;
import com.daltelin.core.CalendarUtils;
import com.daltelin.download.DownloadType;
import com.daltelin.download.ZipDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ThemeDownloadParser extends ZipDownloader {
    public ThemeDownloadParser(DownloadType downloadType, String str) {
        super(downloadType, str, "themes" + File.separator + "openandromaps");
    }

    @Override // com.daltelin.download.ZipDownloader
    public final void parseListing(Uri uri, ArrayList arrayList, String str) {
        // The listing URI is the base that the matched file name is resolved against.
        DownloadItem findItem = findItem(str, uri.toString(), getThemeKey());
        if (findItem != null) {
            arrayList.add(findItem);
        }
    }

    @Override // com.daltelin.download.ZipDownloader
    public DownloadItem findItem(String str, String str2, String str3) {
        Matcher matcher = getPattern().matcher(str);
        while (matcher.find()) {
            // Group 1 must equal the theme key and becomes the download link. Group 2 is passed as
            // the item's first argument, group 3 is a date in US order and group 4 is a number.
            // Group 4 must be plain digits, or parseLong throws out of this method.
            String group = matcher.group(1);
            if (group.equals(str3)) {
                boolean z = false;
                long parseLong = Long.parseLong(matcher.group(4));
                // A match whose group 4 value is 0 or less is skipped and the scan goes on, and
                // null comes back when no match qualifies.
                if (parseLong > 0) {
                    return new DownloadItem(matcher.group(2), Uri.parse(BaseUrlUtils.mergeUrl(str2, group)), z, CalendarUtils.yearMonthDay(CalendarUtils.parseDayMonthYearUS(matcher.group(3))), parseLong, this.downloadType, this.icon);
                }
            }
        }
        return null;
    }

    public abstract Pattern getPattern();

    public abstract String getThemeKey();
}
