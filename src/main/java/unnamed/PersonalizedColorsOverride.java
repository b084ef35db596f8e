/*
 * Material color override that replaces color resources and then applies the personalized-colors
 * theme overlay, either onto the given context or onto a new wrapper.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.color.ColorResourcesOverride;
import com.google.android.material.color.ThemeUtils;

import java.util.Map;

/**
 * Implementation of {@link ColorResourcesOverride} which applies the personalized colors theme
 * overlay when the replacement colors could be applied.
 */
public final class PersonalizedColorsOverride implements ColorResourcesOverride {

  @Override
  public boolean applyIfPossible(Context context, Map<Integer, Integer> replacementColors) {
    // The overlay is applied only after the resource replacement succeeds. On failure the context
    // gets no overlay and false is returned.
    if (!ColorResourcesUtils.applyColorResources(context, replacementColors)) {
      return false;
    }

    ThemeUtils.applyThemeOverlay(context, R.style.ThemeOverlay_Material3_PersonalizedColors);
    return true;
  }

  @Override
  public Context wrapContextIfPossible(Context context, Map<Integer, Integer> replacementColors) {
    ContextThemeWrapper contextThemeWrapper =
        new ContextThemeWrapper(context, R.style.ThemeOverlay_Material3_PersonalizedColors);
    // An empty override Configuration gives the wrapper resources separate from the base
    // context's, so the color replacement stays inside the wrapper.
    contextThemeWrapper.applyOverrideConfiguration(new Configuration());

    // If replacement fails, the wrapper is discarded and the original context is returned.
    return ColorResourcesUtils.applyColorResources(contextThemeWrapper, replacementColors) ? contextThemeWrapper : context;
  }
}
