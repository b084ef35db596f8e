package com.daltelin.download;

/**
 * Download service type
 */
public enum DownloadService {
    /**
     * Android services
     */
    Android,
    /**
     * Application services
     */
    Application
}
