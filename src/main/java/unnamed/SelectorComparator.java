/*
 * A comparator whose kind chooses between comparing by a chain of selector functions and
 * delegating to a static helper on a button group.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class SelectorComparator implements Comparator {
    public final int kind;
    public final Object target;

    public SelectorComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object a, Object b) {
        int result;
        switch (this.kind) {
            case 0:
                result = 0;

                // Selectors run in array order, and the first non-zero comparison decides. If all
                // are equal, the result is 0. Example: selectors for length and then name put "ab"
                // before "abc" on the first selector.
                for (Function1 source : (Function1[]) this.target) {
                    int compared = ComparisonsKt.compareValues((Comparable) source.invoke(a), (Comparable) source.invoke(b));
                    if (compared != 0) {
                        result = compared;
                        break;
                    }
                }

                return result;
            // Any kind other than 0 casts the target to a button group and both arguments to
            // MaterialButton.
            default:
                MaterialButtonGroup group = (MaterialButtonGroup) this.target;
                result = MaterialButtonGroup.b(group, (MaterialButton) a, (MaterialButton) b);

        }
        return result;
    }
}
