/*
 * Reports through one method whether something is supported.
 */
package unnamed;

public interface SupportChecker {
   boolean isSupported();
}
