package unnamed;

import org.oscim.core.Tag;
import org.oscim.theme.rule.Rule;
import org.oscim.theme.styles.RenderStyle;
import org.oscim.utils.Utils;

/**
 * Theme rule that matches when any tag's key (mode 0) or any tag's value (any other mode) equals
 * the rule's value string. Zoom limits, child rules and styles are passed unchanged to the Rule
 * base.
 */
public final class TagMatchRule extends Rule {
    public final String value;
    public final int mode;
    public TagMatchRule(int ruleNr, int zoomMin, int zoomMax, String value, Rule[] rules, RenderStyle[] instructions, int mode) {
        super(ruleNr, zoomMin, zoomMax, rules, instructions);
        this.mode = mode;
        this.value = value;
    }
    @Override
    public final boolean matchesTags(final Tag[] tags) {
        // An empty tag array matches in neither mode. For example, value "highway" matches the tag
        // highway=primary in mode 0 but not in mode 1.
        switch (mode) {
            case 0: {
                // match on the tag key
                for (final Tag tag : tags) {
                    if (Utils.equals(value, tag.key)) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                // match on the tag value
                for (final Tag tag2 : tags) {
                    if (Utils.equals(value, tag2.value)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
