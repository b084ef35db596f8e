/*
 * Adapts four different two-argument static calls to java.util.function.Function. The kind chosen
 * at construction selects the call, which receives the stored receiver and the applied input.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;

import java.util.function.Function;

import org.sqlite.jdbc3.JDBC3DatabaseMetaData;

public final class DispatchFunction implements Function {
    public final int kind;
    public final Object receiver;

    public DispatchFunction(int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        Object rec = this.receiver;
        // Kinds 0 and 1 expect a DynamicScheme input and kind 2 a String. Any other kind,
        // negatives included, falls to the TemperatureCache call with an Hct input. An input of
        // the wrong type fails with ClassCastException.
        switch (kind) {
            case 0:
                return DynamicColor.b((TonalPalette) rec, (DynamicScheme) input);
            case 1:
                return DynamicColor.a((Hct) rec, (DynamicScheme) input);
            case 2:
                return JDBC3DatabaseMetaData.d((JDBC3DatabaseMetaData) rec, (String) input);
            default:
                return TemperatureCache.a((TemperatureCache) rec, (Hct) input);
        }
    }
}
