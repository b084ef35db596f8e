/*
 * Wraps an EditText's InputConnection so that delete requests from the keyboard go first to the
 * emoji delete helper. The helper can remove a whole emoji span at once, and only when it declines
 * does the request reach the wrapped connection. The helper's attributes are copied into the
 * EditorInfo at construction.
 */
package unnamed;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiInputConnection$EmojiCompatDeleteHelper;

public final class EmojiDeleteInputConnection extends InputConnectionWrapper {
    public final TextView textView;
    public final EmojiInputConnection$EmojiCompatDeleteHelper deleteHelper;

    public EmojiDeleteInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        // false makes the wrapper non-mutable, so the target connection cannot be swapped later.
        super(inputConnection, false);
        EmojiInputConnection$EmojiCompatDeleteHelper helper = new EmojiInputConnection$EmojiCompatDeleteHelper();
        this.textView = editText;
        this.deleteHelper = helper;
        this.deleteHelper.updateEditorInfoAttrs(editorInfo);
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editableText = this.textView.getEditableText();
        // A delete the helper handles returns true without reaching the wrapped connection; the
        // final false makes the lengths count UTF-16 chars.
        return this.deleteHelper.handleDeleteSurroundingText(this, editableText, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editableText = this.textView.getEditableText();
        // Same path with true, so the lengths are counted as code points.
        return this.deleteHelper.handleDeleteSurroundingText(this, editableText, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
