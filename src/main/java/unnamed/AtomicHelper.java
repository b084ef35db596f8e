/*
 * Declares compare-and-set style operations, each taking an expected and a new value, on three
 * slots of an AbstractFuture, plus two plain writes into a d instance; subclasses supply the
 * mechanism.
 */
package unnamed;

import androidx.work.impl.utils.futures.AbstractFuture;

public abstract class AtomicHelper {
  public abstract boolean casListeners(AbstractFuture future, FavoriteTrackManager expect, FavoriteTrackManager update);

  public abstract boolean casValue(AbstractFuture future, Object expect, Object update);

  public abstract boolean casWaiters(AbstractFuture future, androidx.work.impl.utils.futures.d expect,
      androidx.work.impl.utils.futures.d update);

  public abstract void putNext(androidx.work.impl.utils.futures.d waiter, androidx.work.impl.utils.futures.d next);

  public abstract void putThread(androidx.work.impl.utils.futures.d waiter, Thread thread);
}
