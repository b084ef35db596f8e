/*
 * Thread-local whose first read in each thread yields false or zero, as chosen by type.
 */
package unnamed;

public final class DefaultThreadLocal extends ThreadLocal {
    // 0 yields Boolean.FALSE, anything else 0L
    public final int type;

    public DefaultThreadLocal(int type) {
        this.type = type;
    }

    @Override
    public final Object initialValue() {
        return this.type != 0 ? 0L : false;
    }
}
