/*
 * Acts as a one-argument callback that takes a cause and passes it, cast to Throwable, to
 * BroadcastKt.a or to ChannelsKt.cancelConsumed on the held channel; mode decides which.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.BroadcastKt;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ReceiveChannel;

public final class ChannelCloseHandler implements Function1 {

    public final int mode;
    public final ReceiveChannel channel;

    public ChannelCloseHandler(ReceiveChannel channel, int mode) {
        super();
        this.mode = mode;
        this.channel = channel;
    }

    @Override
    public Object invoke(Object cause) {
        // Only mode 0 returns the delegate's result; every other mode returns Unit.
        switch (this.mode) {
            case 0: {
                return BroadcastKt.a(this.channel, (Throwable) cause);
            }
            default: {
                ChannelsKt.cancelConsumed(this.channel, (Throwable) cause);
            }
        }
        return Unit.INSTANCE;
    }
}
