/*
 * Adapts an androidx LayoutInflaterFactory to the platform LayoutInflater.Factory2 interface by
 * forwarding both view-creation callbacks to the wrapped delegate.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.LayoutInflaterFactory;

public final class LayoutInflaterFactoryWrapper implements LayoutInflater.Factory2 {
    public final LayoutInflaterFactory delegate;

    public LayoutInflaterFactoryWrapper(LayoutInflaterFactory layoutInflaterFactory) {
        this.delegate = layoutInflaterFactory;
    }

    @Override
    public final View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return delegate.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public final View onCreateView(String str, Context context, AttributeSet attributeSet) {
        // The parentless callback is forwarded with a null parent, because the delegate only
        // offers the four-argument form.
        return delegate.onCreateView(null, str, context, attributeSet);
    }

    @Override
    public final String toString() {
        // The string is the wrapper's class name followed by the delegate in braces.
        return LayoutInflaterFactoryWrapper.class.getName() + "{" + this.delegate + "}";
    }
}
