/*
 * Finds the emoji span that covers one text offset and records that span's start and end.
 */
package unnamed;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

public final class OffsetSpanFinder implements EmojiMatcher {
    public final int offset;
    public int matchStart = -1;
    public int matchEnd = -1;

    @Override
    public final Object getResult() {
        return this;
    }

    public OffsetSpanFinder(int i) {
        this.offset = i;
    }

    @Override
    public final boolean matchesEmoji(CharSequence charSequence, int i, int i2, TypefaceEmojiRasterizer typefaceEmojiRasterizer) {
        int i3 = this.offset;
        // Example with offset 5: a span from 3 to 7 covers it, so its bounds are stored and false
        // stops matching. A span from 0 to 2 ends before it, so true keeps scanning. A span from 6
        // to 8 lies past it, so false stops with no match and both bounds stay -1.
        if (i <= i3 && i3 < i2) {
            this.matchStart = i;
            this.matchEnd = i2;
            return false;
        }
        return i2 <= i3;
    }
}
