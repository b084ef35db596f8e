/*
 * Collects path constants relative to the storage folder and one shared set of names that listings
 * skip; the class has no instances. File.separator gives the platform's path separator.
 * excludedNames starts empty and is a mutable HashSet any caller can change at run time.
 */
package unnamed;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Folders under the storage folder that the downloaders install into, and listing names they skip.
 */
public final class DownloadConstants {
    /**
     * BRouter routing segments (".rd5" tiles).
     */
    public static final String segmentsFolder = "brouter" + File.separator + "segments4";
    /**
     * BRouter profiles and lookups.dat.
     */
    public static final String lookupsPath = "brouter" + File.separator + "profiles2";
    /**
     * Lowercased listing names the parsers skip.
     */
    public static final Set<String> excludedNames = new HashSet<>();

    /**
     * Private, so the class is never instantiated.
     */
    private DownloadConstants() {
    }
}
