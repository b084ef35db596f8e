/*
 * Lets a dialog's back key step a tab host back one tab before the dialog itself reacts; one class
 * serves three tab host types, chosen by kind.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TabHost;

public final class TabBackKeyListener implements DialogInterface.OnKeyListener {

    public final int kind;
    public final TabHost tabHost;

    public TabBackKeyListener(TabHost tabHost, int kind) {
        this.kind = kind;
        this.tabHost = tabHost;
    }

    // keyCode 4 is KeyEvent.KEYCODE_BACK: it returns from the second tab to the first
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean keyHandled = false;
        // kind only chooses which TabHost subclass tabHost is cast to, and a mismatched kind
        // throws ClassCastException; every branch runs the same tab check.
        switch(this.kind) {
            case 0: {
                TabHost view = (FavoriteTabHost) this.tabHost;
                if (keyCode == 4 && view.getCurrentTab() == 1) {
                    view.setCurrentTab(0);
                    // Returning true consumes the key so the dialog stays open; false lets the
                    // dialog's default back handling run.
                    keyHandled = true;
                }

                return keyHandled;
            }
            case 1: {
                TabHost view = (FavoriteRoutesDialogView) this.tabHost;
                if (keyCode == 4 && view.getCurrentTab() == 1) {
                    view.setCurrentTab(0);
                    keyHandled = true;
                }

                return keyHandled;
            }
            default: {
                TabHost view = (FavoriteTrackDialogView) this.tabHost;
                if (keyCode == 4 && view.getCurrentTab() == 1) {
                    view.setCurrentTab(0);
                    keyHandled = true;
                }

                return keyHandled;
            }
        }
    }

}
