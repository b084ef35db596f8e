/*
 * Table indexed by StreamType ordinal that gives case numbers: Music 1, Notification 2, Voice 3,
 * and 0 for any other constant.
 */
package unnamed;

import com.daltelin.navigation.StreamType;

public abstract class StreamTypeMap {
    public static final int[] $SwitchMap$com$daltelin$navigation$StreamType = new int[StreamType.values().length];

    static {
        // Each assignment is guarded on its own, so a constant absent at run time only leaves its
        // slot at 0.
        try {
            $SwitchMap$com$daltelin$navigation$StreamType[StreamType.Music.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$navigation$StreamType[StreamType.Notification.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$navigation$StreamType[StreamType.Voice.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
