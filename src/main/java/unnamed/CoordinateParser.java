/*
 * Holds a download controller and an initially empty list for coordinates, with a shared pattern
 * for lines holding two numeric tokens.
 */
package unnamed;

import com.daltelin.download.DownloadController2;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class CoordinateParser {
    public final DownloadController2 downloadManager;
    public final ArrayList coordinates = new ArrayList<>();
    /**
     * Needs at least one leading whitespace character, then two tokens of digits, dots, E, plus or
     * minus split by whitespace; for example "  1.5 -2E3" gives groups "1.5" and "-2E3".
     */
    public static final Pattern COORDINATE_PATTERN = Pattern.compile("^\\s+([0-9.E+-]+)\\s+([0-9.E+-]+)\\s*$");

    public CoordinateParser(DownloadController2 downloadController2) {
        this.downloadManager = downloadController2;
    }

}
