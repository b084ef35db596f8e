/*
 * Passes 10 and the text view to the TaggedWrapper constructor, then forwards each step and index
 * change to the view through AppCompatTextView.access$1101 and access$1001.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSizeTextHelper extends TaggedWrapper {
    public final AppCompatTextView textView;

    public AutoSizeTextHelper(AppCompatTextView appCompatTextView) {
        super(10, appCompatTextView);
        this.textView = appCompatTextView;
    }

    @Override
    public final void onStepChanged(int i) {
        AppCompatTextView.access$1101(this.textView, i);
    }

    @Override
    public final void onIndexChanged(int i) {
        AppCompatTextView.access$1001(this.textView, i);
    }
}
