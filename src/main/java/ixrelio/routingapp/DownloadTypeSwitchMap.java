/*
 * Maps DownloadWorker.DownloadType ordinals to switch case numbers: LOOKUP gives 1, PROFILE gives
 * 2, and any other type gives 0.
 */
package ixrelio.routingapp;

public abstract class DownloadTypeSwitchMap {
    public static final int[] $SwitchMap$ixrelio$routingapp$DownloadWorker$DownloadType = new int[DownloadWorker.DownloadType.values().length];

    static {
        try {
            // If the constant is missing at runtime, the NoSuchFieldError is swallowed and its
            // entry stays 0.
            $SwitchMap$ixrelio$routingapp$DownloadWorker$DownloadType[DownloadWorker.DownloadType.LOOKUP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$ixrelio$routingapp$DownloadWorker$DownloadType[DownloadWorker.DownloadType.PROFILE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
