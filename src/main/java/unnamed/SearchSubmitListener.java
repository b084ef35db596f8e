/*
 * Submits the SearchView's current query on any editor action, whatever the action id or key
 * event. It returns true, so the event counts as handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

/**
 * Text search submission.
 */
public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    public SearchSubmitListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        this.searchView.onSubmitQuery();
        return true;
    }
}
