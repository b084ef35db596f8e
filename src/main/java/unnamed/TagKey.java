/*
 * Holds a snapshot of a TagSet as an array plus a precomputed hash, so it can act as a key in
 * hash-based lookups. setTagsIfChanged checks a tag set against another key and rebuilds this
 * key's array and hash only when they differ. equals compares tags pairwise by key and value, and
 * hashCode returns the stored hash.
 */
package unnamed;

import org.oscim.core.Tag;
import org.oscim.core.TagSet;
import org.oscim.utils.Utils;

public final class TagKey {
    public Tag[] tags;
    public int hash;

    // --------------------------------------------------------------------------

    public final boolean setTagsIfChanged(TagSet tagset, TagKey tagKey) {
        int size = tagset.size();
        boolean differ = true;
        // A null tagKey or a different size counts as a mismatch. After the loop, differ is true
        // only when every tag matches tagKey position by position, so false means a rebuild is
        // needed.
        if (tagKey == null || size != tagKey.tags.length) {
            differ = false;
        } else {
            for (int index = 0; index < size; ++index) {
                Tag sAttr = tagset.get(index);
                Tag dAttr = tagKey.tags[index];
                // Identical references are accepted at once. Otherwise the key and value are
                // compared with Utils.equals, and the first mismatch ends the loop.
                if (sAttr != dAttr) {
                    if (!Utils.equals(sAttr.key, dAttr.key) || !Utils.equals(sAttr.value, dAttr.value)) {
                        differ = false;
                        break;
                    }
                }
            }
        }
        if (differ) {
            // On a match, this key's array and hash are left unchanged and true is returned.
            return true;
        } else {
            tags = new Tag[size];
            int length = 7;
            for (int i = 0; i < size; ++i) {
                Tag sAttr = tagset.get(i);
                // The hash starts at 7, folds in each tag's hashCode with factor 31, then
                // multiplies by 31 once more. For example, one tag with hash 5 gives (7*31+5)*31 =
                // 6882. int overflow wraps silently.
                length = length * 31 + sAttr.hashCode();
                tags[i] = sAttr;
            }
            hash = length * 31;
            return false;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else {
            // Any non-null argument is cast to TagKey without a type check.
            TagKey o = (TagKey) obj;
            int len = tags.length;
            if (len != o.tags.length) {
                return false;
            }
            for (int i = 0; i < len; ++i) {
                Tag tag1 = tags[i];
                Tag tag2 = o.tags[i];
                if (tag1 != tag2) {
                    if (!Utils.equals(tag1.key, tag2.key) || !Utils.equals(tag1.value, tag2.value)) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Returns the value stored by setTagsIfChanged; it is 0 until that method has rebuilt this
        // key once.
        return hash;
    }
}
