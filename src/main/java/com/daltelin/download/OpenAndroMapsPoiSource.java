/*
 * Reads the HTML directory listings of the OpenAndroMaps POI server with regular expressions.
 * parseListing turns one listing into a parent entry, region folders and downloadable .Poi.zip
 * files. findItem searches a listing for one file name and points the result at the mapsV5 URL
 * built by toV5Url. The static instance ties the POI download type to its listing URL and local
 * sub-path.
 */
package com.daltelin.download;

import android.net.Uri;

import com.daltelin.core.BaseUrlUtils;
import com.daltelin.core.CalendarUtils;
import com.daltelin.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DownloadItem;

/**
 * OpenAndroMaps {@link PoiDownloader}
 *
 */
public final class OpenAndroMapsPoiSource extends PoiDownloader {

  /**
   * Groups: 1 is the linked file name, 2 that name without .Poi.zip, 3 the date in dd-Mon-yyyy
   * form, and 4 the size in bytes that follows the time.
   */
  public static final Pattern poiEntryPattern = Pattern.compile("<a href=\"([A-Za-z0-9_-]+\\.Poi\\.zip)\">([A-Za-z0-9_-]+)\\.Poi\\.zip<\\/a>[ ]*([0-9]{2}-[A-Za-z]{3}-[0-9]{4}) [0-9]{2}:[0-9]{2}[ ]*([0-9]+)");

  /**
   * Group 1 is the href with its trailing slash, which is appended to the listing URI; group 2 is
   * the shown folder name, letters and digits only.
   */
  public static final Pattern regionDirPattern = Pattern.compile("<a href=\"([A-Z-a-z0-9]+\\/)\">([A-Za-z0-9]+)\\/<\\/a>");

  public static final Pattern parentDirPattern = Pattern.compile("<a href=\"(\\.\\.\\/)\">(\\.\\.)\\/<\\/a>");

  /**
   * For ".../mapsV4/Europe/Germany.Poi.zip" this yields ".../mapsV5/Europe" followed by
   * "/germany.poi.zip", because only the part from the last slash on is lowercased. A string
   * without a slash makes lastIndexOf return -1 and substring throw.
   */
  public static String toV5Url(String base) {
    // Switch the folder part to mapsV5 and lowercase the last path segment.
    int idx = base.lastIndexOf("/");
    String result = base.substring(0, idx).replace("mapsV4", "mapsV5") + base.substring(idx).toLowerCase(Locale.ROOT);
    return result;
  }

  /**
   * Singleton instance.
   */
  public static final OpenAndroMapsPoiSource PoiOpenAndroMaps
          = new OpenAndroMapsPoiSource(DownloadType.PoiOpenAndroMaps, "https://ftp.gwdg.de/pub/misc/openstreetmap/openandromaps/pois/mapsforge_V4/", "poi" + File.separator + "openandromaps");

  /**
   * Create {@link OpenAndroMapsPoiSource} instance.
   */
  public OpenAndroMapsPoiSource(DownloadType base, String subPath, String downloadType) {
    // Forwards the three arguments unchanged to PoiDownloader.
    super(base, subPath, downloadType);
  }

  @Override
  public void parseListing(Uri uri, ArrayList<DownloadItem> results, final String responseBody) {
    // Runs before the region and file matches, so anything it adds comes ahead of them.
    addParentEntry(uri, results, responseBody, parentDirPattern);
    Matcher regionDirMatcher = regionDirPattern.matcher(responseBody);
    while (regionDirMatcher.find()) {
      String name = regionDirMatcher.group(2);
      String nameLowercase = StringUtils.emptyIfNull(name).toLowerCase(Locale.ROOT);
      // The listing name southamerica is shown as south-america.
      if (nameLowercase.equals("southamerica")) {
        name = "south-america";
      }
      // exclude the test region
      if (nameLowercase.equals("test")) {
        continue;
      }
      // Folders carry an empty date and size -1, which DownloadListModel shows without a size.
      results.add(new DownloadItem(name, Uri.parse(uri + regionDirMatcher.group(1)), true, "", -1, downloadType, Downloader.folderIcon));
    }
    Matcher entryMatcher = poiEntryPattern.matcher(responseBody);
    while (entryMatcher.find()) {
      long sizeInBytes = Long.parseLong(entryMatcher.group(4));
      // Files listed with size 0 are left out.
      if (sizeInBytes > 0) {
        results.add(new DownloadItem(entryMatcher.group(2), Uri.parse(uri + entryMatcher.group(1)), false,
                CalendarUtils.yearMonthDay(CalendarUtils.parseDayMonthYearUS(entryMatcher.group(3))), sizeInBytes, downloadType, icon));
      }
    }
  }

  @Override
  public DownloadItem findItem(String responseBody, String url, String filename) {
    // Underscores in the local name become hyphens before an exact, case-sensitive match against
    // the href, so "North_Rhine.Poi.zip" matches "North-Rhine.Poi.zip".
    String searchName = filename.replace("_", "-");
    Matcher entryMatcher = poiEntryPattern.matcher(responseBody);
    while (entryMatcher.find()) {
      String file = entryMatcher.group(1);
      if (file.equals(searchName)) {
        long sizeInBytes = Long.parseLong(entryMatcher.group(4));
        if (sizeInBytes > 0) {
          return new DownloadItem(entryMatcher.group(2), Uri.parse(BaseUrlUtils.mergeUrl(OpenAndroMapsPoiSource.toV5Url(url), file)), false,
                  CalendarUtils.yearMonthDay(CalendarUtils.parseDayMonthYearUS(entryMatcher.group(3))), sizeInBytes, downloadType, icon);
        }
      }
    }
    // Null when no entry matches or every match has size 0.
    return null;
  }

  public String resolveUrl(String url) {
    return toV5Url(url);
  }

  public String stripOamSuffix(String base) {
    int i = base.indexOf("_oam.osm.");
    // Removes "_oam.osm" but keeps the dot after it, so "berlin_oam.osm.map" becomes "berlin.map";
    // names without the marker come back unchanged.
    return i == -1 ? base : base.substring(0, i) + base.substring(i + 8);
  }

}
