/*
 * Runs the adapter's query for a filter string on the Filter's worker thread, then swaps the
 * resulting Cursor into the CursorAdapter when the results are published. The adapter field must
 * be set before any filtering starts.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;

public final class CursorFilter extends Filter {
    public CursorAdapter adapter;

    @Override
    public CharSequence convertResultToString(Object obj) {
        return adapter.convertToString((Cursor) obj);
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        Cursor cursor = adapter.runQueryOnBackgroundThread(charSequence);
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // A null cursor is reported as zero results with null values, and publishResults then
        // ignores it.
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        CursorClient client = adapter;
        Cursor cursor = client.getCursor();
        Object obj = filterResults.values;
        // Keeps the current cursor when the query produced none or returned the same object, which
        // skips a needless changeCursor.
        if (obj == null || obj == cursor) {
            return;
        }
        client.changeCursor((Cursor) obj);
    }
}
