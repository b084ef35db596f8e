/*
 * Static file helpers: directory move-or-copy, stream-to-file copy, recursive delete, size and
 * search, name and extension parsing, size formatting, and zip reading and extraction. Most
 * methods catch exceptions, log them through BaseCoreConstants.LOGGER, and report failure as
 * false, zero, null or a partial result instead of throwing. copyDir tries moveFile for each file
 * and falls back to copyFile. unzip checks every entry path with getVerifiedFile before writing.
 * readArchive passes each matching zip entry to a DocumentReader through a wrapper whose close
 * does nothing.
 */
package com.daltelin.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.Diagnostics;

/**
 * File utility class.
 */
public final class FileUtils {

    /**
     * Units are binary (powers of 1024) and are doubles, so the divisions in formatFileSize stay
     * floating point.
     */
    public final static double ONE_GIGABYTE = 1024.0 * 1024.0 * 1024.0;

    public final static double ONE_KILOBYTE = 1024.0;

    public final static double ONE_MEGABYTE = 1024.0 * 1024.0;

    /**
     * Used by validFileName in place of each '/'.
     */
    private static final String SUBFOLDER_PLACEHOLDER = "_";

    /**
     * Locale.ROOT symbols keep '.' as the decimal separator on every device locale; the pattern
     * always shows two decimals.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00",
            DecimalFormatSymbols.getInstance(Locale.ROOT));

    private FileUtils() {
    }

    /**
     * Files are moved by renameTo where possible, so the source usually loses its files; a file is
     * copied only when the rename fails. Returns false when dirFrom is empty or cannot be listed,
     * and in that case dirTo is not created.
     */
    public static boolean copyDir(File dirFrom, File dirTo) {
        String[] files = dirFrom.list();
        boolean result = true;
        if ((files == null) || (files.length == 0)) {
            result = false;
        } else {
            dirTo.mkdirs();
            for (String file : files) {
                File srcFile = new File(dirFrom, file);
                File destFile = new File(dirTo, file);
                if (srcFile.isDirectory()) {
                    // A false result from a subdirectory counts as success only when that
                    // subdirectory is listable and empty, so empty subfolders do not fail the
                    // copy, although they are not recreated at the destination.
                    if (!copyDir(srcFile, destFile)) {
                        String[] subFiles = srcFile.list();
                        result &= (subFiles != null) && (subFiles.length == 0);
                    }
                } else if (moveFile(srcFile, destFile)) {
                    continue;
                } else {
                    // Fallback when the rename fails; an exception here marks the result false,
                    // and the loop still goes on with the other files.
                    InputStream in = null;
                    try {
                        in = new BufferedInputStream(new FileInputStream(srcFile));
                        result &= copyFile(in, destFile);
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                        result = false;
                    } finally {
                        IOUtils.closeQuietly(in);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Creates missing parent directories, copies until end of stream, and returns false after
     * logging any exception, which may leave a partly written file. The given stream is closed at
     * the end, including a ZipInputStream.
     */
    public static boolean copyFile(InputStream in, File out) {
        boolean result = true;
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        FileOutputStream fos = null;
        try {
            is = in instanceof ZipInputStream ? in : new BufferedInputStream(in);
            fos = new FileOutputStream(out);
            os = new BufferedOutputStream(fos);
            byte[] buffer = new byte[8192];
            int len = 0;
            // read returns -1 at end of stream; 0 cannot occur with a non-empty buffer.
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
        } catch (Exception e) {
            result = false;
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            // The output is flushed and the file stream synced before the buffered stream is
            // closed.
            IOUtils.closeQuietly(is);
            IOUtils.flushQuietly(os);
            IOUtils.syncQuietly(fos);
            IOUtils.closeQuietly(os);
        }
        return result;
    }

    /**
     * Deletes depth first, because a directory can only be deleted once it is empty. The
     * children's results are ignored, so the return value is that of the top delete, which is
     * false if any child remains. A missing path returns true.
     */
    public static boolean deleteDir(File dir) {
        boolean result = true;
        if (dir.exists()) {
            if (dir.isDirectory()) {
                for (File file : dir.listFiles()) {
                    deleteDir(file);
                }
            }
            result = dir.delete();
        }
        return result;
    }

    /**
     * A directory that exists but cannot be read counts as absent.
     */
    public static boolean dirExists(File file) {
        return file.exists() && file.isDirectory() && file.canRead();
    }

    /**
     * An empty path gives false before any File is built.
     */
    public static boolean dirExists(String path) {
        return StringUtils.isEmpty(path) ? false : dirExists(new File(path));
    }

    public static boolean fileExists(File file) {
        return file.exists() && file.isFile() && file.canRead();
    }

    public static boolean fileExists(String path) {
        return StringUtils.isEmpty(path) ? false : fileExists(new File(path));
    }

    public static String formatBytes(long bytes) {
        return formatBytes(bytes, true);
    }

    /**
     * exp is the power of 1024, so 1536 gives exp 1 and "K"; with decimals 1536/1024 = 1.5 gives
     * "1.5 KB", while 2048 gives the whole value 2.0 and the "%.0f" pattern, so "2 KB". Above one
     * megabyte a decimal is always allowed.
     */
    public static String formatBytes(long bytes, boolean withDecimal) {
        if (bytes < 1024) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        // bytes is at least 1024 here, so exp is at least 1 and exp - 1 is a valid index.
        String pre = Character.toString("KMGTPE".charAt(exp - 1));
        withDecimal |= bytes > ONE_MEGABYTE;
        int precision = withDecimal ? 1 : 0;
        double value = MathUtils.round(bytes / Math.pow(1024, exp), precision);
        String pattern = "%.0f";
        if (withDecimal && value % 1 != 0) pattern = "%.1f";
        return String.format(Locale.ROOT, pattern + " %sB", value, pre);
    }

    /**
     * Decimal format: 1 byte, 100 bytes, 1.00 KB, 2.10 MB, 55.62 GB
     */
    public static String formatFileSize(long size) {
        // A negative size is reported and gives null, so callers must handle a null result.
        if (size < 0) {
            Diagnostics.report("invalid file size: " + size);
            return null;
        } else if (size < ONE_KILOBYTE) {
            return size == 1 ? "1 byte" : size + " bytes";
        } else if (size < ONE_MEGABYTE) {
            return DECIMAL_FORMAT.format(size / ONE_KILOBYTE) + " KB";
        } else if (size < ONE_GIGABYTE) {
            return DECIMAL_FORMAT.format(size / ONE_MEGABYTE) + " MB";
        }
        return DECIMAL_FORMAT.format(size / ONE_GIGABYTE) + " GB";
    }

    /**
     * Directories are dropped first, then everything from the last dot: "dir/a.tar.gz" gives
     * "a.tar", and ".hidden" gives "".
     */
    public static String getBaseName(String fileName) {
        fileName = new File(fileName).getName();
        int pos = fileName.lastIndexOf(".");
        if (pos >= 0) {
            fileName = fileName.substring(0, pos);
        }
        return fileName;
    }

    /**
     * Exclusions match bare file names and apply only in the top directory, because the recursive
     * call passes none. A missing path gives 0, and a plain file gives its own length.
     */
    public static long getDirSize(File dir, String... excludeFiles) {
        if (!dir.exists()) return 0;
        if (dir.isDirectory()) {
            long result = 0;
            for (File child : dir.listFiles()) {
                if (child.isFile()) {
                    // Skip excluded files
                    if (excludeFiles != null) {
                        boolean skip = false;
                        String fileName = child.getName();
                        for (String filePath : excludeFiles) {
                            if (filePath.equals(fileName)) {
                                skip = true;
                                break;
                            }
                        }
                        if (skip) continue;
                    }
                    result += child.length();
                } else {
                    result += getDirSize(child);
                }
            }
            return result;
        }
        return dir.length();
    }

    /**
     * Takes the text after the last dot, lowercased with the root locale: "Photo.JPG" gives "jpg";
     * a name with no dot gives "".
     */
    public static String getExtension(String fileName) {
        fileName = new File(fileName).getName();
        int pos = fileName.lastIndexOf(".");
        if (pos >= 0) {
            fileName = fileName.substring(pos + 1).toLowerCase(Locale.ROOT);
        } else {
            fileName = "";
        }
        return fileName;
    }

    /**
     * Splits only on the platform File.separator, so a '/' in a path on a system with another
     * separator is kept.
     */
    public static String getFileName(String path) {
        int index = path.lastIndexOf(File.separator);
        if (index >= 0) path = path.substring(index + 1);
        return path;
    }

    /**
     * Uses the size in the entry header when it is known (non-negative); otherwise reads the entry
     * to the end to count its bytes. On an error the sum so far is returned.
     */
    public static long getUncompressedSize(String filePath) {
        long size = 0;
        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(filePath)));
            ZipEntry entry = null;
            while ((entry = zip.getNextEntry()) != null) {
                long entrySize = entry.getSize();
                if (entrySize < 0) {
                    entrySize = 0;
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = zip.read(buffer)) > 0) {
                        entrySize += len;
                    }
                }
                size += entrySize;
            }
            zip.closeEntry();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.closeQuietly(zip);
        }
        return size;
    }

