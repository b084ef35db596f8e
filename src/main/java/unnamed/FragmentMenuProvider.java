/*
 * Adapts the MenuProvider callbacks to a FragmentManager, forwarding menu creation, preparation,
 * item selection and closing to its matching dispatch methods. Each callback goes straight
 * through, with nothing added in this class.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.FragmentManager;

public final class FragmentMenuProvider implements MenuProvider {

    public final FragmentManager fragmentManager;

    public FragmentMenuProvider(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        this.fragmentManager.dispatchCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final void onMenuClosed(Menu menu) {
        this.fragmentManager.dispatchOptionsMenuClosed(menu);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Returns the manager's answer, which tells the menu host whether some fragment handled
        // the item.
        return this.fragmentManager.dispatchOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        this.fragmentManager.dispatchPrepareOptionsMenu(menu);
    }
}
