/*
 * Gives the clip, source, flags, link URI and extras of a platform ContentInfo through plain
 * getters, and getWrapped2 returns the platform object itself.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Read side of a content info (clip, source, flags, link and extras) over the platform object it
 * wraps.
 */
public interface ContentInfoWrapper {
    ContentInfo getWrapped2();

    ClipData getClip2();

    int getSource2();

    int getFlags2();

    Uri getLinkUri2();

    Bundle getExtras();
}
