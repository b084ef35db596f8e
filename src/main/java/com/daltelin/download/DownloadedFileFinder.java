/*
 * Rebuilds the list of downloads already on disk for one download type and derives readable titles
 * for them. listDownloadedFiles asks DownloadUtils for the files under the type's folder. For
 * versioned types it reads each .properties file written beside a download; for other types it
 * treats each matching file as an entry. getDisplayTitle and formatRegionName turn the path of the
 * remote page into a region prefix such as "Germany, " in front of the stored display name.
 */
package com.daltelin.download;

import android.net.Uri;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Find downloaded files
 */
public abstract class DownloadedFileFinder {

  /**
   * List of regions.
   */
  public static final List<String> knownRegions = Arrays.asList("africa", "asia", "australia-oceania", "central-america", "europe", "north-america", "south-america", "oceania", "southamerica");

  /**
   * Try to generate a nice user reading friendly name of a file
   *
   * @param downloadedFile The downloaded file
   * @return A nice name
   */
  public static String getDisplayTitle(DownloadedFileData downloadedFile) {
    // world.map keeps its plain name without a region prefix.
    if (downloadedFile.remoteFile.equals("world.map")) {
      return downloadedFile.displayName;
    }
    Downloader downloader = DownloadType.getDownloader(downloadedFile.remoteParseType);
    if (downloader == null) {
      return downloadedFile.displayName;
    }
    // The part of remotePage after the downloader's base URI is the region path. For
    // "<base>europe/germany/" the tail "europe/germany/" yields "europe", skipped as a continent,
    // and "germany", so the result is formatRegionName("germany") + ", " + displayName. split
    // treats the URI as a regular expression; when remotePage does not contain it, only one part
    // comes back and no prefix is added.
    String[] split = downloadedFile.remotePage.split(downloader.uri.toString());
    // try to extract region hierarchy out of url
    String region = "";
    if (split.length > 1) {
      String tail = split[1];
      String[] regions = tail.split("/");
      for (String regionPart : regions) {
        // Empty segments come from leading and trailing slashes, and continents are dropped so
        // only finer regions appear.
        if (StringUtils.isEmpty(regionPart) || knownRegions.contains(regionPart)) {
          continue;
        }
        if (!StringUtils.isEmpty(region)) {
          region += ", ";
        }
        region += formatRegionName(regionPart);
      }
    }
    // The separator is added only when at least one region was found.
    if (!StringUtils.isEmpty(region)) {
      region += ", ";
    }
    return region + downloadedFile.displayName;
  }

  /**
   * Try to format a url fragment to a more humanly readable region.
   *
   * @param part The url fragment.
   * @return A formatted region part.
   */
  public static String formatRegionName(String part) {
    // Drops one trailing slash before splitting.
    if (part.endsWith("/")) {
      part = part.substring(0, part.lastIndexOf("/"));
    }
    // Splits on hyphens and joins the pieces with spaces, so "us-west" becomes "US " plus
    // StringUtils.firstBig("west"). gcc, us and usa are written in capitals whatever their case in
    // the input.
    String[] split = part.split("-");
    String result = "";
    for (String s : split) {
      if (!StringUtils.isEmpty(result)) {
        result += " ";
      }
      if ("gcc".equalsIgnoreCase(s)) {
        result += "GCC";
      } else if ("us".equalsIgnoreCase(s)) {
        result += "US";
      } else if ("usa".equalsIgnoreCase(s)) {
        result += "USA";
      } else {
        result += StringUtils.firstBig(s);
      }
    }
    return result;
  }

