/*
 * Supplies an ActionMenuItemView with the popup it should show, looked up on each call from the
 * popup helper held in the owner's r field.
 */
package unnamed;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.ShowableListMenu;

public final class ActionMenuPopupCallback extends ActionMenuItemView.PopupCallback {

    public final androidx.appcompat.widget.f owner;

    public ActionMenuPopupCallback(final androidx.appcompat.widget.f owner) {
        this.owner = owner;
    }

    @Override
    public final ShowableListMenu getPopup() {
        MenuPopupHelper popupHelper = owner.r;
        // While owner.r is unset, null is returned, so no popup is reported until a helper exists.
        return popupHelper != null ? popupHelper.getPopup() : null;
    }
}
