/*
 * Adapts a FragmentActivity to an androidx Consumer, forwarding each accepted value to one of two
 * static FragmentActivity methods chosen by the kind fixed at construction.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class ActivityConsumer implements Consumer {
    public final int kind;
    public final FragmentActivity activity;

    public ActivityConsumer(final FragmentActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(final Object value) {
        // Kind 0 casts the value to Configuration and any other kind casts it to Intent, so a
        // value of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                FragmentActivity.h(activity, (Configuration) value);
                break;
            default:
                FragmentActivity.j(activity, (Intent) value);
                break;
        }
    }
}
