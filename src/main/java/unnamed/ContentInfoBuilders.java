/*
 * Static pass-throughs to ContentInfo.Builder and WindowInsets.getRoundedCorner. Each forwards its
 * arguments unchanged and adds no logic. ContentInfo and RoundedCorner exist only from API 31, so
 * callers must stay on that level or newer before using any of these.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class ContentInfoBuilders {
    public static void noop() {
    }

    public static ContentInfo.Builder newBuilder(ClipData clipData, int i) {
        // The int is the content source passed to the ContentInfo.Builder constructor.
        return new ContentInfo.Builder(clipData, i);
    }

    public static void setClip(ContentInfo.Builder builder, ClipData clipData) {
        builder.setClip(clipData);
    }

    public static ContentInfo.Builder newBuilderFrom(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void setFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setSource(ContentInfo.Builder builder, int i) {
        builder.setSource(i);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        // Position 0 is RoundedCorner.POSITION_TOP_LEFT; the result is null when the display
        // reports no rounded corner there.
        return windowInsets.getRoundedCorner(0);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        // Position 1 is POSITION_TOP_RIGHT, with the same null result when there is no corner.
        return windowInsets.getRoundedCorner(1);
    }
}
