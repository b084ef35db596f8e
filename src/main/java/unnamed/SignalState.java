/*
 * Monitor-guarded state flag. release moves RUNNING to IDLE and wakes every thread waiting on this
 * object.
 */
package unnamed;

public final class SignalState {

  public static final int IDLE = 0;

  public static final int RUNNING = 1;

  public int state = IDLE;

  public synchronized void release() {
    if (state == RUNNING) {
      state = IDLE;
    }
    notifyAll();
  }
}
