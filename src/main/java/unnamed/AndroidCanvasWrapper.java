/*
 * Adapts mapsforge Canvas calls onto the android.graphics.Canvas in the canvas field, converting
 * bitmaps, paints, paths, matrices and colors through AndroidGraphicFactory first. Bitmap draws
 * share bitmapPaint, whose alpha is changed for one call and then put back. Hill shading reuses
 * its own paint, matrix and lazily built temps. Text and shape draws return early for a
 * transparent paint, and text draws also return early for null or blank text.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.graphics.Path;
import org.mapsforge.core.model.Dimension;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rectangle;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.map.android.graphics.AndroidCanvas$HillshadingTemps;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.renderer.RendererUtils;

/**
 * Android implementation of the {@link Canvas} interface.
 */
public final class AndroidCanvasWrapper implements Canvas {

	// Reusable paint used for bitmaps
	public final Paint bitmapPaint = new Paint();
	// Reusable paint used for hill shading
	public final Paint shadePaint = new Paint();
	// Reusable matrix used for hill shading
	public final Matrix shadeMatrix = new Matrix();
	// Reusable temps used for hill shading
	public AndroidCanvas$HillshadingTemps hillshadingTemps = null;

	/**
	 * All drawing, clipping and size queries go through this canvas. After destroy sets it to null
	 * those calls fail, while setBitmap only changes the bitmap it draws into.
	 */
	public android.graphics.Canvas canvas;

	/**
	 * Constructs a new AndroidCanvasWrapper.
	 *
	 * @param canvas the Android canvas which will perform the actual drawing operations.
	 */
	public AndroidCanvasWrapper(android.graphics.Canvas canvas) {
		super();
		this.canvas = canvas;
		// Both reusable paints start anti-aliased and filtered. Later calls to setAntiAlias and
		// setFilterBitmap change bitmapPaint only.
		this.bitmapPaint.setAntiAlias(true);
		this.bitmapPaint.setFilterBitmap(true);
		this.shadePaint.setAntiAlias(true);
		this.shadePaint.setFilterBitmap(true);
	}

	@Override public void destroy() {
		canvas = null;
	}

	@Override public void drawBitmap(final Bitmap bitmap, int left, int top) {
		android.graphics.Bitmap androidBitmap = AndroidGraphicFactory.getBitmap(bitmap);
		// When the bitmap's config equals MONO_ALPHA_BITMAP, the whole canvas is first cleared to
		// transparent. SRC mode replaces pixels instead of blending, so the bitmap lands on an
		// empty target.
		if (AndroidGraphicFactory.MONO_ALPHA_BITMAP.equals(androidBitmap.getConfig()))
			canvas.drawColor(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC);
		canvas.drawBitmap(androidBitmap, left, top, this.bitmapPaint);
	}

	@Override
	public void drawBitmap(final Bitmap bitmap, int left, int top, float alpha) {
		Paint paint = this.bitmapPaint;
		// The shared paint's alpha is saved, set only when alpha differs from 1, and restored
		// after the draw so later opaque draws are not faded. For example, alpha 0.5 becomes (int)
		// 127.5 = 127. The other alpha overloads do the same.
		final int savedAlpha = paint.getAlpha();
		if (alpha != 1f)
			paint.setAlpha((int) (alpha * 255));
		canvas.drawBitmap(AndroidGraphicFactory.getBitmap(bitmap), left, top, paint);
		if (alpha != 1f)
			paint.setAlpha(savedAlpha);
	}

	@Override
	public void drawBitmap(final Bitmap bitmap, int srcLeft, int srcTop, int srcRight,
			int srcBottom, int dstLeft, int dstTop, int dstRight, int dstBottom) {
		// The source rectangle is scaled to fill the destination, so a 0,0,256,256 region drawn
		// into 0,0,512,512 doubles in size.
		canvas.drawBitmap(AndroidGraphicFactory.getBitmap(bitmap),
				new Rect(srcLeft, srcTop, srcRight, srcBottom),
				new Rect(dstLeft, dstTop, dstRight, dstBottom), this.bitmapPaint);
	}

