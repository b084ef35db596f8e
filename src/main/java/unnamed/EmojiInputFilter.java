/*
 * Passes text typed into a TextView through EmojiCompat once it has loaded. Otherwise it leaves
 * the text unchanged and registers a callback tied to the view for when loading finishes.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiInputFilter implements InputFilter {
    public EmojiTextViewCallback initCallback;
    public final TextView textView;

    public EmojiInputFilter(final TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        TextView textView = this.textView;
        if (textView.isInEditMode()) {
            return source;
        }
        // 1: loaded, process the input; 0 or 3: wait for initialization
        int loadState = EmojiCompat.get().getLoadState();
        if (loadState != 0) {
            if (loadState == 1) {
                // Processing is skipped when the source is the view's own current text inserted at
                // 0..0 into an empty dest. Other input is trimmed to start..end and replaced by
                // EmojiCompat's result.
                if ((dend != 0 || dstart != 0 || dest.length() != 0 || source != textView.getText()) && source != null) {
                    if (!(start == 0 && end == source.length())) {
                        source = source.subSequence(start, end);
                    }
                    return EmojiCompat.get().process(source, 0, source.length());
                }
                return source;
            } else if (loadState != 3) {
                return source;
            }
        }
        EmojiCompat emojiCompat = EmojiCompat.get();
        // The callback is created once per filter and reused for each registration.
        if (this.initCallback == null) {
            this.initCallback = new EmojiTextViewCallback(textView, this);
        }
        emojiCompat.registerInitCallback(this.initCallback);
        return source;
    }
}
