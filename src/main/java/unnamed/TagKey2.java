/*
 * Keeps one TagKey2 per hashed tag key in a static map, and finds a tag's value in a list by
 * comparing key codes.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

import org.mapsforge.core.model.Tag;
import org.mapsforge.core.util.Utils;

public final class TagKey2 {
    /**
     * The map is keyed by hash code, so two key strings with the same hash share one instance.
     */
    public static final HashMap cache = new HashMap();
    public final int keyCode;
    
    public TagKey2(int keyCode) {
        this.keyCode = keyCode;
    }
    
    public static TagKey2 of(String key) {
        int hash = Utils.hashTagParameter(key);
        Integer hashObj = hash;
        HashMap cache = TagKey2.cache;
        TagKey2 tagKey = (TagKey2) cache.get(hashObj);
        // The first call for a key creates and stores the instance; later calls return that same
        // object.
        if (tagKey == null) {
            tagKey = new TagKey2(hash);
            cache.put(hash, tagKey);
        }
        return tagKey;
    }
    
    public final String valueFor(List tags) {
        int size = tags.size();
        // A linear scan returns the value of the first tag whose key code matches. It returns null
        // when none match or the list is empty.
        for (int i = 0; i < size; i++) {
            int keyCode = ((Tag) tags.get(i)).keyCode;
            if (this.keyCode == keyCode) {
                return ((Tag) tags.get(i)).value;
            }
        }
        return null;
    }
}
