package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.DoNotInline;

public abstract class AsyncHandlers {

    /**
     * Creates an asynchronous {@link Handler} associated with {@code looper}.
     *
     * @param looper the {@link Looper} to associate with the new {@link Handler}.
     * @return an async {@link Handler}.
     */
    @DoNotInline
    public static Handler createAsyncHandler(Looper looper) {
        // Messages from this handler are not held by synchronization barriers; Handler.createAsync
        // needs API 28 or later.
        return Handler.createAsync(looper);
    }
}
