package unnamed;

/**
 * Work item chosen by kind, carrying its owner and one value. MainActivity hands itself over in
 * one (ModeRoutingAdapter mode 3, TaskRunnable kinds 11 and 12), which only read owner.
 */
public final class SortTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object path;

    public SortTask(int kind, Object owner, Object path) {
        this.kind = kind;
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                break;
        }
    }
}
