/*
 * Abstract Drawable holding a zero constant and the cosine of 45 degrees.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowConstants extends Drawable {
	public static final int  ZERO =  0;

	public static final double   COS_45_DEG = Math.cos(Math.toRadians(45.)); // = 0.707
}
