/*
 * Runnable that performs one of five actions on a SearchView, chosen by an integer code fixed at
 * construction.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class SearchViewAction implements Runnable {

    /**
     * Codes 0, 1 and 2 call static SearchView helpers, 3 shows the view, and any other value
     * requests focus and the keyboard if needed.
     */
    public final int action;
    public final SearchView searchView;

    public SearchViewAction(SearchView searchView, int action) {
        this.action = action;
        this.searchView = searchView;
    }

    @Override
    public void run() {
        // Codes have no range check: a value outside 0 to 3 always takes the focus-and-keyboard
        // branch.
        switch(this.action) {
            case 0: {
                SearchView.h(this.searchView);
                break;
            }
            case 1: {
                SearchView.g(this.searchView);
                break;
            }
            case 2: {
                SearchView.k(this.searchView);
                break;
            }
            case 3: {
                this.searchView.show();
                break;
            }
            default:
            {
                this.searchView.requestFocusAndShowKeyboardIfNeeded();
            }
        }
        
        
    }

}
