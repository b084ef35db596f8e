/*
 * Maps two request-code constants, by ordinal, to case numbers 1 and 2 for switches. Other codes
 * stay 0, and a constant missing at run time is skipped.
 */
package unnamed;

import com.daltelin.core.RequestCode;

public abstract class RequestCodeOrdinals2 {
    public static final int[] $SwitchMap$com$daltelin$core$RequestCode = new int[RequestCode.values().length];

    static {
        try {
            $SwitchMap$com$daltelin$core$RequestCode[RequestCode.MapDocumentOpen.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$RequestCode[RequestCode.ThemeDocumentOpen.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
