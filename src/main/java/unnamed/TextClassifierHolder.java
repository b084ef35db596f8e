/*
 * Pairs a required TextView with a TextClassifier slot; a null view is rejected by
 * Preconditions.checkNotNull, and textClassifier starts null until assigned.
 */
package unnamed;

import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import androidx.core.util.Preconditions;

public final class TextClassifierHolder {
    public final TextView textView;
    public TextClassifier textClassifier;

    public TextClassifierHolder(TextView textView) {
        this.textView = Preconditions.checkNotNull(textView);
    }
}