    /**
     * Canonical paths resolve ".." and links. The added separator makes "/data/out2/x" fail for
     * dir "/data/out", and an entry that resolves to dir itself also fails. SecurityException is
     * unchecked, so callers that only catch IOException will not see it.
     */
    public static File getVerifiedFile(File dir, String file) throws IOException {
        File result = new File(dir, file);
        if (!result.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator))
            throw new SecurityException("Zip entry is outside of the target dir: " + file);
        return result;
    }

    /**
     * Each name in aPaths is resolved under aDir; paths that are missing or unreadable give null
     * from listFiles and are skipped.
     */
    public static List<File> listFiles(String aDir, String... aPaths) {
        List<File> result = new ArrayList<>();
        for (String path : aPaths) {
            File[] files = new File(aDir, path).listFiles();
            if (files != null) result.addAll(Arrays.asList(files));
        }
        return result;
    }

    /**
     * Returns false instead of throwing when the rename cannot be done.
     */
    public static boolean moveFile(File srcFile, File destFile) {
        return srcFile.renameTo(destFile);
    }

    /**
     * Reads the documents of a file (see readArchive).
     */
    public interface DocumentReader<T> {
        /**
         * fileName is the name readArchive derives for the entry, not necessarily the entry's own
         * path.
         */
        List<T> read(InputStream in, String fileName) throws Exception;
    }

    /**
     * What the reader gives for each entry of a gpz, kmz or zip archive with one of the
     * extensions: a gpz or kmz holds a document of its own name, a zip the files of a group export.
     * A reader that closes what it reads leaves the archive open for the next entry.
     */
    public static <T> List<T> readArchive(InputStream in, String fileName, List<String> extensions, DocumentReader<T> reader) throws Exception {
        // The extension test uses lowercased extensions, so the list must hold them in lowercase.
        // For a zip the entry's own name is passed; otherwise the archive's base name plus the
        // entry's extension, so "trip.kmz" holding "doc.kml" gives "trip.kml".
        List<T> result = new ArrayList<>();
        ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in));
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if (!entry.isDirectory() && extensions.contains(getExtension(entry.getName()))) {
                result.addAll(reader.read(new FilterInputStream(zip) {
                    @Override
                    public void close() {
                    }
                }, Extension.zip.name().equals(getExtension(fileName)) ? entry.getName() : getBaseName(fileName) + "." + getExtension(entry.getName())));
            }
        }
        return result;
    }

    /**
     * Never returns null: on failure the Properties come back empty or with whatever was loaded
     * before the error.
     */
    public static Properties readProperties(File file) {
        Properties result = new Properties();
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            result.load(bis);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.closeQuietly(bis);
        }
        return result;
    }

    /**
     * Recurses into every directory and adds directories themselves only when underDir is set.
     * Files match on a case-sensitive substring of their name, an empty namePart matches all, and
     * results are appended to the caller's list in depth-first order.
     */
    public static void searchFiles(File dir, boolean underDir, String namePart, List<File> files) {
        File[] contents = dir.listFiles();
        if (contents != null) {
            for (File file : contents) {
                if (file.isDirectory()) {
                    if (underDir) files.add(file);
                    searchFiles(file, underDir, namePart, files);
                }
                if (file.isFile()) {
                    if (StringUtils.isEmpty(namePart) || file.getName().contains(namePart)) {
                        files.add(file);
                    }
                }
            }
        }
    }

    /**
     * Same walk as searchFiles, but collects absolute path strings.
     */
    public static void searchPaths(File dir, boolean underDir, String namePart, List<String> paths) {
        File[] contents = dir.listFiles();
        if (contents != null) {
            for (File file : contents) {
                if (file.isDirectory()) {
                    if (underDir) paths.add(file.getAbsolutePath());
                    searchPaths(file, underDir, namePart, paths);
                }
                if (file.isFile()) {
                    if (StringUtils.isEmpty(namePart) || file.getName().contains(namePart)) {
                        paths.add(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Extracts the entries under entryName, or all entries when it is empty. The first error is
     * logged and ends the extraction, and files already written stay.
     */
    public static void unzip(InputStream zipStream, File outputDir, String entryName) {
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(zipStream));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                if (StringUtils.isEmpty(entryName) || entry.getName().startsWith(entryName)) {
                    String name = entry.getName();
                    // replaceFirst takes the prefix as a regular expression; with '/' as
                    // separator, "maps/a.map" under entryName "maps" becomes "a.map", and the
                    // folder entry "maps/" becomes "" and is skipped below.
                    if (!StringUtils.isEmpty(entryName)) name = name.replaceFirst(entryName + File.separator, "");
                    if (StringUtils.isEmpty(name)) continue;
                    // Every target path is checked before anything is written for that entry.
                    File out = getVerifiedFile(outputDir, name);
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        out.getParentFile().mkdirs();
                        FileOutputStream fos = null;
                        BufferedOutputStream bos = null;
                        try {
                            fos = new FileOutputStream(out);
                            bos = new BufferedOutputStream(fos);
                            int len = 0;
                            // Returns -1 at the end of the current entry, so only this entry's
                            // bytes are written.
                            while ((len = zis.read(buffer)) > 0) {
                                bos.write(buffer, 0, len);
                            }
                        } finally {
                            IOUtils.flushQuietly(bos);
                            IOUtils.syncQuietly(fos);
                            IOUtils.closeQuietly(bos);
                        }
                    }
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.closeQuietly(zis);
        }
    }

    /**
     * The name baseName + extension, or with " (2)", " (3)", ... before the extension when an
     * earlier entry already took it; the returned name is added to usedNames.
     */
    public static String uniqueName(Set<String> usedNames, String baseName, String extension) {
        // Set.add returns false for a name already present; with "a.gpx" and "a (2).gpx" used,
        // base "a" and extension ".gpx" give "a (3).gpx".
        String name = baseName + extension;
        for (int n = 2; !usedNames.add(name); n++) {
            name = baseName + " (" + n + ")" + extension;
        }
        return name;
    }

    /**
     * Replaces path separators with a placeholder.
     */
    public static String validFileName(String fileName) {
        // Only '/' is replaced, so "a/b" becomes "a_b"; a backslash is left unchanged.
        if (fileName.contains("/")) {
            fileName = fileName.replaceAll("/", SUBFOLDER_PLACEHOLDER);
        }
        return fileName;
    }
}
