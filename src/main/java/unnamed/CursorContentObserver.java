/*
 * Forwards every content change straight to the cursor adapter's onContentChanged, on a Handler
 * bound to the looper of the thread that builds the observer.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import androidx.cursoradapter.widget.CursorAdapter;

public final class CursorContentObserver extends ContentObserver {
    public final CursorAdapter cursorAdapter;

    public CursorContentObserver(CursorAdapter cursorAdapter) {
        super(new Handler());
        this.cursorAdapter = cursorAdapter;
    }

    @Override // android.database.ContentObserver
    public final boolean deliverSelfNotifications() {
        return true;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        this.cursorAdapter.onContentChanged();
    }
}
