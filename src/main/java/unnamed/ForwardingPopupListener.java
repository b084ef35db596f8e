/*
 * Forwards a drag from a source view into a popup chosen by kind. Kind 0 works through the b field
 * of an androidx.appcompat.widget.e target, kind 1 drives an ActivityChooserView, and any other
 * value treats the target itself as a ListPopupWindow. getPopup, onForwardingStarted and
 * onForwardingStopped all switch on the same kind, so the target's runtime type must match it or
 * the casts throw ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.ShowableListMenu;
import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.ForwardingListener;
import androidx.appcompat.widget.ListPopupWindow;

public final class ForwardingPopupListener extends ForwardingListener {
    public final int kind;
    public final Object target;

    public ForwardingPopupListener(View source, int kind, Object target) {
        super(source);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final ShowableListMenu getPopup() {
        MenuPopupHelper helper;
        switch (this.kind) {
            case 0: {
                androidx.appcompat.widget.e target = (androidx.appcompat.widget.e)this.target;
                helper = target.b.q;
                // When q is null, the method returns null instead of calling getPopup.
                if (helper == null) {
                    return null;
                }
                return helper.getPopup();
            }
            case 1: {
                return ((ActivityChooserView)this.target).getListPopupWindow();
            }
        }
        return (ListPopupWindow)this.target;
    }

    @Override
    public boolean onForwardingStarted() {
        switch (this.kind) {
            case 0: {
                ((androidx.appcompat.widget.e)this.target).b.l();
                return true;
            }
            case 1: {
                ((ActivityChooserView)this.target).showPopup();
                return true;
            }
        }
        // Kinds other than 0 and 1 fall back to ForwardingListener's own behaviour.
        return super.onForwardingStarted();
    }

    @Override
    public boolean onForwardingStopped() {
        switch (this.kind) {
            case 0: {
                androidx.appcompat.widget.f presenter = ((androidx.appcompat.widget.e)this.target).b;
                // While s is non-null, false is returned and h is not called. Otherwise h runs and
                // the stop counts as handled.
                if (presenter.s != null) {
                    return false;
                }
                presenter.h();
                return true;
            }
            case 1: {
                ((ActivityChooserView)this.target).dismissPopup();
                return true;
            }
        }
        return super.onForwardingStopped();
    }
}
