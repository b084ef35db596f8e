package unnamed;

import com.daltelin.core.RequestCode;

public abstract class RequestCodeSwitchMap {
    /**
     * Maps each enum ordinal to a case label starting at 1, and unlisted constants stay 0.
     */
    public static final int[] $SwitchMap$com$daltelin$core$RequestCode = new int[RequestCode.values().length];

    static {
        // NoSuchFieldError is caught so a constant missing from the enum at run time leaves its
        // entry 0 instead of failing class initialization.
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
