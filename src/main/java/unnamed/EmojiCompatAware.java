/*
 * Base class that keeps, for subclasses, the EmojiCompat given at construction.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

public abstract class EmojiCompatAware {
  public final EmojiCompat emojiCompat;

  public EmojiCompatAware(final EmojiCompat emojiCompat) {
    this.emojiCompat = emojiCompat;
  }
}
