// Stand-in for the BRouter app's ixrelio.routingapp.DownloadWorker (BRouter is not served by any
// registry). A WorkManager worker that downloads the segment files named in its input
// ("SEGMENTS", e.g. "E5_N45") from the segment server into <BASE_DIR>/brouter/segments4, writing
// each to a .tmp file first, and reports progress through SegmentProgressReporter (notification +
// progress data). The server is brouter.de/brouter/segments4/ unless the system property
// "host.brouter.de" points it elsewhere (e.g. http://127.0.0.1:PORT on this machine).
package ixrelio.routingapp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadWorker extends Worker {
    public enum DownloadType { LOOKUP, PROFILE, SEGMENT }

    private static final int NOTIFICATION_ID = 2;
    private static final String CHANNEL_ID = "brouter_download";

    private final NotificationManager notificationManager;
    private final NotificationCompat.Builder notificationBuilder;
    private final Data.Builder progressBuilder = new Data.Builder();
    private final SegmentProgressReporter reporter = new SegmentProgressReporter(this);

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "BRouter", NotificationManager.IMPORTANCE_LOW));
        notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle("BRouter").setOngoing(true);
    }

    public static NotificationCompat.Builder getNotificationBuilder(DownloadWorker worker) {
        return worker.notificationBuilder;
    }

    public static NotificationManager getNotificationManager(DownloadWorker worker) {
        return worker.notificationManager;
    }

    public static Data.Builder getProgressBuilder(DownloadWorker worker) {
        return worker.progressBuilder;
    }

    public static SegmentProgressReporter getProgressReporter(DownloadWorker worker) {
        return worker.reporter;
    }

    public static int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public static String serverUrl() {
        return System.getProperty("host.brouter.de", "https://brouter.de") + "/brouter/segments4/";
    }

    /**
     * Every name is fetched as a whole .rd5 file and always reported as a SEGMENT download,
     * whereas BRouter's worker also fetches lookup tables and profiles.
     */
    @NonNull
    @Override
    public Result doWork() {
        String[] segments = getInputData().getStringArray("SEGMENTS");
        File dir = new File(getInputData().getString("BASE_DIR"), "brouter/segments4");
        dir.mkdirs();
        try {
            for (String segment : segments != null ? segments : new String[0]) {
                if (isStopped()) return Result.failure();
                String name = segment + ".rd5";
                reporter.setSegment(name, DownloadType.SEGMENT);
                HttpURLConnection c = (HttpURLConnection) new URL(serverUrl() + name).openConnection();
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException(name + ": HTTP " + c.getResponseCode());
                }
                int size = c.getContentLength();
                File tmp = new File(dir, name + ".tmp");
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n, done = 0;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        reporter.updateProgress(size, done);
                    }
                }
                File target = new File(dir, name);
                target.delete();
                if (!tmp.renameTo(target)) throw new java.io.IOException("cannot write " + target);
            }
            notificationManager.cancel(NOTIFICATION_ID);
            return Result.success();
        } catch (Exception e) {
            notificationManager.cancel(NOTIFICATION_ID);
            return Result.failure(new Data.Builder().putString("EXCEPTION", e.getMessage()).build());
        }
    }
}
