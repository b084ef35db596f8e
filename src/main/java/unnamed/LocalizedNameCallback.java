/*
 * Supplies map labels to a map file source: it takes the name in the configured map language and,
 * when local names are enabled, appends the name extracted with a null language in parentheses
 * unless the two match.
 */
package unnamed;

import org.oscim.tiling.source.mapfile.MapFileTileSource;
import org.oscim.tiling.source.mapfile.MapFileUtils;

public final class LocalizedNameCallback implements MapFileTileSource.Callback {
    public final MapController owner;
    
    public LocalizedNameCallback(MapController owner) {
        this.owner = owner;
    }
    
    @Override
    public final String extractLocalized(String tagValue) {
        MapController owner = this.owner;
        String name = MapFileUtils.extract(tagValue, owner.mapSource.language);
        if (owner.contextHolder.mapLanguageLocalEnabled) {
            String nativeName = MapFileUtils.extract(tagValue, null);
            // Example: "Munich" and "München" yield "Munich (München)", while equal names stay
            // single.
            if (name.equals(nativeName)) name = nativeName;
            else name = name + " (" + nativeName + ")";
        }
        return name;
    }
}
