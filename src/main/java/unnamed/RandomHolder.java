/*
 * One SecureRandom, created when the class loads, shared through a static field.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class RandomHolder {
    public static final SecureRandom random = new SecureRandom();
}
