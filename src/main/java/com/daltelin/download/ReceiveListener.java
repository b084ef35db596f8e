/*
 * Three callbacks about a PendingDownloadDescriptor (copy, download with status code, local with
 * active flag) plus onSync with an active flag.
 */
package com.daltelin.download;

public interface ReceiveListener {

    void onCopy(PendingDownloadDescriptor descriptor);

    void onDownload(PendingDownloadDescriptor descriptor, int statusCode);

    void onLocal(PendingDownloadDescriptor descriptor, boolean active);

    void onSync(boolean active);

}
