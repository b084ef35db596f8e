/*
 * CSV export of the current road to a stream the caller opened. run owns the stream and closes it
 * in finally, whether writing worked or not, while the static write leaves it open for callers
 * that go on using it. Errors are only logged; the export name and the toast happen only after a
 * successful write.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.routing.RouteController;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.logging.Level;

/**
 * Writes the current road's turn instructions as CSV (the csv export): one row a road node with
 * its position, the length and duration up to the next node, the instruction and a Google Maps
 * link to the point. The stream is closed at the end; showSuccessToast tells the user.
 */
public final class ExportTrackTask implements Runnable {
    public final RouteController router;
    public final OutputStream output;
    public final String fileName;
    public final boolean showSuccessToast;

    public ExportTrackTask(RouteController router, OutputStream output, String fileName, boolean showSuccessToast) {
        this.router = router;
        this.output = output;
        this.fileName = fileName;
        this.showSuccessToast = showSuccessToast;
    }

    @Override
    public void run() {
        try {
            write(output, router.getCurrentRoad());
            // The export name is stored only when a file name was given, and only as its base
            // name, e.g. route.csv gives route.
            if (!StringUtils.isEmpty(fileName))
                router.setExportName(FileUtils.getBaseName(fileName));
            if (showSuccessToast)
                CoreUtils.showToast(router.activityRef.get(), router.resourceProxy.getString(BaseProxy.string.save_success));
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.closeQuietly(output);
        }
    }

    /**
     * The rows of the road; the stream stays open (a zip goes on with its next entry).
     */
    public static void write(OutputStream output, Road road) throws IOException {
        // The writer is never closed here, because closing it would also close output.
        Writer writer = new OutputStreamWriter(output, StandardCharsets.UTF_8);
        writer.write("latitude,longitude,length,duration,instruction,link\n");
        // An empty node list writes only the header row.
        for (RoadNode node : road.nodes) {
            double[] location = node.getLocation();
            // Locale.ROOT keeps a dot as the decimal separator, which a comma-separated file
            // needs. For example, latitude 48.1372, length 12.5 and duration 30.4 print as
            // 48.137200, 12.500 and 30. The link field is quoted because its query contains a
            // comma.
            writer.write(String.format(Locale.ROOT, "%.6f,%.6f,%.3f,%.0f,%s,\"https://www.google.com/maps/search/?api=1&query=%.6f,%.6f\"\n",
                    location[0], location[1], node.length, node.duration, csv(node.getInstruction()), location[0], location[1]));
        }
        // The flush is needed because the writer is never closed; without it, characters still
        // buffered in the writer could be lost.
        writer.flush();
    }

    /**
     * A field with a comma, quote or line break is quoted, its quotes doubled.
     */
    static String csv(String value) {
        // A null instruction becomes an empty field.
        if (value == null)
            return "";
        // For example, Turn "left", then go becomes "Turn ""left"", then go", with the whole field
        // wrapped in quotes.
        if (value.contains(",") || value.contains("\"") || value.contains("\n"))
            return "\"" + value.replace("\"", "\"\"") + "\"";
        return value;
    }
}
