/*
 * Holds a listener's last command and its target, both null until they are set, so that an
 * immediate repeat can be recognised.
 */
package unnamed;

/**
 * Remembers the last command of one kind given to a listener and the target it was about, so the
 * navigator can drop a back-to-back repeat.
 */
public final class BackendFactoryRegistry {
    public final int kind;
    public final boolean flag;
    public final Object owner;
    public Object lastCommand;
    public Object lastTarget;
    public Object listener;

    /**
     * This constructor takes kind and flag and sets no owner; the other sets the owner and leaves
     * kind 0 and flag false.
     */
    public BackendFactoryRegistry(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.owner = null;
    }

    public BackendFactoryRegistry(Object owner) {
        this.kind = 0;
        this.flag = false;
        this.owner = owner;
    }
}
