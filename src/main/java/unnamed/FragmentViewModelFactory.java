/*
 * ViewModel factory that ignores the requested class and always returns a new
 * androidx.fragment.app.r built with true.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class FragmentViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public ViewModel create(Class modelClass) {
        return new androidx.fragment.app.r(true);
    }
}
