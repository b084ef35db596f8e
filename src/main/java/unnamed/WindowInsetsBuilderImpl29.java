/*
 * Builds WindowInsetsCompat on top of a platform WindowInsets.Builder. Each inset setter converts
 * its Insets to the platform form and forwards it through ViewCompatApi. b() then builds the
 * platform insets, wraps them, and copies the inherited b, c, d and e onto the result.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsBuilderImpl29 extends androidx.core.view.l {

    public final WindowInsets.Builder platformBuilder;

    public WindowInsetsBuilderImpl29() {
        // Empty start: the builder begins with no insets set.
        platformBuilder = ViewCompatApi.createBuilder();
    }

    public WindowInsetsBuilderImpl29(WindowInsetsCompat insets) {
        super(insets);
        WindowInsets platformInsets = insets.toWindowInsets();
        // When the compat insets have no platform form, this falls back to an empty builder
        // instead of copying.
        platformBuilder = platformInsets != null
                ? ViewCompatApi.createBuilderFrom(platformInsets)
                : ViewCompatApi.createBuilder();
    }

    @Override
    public void j(Insets systemWindowInsets) {
        ViewCompatApi.setSystemWindowInsets(platformBuilder, systemWindowInsets.toPlatformInsets());
    }

    @Override
    public void n(Insets systemGestureInsets) {
        ViewCompatApi.setSystemGestureInsets(platformBuilder, systemGestureInsets.toPlatformInsets());
    }

    @Override
    public void o(Insets mandatorySystemGestureInsets) {
        ViewCompatApi.setMandatorySystemGestureInsets(platformBuilder, mandatorySystemGestureInsets.toPlatformInsets());
    }

    @Override
    public void m(Insets tappableElementInsets) {
        ViewCompatApi.setTappableElementInsets(platformBuilder, tappableElementInsets.toPlatformInsets());
    }

    @Override
    public void p(Insets stableInsets) {
        ViewCompatApi.setStableInsets(platformBuilder, stableInsets.toPlatformInsets());
    }

    @Override
    public void f(DisplayCutoutCompat displayCutout) {
        // A null cutout is passed on as null; otherwise the platform cutout is unwrapped.
        ViewCompatApi.setDisplayCutout(platformBuilder,
                displayCutout != null ? displayCutout.unwrap() : null);
    }

    @Override
    public WindowInsetsCompat b() {
        // a() runs before the platform build, so anything it does to the builder is included.
        a();
        WindowInsetsCompat result =
                WindowInsetsCompat.toWindowInsetsCompat(platformBuilder.build());
        // These four values go onto the result after wrapping, so they are added to what the
        // platform builder produced.
        result.setOverriddenInsets(b);
        result.setDisplayShape(c);
        result.setTypeBoundingRectsMap(d);
        result.setTypeMaxBoundingRectsMap(e);
        return result;
    }
}
