package com.daltelin.tool;

/**
 * Adapter for {@link StorageListener} interface.
 */
public abstract class StorageAdapter implements StorageListener {

    /**
     * Does nothing by default; override to react to a newly selected storage path.
     */
    @Override
    public void onStorageSelected(String newStorage) {
    }
}
