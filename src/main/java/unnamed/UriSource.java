/*
 * Plain value holder pairing a display name and a Uri with an external flag.
 */
package unnamed;

import android.net.Uri;

public final class UriSource {
    public final String name;
    public final Uri uri;
    public final boolean external;

    public UriSource(String name, Uri uri, boolean external) {
        this.name = name;
        this.uri = uri;
        this.external = external;
    }
}