  /**
   * List all downloaded files.
   *
   * @param downloadType The {@link DownloadType}.
   * @return Downloaded files {@link List}.
   */
  public static ArrayList<DownloadedFileData> listDownloadedFiles(DownloadType downloadType, final String basePath) {
    // An unknown type or an empty folder gives an empty list, never null.
    ArrayList<DownloadedFileData> result = new ArrayList<>();
    Downloader downloader = DownloadType.getDownloader(downloadType.id);
    if (downloader == null) {
      return result;
    }
    Uri uri = downloader.uri;
    List<File> files = DownloadUtils.searchDownloadFiles(basePath, downloader, true);
    if (files.isEmpty()) {
      return result;
    }
    // Maps each found file name to its path; only the keys are used, to check that a data file
    // exists for a properties file.
    Map<String, String> fileSubPathMap = new HashMap<>();
    for (File file : files) {
      fileSubPathMap.put(file.getName(), file.getAbsolutePath());
    }
    // Versioned downloads keep their remote page, remote file and display name in a .properties
    // file beside the data file, and only those files start an entry here.
    if (downloader.versioned) {
      for (File file : files) {
        if (!file.getName().endsWith("." + Extension.properties.name())) {
          continue;
        }
        BufferedInputStream inputStream = null;
        DownloadedFileData downloadedFile;
        try {
          // cycle through all property files and "merge" with downloaded files.
          inputStream = new BufferedInputStream(new FileInputStream(file));
          Properties property = new Properties();
          property.load(inputStream);
          DownloadType type = DownloadType.fromFile(file);
          if (type != null) {
            // Properties files that resolve to another type are skipped.
            if (type.id == downloadType.id) {
              downloadedFile = new DownloadedFileData();
              downloadedFile.remoteParseType = type.id;
              if (property.containsKey("remote.page")) {
                downloadedFile.remotePage = property.getProperty("remote.page");
              } else {
                // freizeitkarte uses a fixed page, other types derive it from the local folder
                if (type == DownloadType.MapFreizeitkarte || type == DownloadType.ThemeFreizeitkarte) {
                  downloadedFile.remotePage = "http://download.freizeitkarte-osm.de/android/latest";
                } else {
                  // Drops the last character of the base URI, so a trailing slash is not doubled,
                  // then appends the folder path below basePath/subPath. For basePath "/sd",
                  // subPath "maps" and a file in "/sd/maps/europe", the split leaves "/europe",
                  // which is appended.
                  downloadedFile.remotePage = uri.toString().substring(0, uri.toString().length() - 1);
                  String[] parts = file.getParent().split(basePath + File.separator + downloader.subPath);
                  if (parts.length > 1) {
                    downloadedFile.remotePage += parts[1];
                  }
                }
              }
              downloadedFile.remoteFile = property.getProperty("remote.file");
              // fix filename for openandromaps poi files
              if (type == DownloadType.PoiOpenAndroMaps) {
                // A name lacking ".poi" in any case is rewritten to its base name followed by
                // ".Poi.zip".
                if (!downloadedFile.remoteFile.toLowerCase(Locale.ROOT).contains(".poi")) {
                  downloadedFile.remoteFile = FileUtils.getBaseName(downloadedFile.remoteFile) + ".Poi." + Extension.zip.name();
                }
              }
              downloadedFile.remoteDate = file.lastModified();
              // The local data file name is the properties file's base name plus the downloader's
              // extension.
              downloadedFile.localFile = FileUtils.getBaseName(file.getAbsolutePath()) + downloader.extension;
              downloadedFile.displayName = property.getProperty("displayname");
              // This must come after the fields above, because getDisplayTitle reads remoteFile,
              // remoteParseType, remotePage and the raw displayname to build the prefixed title.
              downloadedFile.displayName = getDisplayTitle(downloadedFile);
              downloadedFile.localDir = file.getParent();
              // An entry is kept only when its data file was found in the search, so a leftover
              // properties file whose download was deleted produces nothing.
              if (!StringUtils.isEmpty(downloadedFile.localFile) && fileSubPathMap.containsKey(downloadedFile.localFile)) {
                result.add(downloadedFile);
              }
            }
          }
        } catch (Exception e) {
          // An unreadable or broken properties file is logged and skipped, and the loop carries on
          // with the next file.
          BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
          IOUtils.closeQuietly(inputStream);
        }
      }
    } else {
      // no property files, do some rough guessing
      for (File file : files) {
        String filename = file.getName();
        if (filename.endsWith("." + Extension.properties.name())) {
          continue;
        }
        // Keeps files with the downloader's extension, and for graph types also directories of any
        // name.
        if (!filename.endsWith(downloader.extension) && (!downloadType.isGraph() || !file.isDirectory())) {
          continue;
        }
        DownloadedFileData downloadedFile = new DownloadedFileData();
        downloadedFile.remoteParseType = downloadType.id;
        downloadedFile.remoteFile = filename;
        downloadedFile.remoteDate = file.lastModified();
        // Without properties, the file name serves as remote file, local file and display name,
        // and the file's modification time as the remote date.
        downloadedFile.localFile = downloadedFile.remoteFile;
        downloadedFile.displayName = filename;
        downloadedFile.localDir = file.getParent();
        // entry without property files
        result.add(downloadedFile);
      }
    }
    return result;
  }

}
