/*
 * Immutable holder that keeps a menu popup window, the menu builder paired with it, and an integer
 * index together in one object.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuPopupWindow;

public final class MenuPopupHolder {
    public final int index;
    public final MenuBuilder menu;
    public final MenuPopupWindow popup;

    public MenuPopupHolder(MenuPopupWindow menuPopupWindow, MenuBuilder menuBuilder, int i) {
        this.popup = menuPopupWindow;
        this.menu = menuBuilder;
        this.index = i;
    }
}
