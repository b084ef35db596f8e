/*
 * Declares a boolean test that takes an ImportHolder and an Environment2.
 */
package unnamed;

public interface GeometryPredicate
{
  boolean test(ImportHolder a, Environment2 b);

}
