/*
 * Four states of a download item; their declaration order matters because the views choose icons
 * by ordinal.
 */
package unnamed;

/**
 * State of a download item. The list views pick the icon by ordinal: 1 shows the download icon, 2
 * the refresh icon, the others the item's own icon.
 */
public enum DownloadStatus {
    Remote,
    Download,
    Copy,
    Local
}
