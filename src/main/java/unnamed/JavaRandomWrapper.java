/*
 * Serializable wrapper that lets Kotlin's Random API draw its values from a java.util.Random
 * through getImpl.
 */
package unnamed;

import java.io.Serializable;
import java.util.Random;

import kotlin.random.AbstractPlatformRandom;

public final class JavaRandomWrapper extends AbstractPlatformRandom implements Serializable {

    public final Random impl;

    public JavaRandomWrapper(Random impl) {
        super();
        this.impl = impl;
    }

    @Override
    public final Random getImpl() {
        return impl;
    }
}
