package unnamed;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

/**
 * Interface for emoji matcher.
 */
public interface EmojiMatcher {

    /**
     * @param sequence text
     * @param start start index of the match
     * @param end end index of the match
     * @param rasterizer rasterizer of the matched emoji
     */
    boolean matchesEmoji(CharSequence sequence, int start, int end, TypefaceEmojiRasterizer rasterizer);

    /**
     * Returns the result of the emoji matcher.
     */
    Object getResult();
}