	@Override
	public void drawBitmap(Bitmap bitmap, int srcLeft, int srcTop, int srcRight,
			int srcBottom, int dstLeft, int dstTop, int dstRight, int dstBottom,
			float alpha) {
		Paint paint = this.bitmapPaint;
		final int savedAlpha = paint.getAlpha();
		if (alpha != 1f)
			paint.setAlpha((int) (alpha * 255));
		canvas.drawBitmap(AndroidGraphicFactory.getBitmap(bitmap),
				new Rect(srcLeft, srcTop, srcRight, srcBottom),
				new Rect(dstLeft, dstTop, dstRight, dstBottom), paint);
		if (alpha != 1f)
			paint.setAlpha(savedAlpha);
	}

	@Override public void drawBitmap(final Bitmap bitmap, final org.mapsforge.core.graphics.Matrix matrix) {
		this.canvas.drawBitmap(AndroidGraphicFactory.getBitmap(bitmap), AndroidGraphicFactory.getMatrix(matrix), this.bitmapPaint);
	}

	@Override
	public void drawBitmap(final Bitmap bitmap, final org.mapsforge.core.graphics.Matrix matrix, float alpha) {
		Paint paint = this.bitmapPaint;
		final int savedAlpha = paint.getAlpha();
		if (alpha != 1f)
			paint.setAlpha((int) (alpha * 255));
		canvas.drawBitmap(AndroidGraphicFactory.getBitmap(bitmap), AndroidGraphicFactory.getMatrix(matrix), paint);
		if (alpha != 1f)
			paint.setAlpha(savedAlpha);
	}

	@Override public void drawCircle(int x, int y, int radius, final org.mapsforge.core.graphics.Paint paint) {
		if (paint.isTransparent()) return;
		this.canvas.drawCircle(x, y, radius, AndroidGraphicFactory.getPaint(paint));
	}

	@Override
	public void drawLine(int srcX, int srcY, int dstX, int dstY, final org.mapsforge.core.graphics.Paint paint) {
		if (paint.isTransparent()) return;
		this.canvas.drawLine(srcX, srcY, dstX, dstY, AndroidGraphicFactory.getPaint(paint));
	}

	@Override
	public void drawLines(Point[][] linePoints, final float backgroundOutlineWidth, org.mapsforge.core.graphics.Paint paint) {
		if (paint.isTransparent()) return;
		// A polyline of n points has n - 1 segments of four floats each, and parts with fewer than
		// two points add nothing.
		int size = 0;
		for (Point[] parts : linePoints) {
			if (parts.length >= 2) size += (parts.length - 1) * 4;
		}
		final float[] pointsArray = new float[size];
		int currentPointIndex = 0;
		for (Point[] points : linePoints) {
			// With a non-zero outline width, each polyline is replaced by its parallel path before
			// its floats are written, while the array keeps the size counted from the original
			// points.
			if (backgroundOutlineWidth != 0f) points = RendererUtils.parallelPath(points, backgroundOutlineWidth);
			if (points.length < 2) continue;
			pointsArray[currentPointIndex++] = (float) points[0].x;
			pointsArray[currentPointIndex++] = (float) points[0].y;
			pointsArray[currentPointIndex++] = (float) points[1].x;
			pointsArray[currentPointIndex++] = (float) points[1].y;
			// Each further segment starts at the end point of the previous one
			for (int idx = 1; idx < points.length - 1; idx += 1) {
				// Copying the previous end pair gives drawLines the independent x0,y0,x1,y1 groups
				// it reads. For example, points (0,0),(10,0),(10,5) become 0,0,10,0 and 10,0,10,5.
				pointsArray[currentPointIndex] = pointsArray[currentPointIndex - 2];
				pointsArray[currentPointIndex + 1] = pointsArray[currentPointIndex - 1];
				pointsArray[currentPointIndex + 2] = (float) points[idx + 1].x;
				pointsArray[currentPointIndex + 3] = (float) points[idx + 1].y;
				currentPointIndex += 4;
			}
		}
		this.canvas.drawLines(pointsArray, AndroidGraphicFactory.getPaint(paint));
	}

