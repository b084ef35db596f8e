/*
 * Draws a map compass with an optional bearing label underneath. setCompassType loads or builds
 * the bitmaps and their pivots for a style and clears the cached size. onMeasure then sizes the
 * view from getCompassSize plus room for text, and onDraw picks a bearing from the map rotation,
 * the sensor or GPS, rotates the image by its negative, and writes the bearing as degrees or a
 * direction name. Touches on the map reach onTouch through the listener registered in the
 * constructor; they show the view and, while following, queue a delayed handler message.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.Features;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceProxy;
import com.daltelin.map.api.CompassBearingType;
import com.daltelin.map.api.CompassType;
import com.daltelin.map.api.LocationOrientation;

public final class CompassView2 extends View implements View.OnTouchListener {
	/**
	 * Delay before message 0 is handled after a touch ends; show removes any pending message 0
	 * first.
	 */
	public static final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
	public final MapController2 mapContext;
	public float currentBearing;
	public Bitmap compassBitmap;
	public Bitmap needleBitmap;
	public Bitmap roseBitmap;
	/**
	 * Integer.MIN_VALUE marks a size that is not computed yet; setCompassType resets both fields
	 * so the next onMeasure computes them again.
	 */
	public int measuredWidth = Integer.MIN_VALUE;
	public int measuredHeight = Integer.MIN_VALUE;
	/**
	 * The label is drawn twice, first with the stroke paint as an outline and then with this fill
	 * paint on top, so the two paints share size, alignment and typeface.
	 */
	public final Paint textFillPaint;
	public final Paint textStrokePaint;
	public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	public final ActionHandler handler;
	public final float density;
	public float pivotX;
	public float pivotY;
	public float rosePivotX;
	public float rosePivotY;
	public float needlePivotX;
	public float needlePivotY;

	public CompassView2(MapController2 mapController) {
		super((Context) mapController.activityRef.get());
		this.mapContext = mapController;
		this.density = this.getContext().getResources().getDisplayMetrics().density;
		this.textFillPaint = new Paint();
		this.textFillPaint.setAntiAlias(true);
		this.textFillPaint.setColor(-16777216);
		this.textFillPaint.setStyle(Paint.Style.FILL);
		this.textFillPaint.setTextAlign(Paint.Align.CENTER);
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label is 16sp and follows the user's font
		// scale.
		float textSize = TypedValue.applyDimension(2, 16.0F, this.getContext().getResources().getDisplayMetrics());
		this.textFillPaint.setTextSize(textSize);
		this.textFillPaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.textStrokePaint = new Paint();
		this.textStrokePaint.setAntiAlias(true);
		this.textStrokePaint.setColor(-855638017);
		// The outline is 2dp wide; onDraw uses this width to keep the text baseline off the bottom
		// edge.
		this.textStrokePaint.setStrokeWidth(2.0F * this.density);
		this.textStrokePaint.setStyle(Paint.Style.STROKE);
		this.textStrokePaint.setTextAlign(Paint.Align.CENTER);
		this.textStrokePaint.setTextSize(textSize);
		this.textStrokePaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.handler = new ActionHandler(this, Looper.getMainLooper(), 2);
		// Registers for touches on the map, so onTouch sees gestures on the whole map and not only
		// on the compass.
		mapController.addTouchListener(this);
	}

	// Draws a small triangle on the circle of the given radius, rotated to the given angle.
	public final void drawTriangleMarker(Canvas canvas, float centerX, float centerY, float radius, float angle, Paint paint) {
		canvas.save();
		// Uses 90 minus the angle so that 0 points up: angle 0 gives cos 0 and sin 1, which places
		// the point at (centerX, centerY - radius), and angle 90 places it at (centerX + radius,
		// centerY).
		double cos = Math.cos(Math.toRadians((double) (90.0F - angle)));
		double sin = Math.sin(Math.toRadians((double) (90.0F - angle)));
		Point point = new Point((int) centerX + (int) (cos * (double) radius), (int) centerY - (int) (sin * (double) radius));
		// Rotating about the point turns the triangle, which is built pointing toward negative y,
		// so it faces outward from the circle; save and restore keep this rotation from affecting
		// later draws.
		canvas.rotate(angle, (float) point.x, (float) point.y);
		Path path = new Path();
		// The base is 4 scaled dp wide and the tip lies 5 scaled dp above it, both multiplied by
		// textScale.
		path.moveTo((float) point.x - 2.0F * this.density * this.mapContext.textScale, (float) point.y);
		path.lineTo((float) point.x + 2.0F * this.density * this.mapContext.textScale, (float) point.y);
		path.lineTo((float) point.x, (float) point.y - 5.0F * this.density * this.mapContext.textScale);
		path.close();
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	public final int getCompassSize() {
		// Reads the type from scaleHandler, not from the last setCompassType argument, so
		// setCompassType must already have run for this type to build the bitmap measured here.
		// Compass4 measures the rose; other types outside the first four give 0.
		switch (this.mapContext.scaleHandler.compassType) {
			case Compass:
			case Compass1:
			case Compass2:
			case Compass3:
				return Math.max(this.compassBitmap.getWidth(), this.compassBitmap.getHeight());
			case Compass4:
				return Math.max(this.roseBitmap.getWidth(), this.roseBitmap.getHeight());
			default:
				return 0;
		}
	}

	public final void setCompassType(CompassType type) {
		// Case numbers follow the declaration order of CompassType.
		switch (type.ordinal()) {
			case 0:
				// Renders the vector icon at its size times textScale, tinted with the FAB color;
				// the pivot is the bitmap center, so rotating the icon keeps it in place.
				this.compassBitmap = this.mapContext.resourceManager.getBitmap(ResourceProxy.svg.icon_compass_css, ResourceProxy.svg.icon_compass_css.density(), (int) ((float) ResourceProxy.svg.icon_compass_css.width() * this.mapContext.textScale), (int) ((float) ResourceProxy.svg.icon_compass_css.height() * this.mapContext.textScale), Integer.valueOf(DisplayUtils.getFabColor()));
				this.pivotX = (float) this.compassBitmap.getWidth() * 0.5F;
				this.pivotY = (float) this.compassBitmap.getHeight() * 0.5F;
				break;
			case 1:
				this.compassBitmap = this.mapContext.resourceManager.getBitmap(ResourceProxy.bitmap.compass_1);
				this.pivotX = (float) this.compassBitmap.getWidth() * 0.5F;
				this.pivotY = (float) this.compassBitmap.getHeight() * 0.5F;
				break;
			case 2:
				this.compassBitmap = this.mapContext.resourceManager.getBitmap(ResourceProxy.bitmap.compass_2);
				this.pivotX = (float) this.compassBitmap.getWidth() * 0.5F;
				this.pivotY = (float) this.compassBitmap.getHeight() * 0.5F;
				break;
			case 3:
				this.compassBitmap = this.mapContext.resourceManager.getBitmap(ResourceProxy.bitmap.compass_3);
				this.pivotX = (float) this.compassBitmap.getWidth() * 0.5F;
				this.pivotY = (float) this.compassBitmap.getHeight() * 0.5F;
				break;
			case 4:
				// Rose background and a separately rotated needle.
				Paint fillPaint = new Paint();
				fillPaint.setColor(-1);
				fillPaint.setAntiAlias(true);
				fillPaint.setStyle(Paint.Style.FILL);
				fillPaint.setAlpha(200);
				Paint strokePaint = new Paint();
				strokePaint.setColor(-7829368);
				strokePaint.setAntiAlias(true);
				strokePaint.setStyle(Paint.Style.STROKE);
				strokePaint.setStrokeWidth(2.0F);
				strokePaint.setAlpha(200);
				// The rose and needle bitmaps are each 50 scaled dp square. With density 2 and
				// textScale 1 that is 100 px, centered at 50, and the ring below has a radius of
				// 40 px.
				int roseSize = (int) (50.0F * this.density * this.mapContext.textScale);
				int roseCenter = roseSize / 2;
				DisplayMetrics displayMetrics = ((Activity) this.mapContext.activityRef.get()).getResources().getDisplayMetrics();
				this.roseBitmap = Bitmap.createBitmap(displayMetrics, roseSize, roseSize, Bitmap.Config.ARGB_8888);
				Canvas roseCanvas = new Canvas(this.roseBitmap);
				roseCanvas.drawCircle((float) roseCenter, (float) roseCenter, 20.0F * this.density * this.mapContext.textScale, fillPaint);
				roseCanvas.drawCircle((float) roseCenter, (float) roseCenter, 20.0F * this.density * this.mapContext.textScale, strokePaint);
				// Markers at 0, 90, 180 and 270 degrees sit on the ring at the top, right, bottom
				// and left.
				this.drawTriangleMarker(roseCanvas, (float) roseCenter, (float) roseCenter, 20.0F * this.density * this.mapContext.textScale, 0.0F, strokePaint);
				this.drawTriangleMarker(roseCanvas, (float) roseCenter, (float) roseCenter, 20.0F * this.density * this.mapContext.textScale, 90.0F, strokePaint);
				this.drawTriangleMarker(roseCanvas, (float) roseCenter, (float) roseCenter, 20.0F * this.density * this.mapContext.textScale, 180.0F, strokePaint);
				this.drawTriangleMarker(roseCanvas, (float) roseCenter, (float) roseCenter, 20.0F * this.density * this.mapContext.textScale, 270.0F, strokePaint);
				Paint northPaint = new Paint();
				northPaint.setColor(-65536);
				northPaint.setAntiAlias(true);
				northPaint.setStyle(Paint.Style.FILL);
				northPaint.setAlpha(220);
				Paint southPaint = new Paint();
				southPaint.setColor(-16777216);
				southPaint.setAntiAlias(true);
				southPaint.setStyle(Paint.Style.FILL);
				southPaint.setAlpha(220);
				Paint centerPaint = new Paint();
				centerPaint.setColor(-1);
				centerPaint.setAntiAlias(true);
				centerPaint.setStyle(Paint.Style.FILL);
				centerPaint.setAlpha(220);
				int needleSize = (int) (50.0F * this.density * this.mapContext.textScale);
				int needleCenter = needleSize / 2;
				this.needleBitmap = Bitmap.createBitmap(((Activity) this.mapContext.activityRef.get()).getResources().getDisplayMetrics(), needleSize, needleSize, Bitmap.Config.ARGB_8888);
				Canvas needleCanvas = new Canvas(this.needleBitmap);
				Path northPath = new Path();
				// The north half is a triangle from 17 scaled dp above the center down to an 8
				// scaled dp wide base through the center; the south half mirrors it downward.
				northPath.moveTo((float) needleCenter, (float) needleCenter - 17.0F * this.density * this.mapContext.textScale);
				northPath.lineTo((float) needleCenter + 4.0F * this.density * this.mapContext.textScale, (float) needleCenter);
				northPath.lineTo((float) needleCenter - 4.0F * this.density * this.mapContext.textScale, (float) needleCenter);
				northPath.lineTo((float) needleCenter, (float) needleCenter - 17.0F * this.density * this.mapContext.textScale);
				northPath.close();
				needleCanvas.drawPath(northPath, northPaint);
				Path southPath = new Path();
				southPath.moveTo((float) needleCenter, (float) needleCenter + 17.0F * this.density * this.mapContext.textScale);
				southPath.lineTo((float) needleCenter + 4.0F * this.density * this.mapContext.textScale, (float) needleCenter);
				southPath.lineTo((float) needleCenter - 4.0F * this.density * this.mapContext.textScale, (float) needleCenter);
				southPath.lineTo((float) needleCenter, (float) needleCenter + 17.0F * this.density * this.mapContext.textScale);
				southPath.close();
				needleCanvas.drawPath(southPath, southPaint);
				needleCanvas.drawCircle((float) needleCenter, (float) needleCenter, 2.0F, centerPaint);
				// Pivots at the bitmap centers let the rose stay fixed while the needle turns
				// about its middle.
				this.rosePivotX = (float) this.roseBitmap.getWidth() * 0.5F;
				this.rosePivotY = (float) this.roseBitmap.getHeight() * 0.5F;
				this.needlePivotX = (float) this.needleBitmap.getWidth() * 0.5F;
				this.needlePivotY = (float) this.needleBitmap.getHeight() * 0.5F;
				break;
			default:
				break;
		}

		// Clearing the cached size makes the next onMeasure use the new bitmap dimensions.
		this.measuredWidth = Integer.MIN_VALUE;
		this.measuredHeight = Integer.MIN_VALUE;
	}

	public final void show() {
		// Cancels a delayed message 0 queued by an earlier touch before the view is shown again.
		this.handler.removeMessages(0);
		if (this.getVisibility() != VISIBLE) {
			// Fades in over 500 ms, only in night mode and only when the view was not already
			// visible.
			if (this.mapContext.isNightMode) {
				AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
				animation.setDuration(500L);
				this.startAnimation(animation);
			}

			this.setVisibility(VISIBLE);
		}

	}

	public final void onDraw(Canvas canvas) {
		// With rotationEnabled, a nonzero map rotation wins, then the sensor bearing plus the
		// display orientation, and otherwise 0; without it, the map rotation is used as it is.
		if (this.mapContext.scaleHandler.rotationEnabled) {
			if (this.mapContext.getMapRotationDegrees() != 0.0F) {
				this.currentBearing = this.mapContext.getMapRotationDegrees();
			} else if (!Float.isNaN(this.mapContext.scaleHandler.lastBearing)) {
				this.currentBearing = this.mapContext.scaleHandler.lastBearing;
				this.currentBearing += ContextUtils.displayOrientation((Activity) this.mapContext.activityRef.get());
			} else {
				this.currentBearing = 0.0F;
			}
		} else {
			this.currentBearing = this.mapContext.getMapRotationDegrees();
		}

		switch (this.mapContext.scaleHandler.compassType) {
			case Compass:
			case Compass1:
			case Compass2:
			case Compass3:
				float bearing = this.currentBearing;
				float centerX = (float) this.getWidth() * 0.5F;
				// The vertical center is half the compass size rather than half the view height,
				// so the compass sits at the top and the label fits below it.
				float centerY = (float) this.getCompassSize() * 0.5F;
				Matrix matrix = new Matrix();
				// Rotates by the negative bearing about the bitmap center, moves that center to
				// the origin, then to (centerX, centerY); a bearing of 30 turns the image 30
				// degrees counterclockwise.
				matrix.setRotate(-bearing, this.pivotX, this.pivotY);
				matrix.postTranslate(-this.pivotX, -this.pivotY);
				matrix.postTranslate(centerX, centerY);
				canvas.save();
				canvas.drawBitmap(this.compassBitmap, matrix, this.bitmapPaint);
				canvas.restore();
				break;
			case Compass4:
				float needleBearing = this.currentBearing;
				float roseCenterX = (float) this.getWidth() * 0.5F;
				float roseCenterY = (float) this.getCompassSize() * 0.5F;
				Matrix roseMatrix = new Matrix();
				// The rose is only translated, so it stays still; the same matrix is then
				// overwritten by setRotate, and only the needle turns by the negative bearing.
				roseMatrix.setTranslate(-this.rosePivotX, -this.rosePivotY);
				roseMatrix.postTranslate(roseCenterX, roseCenterY);
				canvas.save();
				canvas.drawBitmap(this.roseBitmap, roseMatrix, this.bitmapPaint);
				canvas.restore();
				roseMatrix.setRotate(-needleBearing, this.needlePivotX, this.needlePivotY);
				roseMatrix.postTranslate(-this.needlePivotX, -this.needlePivotY);
				roseMatrix.postTranslate(roseCenterX, roseCenterY);
				canvas.save();
				canvas.drawBitmap(this.needleBitmap, roseMatrix, this.bitmapPaint);
				canvas.restore();
		}

		// The text label is drawn only while the listening flag is set.
		if (this.mapContext.scaleHandler.listening) {
			float displayBearing = this.currentBearing;
			// In GPS mode, a fix that has a bearing replaces the compass bearing unless it reports
			// a speed at or below the threshold for the current travel mode. With a threshold of
			// 1, a speed of 0.5 keeps the compass bearing and a speed of 3 uses the GPS bearing;
			// with MOCK_LOCATION set, the speed test is skipped.
			if (this.mapContext.locationOrientationMode == LocationOrientation.GPS) {
				Location location = this.mapContext.locationHandler.location;
				float speedThreshold = ProfileOptions.getInstance().speedThresholds.get(ProfileOptions.getInstance().travelType.mode()).floatValue();
				if (location != null && location.hasBearing()) {
					if (!Features.MOCK_LOCATION && location.hasSpeed() && !(location.getSpeed() > speedThreshold)) {
						displayBearing = this.currentBearing;
					} else {
						displayBearing = location.getBearing();
					}
				} else {
					displayBearing = this.currentBearing;
				}
			}

			float normalizedBearing = MathUtils.normalizeAngle(displayBearing);
			String label;
			// Degrees mode rounds the angle and adds a degree sign, so 44.6 gives 45°; otherwise
			// cardinalDirection gives an index into the map's directionLabels array.
			if (this.mapContext.scaleHandler.bearingType == CompassBearingType.Degrees) {
				label = Math.round(normalizedBearing) + "\u00b0";
			} else {
				label = this.mapContext.directionLabels[MathUtils.cardinalDirection(normalizedBearing)];
			}

			float textX = (float) this.getWidth() * 0.5F;
			// The baseline sits half the outline width above the bottom edge, so the stroke is not
			// cut off there.
			float textY = (float) this.getHeight() - this.textStrokePaint.getStrokeWidth() * 0.5F;
			canvas.drawText(label, textX, textY, this.textStrokePaint);
			canvas.drawText(label, textX, textY, this.textFillPaint);
		}

	}

	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is computed once for each compass type and then cached; later passes reuse it
		// and ignore the measure specs.
		if (this.measuredWidth == Integer.MIN_VALUE || this.measuredHeight == Integer.MIN_VALUE) {
			this.measuredWidth = this.getCompassSize();
			this.measuredHeight = this.getCompassSize();
			// Compass, Compass1, Compass2 and Compass4 get 5dp of extra height; Compass3 gets
			// none.
			switch (this.mapContext.scaleHandler.compassType) {
				case Compass4:
				case Compass:
				case Compass1:
				case Compass2:
					this.measuredHeight += (int) (5.0F * this.density);
			}

			// Reserve room for the bearing text below the compass.
			Rect textBounds = new Rect();
			// The height of the glyph 0 in the bold outline paint is used as the height of the
			// label line.
			this.textStrokePaint.getTextBounds("0", 0, 1, textBounds);
			this.measuredHeight += textBounds.height();
		}

		this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// Returns false for multi-touch, so pinch gestures are left to the map.
		if (event.getPointerCount() > 1) {
			return false;
		} else {
			// DOWN shows the compass. UP or CANCEL shows it and queues message 0 after the
			// zoom-controls timeout, but only while the map follows the location. Both return
			// true; other actions return false.
			switch (event.getAction()) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					if (this.mapContext.isFollowing) {
						this.show();
						this.handler.sendEmptyMessageDelayed(0, zoomControlsTimeout);
					}

					return true;
				case MotionEvent.ACTION_DOWN:
					this.show();
					return true;
				default:
					return false;
			}
		}
	}
}
