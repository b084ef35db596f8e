/*
 * Two constructors forward to the superclass. f and g convert the type mask with r.a and then ask
 * c for bounding rectangles, with g using the variant that ignores visibility.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class InsetsImplApi28 extends androidx.core.view.o {
	
	public InsetsImplApi28(WindowInsetsCompat windowInsets, WindowInsets insets) {
		super(windowInsets, insets);
	}

	public InsetsImplApi28(WindowInsetsCompat windowInsets, InsetsImplApi28 insets) {
		super(windowInsets, insets);
	}

	@Override
	public void t() {}

	@Override
	public List<Rect> f(int typeMask) {
		return c.getBoundingRects(androidx.core.view.r.a(typeMask));
	}

	@Override
	public List<Rect> g(int typeMask) {
		return c.getBoundingRectsIgnoringVisibility(androidx.core.view.r.a(typeMask));
	}
}