	@Override public void drawPath(Path path, final org.mapsforge.core.graphics.Paint paint) {
		if (paint.isTransparent()) return;
		this.canvas.drawPath(AndroidGraphicFactory.getPath(path), AndroidGraphicFactory.getPaint(paint));
	}

	@Override public void drawPathText(final String text, Path path, final org.mapsforge.core.graphics.Paint paint) {
		if (text == null || text.trim().isEmpty()) return; // Empty string
		if (paint.isTransparent()) return;
		final Paint mPaint = AndroidGraphicFactory.getPaint(paint);
		// The vertical offset is a quarter of the text size, 5 px for 20 px text, and the text
		// starts at the path's beginning.
		canvas.drawTextOnPath(text, AndroidGraphicFactory.getPath(path), 0f, mPaint.getTextSize() / 4, mPaint);
	}

	@Override public void drawText(final String text, int x, int y, final org.mapsforge.core.graphics.Paint paint) {
		if (text == null || text.trim().isEmpty()) return;
		if (paint.isTransparent()) return;
		this.canvas.drawText(text, x, y, AndroidGraphicFactory.getPaint(paint));
	}

	@Override
	public void drawTextRotated(final String text, int srcX, int srcY, int dstX, int dstY, final org.mapsforge.core.graphics.Paint paint) {
		if (text == null || text.trim().isEmpty()) // Empty string
			return;
		if (paint.isTransparent()) return;
		// A straight path from the source point to the destination point sets the text's angle,
		// and the text sits a fixed 3 px off that path.
		final android.graphics.Path path = new android.graphics.Path();
		path.moveTo(srcX, srcY);
		path
				.lineTo(dstX, dstY);
		this.canvas
				.drawTextOnPath(text, path, 0f, 3f, AndroidGraphicFactory.getPaint(paint));
	}

	@Override public void fillColor(int color) {
		// An alpha byte of 0 selects CLEAR, which erases to transparent whatever the color is; any
		// other alpha blends with SRC_OVER. So 0x00FF0000 clears, while 0x80FF0000 tints at half
		// opacity.
		this.canvas
				.drawColor(color, ((color >> 24) & 0xff) == 0 ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_OVER);
	}

	@Override public void fillColor(final org.mapsforge.core.graphics.Color color) {
		fillColor(AndroidGraphicFactory.getColor(color));
	}

	@Override public Dimension getDimension() {
		return new Dimension(this.canvas.getWidth(), this.canvas.getHeight());
	}

	@Override public int getHeight() {
		return this.canvas.getHeight();
	}

	@Override public int getWidth() {
		return this.canvas.getWidth();
	}

	@Override public boolean isAntiAlias() {
		return this.bitmapPaint
				.isAntiAlias();
	}

	@Override public boolean isFilterBitmap() {
		return this.bitmapPaint
				.isFilterBitmap();
	}

	@Override public void resetClip() {}

	@Override public void restore() {
		this.canvas.restore();
	}

	@Override public void rotate(float degree, float px, float py) {
		if (degree != 0f)
			this.canvas.rotate(degree, px, py);
	}

	@Override public void rotate(final Rotation rotation) {
		if (!Rotation.noRotation(rotation)) rotate(rotation.degrees, rotation.px, rotation.py);
	}

	@Override public void save() {
		this.canvas.save();
	}

	@Override public void setAntiAlias(boolean antiAlias) {
		this.bitmapPaint
				.setAntiAlias(antiAlias);
	}

