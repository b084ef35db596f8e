/*
 * Holds two zzjg values and an extra object together, fixed at construction.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzjg;

public final class ServicePair {

  public final zzjg first;
  public final zzjg second;
  public final Object extra;

  public ServicePair(zzjg first, zzjg second, Object extra) {
    this.first = first;
    this.second = second;
    this.extra = extra;
  }
}
