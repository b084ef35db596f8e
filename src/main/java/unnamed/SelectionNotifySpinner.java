/*
 * Spinner that also notifies its item-selected listener when setSelection is called with the
 * position already selected, a case in which the stock Spinner does not fire the listener.
 */
package unnamed;

import android.content.Context;
import android.widget.Spinner;

public final class SelectionNotifySpinner extends Spinner {
    @Override
    public void setSelection(int position) {
        int current_selection = getSelectedItemPosition();
        super.setSelection(position);
        if (getOnItemSelectedListener() != null) {
            if (position == current_selection) {
                getOnItemSelectedListener().onItemSelected(this,
                        getSelectedView(), position, getSelectedItemId());
            }
        }

    }

    public SelectionNotifySpinner(Context activity) {
        super(activity);
    }


}
