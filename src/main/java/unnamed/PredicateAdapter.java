/*
 * One Predicate class whose behaviour is picked by type: 0 forwards to a
 * java.util.function.Predicate over ClipData.Item, 1 tests equality with a ComponentName, 2 and 3
 * hand off to static helpers on Predicate, and any other value to one on UriMatcherCompat.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

final public class PredicateAdapter implements Predicate {
    public final int type;
    public final Object target;

    public PredicateAdapter(int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    final public boolean test(final Object t) {
        // The casts require target and t to match the chosen type, or test throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                return ((java.util.function.Predicate<ClipData.Item>) this.target).test((ClipData.Item) (t));
            case 1:
                return ((ComponentName) this.target).equals((ComponentName) (t));
            case 2:
                return Predicate.a(this.target, t);
            case 3:
                return Predicate.b((Predicate) this.target, t);
            default:
                return UriMatcherCompat.a((UriMatcher) this.target, (Uri) t);
        }
    }
}
