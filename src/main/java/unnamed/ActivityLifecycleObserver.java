/*
 * Lifecycle observer that hands every lifecycle event from an owner to one of two static
 * ComponentActivity methods, chosen by the mode given at construction, passing the stored activity
 * along with the owner and event.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleObserver implements LifecycleEventObserver
{
    public final int mode;
    public final ComponentActivity activity;

    public ActivityLifecycleObserver(ComponentActivity componentActivity, int mode)
    {
        this.mode = mode;
        this.activity = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event)
    {
        int mode = this.mode;
        ComponentActivity componentActivity = this.activity;
        // Mode 0 goes to d; every other value, not only 1, goes to e.
        switch (mode)
        {
            case 0:
                ComponentActivity.d(componentActivity, lifecycleOwner, event);
                break;
            default:
                ComponentActivity.e(componentActivity, lifecycleOwner, event);
                break;
        }
    }
}
