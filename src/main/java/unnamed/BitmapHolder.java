/*
 * Keeps one lazily built mapsforge bitmap together with a small integer state. requestBitmap
 * records the size, factory and background color of the next bitmap unless the holder was
 * cancelled. getBitmap builds that bitmap on demand while the state is 0 and then moves the state
 * to 1. cancel releases the bitmap and sets the state to -1. The state object's monitor serialises
 * these three calls, while lock guards the pending request and the bitmap creation itself.
 */
package unnamed;

import java.util.logging.Logger;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.graphics.GraphicFactory;
import org.mapsforge.core.model.Dimension;

public final class BitmapHolder {
    public static final Logger logger = Logger.getLogger(BitmapHolder.class.getName());
    public Bitmap bitmap = null;
    /**
     * Latest unbuilt request; each requestBitmap call replaces it, and createBitmap2 clears it
     * after use.
     */
    public BitmapRequest pendingRequest = null;
    public final Object lock = new Object();
    /**
     * Holds the int state read here: -1 after cancel, 0 while a pending request may be built, and
     * 1 once getBitmap has produced a bitmap.
     */
    public final SignalState state = new SignalState();

    public final void requestBitmap(GraphicFactory graphicFactory, Dimension dimension, int i) {
        boolean z;
        synchronized (this.state) {
            synchronized (this.state) {
                // A cancelled holder (state -1) records no new request.
                z = this.state.state == -1;
            }
            if (!z) {
                synchronized (this.lock) {
                    this.pendingRequest = new BitmapRequest(i, graphicFactory, dimension);
                }
            }
        }
    }

    /**
     * Builds from the pending request, if any. The old bitmap's reference count is decremented
     * first. The new bitmap is created only when width and height are both positive, so a 0 x 256
     * request leaves bitmap null; the request is cleared either way.
     */
    public final void createBitmap2() {
        synchronized (this.lock) {
            if (this.pendingRequest != null) {
                Bitmap bitmap = this.bitmap;
                if (bitmap != null) {
                    bitmap.decrementRefCount();
                    this.bitmap = null;
                }
                BitmapRequest request = this.pendingRequest;
                Dimension dimension = (Dimension) request.dimension;
                int i = dimension.width;
                Bitmap bitmap2 = null;
                if (i > 0 && dimension.height > 0) {
                    Bitmap createBitmap = ((GraphicFactory) request.graphicFactory).createBitmap(i, dimension.height, false);
                    bitmap2 = createBitmap;
                    createBitmap.setBackgroundColor(request.color);
                }
                this.bitmap = bitmap2;
                this.pendingRequest = null;
            }
        }
    }

    /**
     * Releases the bitmap if one exists, and always sets state to -1. notifyAll wakes
     * threads waiting on state.
     */
    public final void cancel() {
        synchronized (this.state) {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                bitmap.decrementRefCount();
                this.bitmap = null;
            }
            SignalState signalState = this.state;
            synchronized (signalState) {
                signalState.state = -1;
                signalState.notifyAll();
            }
        }
    }

    public final Bitmap getBitmap() {
        Bitmap bitmap;
        synchronized (this.state) {
            boolean z = false;
            synchronized (this.state) {
                if (this.state.state == 0) {
                    z = true;
                }
            }
            if (z) {
                createBitmap2();
                // The state advances to 1 only when a bitmap was produced, so a zero-sized request
                // keeps the state at 0 and a later request can still be built.
                if (this.bitmap != null) {
                    SignalState signalState = this.state;
                    synchronized (signalState) {
                        if (signalState.state == 0) {
                            signalState.state = 1;
                        }
                    }
                }
            }
            bitmap = this.bitmap;
        }
        return bitmap;
    }
}