	@Override public void setBitmap(Bitmap bitmap) {
		this.canvas.setBitmap(AndroidGraphicFactory.getBitmap(bitmap));
	}

	@Override
	public void setBitmap(Bitmap bitmap, float dx, float dy, float degrees, float px, float py) {
		setBitmap(bitmap);
		// A fresh matrix replaces any earlier transform. Both steps are pre-concatenated, so
		// points are rotated about px,py first and then shifted by dx,dy; all zeros set the
		// identity.
		final Matrix mMatrix = new Matrix();
		if (dx != 0f || dy != 0f)
			mMatrix.preTranslate(dx, dy);
		if (degrees != 0f)
			mMatrix.preRotate(degrees, px, py);
		this.canvas.setMatrix(mMatrix);
	}

	@Override public void setClip(int left, int top, int right, int bottom) {}

	@Override
	public void setClip(int left, int top, int width, int height, boolean doClip) {
		// Width and height are turned into right and bottom edges, so left 10 with width 50 clips
		// to 10..60.
		if (doClip) this.canvas.clipRect(left, top, left + width, top + height);
	}

	@Override public void setClipDifference(float left, float top, float width, float height) {
		this.canvas
				.clipOutRect(left, top, left + width, top + height);
	}

	@Override public void setFilterBitmap(boolean doFilter) {
		this.bitmapPaint
				.setFilterBitmap(doFilter);
	}

	@Override
	public void shadeBitmap(final Bitmap bitmap, final Rectangle src, final Rectangle dst, float alpha, int color, boolean overzoom) {
		// Saving first lets the final restore undo the clip rectangles set below.
		this.canvas.save();
		final Paint paint = this.shadePaint;
		paint.setAlpha((int) (alpha * 255));
		// A zero color leaves shadePaint's color filter as it was. A non-zero color tints with
		// SRC_ATOP, which keeps the bitmap's own alpha.
		if (color != 0)
			paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		if (bitmap == null || dst == null) {
			// Without a bitmap, draw the neutral shading pixel over the clip
			if (hillshadingTemps == null) hillshadingTemps = new AndroidCanvas$HillshadingTemps(null);
			if (dst != null)
				this.canvas.clipRect((float) dst.left, (float) dst.top, (float) dst.right, (float) dst.bottom);
			this.canvas.drawBitmap(hillshadingTemps
							.useNeutralShadingPixel(), hillshadingTemps.useAsr(0, 0, 1, 1),
					hillshadingTemps.useAdr(0, 0, this.canvas.getWidth(), this.canvas
							.getHeight()), paint);
		} else {
			android.graphics.Bitmap androidBitmap = AndroidGraphicFactory.getBitmap(bitmap);
			// A zero-width or zero-height source draws nothing, which also avoids dividing by
			// zero.
			if (src.getWidth() != 0 && src.getHeight() != 0) {
				final double scaleX = dst.getWidth() / src.getWidth();
				final double scaleY = dst.getHeight() / src.getHeight();
				// The matrix maps a bitmap x to dst.left + scale × (x − src.left), because
				// pre-concatenation applies the calls in reverse order. For example, with src.left
				// 10, dst.left 100 and scale 2 (256 to 512 wide), pixel 10 lands at 100 and pixel
				// 20 at 120.
				final Matrix matrix = this.shadeMatrix;
				matrix.reset();
				matrix
						.preTranslate((float) dst.left, (float) dst.top);
				matrix
						.preScale((float) scaleX, (float) scaleY);
				matrix
						.preTranslate((float) -src.left, (float) -src.top);
				this.canvas.clipRect((float) dst.left, (float) dst.top, (float) dst.right, (float) dst.bottom);
				this.canvas.drawBitmap(androidBitmap, matrix, paint);
			}
		}
		this.canvas.restore();
	}

	@Override public void translate(float dx, float dy) {
		this.canvas.translate(dx, dy);
	}
}
