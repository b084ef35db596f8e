/*
 * Maps a DynamicScheme to one MaterialDynamicColors color, with index choosing which static
 * accessor is called. Each instance is a fixed Function from scheme to color. Indices 0 to 28 each
 * name one accessor, and any other index, negatives included, uses the default one.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {

    /**
     * Set once at construction, so two instances with the same index always call the same
     * accessor.
     */
    public final int index;

    public DynamicColorFunction(int index) {
        this.index = index;
    }

    @Override
    public Object apply(Object scheme) {
        // The argument must be a DynamicScheme; anything else throws ClassCastException before the
        // switch.
        var arg = (DynamicScheme) scheme;
        switch (index) {
            case 0: return MaterialDynamicColors.I1(arg);
            case 1: return MaterialDynamicColors.x1(arg);
            case 2: return MaterialDynamicColors.R0(arg);
            case 3: return MaterialDynamicColors.E0(arg);
            case 4: return MaterialDynamicColors.h1(arg);
            case 5: return MaterialDynamicColors.p(arg);
            case 6: return MaterialDynamicColors.y(arg);
            case 7: return MaterialDynamicColors.M1(arg);
            case 8: return MaterialDynamicColors.n1(arg);
            case 9: return MaterialDynamicColors.k1(arg);
            case 10: return MaterialDynamicColors.N0(arg);
            case 11: return MaterialDynamicColors.i1(arg);
            case 12: return MaterialDynamicColors.j1(arg);
            case 13: return MaterialDynamicColors.z(arg);
            case 14: return MaterialDynamicColors.J0(arg);
            case 15: return MaterialDynamicColors.O0(arg);
            case 16: return MaterialDynamicColors.U0(arg);
            case 17: return MaterialDynamicColors.T(arg);
            case 18: return MaterialDynamicColors.U1(arg);
            case 19: return MaterialDynamicColors.W(arg);
            case 20: return MaterialDynamicColors.q(arg);
            case 21: return MaterialDynamicColors.C1(arg);
            case 22: return MaterialDynamicColors.e0(arg);
            case 23: return MaterialDynamicColors.l0(arg);
            case 24: return MaterialDynamicColors.v0(arg);
            case 25: return MaterialDynamicColors.N(arg);
            case 26: return MaterialDynamicColors.y0(arg);
            case 27: return MaterialDynamicColors.r0(arg);
            case 28: return MaterialDynamicColors.b1(arg);
            // Reached for index 29 and above or below 0, so an out-of-range index still yields a
            // color, not an error.
            default: return MaterialDynamicColors.K0(arg);
        }
    }
}
