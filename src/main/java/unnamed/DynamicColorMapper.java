/*
 * Single Function object whose behaviour is picked by an int selector fixed at construction.
 * Selector 0 takes a Map.Entry and returns its key as a Coordinate. Every other selector takes a
 * DynamicScheme and returns the result of one static MaterialDynamicColors accessor for it.
 * Because Function is used raw, the compiler does not check that the input matches the selector,
 * and a mismatched input fails with ClassCastException at the cast.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.Map;
import java.util.function.Function;

import org.locationtech.jts.geom.Coordinate;

public final class DynamicColorMapper implements Function {
    /**
     * Cases 0 to 28 are explicit, and any other value, including negatives or 29 and above, falls
     * to the default branch.
     */
    public final int selector;
    public DynamicColorMapper(final int selector) {
        this.selector = selector;
    }


    @Override
    public Object apply(Object input) {
        switch (this.selector) {
            case 0: {
                // Only the key is kept and the entry's value is discarded. For example, an entry
                // mapping a Coordinate (1, 2) to any value yields that same Coordinate.
                Map.Entry it = (Map.Entry) input;
                // The cast throws ClassCastException if the key is some other type; a null key is
                // returned as null.
                return (Coordinate) it.getKey();
            }
            case 1: {
                // From here on, each case casts the input to DynamicScheme and returns whatever
                // its accessor gives, unchanged, so the selector alone decides which accessor is
                // used.
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.m1(it);
            }
            case 2: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.b2(it);
            }
            case 3: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.M(it);
            }
            case 4: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.k(it);
            }
            case 5: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.m(it);
            }
            case 6: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.o0(it);
            }
            case 7: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.r(it);
            }
            case 8: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.e(it);
            }
            case 9: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.F(it);
            }
            case 10: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.c0(it);
            }
            case 11: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.f0(it);
            }
            case 12: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.G0(it);
            }
            case 13: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.i(it);
            }
            case 14: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.F0(it);
            }
            case 15: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.e2(it);
            }
            case 16: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.D0(it);
            }
            case 17: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.V(it);
            }
            case 18: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.a2(it);
            }
            case 19: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.s0(it);
            }
            case 20: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.o(it);
            }
            case 21: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.s1(it);
            }
            case 22: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.T1(it);
            }
            case 23: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.h0(it);
            }
            case 24: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.A0(it);
            }
            case 25: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.Y(it);
            }
            case 26: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.W0(it);
            }
            case 27: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.H(it);
            }
            case 28: {
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.G(it);
            }
            default: {
                // Reached for selector values outside 0 to 28, such as 29 or -1, so an
                // out-of-range selector still returns a value instead of failing.
                DynamicScheme it = (DynamicScheme) input;
                return MaterialDynamicColors.v(it);
            }
        }
    }
}
