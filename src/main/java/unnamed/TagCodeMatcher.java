/*
 * Accepts a tag when its key or value code is among codes converted once, at construction, from
 * the accepted strings.
 */
package unnamed;

import java.util.List;

import org.mapsforge.core.model.Tag;
import org.mapsforge.core.util.Utils;

public final class TagCodeMatcher implements TagFilter {
  public final int[] codes;
  public final int mode;

  public TagCodeMatcher(List<String> accepted, int mode) {
    this.mode = mode;
    this.codes = Utils.convertListString(accepted);
  }

  @Override
  public final boolean accept(Tag tag) {
    // Mode 0 matches tag keys, any other mode matches tag values
    return this.mode == 0 ? Utils.contains(this.codes, tag.keyCode) : Utils.contains(this.codes, tag.valueCode);
  }
}
