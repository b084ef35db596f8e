/*
 * Reprocesses a text view's text once EmojiCompat finishes initializing, so text set before then
 * is run through process as well. The view and its filter are held only weakly. Work happens only
 * when both are still reachable, that same filter is still installed on the view, and the view is
 * attached to a window. The selection is carried over to the new text.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiTextViewCallback extends EmojiCompat.InitCallback {
    /**
     * Because these references are weak, the callback doesn't keep the view or filter in memory,
     * and either may already be cleared when onInitialized runs.
     */
    public final WeakReference mFilterRef;
    public final WeakReference mTextViewRef;

    public EmojiTextViewCallback(TextView view, EmojiInputFilter filter) {
        this.mTextViewRef = new WeakReference(view);
        this.mFilterRef = new WeakReference(filter);
    }

    @Override // androidx.emoji2.text.EmojiCompat.InitCallback
    public final void onInitialized() {
        super.onInitialized();
        TextView textView = (TextView) this.mTextViewRef.get();
        InputFilter emojiInputFilter = (InputFilter) this.mFilterRef.get();
        if (emojiInputFilter != null && textView != null) {
            InputFilter[] filters = textView.getFilters();
            if (filters != null) {
                for (int i2 = 0; i2 < filters.length; i2++) {
                    // Identity comparison: the exact filter instance given to the constructor must
                    // still be among the view's filters, or nothing is done.
                    if (filters[i2] == emojiInputFilter) {
                        if (textView.isAttachedToWindow()) {
                            CharSequence text = textView.getText();
                            CharSequence process = EmojiCompat.get().process(text);
                            // setText runs only when process returns a different object than the
                            // current text.
                            if (text != process) {
                                // Selection is read from the processed text before setText and
                                // written back onto it. Getters return -1 when unset, so a missing
                                // end collapses to a cursor at start, and a missing start to a
                                // cursor at end.
                                int selectionStart = Selection.getSelectionStart(process);
                                int selectionEnd = Selection.getSelectionEnd(process);
                                textView.setText(process);
                                // A selection can be set only on a Spannable; other results keep
                                // whatever cursor setText leaves.
                                if (process instanceof Spannable) {
                                    Spannable spannable = (Spannable) process;
                                    if (selectionStart >= 0 && selectionEnd >= 0) {
                                        Selection.setSelection(spannable, selectionStart, selectionEnd);
                                        return;
                                    } else if (selectionStart >= 0) {
                                        Selection.setSelection(spannable, selectionStart);
                                        return;
                                    } else if (selectionEnd >= 0) {
                                        Selection.setSelection(spannable, selectionEnd);
                                        return;
                                    } else {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
                return;
            }
            return;
        }
    }
}
