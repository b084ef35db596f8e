/*
 * Adapts a support-library SupportSubMenu to the platform SubMenu interface, forwarding header and
 * icon calls to the wrapped submenu. Each setter returns this wrapper rather than the wrapped
 * object, so chained calls keep going through the platform-facing type.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportSubMenu;

public final class SubMenuWrapper extends MenuWrapperICS implements SubMenu
{
    public final SupportSubMenu subMenu;

    public SubMenuWrapper(Context context, SupportSubMenu supportSubMenu)
    {
        super(context, supportSubMenu);
        this.subMenu = supportSubMenu;
    }

    @Override
    public final void clearHeader() {
        this.subMenu.clearHeader();
    }

    @Override
    public final MenuItem getItem() {
        // The submenu's own item is returned through getMenuItemWrapper, so callers receive a
        // platform MenuItem rather than the support type.
        return getMenuItemWrapper(this.subMenu.getItem());
    }

    @Override
    public final SubMenu setHeaderIcon(int i)
    {
        // Integer overloads take resource ids and pass them on unchanged.
        this.subMenu.setHeaderIcon(i);
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(Drawable drawable)
    {
        this.subMenu.setHeaderIcon(drawable);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(int i)
    {
        this.subMenu.setHeaderTitle(i);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(CharSequence charSequence)
    {
        this.subMenu.setHeaderTitle(charSequence);
        return this;
    }

    @Override
    public final SubMenu setHeaderView(View view)
    {
        this.subMenu.setHeaderView(view);
        return this;
    }

    @Override
    public final SubMenu setIcon(int i)
    {
        this.subMenu.setIcon(i);
        return this;
    }

    @Override
    public final SubMenu setIcon(Drawable drawable)
    {
        this.subMenu.setIcon(drawable);
        return this;
    }
}
