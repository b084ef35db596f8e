package com.daltelin.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class Unzipper {

    private Unzipper() {
    }

    /**
     * Unzip "filename.ext" to folder "filename.ext" or compressed folder to folder "folder".
     *
     * @param source         Zip file
     * @param targetFolder   Unzip target folder
     * @param clearTarget    Clear target folder before uncompressing
     * @param removeZip      Remove zip file after uncompressing
     * @return Uncompress full path
     */
    public static String unzip(String source, String targetFolder, boolean clearTarget, boolean removeZip) throws IOException {
        ZipInputStream zis = null;
        // Target folder
        File zipFile = new File(source);
        File targetFile = new File(targetFolder);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        // Compressed folder folder/folder.zip > Unzip to folder/*
        // Else filename.zip > Unzip to folder/filename/*
        File uncompressedFile;
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry zipEntry = zis.getNextEntry();
            // The first entry decides the layout. A leading directory entry marks a compressed
            // folder, extracted into targetFolder as is. Otherwise a subfolder named after the zip
            // base name is created, e.g. maps.zip into /data gives /data/maps.
            if (zipEntry != null && zipEntry.isDirectory()) {
                uncompressedFile = FileUtils.getVerifiedFile(targetFile, zipEntry.getName());
            } else {
                uncompressedFile = new File(targetFile, FileUtils.getBaseName(source));
                // All later entries resolve against this subfolder rather than against
                // targetFolder.
                targetFile = uncompressedFile;
            }
            // Only the folder being extracted is cleared, never the rest of targetFolder.
            if (clearTarget) FileUtils.deleteDir(uncompressedFile);
            uncompressedFile.mkdirs();
            // Read data
            byte[] buffer = new byte[8192];
            // An empty archive leaves just the created, empty folder.
            while (zipEntry != null) {
                if (zipEntry.isDirectory()) {
                    // Entry names go through FileUtils.getVerifiedFile against targetFile rather
                    // than being used as raw paths.
                    FileUtils.getVerifiedFile(targetFile, zipEntry.getName()).mkdirs();
                } else {
                    File file = FileUtils.getVerifiedFile(targetFile, zipEntry.getName());
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        int read;
                        // read returns -1 at the end of the current entry, so this copies exactly
                        // one entry.
                        while ((read = zis.read(buffer)) > 0) {
                            bos.write(buffer, 0, read);
                        }
                    } finally {
                        // Closed per entry so that output handles do not pile up across a large
                        // archive.
                        bos.close();
                    }
                }
                zipEntry = zis.getNextEntry();
            }
            zis.closeEntry();
        } finally {
            if (zis != null) {
                zis.close();
            }
        }
        // Remove zip file if required
        if (removeZip) FileUtils.deleteDir(zipFile);

        return uncompressedFile.getAbsolutePath();
    }
}
