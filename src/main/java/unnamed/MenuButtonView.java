package unnamed;

import com.daltelin.core.ResourceProxy;

/**
 * The HUD's floating menu button.
 */
public final class MenuButtonView extends FadeHideView {
    public MenuButtonView(NavigationManager state) {
        super(state, ResourceProxy.svg.ic_menu, 2);
    }
}
