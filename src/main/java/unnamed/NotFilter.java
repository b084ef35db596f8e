/*
 * Matches only when no condition list matches the element through RuleMatcher; an empty list
 * always matches.
 */
package unnamed;

import java.util.List;

public final class NotFilter implements GeometryPredicate {
    public List<SegmentList> conditions;

    @Override
    public final boolean test(TaggedWrapper taggedWrapper, Environment2 environment) {
        for (SegmentList segmentList : this.conditions) {
            if (RuleMatcher.matches(taggedWrapper, segmentList, environment)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return "not(" + this.conditions + ")";
    }
}
