package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseIconManager;
import com.daltelin.core.Density;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IconManager;
import com.daltelin.core.IconView;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class IconPickerDialog2 implements Runnable {

  public final IconPickerRequest request;

  public AlertDialog dialog;

  public IconPickerDialog2(IconPickerRequest request) {
    this.request = request;
  }

  @Override
  public void run() {
    final int color = request.color;
    ActionContext actionContext = request.actionContext;
    AlertDialogBuilder builder = new AlertDialogBuilder((Context) actionContext.manager.activityRef.get());

    Drawable drawable;
    if (IconManager.getInstance().garminAllIcons.contains(request.iconName)) {
      ResourceProxy.bitmap resBmp = IconManager.getInstance().bitmapIcons.get(BaseIconManager.normalizeBitmap(request.iconName));
      drawable = actionContext.manager.drawableManager.getDrawable(resBmp);
    } else {
      ResourceProxy.svg resSvg = IconManager.getInstance().svgIcons.get(request.iconName);
      // The SVG is drawn at its own density and size, tinted with the request's color.
      drawable = actionContext.manager.drawableManager.getDrawable(resSvg, resSvg.density(), resSvg.width(), resSvg.height(), Integer.valueOf(color), true);
    }
    builder.setCustomTitle(DialogUtils.dialogTitle((Context) actionContext.manager.activityRef.get(), drawable, request.title));

    List<MenuDescriptor> menu = new ArrayList<>();
    for (final Map.Entry<String, ResourceProxy.svg> entry : IconManager.getInstance().svgIcons.entrySet()) {
      String title = StringUtils.capitalize(entry.getKey().replaceAll("_", " "));
      // Each entry gets two 96x96 drawables at xxxhdpi: one tinted with the request's color, and
      // one drawn with the POI background and text colors.
      Drawable icon = actionContext.manager.drawableManager.getDrawable(entry.getValue(), Density.xxxhdpi, 96, 96, Integer.valueOf(color), true);
      Drawable iconTiny = actionContext.manager.drawableManager.getDrawable(entry.getValue(), Density.xxxhdpi, 96, 96, DisplayUtils.getPoiBackgroundColor(), DisplayUtils.getTextColor(), true);
      // The match ignores case, so a request name "Parking" checks the entry with key "parking".
      boolean checked = !IconManager.getInstance().garminAllIcons.contains(request.iconName) && entry.getKey().toLowerCase(Locale.ROOT).equals(request.iconName.toLowerCase(Locale.ROOT));
      // The listener keeps the raw map key, not the capitalized title, so "picnic_site" is passed
      // on rather than "Picnic site".
      menu.add(new MenuDescriptor(title, icon, iconTiny, checked, new ClickListener(3, this, entry.getKey())));
    }
    builder.setView(new IconView((Context) request.actionContext.manager.activityRef.get(), menu, 3, 16));

    builder.setNegativeButton(null);
    builder.setNeutralButton(new DialogClickListener5(9, this));

    dialog = builder.show();
  }
}
