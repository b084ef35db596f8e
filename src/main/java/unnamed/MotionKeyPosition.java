/*
 * Holds one keyframe's box (left, top, width, height) plus motion settings, and computes positions
 * from interpolated spline values. Callers pass parallel arrays of attribute codes and values, and
 * codes 1 to 4 replace x, y, width or height, matching their index in ATTRIBUTE_NAMES, while other
 * codes are ignored. After setupRelative stores a MotionController, left and top hold a radius and
 * an angle instead of a position, and getCenter and getRect convert them relative to that
 * controller. compareTo orders keyframes by priority.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.motion.widget.Key;
import androidx.constraintlayout.motion.widget.MotionController;
import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.LinkedHashMap;

public final class MotionKeyPosition implements Comparable {
    public static final String[] ATTRIBUTE_NAMES = {"position", "x", "y", "width", "height", "pathRotate"};
    public Easing easing;
    public int animateRelativeTo;
    public int pathMotionArc;
    public int drawPath;
    public float left;
    public float top;
    public float width;
    public float height;
    public float pathRotate;
    public float progressOffset;
    public float priority;
    public float circleAngle;
    public MotionController motionController;
    public LinkedHashMap customAttributes;
    public int pathIndex;
    public double[] splineTimes;
    public double[] splineValues;

    public MotionKeyPosition() {
        drawPath = 0;
        pathRotate = Float.NaN;
        animateRelativeTo = pathMotionArc = Key.UNSET;
        circleAngle = Float.NaN;
        motionController = null;
        customAttributes = new LinkedHashMap();
        pathIndex = 0;
        // Both spline buffers start with room for 18 values, and nothing here resizes them.
        splineTimes = new double[18];
        splineValues = new double[18];
    }

    // Leaves every field at its default value.
    public MotionKeyPosition(int i) {
    }

    /**
     * NaN counts as equal to NaN and different from any number. Two numbers differ only when their
     * gap exceeds 1e-6, so 1.0 and 1.0000005 count as equal.
     */
    public static boolean isDifferent(float f, float f2) {
        if (!Float.isNaN(f) && !Float.isNaN(f2)) {
            return Math.abs(f - f2) > 1.0E-6f;
        }
        return Float.isNaN(f) != Float.isNaN(f2);
    }

    /**
     * Picks x (code 1), y (2), width (3) and height (4) from the values, with later entries
     * winning. The local offsets f5 and f9 stay 0, so f11 and f12 equal x and y.
     */
    public static void computePoint(float f, float f2, float[] fArr, int[] iArr, double[] dArr, double[] dArr2) {
        float f4 = 0.0f;
        float f5 = 0.0f;
        float f6 = 0.0f;
        float f7 = 0.0f;
        float f8 = 0.0f;
        float f9 = 0.0f;
        for (int i = 0; i < iArr.length; i++) {
            float f10 = (float) dArr[i];
            double d = dArr2[i];
            int i2 = iArr[i];
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 3) {
                        if (i2 == 4) {
                            f6 = f10;
                        }
                    } else {
                        f4 = f10;
                    }
                } else {
                    f8 = f10;
                }
            } else {
                f7 = f10;
            }
        }
        float f11 = f7 - ((f9 * f4) / 2.0f);
        float f12 = f8 - ((f5 * f6) / 2.0f);
        fArr[0] = LayoutParamsFactory.multiplyAdd((f4 * 1.0f) + f11, f, f11 * (1.0f - f), 0.0f);
        fArr[1] = LayoutParamsFactory.multiplyAdd((f6 * 1.0f) + f12, f2, (1.0f - f2) * f12, 0.0f);
    }

    /**
     * Copies the motion settings from a constraint and keeps only its continuous custom
     * attributes. customAttributes must be non-null, which the no-argument constructor guarantees
     * and the int constructor does not.
     */
    public final void applyParameters(ConstraintSet.Constraint constraint) {
        this.easing = Easing.getInterpolator(constraint.motion.mTransitionEasing);
        this.animateRelativeTo = constraint.motion.mAnimateRelativeTo;
        this.pathMotionArc = constraint.motion.mPathMotionArc;
        this.pathRotate = constraint.motion.mPathRotate;
        this.drawPath = constraint.motion.mDrawPath;
        int animateCircleAngleTo = constraint.motion.mAnimateCircleAngleTo;
        float progress = constraint.propertySet.mProgress;
        this.circleAngle = constraint.layout.circleAngle;
        for (String str : constraint.mCustomConstraints.keySet()) {
            ConstraintAttribute constraintAttribute = constraint.mCustomConstraints.get(str);
            if (constraintAttribute != null && constraintAttribute.isContinuous()) {
                this.customAttributes.put(str, constraintAttribute);
            }
        }
    }

    /**
     * Writes width and height into fArr[i] and fArr[i+1], starting from this box and replaced by
     * any code-3 or code-4 value, so fArr needs two free slots at i.
     */
    public final void getSize(int[] iArr, double[] dArr, float[] fArr, int i) {
        float f = this.width;
        float f2 = this.height;
        for (int i2 = 0; i2 < iArr.length; i2++) {
            float f3 = (float) dArr[i2];
            int i3 = iArr[i2];
            if (i3 != 3) {
                if (i3 == 4) {
                    f2 = f3;
                }
            } else {
                f = f3;
            }
        }
        int i4 = i + 1;
        fArr[i] = f;
        fArr[i4] = f2;
    }

    /**
     * Sorting with this comparison puts keyframes in ascending priority order.
     */
    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return Float.compare(this.priority, ((MotionKeyPosition) obj).priority);
    }

    /**
     * Writes the center at fArr[i] and fArr[i+1]. For left 10, top 5, width 20, height 8 and no
     * overriding codes, the result is (20, 9).
     */
    public final void getCenter(double d, int[] iArr, double[] dArr, float[] fArr, int i) {
        float f = this.width;
        float f2 = this.height;
        float f3 = this.left;
        float f4 = this.top;
        for (int i2 = 0; i2 < iArr.length; i2++) {
            float f5 = (float) dArr[i2];
            int i3 = iArr[i2];
            if (i3 != 1) {
                if (i3 != 2) {
                    if (i3 != 3) {
                        if (i3 == 4) {
                            f2 = f5;
                        }
                    } else {
                        f = f5;
                    }
                } else {
                    f4 = f5;
                }
            } else {
                f3 = f5;
            }
        }
        // With a controller, left and top are the radius and angle from setupRelative. They go to
        // PolarOffsets together with the controller's center at time d. Half the size is
        // subtracted so that the half added back below leaves that result as the center.
        MotionController motionController = this.motionController;
        if (motionController != null) {
            float[] fArr4 = new float[2];
            float[] fArr5 = new float[2];
            motionController.getCenter(d, fArr4, fArr5);
            float f6 = fArr4[0];
            float f7 = fArr4[1];
            double d2 = f3;
            double d3 = f4;
            f3 = (float) (PolarOffsets.computeSineOffset(d3, d2, f6) - (f / 2.0f));
            f4 = (float) (PolarOffsets.computeCosineOffset(d3, d2, f7) - (f2 / 2.0f));
        }
        fArr[i] = (f / 2.0f) + f3 + 0.0f;
        fArr[i + 1] = (f2 / 2.0f) + f4 + 0.0f;
    }

    /**
     * Writes the four corners as eight floats from fArr[i]: top-left, top-right, bottom-right,
     * bottom-left, so fArr needs eight free slots. Left 10, top 5, width 20, height 8 gives 10,5,
     * 30,5, 30,13, 10,13.
     */
    public final void getRect(int[] iArr, double[] dArr, float[] fArr, int i) {
        float f = this.width;
        float f2 = this.height;
        float f3 = this.left;
        float f4 = this.top;
        for (int i2 = 0; i2 < iArr.length; i2++) {
            float f5 = (float) dArr[i2];
            int i3 = iArr[i2];
            if (i3 != 1) {
                if (i3 != 2) {
                    if (i3 != 3) {
                        if (i3 == 4) {
                            f2 = f5;
                        }
                    } else {
                        f = f5;
                    }
                } else {
                    f4 = f5;
                }
            } else {
                f3 = f5;
            }
        }
        // Same polar conversion as getCenter, but using the controller's current center instead of
        // one computed for a time, and the result is the top-left corner.
        MotionController motionController = this.motionController;
        if (motionController != null) {
            float centerX = motionController.getCenterX();
            float centerY = this.motionController.getCenterY();
            double d = f3;
            double d2 = f4;
            float computeSineOffset = (float) (PolarOffsets.computeSineOffset(d2, d, centerX) - (f / 2.0f));
            float computeCosineOffset = (float) (PolarOffsets.computeCosineOffset(d2, d, centerY) - (f2 / 2.0f));
            f3 = computeSineOffset;
            f4 = computeCosineOffset;
        }
        float f6 = f + f3;
        float f7 = f2 + f4;
        Float.isNaN(Float.NaN);
        Float.isNaN(Float.NaN);
        int i4 = i + 1;
        fArr[i] = f3 + 0.0f;
        int i5 = i4 + 1;
        fArr[i4] = f4 + 0.0f;
        int i6 = i5 + 1;
        fArr[i5] = f6 + 0.0f;
        int i7 = i6 + 1;
        fArr[i6] = f4 + 0.0f;
        int i8 = i7 + 1;
        fArr[i7] = f6 + 0.0f;
        fArr[i8] = f7 + 0.0f;
        int i9 = i8 + 1;
        fArr[i9] = f3 + 0.0f;
        fArr[i9 + 1] = f7 + 0.0f;
    }

    public final void setBounds(float f, float f2, float f3, float f4) {
        this.left = f;
        this.top = f2;
        this.width = f3;
        this.height = f4;
    }

    /**
     * Re-expresses this box relative to another box's center. left becomes the distance between
     * the two centers and top becomes an angle. A center 10 px to the right of the other's gives
     * left 10 and top atan2(0, 10) + π/2 ≈ 1.5708.
     */
    public final void setupRelative(MotionController motionController, MotionKeyPosition motionKeyPosition) {
        double d = (((this.width / 2.0f) + this.left) - motionKeyPosition.left) - (motionKeyPosition.width / 2.0f);
        double d2 = (((this.height / 2.0f) + this.top) - motionKeyPosition.top) - (motionKeyPosition.height / 2.0f);
        this.motionController = motionController;
        this.left = (float) Math.hypot(d2, d);
        // A set circleAngle, taken in degrees, overrides the computed angle, and NaN means unset.
        if (Float.isNaN(this.circleAngle)) {
            this.top = (float) (Math.atan2(d2, d) + 1.5707963267948966d);
        } else {
            this.top = (float) Math.toRadians(this.circleAngle);
        }
    }
}
