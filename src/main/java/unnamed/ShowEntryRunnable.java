/*
 * Starts the download of one item through the download screen, reached from the owner's listener.
 */
package unnamed;

import com.daltelin.download.DownloadActionRunnable;
import com.daltelin.download.ItemActionListener;

/**
 * UI-thread step of the "POI for this map" action: the POI download found for the selected map
 * starts (with the Wi-Fi confirmation when needed).
 */
public final class ShowEntryRunnable implements Runnable {
    public final DownloadActionRunnable owner;
    public final DownloadItem item;

    public ShowEntryRunnable(DownloadActionRunnable owner, DownloadItem item) {
        this.owner = owner;
        this.item = item;
    }

    /**
     * owner.listener is cast to ItemActionListener, so any other listener type throws
     * ClassCastException here.
     */
    @Override
    public void run() {
        ((ItemActionListener) owner.listener).owner.context.download(item);
    }
}
