/*
 * Passes a DownloadWorker's progress on to its notification and to its progress data. setSegment
 * must run first, because it sets the type and name that updateProgress relies on. updateProgress
 * publishes only for SEGMENT downloads, and only when the whole percentage changes. Both methods
 * write into the worker's shared progress builder, so the segment name and percent are kept
 * together.
 */
package ixrelio.routingapp;

public final class SegmentProgressReporter implements ProgressListener2 {
  public final DownloadWorker worker;
  public DownloadWorker.DownloadType type;
  /**
   * Starts at 0, so a first update at 0% is skipped as unchanged.
   */
  public int lastPercent;
  public String segmentName;

  public SegmentProgressReporter(DownloadWorker worker) {
    this.worker = worker;
  }

  public final void updateProgress(int maxValue, int progress) {
    // For example, maxValue 2000 and progress 500 give 500*100/2000 = 25. Multiplying as long
    // keeps progress*100 from overflowing int, and a maxValue of zero or less gives -1.
    int pct = maxValue > 0 ? (int) (progress * 100L / maxValue) : -1;
    if (type != DownloadWorker.DownloadType.SEGMENT || pct == lastPercent) {
      return;
    }

    // set Android notification progress
    {
      if (maxValue > 0) {
        DownloadWorker.getNotificationBuilder(worker).setProgress(maxValue, progress, false);
        DownloadWorker.getProgressBuilder(worker).putInt("PROGRESS_SEGMENT_PERCENT", pct);
      } else {
        // The total is unknown here, so the bar is shown as indeterminate and the percent is
        // reported as -1.
        DownloadWorker.getNotificationBuilder(worker).setProgress(0, 0, true);
        DownloadWorker.getProgressBuilder(worker).putInt("PROGRESS_SEGMENT_PERCENT", -1);
      }
      DownloadWorker.getProgressBuilder(worker).putString("PROGRESS_SEGMENT_NAME", segmentName);

      DownloadWorker.getNotificationManager(worker).notify(DownloadWorker.getNotificationId(), DownloadWorker.getNotificationBuilder(worker).build());
      worker.setProgressAsync(DownloadWorker.getProgressBuilder(worker).build());
    }
    // This is set only after publishing, so calls that return early leave it as it was.
    lastPercent = pct;
  }

  public final void setSegment(String segmentName, DownloadWorker.DownloadType type) {
    this.segmentName = segmentName;
    this.type = type;
    if (type == DownloadWorker.DownloadType.SEGMENT) {
      DownloadWorker.getProgressBuilder(worker).putString("PROGRESS_SEGMENT_NAME", segmentName);
      DownloadWorker.getNotificationBuilder(worker).setContentText(segmentName);
    } else {
      // Non-segment downloads report only this fixed label, and the notification text is left as
      // it was.
      DownloadWorker.getProgressBuilder(worker).putString("PROGRESS_SEGMENT_NAME", "check profiles");
    }

    worker.setProgressAsync(DownloadWorker.getProgressBuilder(worker).build());
  }
}
