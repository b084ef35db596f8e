/*
 * Reads text content and file names from Android Uris and parses query strings into key/value
 * maps. Content and display-name lookups go through the context's ContentResolver. Failures are
 * logged and become null for content or "" for names. getFileName tries the path as a local file
 * first and falls back to treating it as a Uri. The Uri overload of getQueryParameters pulls out
 * the raw query, including from opaque Uris, and hands it to the String overload.
 */
package com.daltelin.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Uri utilities.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * @param context Context
     * @param uri     Uri
     * @return Content
     */
    public static String getContentFromUri(final Context context, final Uri uri) {
        BufferedReader reader = null;
        try {
            // Any exception while opening or reading is caught below, logged, and yields null; the
            // reader is closed in every case.
            reader = new BufferedReader(new InputStreamReader(context.getContentResolver().openInputStream(uri), StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // The separator goes only between lines, so "a\nb\n" comes back as "a\nb" and
                // "\r\n" endings become "\n".
                if (result.length() > 0)
                    result.append("\n");
                result.append(line);
            }
            return result.toString();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return null;
        } finally {
            IOUtils.closeQuietly(reader);
        }
    }

    /**
     * @param context  Context
     * @param filePath File path
     * @return File name
     */
    public static String getFileName(final Context context, final String filePath) {
        File file = new File(filePath);
        if (FileUtils.fileExists(file)) {
            return file.getName();
        } else {
            return getFileNameFromUri(context, Uri.parse(filePath));
        }
    }

    /**
     * @param context Context
     * @param uri     Uri
     * @return File name from Uri
     */
    public static String getFileNameFromUri(final Context context, final Uri uri) {
        String fileName = "";
        if (uri != null) {
            String scheme = uri.getScheme();
            // Only the file and content schemes produce a name; any other scheme, or none, leaves
            // "".
            if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                fileName = new File(uri.getPath()).getName();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                fileName = getNameFromContentUri(context, uri);
            }
        }
        return fileName;
    }

    /**
     * @param context Context
     * @param uri     Uri
     * @return File name from content Uri
     */
    public static String getNameFromContentUri(final Context context, final Uri uri) {
        String fileName = "";
        Cursor cursor = null;
        try {
            // Asks only for the display-name column, so column index 0 below refers to it.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
            // An empty cursor makes moveToFirst false, so the name stays "".
            if (cursor != null && cursor.moveToFirst()) {
                fileName = cursor.getString(0);
            }
            // Makes sure the caller gets "" rather than whatever empty value the column held.
            if (StringUtils.isEmpty(fileName)) fileName = "";
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return fileName;
    }

    /**
     * @param uri Uri
     * @param key Parameter key
     * @return Parameter value
     */
    public static String getQueryParameter(Uri uri, String key) {
        String query = uri.getQuery();
        // Keys are matched by substring, not exactly: with query "uid=5&id=7" and key "id", the
        // first parameter matches and "5" is returned.
        if (query != null && query.contains(key)) {
            for (String param : query.split("&")) {
                if (param.contains(key)) {
                    // The value is returned undecoded; a parameter without '=' gives indexOf -1,
                    // so the whole parameter is returned.
                    return param.substring(param.indexOf("=") + 1);
                }
            }
        }
        return null;
    }

    /**
     * @param uri Uri
     * @return Parameters
     */
    public static Map<String, String> getQueryParameters(Uri uri) {
        String query = null;
        // Opaque Uris such as "mailto:x?subject=hi" have no parsed query, so the text after the
        // first '?' in the scheme-specific part is used; with no '?', query stays null and an
        // empty map results.
        if (uri.isOpaque()) {
            String ssp = uri.getSchemeSpecificPart();
            int q = ssp.indexOf("?");
            if (q == ssp.length()) query = "";
            else if (q > -1) query = ssp.substring(q + 1);
        } else query = uri.getQuery();
        return getQueryParameters(query);
    }

    /**
     * @param query As "key=value&key=value..."
     * @return Parameters
     */
    public static Map<String, String> getQueryParameters(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        // Pairs are split on both '&' and '/', so "a=1/b=2" yields two entries.
        String[] params = query.split("[&/]");
        for (String param : params) {
            // "k" and "k=" both map k to "", because split drops trailing empty strings; "k=v=w"
            // keeps only "v"; a lone "=" gives an empty array and is skipped.
            String[] kv = param.split("=");
            if (kv.length == 1) map.put(kv[0], "");
            else if (kv.length > 1) map.put(kv[0], StringUtils.decodeUrl(kv[1]));
        }
        return map;
    }
}
