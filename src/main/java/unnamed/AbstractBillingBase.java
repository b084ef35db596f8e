/*
 * Empty abstract subclass of the billing library's zzfp type; it adds no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzfp;

public abstract class AbstractBillingBase extends zzfp {
}
