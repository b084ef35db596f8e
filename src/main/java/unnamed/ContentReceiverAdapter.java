/*
 * Lets a compat OnReceiveContentListener be installed where the platform listener type is
 * required, converting the content between platform and compat forms on each call.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import androidx.core.view.ContentInfoCompat;

public final class ContentReceiverAdapter implements OnReceiveContentListener {

    public final androidx.core.view.OnReceiveContentListener compatListener;

    public ContentReceiverAdapter(androidx.core.view.OnReceiveContentListener listener) {
        compatListener = listener;
    }

    @Override
    public final ContentInfo onReceiveContent(View view, ContentInfo contentInfo) {
        ContentInfoCompat compat = ContentInfoCompat.toContentInfoCompat(contentInfo);
        ContentInfoCompat processed = compatListener
                .onReceiveContent(view, compat);
        // Null means the listener consumed everything, so null is passed back to the platform.
        if (processed == null) {
            return null;
        }
        // If the listener returned the very wrapper it was given, the original platform object is
        // returned without converting back.
        return (processed == compat) ? contentInfo : processed.toContentInfo();
    }
}
