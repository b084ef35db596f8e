/*
 * Binds a cursor to a checkable list in an appcompat alert dialog. Each row shows the label
 * column, and its checked state in listView comes from the checked column. Both column indices are
 * resolved once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import androidx.appcompat.app.AlertController$AlertParams;
import androidx.appcompat.app.AlertController$RecycleListView;

public final class CheckedCursorAdapter extends CursorAdapter {

    public final int checkedIndex;
    public final int labelIndex;
    public final AlertController$AlertParams params;
    public final androidx.appcompat.app.d dialog;
    public final AlertController$RecycleListView listView;

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ((CheckedTextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(this.labelIndex));
        // The check state is set on listView by cursor position; only a value of exactly 1 counts
        // as checked, and any other value unchecks the row.
        listView.setItemChecked(cursor.getPosition(), cursor.getInt(this.checkedIndex) == 1);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup group) {
        // Rows are inflated through the params' inflater without being attached to the parent.
        return params.mInflater.inflate(dialog.M, group, false);
    }

    public CheckedCursorAdapter(
            AlertController$AlertParams params, Context context, Cursor cursor,
            AlertController$RecycleListView listView, androidx.appcompat.app.d dialog
    ) {
        // Passing false turns off automatic requery.
        super(context, cursor, false);
        this.params = params;
        this.listView = listView;
        this.dialog = dialog;
        Cursor c = getCursor();
        // getColumnIndexOrThrow throws IllegalArgumentException if a named column is missing, so
        // construction fails instead of binding the wrong data.
        this.labelIndex = c.getColumnIndexOrThrow(params.mLabelColumn);
        this.checkedIndex = c.getColumnIndexOrThrow(params.mIsCheckedColumn);
    }
}
