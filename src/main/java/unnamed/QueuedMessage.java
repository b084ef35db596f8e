/*
 * Plain message holder for a singly linked queue.
 */
package unnamed;

/**
 * One queued tile message of the list loader: a code, up to five int arguments and an object,
 * linked to the next message of its queue.
 */
public final class QueuedMessage {
    public QueuedMessage next;
    public int what;
    public int arg1;
    public int arg2;
    public int arg3;
    public int arg4;
    public int arg5;
    public Object obj;

    /**
     * Always allocates a new instance; nothing is pooled. next starts null, and the caller links
     * the message into its queue.
     */
    public static QueuedMessage obtain(int what, int arg1, int arg2, int arg3, int arg4, int arg5, Object obj) {
        QueuedMessage message = new QueuedMessage();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.arg3 = arg3;
        message.arg4 = arg4;
        message.arg5 = arg5;
        message.obj = obj;
        return message;
    }
}
