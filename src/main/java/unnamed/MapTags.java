/*
 * Shared map tag constant for tunnel=yes.
 */
package unnamed;

import org.oscim.core.Tag;

public abstract class MapTags {

    public static final  Tag tunnelTag = new Tag("tunnel", "yes");

}
