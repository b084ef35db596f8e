package unnamed;

import com.daltelin.core.ResourceProxy;

/**
 * The HUD's floating search button.
 */
public final class SearchButtonView extends FadeHideView {
    public SearchButtonView(NavigationManager state) {
        super(state, ResourceProxy.svg.ic_search, 3);
    }
}
