package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/** Content observer that forwards content changes to the emoji loader */
public final class EmojiCompatContentObserver extends ContentObserver {
    /** The object notified on content changes */
    public final androidx.emoji2.text.j emojiCompat;

    /**
     * onChange is delivered on the given handler's thread.
     */
    public EmojiCompatContentObserver(androidx.emoji2.text.j emojiCompat, Handler handler) {
        super(handler);
        this.emojiCompat = emojiCompat;
    }

    /**
     * This method is called when a content change occurs.
     *
     * @param selfChange True if this is a self-change notification.
     * @param uri        The Uri of the changed content.
     */
    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // Every change triggers the same call; selfChange and uri are ignored.
        emojiCompat.b();
    }
}
