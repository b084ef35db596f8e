/*
 * Shifts a map's horizontal centre to balance unequal system bars on the left and right, then
 * consumes the insets so they go no further. kind 0 expects a MapScreen target and any other value
 * a MapController2.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Insets;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener2 implements View.OnApplyWindowInsetsListener {
	public final Object target;
	public final int kind;

	public WindowInsetsListener2(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
		WindowInsets result;
		Insets insets;
		DisplayMetrics metrics;
		switch (kind) {
			default: {
				insets = windowInsets.getInsets(WindowInsets.Type.systemBars());
				MapController2 controller = ((MapController2)target);
				metrics = ((Activity)controller.activityRef.get()).getResources().getDisplayMetrics();
				// Example: left 0 and right 108 on a 1080-pixel width give -54/1080 + 0.5 = 0.45.
				controller.setCenterX((insets.left - insets.right) * 0.5f / metrics.widthPixels + 0.5f);
				result = WindowInsets.CONSUMED;
				break;
			}
			case 0: {
				insets = windowInsets.getInsets(WindowInsets.Type.systemBars());
				MapScreen screen = ((MapScreen)target);
				metrics = ((Activity)screen.activityRef.get()).getResources().getDisplayMetrics();
				// The same 0, 108 and 1080 give -0.1 here: the full bar difference with no 0.5
				// offset.
				screen.setCenterX((insets.left - insets.right) * 1.0f / metrics.widthPixels);
				result = WindowInsets.CONSUMED;
				break;
			}
		}
		return result;
	}
}
