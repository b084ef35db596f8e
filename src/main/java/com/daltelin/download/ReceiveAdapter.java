/*
 * Empty implementations of all four ReceiveListener callbacks; being abstract, it must be
 * subclassed, overriding only the events needed.
 */
package com.daltelin.download;

public abstract class ReceiveAdapter implements ReceiveListener {

    @Override
    public void onCopy(PendingDownloadDescriptor descriptor) {
    }

    @Override
    public void onDownload(PendingDownloadDescriptor descriptor, int statusCode) {
    }

    @Override
    public void onLocal(PendingDownloadDescriptor descriptor, boolean active) {
    }

    @Override
    public void onSync(boolean active) {
    }

}
