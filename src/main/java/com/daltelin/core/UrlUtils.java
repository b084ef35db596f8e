/*
 * Finds the size of a remote file by sending an HTTP HEAD request and reading its Content-Length
 * header. The public remoteSize wraps the private request. On a TLS handshake failure it retries
 * once with the address converted by BaseUrlUtils.httpUrl. Any other failure returns 0. Errors are
 * logged only when DEBUG is set.
 */
package com.daltelin.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;

import javax.net.ssl.SSLHandshakeException;

/**
 * Url utilities.
 */
public final class UrlUtils extends BaseUrlUtils {

    private UrlUtils() {
    }

    /**
     * @param url URL
     * @return Remote file size
     */
    public static long remoteSize(String url) {
        try {
            return remoteSize_(url);
        } catch (SSLHandshakeException e) {
            if (BaseCoreConstants.DEBUG) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
            // Retry over plain http
            try {
                // Only one retry is made; if it fails too, the result is 0.
                return remoteSize_(BaseUrlUtils.httpUrl(url));
            } catch (Exception ex) {
                if (BaseCoreConstants.DEBUG) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                return 0;
            }
        } catch (Exception e) {
            if (BaseCoreConstants.DEBUG) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
            return 0;
        }
    }

    private static long remoteSize_(String url) throws IOException {
        long size = 0;
        HttpURLConnection httpConnection = null;
        try {
            URL urlObj = new URL(url);
            httpConnection = (HttpURLConnection) urlObj.openConnection();
            // HEAD returns headers only, so no body is downloaded.
            httpConnection.setRequestMethod("HEAD");
            httpConnection.setDoInput(true);
            httpConnection.connect();
            // Any status other than 200 leaves size at 0.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // getContentLengthLong gives -1 when the header is absent, and that -1 is passed
                // through to the caller.
                size = httpConnection.getContentLengthLong();
            }
        } finally {
            if (httpConnection != null) {
                // The connection is released even when connect or reading the response throws.
                httpConnection.disconnect();
            }
        }
        return size;
    }
}
