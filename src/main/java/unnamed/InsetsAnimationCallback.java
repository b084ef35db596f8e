/*
 * Follows system-bar inset animations and drives the owner's protections from them. onPrepare
 * raises each controller's colorHint, and onStart records in animationFlags which sides of the
 * bars move. onProgress applies the current alpha and inset fraction to protections on those
 * sides. onEnd drops the record and lowers colorHint, and a controller recomputes its insets once
 * its count returns to zero. Animations without a system-bar type are skipped by every callback;
 * onProgress finds no record for them.
 */
package unnamed;

import android.graphics.RectF;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.insets.Protection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimationCompat.Callback {

    // animation -> bitmask of the sides whose insets change (1 left, 2 top, 4 right, 8 bottom)
    public final HashMap animationFlags = new HashMap();
    /**
     * Supplies the controller list, which each callback reads afresh.
     */
    public final WindowInsetsHelper2 owner;

    public InsetsAnimationCallback(WindowInsetsHelper2 owner) {
        // Dispatch mode 0 is DISPATCH_MODE_STOP, so the animation is not dispatched further to
        // descendant views.
        super(0);
        this.owner = owner;
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public final void onEnd(WindowInsetsAnimationCompat animation) {
        ArrayList controllers = owner.animationCallbacks;
        if ((animation.getTypeMask() & WindowInsetsCompat.Type.systemBars()) != 0) {
            animationFlags.remove(animation);
            // colorHint counts running bar animations per controller, and only a drop from
            // positive to zero recomputes. With two overlapping animations it goes 2, then 1 with
            // no recompute, then 0 with a recompute. Starting from 0 it becomes -1 without
            // recomputing.
            for (int i = controllers.size() + -1; i >= 0; i--) {
                InsetsProtectionController controller = (InsetsProtectionController) (ProtectionController) controllers.get(i);
                int count = controller.colorHint;
                boolean wasRunning = (count > 0);
                count--;
                controller.colorHint = count;
                if (wasRunning && count == 0) {
                    controller.computeInsets();
                }
            }
        }
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public final void onPrepare(WindowInsetsAnimationCompat animation) {
        ArrayList controllers = owner.animationCallbacks;
        if ((animation.getTypeMask() & WindowInsetsCompat.Type.systemBars()) != 0) {
            for (int i = controllers.size() + -1; i >= 0; i--) {
                InsetsProtectionController controller = (InsetsProtectionController) (ProtectionController) controllers.get(i);
                // Incremented for every controller before any progress, and balanced by the
                // decrement in onEnd.
                controller.colorHint++;
            }
        }
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public final WindowInsetsCompat onProgress(WindowInsetsCompat platformInsets, List runningAnimations) {
        int flags;
        ArrayList controllers = owner.animationCallbacks;
        // Sides that no recorded animation moves keep alpha 1.
        RectF alphas = new RectF(1.0F, 1.0F, 1.0F, 1.0F);
        int allFlags = 0;
        // Because the loop runs from the end, an earlier animation in the list overwrites the
        // alpha of a side that a later one also moves.
        for (int i = runningAnimations.size() - 1; i >= 0; i--) {
            WindowInsetsAnimationCompat animation = (WindowInsetsAnimationCompat) runningAnimations.get(i);
            Integer animationFlag = (Integer) this.animationFlags.get(animation);
            if (animationFlag != null) {
                flags = animationFlag;
                float alpha = animation.getAlpha();
                if ((flags & 1) != 0) {
                    alphas.left = alpha;
                }
                if ((flags & 2) != 0) {
                    alphas.top = alpha;
                }
                if ((flags & 4) != 0) {
                    alphas.right = alpha;
                }
                if ((flags & 8) != 0) {
                    alphas.bottom = alpha;
                }
                // Union of all moving sides, used below to pick which protections to update.
                allFlags |= flags;
            }
        }
        Insets systemBarInsets = platformInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets tappableInsets = platformInsets.getInsets(WindowInsetsCompat.Type.tappableElement());
        // For each side, the smaller of the system-bar and tappable insets is the inset currently
        // shown.
        Insets insets = Insets.min(systemBarInsets, tappableInsets);
        for (int i = controllers.size() - 1; i >= 0; i--) {
            InsetsProtectionController controller = (InsetsProtectionController) (ProtectionController) controllers.get(i);
            Insets stableInsets = controller.stableInsets;
            ArrayList protections = controller.protections;
            for (int j = protections.size() - 1; j >= 0; j--) {
                Protection protection = (Protection) protections.get(j);
                flags = protection.getSide();
                // Only protections on a moving side are touched. Their side is compared with the
                // single bits 1, 2, 4 and 8, so any other value is made visible but gets neither
                // amount nor alpha.
                if ((flags & allFlags) != 0) {
                    protection.setSystemVisible(true);
                    if (flags != 1) {
                        if (flags != 2) {
                            if (flags == 4) {
                                // The amount is the current inset over the stable one, so 24px of
                                // a 48px bar gives 0.5. A stable inset of 0 leaves the amount as
                                // it was, avoiding division by zero.
                                int insetRight = stableInsets.right;
                                if (insetRight > 0) {
                                    protection.setSystemInsetAmount((float) insets.right / insetRight);
                                }
                                protection.setSystemAlpha(alphas.right);
                            } else if (flags == 8) {
                                int insetBottom = stableInsets.bottom;
                                if (insetBottom > 0) {
                                    protection.setSystemInsetAmount((float) insets.bottom / insetBottom);
                                }
                                protection.setSystemAlpha(alphas.bottom);
                            }
                        } else {
                            int top = stableInsets.top;
                            if (top > 0) {
                                protection.setSystemInsetAmount((float) insets.top / top);
                            }
                            protection.setSystemAlpha(alphas.top);
                        }
                    } else {
                        int insetLeft = stableInsets.left;
                        if (insetLeft > 0) {
                            protection.setSystemInsetAmount((float) insets.left / insetLeft);
                        }
                        protection.setSystemAlpha(alphas.left);
                    }
                }
            }
        }
        // Insets are returned unchanged; the callback only adjusts protections.
        return platformInsets;
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation,
            WindowInsetsAnimationCompat.BoundsCompat original) {
        int flags;

        int typeMask = animation.getTypeMask();

        int systemBarsMask = WindowInsetsCompat.Type.systemBars();

        int systemBars = (typeMask & systemBarsMask);

        if (systemBars != 0) {
            Insets upper = original.getUpperBound();
            Insets lower = original.getLowerBound();
            // A side is flagged when its upper and lower bounds differ, so a bar moving only at
            // the bottom gives flags 8.
            if (upper.left != lower.left) {
                flags = 1;
            } else {
                flags = 0;
            }
            if (upper.top != lower.top) {
                flags |= 2;
            }
            if (upper.right != lower.right) {
                flags |= 4;
            }
            if (upper.bottom != lower.bottom) {
                flags |= 8;
            }
            // Stored under the animation so that onProgress and onEnd can find it.
            this.animationFlags.put(animation, Integer.valueOf(flags));
        }
        return original;
    }
}
