/*
 * Toolbar menu listener that passes each clicked item to onMenuItemSelected on the activity's b
 * field, with 0 as the first argument, and returns that result.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final androidx.appcompat.app.k activity;
    
    public MenuItemClickListener(androidx.appcompat.app.k activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return activity.b.onMenuItemSelected(0, item);
    }
}
