/*
 * Drag-to-open support for an AppCompatSpinner. The ForwardingListener is attached to src,
 * getPopup returns the stored popup as the forwarding target, and when forwarding starts the
 * spinner's popup is opened unless it is already showing.
 */
package unnamed;

public final class SpinnerForwardingListener extends androidx.appcompat.widget.ForwardingListener {

    public final androidx.appcompat.widget.AppCompatSpinner spinner;

    public final androidx.appcompat.widget.l popup;

    public SpinnerForwardingListener(
            androidx.appcompat.widget.AppCompatSpinner spinner, androidx.appcompat.widget.AppCompatSpinner src, androidx.appcompat.widget.l popup) {
        super(src);
        this.spinner = spinner;
        this.popup = popup;
    }

    @Override
    public androidx.appcompat.view.menu.ShowableListMenu getPopup() {
        return popup;
    }

    @Override
    public boolean onForwardingStarted() {
        if (!spinner.getInternalPopup().isShowing()) {
            spinner.showPopup();
        }
        // Returning true tells ForwardingListener that forwarding began, so later touch events go
        // to the popup.
        return true;
    }
}
