/*
 * One ArrayAdapter with two behaviors fixed by which constructor ran: mode 0, with a text view id,
 * uses positions as stable item ids, and mode 1 shows each row's text in bold.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class TypefaceArrayAdapter extends ArrayAdapter {
   public final int mode;

   public TypefaceArrayAdapter(Context context, int id, int textViewResourceId, Object[] objects) {
      super(context, id, textViewResourceId, objects);
      this.mode = 0;
   }

   public TypefaceArrayAdapter(Context context, int id, Object[] objects) {
      super(context, id, objects);
      this.mode = 1;
   }

   public long getItemId(int i) {
      long returnValue;
      switch (this.mode) {
         case 0:
            returnValue = (long) i;
            break;
         default:
            // In mode 1 the ids and their stability come from ArrayAdapter unchanged.
            returnValue = super.getItemId(i);
      }

      return returnValue;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      View view;
      switch (this.mode) {
         case 1:
            // Without a text view id, ArrayAdapter needs the row layout itself to be a TextView,
            // which this cast also relies on.
            TextView textView = (TextView) super.getView(position, convertView, parent);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            view = textView;
            break;
         default:
            view = super.getView(position, convertView, parent);
      }

      return view;
   }

   public boolean hasStableIds() {
      boolean stable;
      switch (this.mode) {
         case 0:
            stable = true;
            break;
         default:
            stable = super.hasStableIds();
      }

      return stable;
   }
}
