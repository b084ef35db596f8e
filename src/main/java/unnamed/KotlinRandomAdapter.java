/*
 * Presents a kotlin.random.Random as a java.util.Random and forwards each draw to the delegate, so
 * callers that need a Java Random share the Kotlin source. Seeding is refused except for the
 * single call made during construction.
 */
package unnamed;

import java.util.Random;

public final class KotlinRandomAdapter extends Random {
    public final kotlin.random.Random delegate;

    public boolean seeded;

    public KotlinRandomAdapter(kotlin.random.Random delegate) {
        this.delegate = delegate;
    }

    @Override
    public int next(int bits) {
        // Because next is overridden, inherited methods that are not overridden here, such as
        // nextGaussian, also draw from the delegate.
        return delegate.nextBits(bits);
    }

    @Override
    public boolean nextBoolean() {
        return delegate.nextBoolean();
    }

    @Override
    public void nextBytes(byte[] bytes) {
        delegate.nextBytes(bytes);
    }

    @Override
    public double nextDouble() {
        return delegate.nextDouble();
    }

    @Override
    public float nextFloat() {
        return delegate.nextFloat();
    }

    @Override
    public int nextInt() {
        return delegate.nextInt();
    }

    @Override
    public int nextInt(int bound) {
        return delegate.nextInt(bound);
    }

    @Override
    public long nextLong() {
        return delegate.nextLong();
    }

    @Override
    public void setSeed(long seed) {
        // The first call comes from the Random constructor and is ignored
        if (seeded) {
            // Reached on any call after construction: the constructor's call set seeded to true,
            // and a field with no initialiser is not reset after the super constructor returns.
            Errors.unsupported("Setting seed is not supported.");
        } else {
            seeded = true;
        }
    }
}
