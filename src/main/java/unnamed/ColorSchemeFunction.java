/*
 * Function that maps a DynamicScheme to one value from MaterialDynamicColors, with the index fixed
 * at construction choosing which accessor is called. Each apply call uses the colors instance
 * stored here together with the scheme it is given.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Function is used as a raw type, so apply takes and returns Object and the caller must cast the
 * result.
 */
public final class ColorSchemeFunction implements Function {
    public final int index;
    public final MaterialDynamicColors colors;


    public ColorSchemeFunction(MaterialDynamicColors theme, int id) {
        this.index = id;
        this.colors = theme;
    }

    @Override
    public final Object apply(Object o) {
        // Indices 0 through 12 each pick a static accessor that takes the colors instance and the
        // scheme; any other index, negative ones included, falls back to highestSurface. The
        // argument must be a DynamicScheme or every branch throws ClassCastException.
        switch (this.index) {
            case 0x0:
                return MaterialDynamicColors.e1(this.colors, (DynamicScheme) o);
            case 0x1:
                return MaterialDynamicColors.I(this.colors, (DynamicScheme) o);
            case 0x2:
                return MaterialDynamicColors.p1(this.colors, (DynamicScheme) o);
            case 0x3:
                return MaterialDynamicColors.u1(this.colors, (DynamicScheme) o);
            case 0x4:
                return MaterialDynamicColors.h(this.colors, (DynamicScheme) o);
            case 0x5:
                return MaterialDynamicColors.J1(this.colors, (DynamicScheme) o);
            case 0x6:
                return MaterialDynamicColors.B0(this.colors, (DynamicScheme) o);
            case 0x7:
                return MaterialDynamicColors.f1(this.colors, (DynamicScheme) o);
            case 0x8:
                return MaterialDynamicColors.t0(this.colors, (DynamicScheme) o);
            case 0x9:
                return MaterialDynamicColors.a(this.colors, (DynamicScheme) o);
            case 0xa:
                return MaterialDynamicColors.f(this.colors, (DynamicScheme) o);
            case 0xb:
                return MaterialDynamicColors.Q(this.colors, (DynamicScheme) o);
            case 0xc:
                return MaterialDynamicColors.z0(this.colors, (DynamicScheme) o);
            default:
                return this.colors.highestSurface((DynamicScheme) o);
        }
    }
}
