/*
 * A MenuItem that holds no state: each getter returns null, false, zero or the zero char, and each
 * setter ignores its argument. The setters that return a MenuItem return null rather than the
 * item, so a chained call on that result would dereference null.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class EmptyMenuItem implements MenuItem {

    public final boolean collapseActionView() {
        return false;
    }

    public final boolean expandActionView() {
        return false;
    }

    public final ActionProvider getActionProvider() {
        return null;
    }

    public final View getActionView() {
        return null;
    }

    /**
     * There is no stored shortcut, so the zero char is returned for the alphabetic shortcut, as it
     * is for the numeric one.
     */
    public final char getAlphabeticShortcut() {
        return (char) 0;
    }

    public final int getGroupId() {
        return 0;
    }

    public final Drawable getIcon() {
        return null;
    }

    public final Intent getIntent() {
        return null;
    }

    /**
     * Zero equals Menu.NONE, the value for an item with no id; getGroupId and getOrder also return
     * 0.
     */
    public final int getItemId() {
        return 0;
    }

    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    public final char getNumericShortcut() {
        return (char) 0;
    }

    public final int getOrder() {
        return 0;
    }

    public final SubMenu getSubMenu() {
        return null;
    }

    public final CharSequence getTitle() {
        return null;
    }

    public final CharSequence getTitleCondensed() {
        return null;
    }

    /**
     * False here agrees with getSubMenu returning null.
     */
    public final boolean hasSubMenu() {
        return false;
    }

    public final boolean isActionViewExpanded() {
        return false;
    }

    public final boolean isCheckable() {
        return false;
    }

    public final boolean isChecked() {
        return false;
    }

    /**
     * Reports the item as disabled, and setEnabled cannot change that.
     */
    public final boolean isEnabled() {
        return false;
    }

    /**
     * Reports the item as hidden regardless of any setVisible call.
     */
    public final boolean isVisible() {
        return false;
    }

    /**
     * The provider is dropped; getActionProvider still returns null afterwards.
     */
    public final MenuItem setActionProvider(ActionProvider actionProvider) {
        return null;
    }

    public final MenuItem setActionView(int i) {
        return null;
    }

    public final MenuItem setActionView(View view) {
        return null;
    }

    public final MenuItem setAlphabeticShortcut(char c) {
        return null;
    }

    public final MenuItem setCheckable(boolean z) {
        return null;
    }

    /**
     * Checked state is not kept: isChecked stays false even after setChecked(true).
     */
    public final MenuItem setChecked(boolean z) {
        return null;
    }

    public final MenuItem setEnabled(boolean z) {
        return null;
    }

    public final MenuItem setIcon(int i) {
        return null;
    }

    public final MenuItem setIcon(Drawable drawable) {
        return null;
    }

    public final MenuItem setIntent(Intent intent) {
        return null;
    }

    public final MenuItem setNumericShortcut(char c) {
        return null;
    }

    public final MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener actionExpandListener) {
        return null;
    }

    public final MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener menuItemClickListener) {
        return null;
    }

    public final MenuItem setShortcut(char c, char c2) {
        return null;
    }

    /**
     * MenuItem declares setShowAsAction as void, so this is the one setter with nothing to return.
     */
    public final void setShowAsAction(int i) {
    }

    public final MenuItem setShowAsActionFlags(int i) {
        return null;
    }

    public final MenuItem setTitle(int i) {
        return null;
    }

    public final MenuItem setTitle(CharSequence charSequence) {
        return null;
    }

    public final MenuItem setTitleCondensed(CharSequence charSequence) {
        return null;
    }

    public final MenuItem setVisible(boolean z) {
        return null;
    }
}
