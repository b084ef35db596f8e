/*
 * Creates fragments by class name through the FragmentManager's host, using the host's context and
 * null arguments. The class loader passed to instantiate is not used.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;

public final class HostFragmentFactory extends FragmentFactory {

    public final FragmentManager manager;

    public HostFragmentFactory(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public final Fragment instantiate(ClassLoader classLoader, final String className) {

        return this.manager.getHost().instantiate(this.manager.getHost().getContext(), className, null);
    }


}
