/*
 * A single Function0 type that stands for two unrelated deferred calls. The constructor that is
 * used fixes kind, and invoke switches on it to forward the stored index, primary and secondary
 * values to the matching static helper.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import kotlinx.serialization.internal.EnumDescriptor;

public final class DispatchingFunction0 implements Function0 {
    /**
     * 0 comes from the EnumDescriptor constructor and 1 from the Regex one; invoke treats every
     * value other than 0 as the Regex case.
     */
    public final int kind;
    public final int index;
    public final Serializable primary;
    public final Object secondary;

    public DispatchingFunction0(Regex regex, CharSequence charSequence, int i) {
        this.kind = 1;
        this.primary = regex;
        this.secondary = charSequence;
        this.index = i;
    }

    public DispatchingFunction0(int index, String str, EnumDescriptor enumDescriptor) {
        this.kind = 0;
        this.index = index;
        this.primary = str;
        this.secondary = enumDescriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EnumDescriptor.e(this.index, (String) this.primary, (EnumDescriptor) this.secondary);
            default:
                return Regex.a((Regex) this.primary, (CharSequence) this.secondary, this.index);
        }
    }
}
