/*
 * Checks remote resources with HTTP HEAD requests and rewrites URL schemes. The public checks call
 * a private worker on the URL as given. If the TLS handshake fails, they retry once with the http
 * scheme. Any other failure gives a neutral result, which is logged only when DEBUG is set.
 */
package com.daltelin.core;

import static com.daltelin.core.BaseCoreConstants.DEBUG;
import static com.daltelin.core.BaseCoreConstants.LOGGER;
import static com.daltelin.core.BaseCoreUtils.getMessage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;

import javax.net.ssl.SSLHandshakeException;

import unnamed.LayoutParamsFactory;

public class BaseUrlUtils {
    public static String httpUrl(String url) {
        return url.replace("https://", "http://");
    }

    public static String httpsUrl(String url) {
        return url.replace("http://", "https://");
    }

    public static String mergeUrl(String url, String urlPart) {
        // A slash is inserted only when url lacks a trailing one, so "base" and "x.map" give the
        // pieces "base", "/" and "x.map". A leading slash on urlPart is not checked.
        return LayoutParamsFactory.join(url, url.endsWith("/") ? "" : "/", urlPart);
    }

    public static boolean remoteExists(String url) {
        try {
            return remoteExists_(url);
        } catch (SSLHandshakeException ignore) {
            if (DEBUG)
                LOGGER.log(Level.SEVERE, getMessage(ignore), ignore);
            // Handshake, try HTTP
            try {
                // Only a handshake failure triggers the plain-http retry. If that also fails, the
                // method falls through to false.
                return remoteExists_(httpUrl(url));
            } catch (Exception ignore1) {
                if (DEBUG)
                    LOGGER.log(Level.SEVERE, getMessage(ignore), ignore);
            }
        } catch (Exception ignore) {
            if (DEBUG)
                LOGGER.log(Level.SEVERE, getMessage(ignore), ignore);
        }
        return false;
    }

    private static boolean remoteExists_(String url) throws IOException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            // The response code is read through the input stream, so input stays enabled.
            connection.setDoInput(true);
            connection.connect();
            int nResponse = connection.getResponseCode();
            // Only 200 counts as existing. Other status codes, such as 404 or 204, give false.
            return nResponse == 200;
        } finally {
            if (connection != null) {
                // Disconnecting in finally releases the connection on both the return path and the
                // exception path.
                connection.disconnect();
            }
        }
    }

    public static long remoteSize(String url) {
        try {
            return remoteSize_(url);
        } catch (SSLHandshakeException ignore) {
            if (DEBUG)
                LOGGER.log(Level.SEVERE, getMessage(ignore), ignore);
            // Handshake, try HTTP
            try {
                return remoteSize_(httpUrl(url));
            } catch (Exception ignore1) {
                if (DEBUG)
                    LOGGER.log(Level.SEVERE, getMessage(ignore), ignore);
            }
        } catch (Exception ignore) {
            if (DEBUG)
                LOGGER.log(Level.SEVERE, getMessage(ignore), ignore);
        }
        return 0;
    }

    private static long remoteSize_(String url) throws IOException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() == 200)
                return connection.getContentLengthLong();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return 0;
    }
}
