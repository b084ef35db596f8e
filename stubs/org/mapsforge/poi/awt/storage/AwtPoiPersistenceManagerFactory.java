// Stand-in for mapsforge-poi-awt's AwtPoiPersistenceManagerFactory (poi-awt is not served): opens
// a mapsforge .poi file (SQLite) read-only through the JDBC driver on the class path.
package org.mapsforge.poi.awt.storage;

import org.mapsforge.poi.storage.PoiPersistenceManager;

public final class AwtPoiPersistenceManagerFactory {

    private AwtPoiPersistenceManagerFactory() {
    }

    /**
     * Only the one-argument form exists here; mapsforge also has an overload that takes a
     * read-only flag.
     */
    public static PoiPersistenceManager getPoiPersistenceManager(String poiFilePath) {
        return new AwtPoiPersistenceManager(poiFilePath);
    }
}
