/*
 * A ViewModel that keeps loader records keyed by int in a SparseArrayCompat and releases them when
 * the ViewModel is cleared.
 */
package unnamed;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.ViewModel;
import androidx.loader.app.LoaderManagerImpl;

public class LoaderViewModel extends ViewModel {

    public static final LoaderViewModelFactory EMPTY_HOLDER = new LoaderViewModelFactory();

    public final SparseArrayCompat loaders = new SparseArrayCompat<>();
    public boolean initialized = false;

    public LoaderViewModel() {
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Every stored value is cast to LoaderInfo and destroyed with true before the array is
        // emptied, so a value of another type would fail the cast.
        SparseArrayCompat loaderinfos = this.loaders;
        int index = 0;
        for (int count = loaderinfos.size(); index < count; ++index) {
            ((LoaderManagerImpl.LoaderInfo) loaderinfos.valueAt(index)).destroy(true);
        }

        loaderinfos.clear();
    }
}
