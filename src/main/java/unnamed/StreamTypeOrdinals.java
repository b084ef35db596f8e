/*
 * Table that gives each StreamType ordinal a small case number for switch statements: Music is 1,
 * Notification is 2 and Voice is 3. Constants not listed stay 0.
 */
package unnamed;

import com.daltelin.navigation.StreamType;

public abstract class StreamTypeOrdinals {
  public static final int[] $SwitchMap$com$daltelin$navigation$StreamType = new int[StreamType.values().length];

  static {
    // Catching NoSuchFieldError lets the table still load if the enum lacks this constant at run
    // time; that entry then stays 0.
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
