/*
 * Extends the mapsforge MapFile to control how multilingual name strings are resolved. Names are
 * extracted in the language of the controller's map source. When the local-name setting is on, the
 * default name is appended in parentheses whenever it differs.
 */
package unnamed;

import com.daltelin.map.mapsforge.MapController;
import com.daltelin.map.mapsforge.VectorMapSource;

import java.io.FileInputStream;

import org.mapsforge.map.datastore.MapDataStore;
import org.mapsforge.map.reader.MapFile;

public final class LocalizedMapFile extends MapFile {

    public final MapController mapSource;

    // --------------------------------------------------------------------------

    @Override
    public final String extractLocalized(String s) {
        // The language is read from the controller's current map source, cast to VectorMapSource,
        // on every call, so a change of source or language takes effect without rebuilding this
        // file object.
        String s1 = MapDataStore.extract(s, ((VectorMapSource) mapSource.mapSource).language);
        if (!mapSource.settings.mapLanguageLocalEnabled) return s1;
        // A null language extracts the default value. For example, a preferred value of Munich and
        // a default of München give "Munich (München)"; when the two are equal, only one is
        // returned.
        String s2 = MapDataStore.extract(s, null);
        if (s1.equals(s2)) return s2;
        return (new StringBuilder()).append(s1).append(" (").append(s2).append(")").toString();
    }

    // --------------------------------------------------------------------------

    public LocalizedMapFile(FileInputStream fileinputstream, String s, MapController mapcontroller) {
        super(fileinputstream, s);
        mapSource = mapcontroller;
    }

    public LocalizedMapFile(String s, String s1, MapController mapcontroller) {
        super(s, s1);
        mapSource = mapcontroller;
    }

}
