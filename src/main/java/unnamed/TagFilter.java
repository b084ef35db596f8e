package unnamed;

import org.mapsforge.core.model.Tag;

/**
 * Filter for tags.
 */
public interface TagFilter {

	/**
	 * Checks whether a tag is accepted by this filter.
	 * 
	 * @param tag
	 *            the tag to check.
	 * @return {@code true} if the tag is accepted, {@code false} otherwise.
	 */
	boolean accept(Tag tag);
}
