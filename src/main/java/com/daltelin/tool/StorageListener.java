package com.daltelin.tool;

/**
 * Storage listener.
 */
public interface StorageListener {

    /**
     * Notify storage selected.
     *
     * @param newStorage new storage path
     */
    void onStorageSelected(String newStorage);
}
