/*
 * A Throwable that carries only its message. fillInStackTrace returns the object itself without
 * capturing a stack, which keeps creation cheap.
 */
package unnamed;

public final class StacklessException extends Throwable {
    public StacklessException(String str) {
        super(str);
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        return this;
    }
}
