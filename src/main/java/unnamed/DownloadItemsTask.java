/*
 * Hands each collected item to the download controller in list order; the list is raw, so every
 * element must be a DownloadItem for the cast to hold.
 */
package unnamed;

/**
 * UI-thread step of a BRouter tile download without a listener: every missing tile is enqueued.
 */
public final class DownloadItemsTask implements Runnable {
    public final BRouterTileDownloader owner;
    public final java.util.ArrayList items;

    public DownloadItemsTask(BRouterTileDownloader owner, java.util.ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        for (Object item : items) {
            // Each call starts one download, so an empty list starts none.
            owner.owner.controller.startDownload((DownloadItem) item);
        }
    }
}
