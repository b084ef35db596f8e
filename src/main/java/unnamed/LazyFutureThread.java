/*
 * Thread that runs a lazy future's internalCalc once started: mode 0 treats the future as a
 * LatchedLazyFuture, any other mode as a SyncLazyFuture. ExecutionException or
 * InterruptedException from the calculation is printed and the thread ends.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.mapsforge.map.layer.hills.LatchedLazyFuture;
import org.mapsforge.map.layer.hills.SyncLazyFuture;

public final class LazyFutureThread
extends Thread {

    public final int mode;
    public final Future future;


    /**
     * mode selects which future type internalCalc is called on; name becomes the thread name.
     */
    public LazyFutureThread(final Future future, final String name, int mode) {
        super(name);
        this.mode = mode;
        this.future = future;
    }


    @Override
    public final void run() {
        int mode = this.mode;
        Future future = this.future;
        switch(mode) {
            case 0:
                try {
                    // These never-taken throws make both checked exceptions reachable in the try,
                    // so the catch below stays legal whatever internalCalc declares.
                    if(false) {
                        throw new ExecutionException((Throwable)null);
                    }

                    if(false) {
                        throw new InterruptedException();
                    }

                    ((LatchedLazyFuture)future).internalCalc();
                    break;
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }

                return;
            default:
                try {
                    if(false) {
                        throw new ExecutionException((Throwable)null);
                    }

                    if(false) {
                        throw new InterruptedException();
                    }

                    ((SyncLazyFuture)future).internalCalc();
                    break;
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }

                return;
        }
    }
}
