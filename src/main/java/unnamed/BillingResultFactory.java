/*
 * Static helpers: two add extra sizes to the value zzfx.zzy returns for i, and one builds a Play
 * Billing BillingResult from a response code and a debug message.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzfx;

public abstract class BillingResultFactory {

    public static int sizeOf3(int i, int i5, int i8) {
        final int size = zzfx.zzy(i);
        return size + i5 + i8;
    }

    public static int sizeOf4(int i, int i5, int i8, int i11) {
        final int size = zzfx.zzy(i);
        return size + i5 + i8 + i11;
    }

    public static BillingResult createResult(int i, String str) {
        final BillingResult.Builder newBuilder = BillingResult.newBuilder();
        newBuilder.setResponseCode(i);
        newBuilder.setDebugMessage(str);
        return newBuilder.build();
    }
}
