/*
 * SavedStateProvider that serves several owner types through one class: kind picks the static save
 * method to call, and target is cast to that owner type. Kind 0 means ComponentActivity, 1
 * FragmentActivity, 2 FragmentManager, and any other value SavedStateHandleImpl.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object target;

    /**
     * The caller must pair kind with a target of the matching type, otherwise saveState throws
     * ClassCastException.
     */
    public SavedStateSaver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Bundle saveState() {
        switch (kind) {
            case 0:
                return ComponentActivity.f((ComponentActivity) target);
            case 1:
                return FragmentActivity.i((FragmentActivity) target);
            case 2:
                return FragmentManager.b((FragmentManager) target);
            default:
                return SavedStateHandleImpl.a((SavedStateHandleImpl) target);
        }
    }
}
