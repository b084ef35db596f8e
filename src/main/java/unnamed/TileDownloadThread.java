/*
 * Background worker that takes tile download jobs from a JobQueue. For each tile not yet in the
 * TileCache, it fetches the data over a URL connection configured from the job's tile source. It
 * decodes the data into a TileBitmap, scales it to the display tile size, caches it and asks the
 * download layer to redraw. doWork removes each job it took from the queue in a finally block,
 * whatever the outcome. IOException is logged rather than propagated.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import org.mapsforge.core.graphics.CorruptedInputStreamException;
import org.mapsforge.core.graphics.GraphicFactory;
import org.mapsforge.core.graphics.TileBitmap;
import org.mapsforge.core.util.IOUtils;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.download.DownloadJob;
import org.mapsforge.map.layer.download.TileDownloadLayer;
import org.mapsforge.map.layer.queue.JobQueue;
import org.mapsforge.map.model.DisplayModel;
import org.mapsforge.map.util.PausableThread;

public final class TileDownloadThread extends PausableThread {
    public static final Logger logger = Logger.getLogger(TileDownloadThread.class.getName());
    public final TileDownloadLayer downloadLayer;
    public final DisplayModel displayModel;
    public final GraphicFactory graphicFactory;
    public final JobQueue jobQueue;
    public final TileCache tileCache;
    
    public TileDownloadThread(TileCache tileCache, JobQueue jobQueue, TileDownloadLayer downloadLayer, GraphicFactory graphicFactory, DisplayModel displayModel) {
        this.tileCache = tileCache;
        this.jobQueue = jobQueue;
        this.downloadLayer = downloadLayer;
        this.graphicFactory = graphicFactory;
        this.displayModel = displayModel;
    }
    
    public final void downloadTile(DownloadJob downloadJob) throws IOException {
        // A null job or a null graphic factory ends in AppConstants.fail with a message instead of
        // a download.
        if (downloadJob != null) {
            GraphicFactory graphicFactory = this.graphicFactory;
            if (graphicFactory != null) {
                URL url = downloadJob.tileSource.getTileUrl(downloadJob.tile);
                URLConnection urlConnection = url.openConnection();
                // Both timeouts come from the tile source; under URLConnection rules, 0 means no
                // timeout.
                urlConnection.setConnectTimeout(downloadJob.tileSource.getTimeoutConnect());
                urlConnection.setReadTimeout(downloadJob.tileSource.getTimeoutRead());
                // Each header is sent only when the source provides a non-null value.
                if (downloadJob.tileSource.getUserAgent() != null) {
                    urlConnection.setRequestProperty("User-Agent", downloadJob.tileSource.getUserAgent());
                }
                if (downloadJob.tileSource.getReferer() != null) {
                    urlConnection.setRequestProperty("Referer", downloadJob.tileSource.getReferer());
                }
                if (downloadJob.tileSource.getAuthorization() != null) {
                    urlConnection.setRequestProperty("Authorization", downloadJob.tileSource.getAuthorization());
                }
                // Redirect following can be set only on HTTP connections; other URL schemes skip
                // it.
                if (urlConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection) urlConnection).setInstanceFollowRedirects(downloadJob.tileSource.isFollowRedirects());
                }
                InputStream inputStream = urlConnection.getInputStream();
                // The body is unwrapped only when the server reports gzip Content-Encoding.
                // Anything else is handed to the decoder as received.
                if ("gzip".equals(urlConnection.getContentEncoding())) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                TileBitmap bitmap = null;
                try {
                    bitmap = graphicFactory.createTileBitmap(inputStream, downloadJob.tile.tileSize, downloadJob.hasAlpha);
                    // URLConnection reports 0 as the expiration when the response gives none.
                    bitmap.setExpiration(urlConnection.getExpiration());
                } catch (CorruptedInputStreamException corruptedInputStreamException) {
                    // a corrupted tile is skipped
                    bitmap = null;
                } finally {
                    // The stream is closed in every case, including corrupt data and other
                    // exceptions during decoding.
                    IOUtils.closeQuietly(inputStream);
                }
                // An interrupted thread does not cache the decoded bitmap, and a corrupt tile
                // leaves the cache unchanged.
                if (!this.isInterrupted() && bitmap != null) {
                    DisplayModel displayModel = this.displayModel;
                    // Scaling follows decoding, so a source tile 256 pixels wide becomes 512x512
                    // when the display model's tile size is 512.
                    bitmap.scaleTo(displayModel.getTileSize(), displayModel.getTileSize());
                    // The tile is cached before the redraw request, so the redraw can find it.
                    this.tileCache.put(downloadJob, bitmap);
                    this.downloadLayer.requestRedraw();
                }
                return;
            }
            AppConstants.fail("graphicFactory must not be null");
            return;
        }
        AppConstants.fail("downloadJob must not be null");
    }
    
    @Override
    public final void doWork() throws InterruptedException {
        // If get throws InterruptedException, doWork exits before the try block and no remove is
        // attempted.
        DownloadJob downloadJob = (DownloadJob) this.jobQueue.get();
        try {
            // A job whose tile is already cached is dropped without a network request.
            if (!this.tileCache.containsKey(downloadJob)) {
                this.downloadTile(downloadJob);
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, e.toString(), e);
        } finally {
            // The job leaves the queue whether the download succeeded, failed or was skipped.
            this.jobQueue.remove(downloadJob);
        }
    }
    
    @Override
    public final PausableThread.ThreadPriority getThreadPriority() {
        return PausableThread.ThreadPriority.BELOW_NORMAL;
    }
    
    @Override
    public final boolean hasWork() {
        // hasWork is always true, so the thread keeps calling doWork, which waits in jobQueue.get.
        return true;
    }
}
