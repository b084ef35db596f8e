/*
 * Builds and shows, when run, a dialog for choosing an icon from the request held in context. The
 * title shows the currently selected icon, taken from the bitmap set or else drawn from an SVG
 * tinted with the request color. The body is a grid with one entry per name in the icon manager's
 * garminIcons list. The dialog is built with the activity from the manager's weak activity
 * reference, so run is meant to be called while that activity is alive.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseIconManager;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.IconManager;
import com.daltelin.core.IconView;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.ResourceProxy;

import java.util.ArrayList;
import java.util.Iterator;

public final class IconPickerDialog implements Runnable {

    /**
     * Supplies the current icon name, title, tint color and the action context whose manager holds
     * the activity and drawable manager.
     */
    public final IconPickerRequest context;
    /**
     * Set only by run from builder.show(), so it is null until run has been called.
     */
    public AlertDialog dialog;

    public IconPickerDialog(IconPickerRequest ctx) {
        this.context = ctx;
    }

    @Override
    public final void run() {
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) this.context.actionContext.manager.activityRef.get());
        Drawable drawable;
        // Names in garminAllIcons are looked up in bitmapIcons under their normalized name. Any
        // other name is treated as an SVG key into svgIcons and tinted with the request color.
        if (IconManager.getInstance().garminAllIcons.contains(this.context.iconName)) {
            ResourceProxy.bitmap bitmapRes = (ResourceProxy.bitmap) IconManager.getInstance().bitmapIcons.get(BaseIconManager.normalizeBitmap(this.context.iconName));
            drawable = this.context.actionContext.manager.drawableManager.getDrawable(bitmapRes);
        } else {
            ResourceProxy.svg svgRes = (ResourceProxy.svg) IconManager.getInstance().svgIcons.get(this.context.iconName);
            drawable = this.context.actionContext.manager.drawableManager.getDrawable(svgRes, svgRes.density(), svgRes.width(), svgRes.height(), this.context.color, true);
        }

        builder.setCustomTitle(DialogUtils.dialogTitle((Context) this.context.actionContext.manager.activityRef.get(), drawable, this.context.title));
        ArrayList<MenuDescriptor> menuList = new ArrayList();
        Iterator iterator = IconManager.getInstance().garminIcons.iterator();
        while (iterator.hasNext()) {
            String iconName = (String) iterator.next();
            // The same bitmap is passed as both drawables of the entry. Only the entry whose name
            // equals the request's current icon name is marked selected. Each entry gets its own
            // click listener bound to this dialog and that name.
            MenuDescriptor descriptor = new MenuDescriptor(iconName, this.context.actionContext.manager.drawableManager.getDrawable(IconManager.getInstance().bitmapIcons.get(BaseIconManager.normalizeBitmap(iconName))), this.context.actionContext.manager.drawableManager.getDrawable(IconManager.getInstance().bitmapIcons.get(BaseIconManager.normalizeBitmap(iconName))), iconName.equals(this.context.iconName), new ClickListener(2, this, iconName));
            menuList.add(descriptor);
        }

        builder.setView(new IconView((Context) this.context.actionContext.manager.activityRef.get(), menuList, 3, 16));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new DialogClickListener5(8, this));
        this.dialog = builder.show();
    }
}
