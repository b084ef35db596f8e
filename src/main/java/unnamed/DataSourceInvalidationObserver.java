/*
 * Watches the given Room tables through InvalidationTracker and invalidates the
 * LimitOffsetDataSource on any change to them; which tables changed is ignored.
 */
package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.paging.LimitOffsetDataSource;

import java.util.Set;

final public class DataSourceInvalidationObserver extends InvalidationTracker.Observer {
    public final LimitOffsetDataSource source;

    public DataSourceInvalidationObserver(final LimitOffsetDataSource source, final String[] tables) {
        super(tables);
        this.source = source;
    }

    @Override
    final public void onInvalidated(
            final Set tables) {
        source.invalidate();
    }
}
