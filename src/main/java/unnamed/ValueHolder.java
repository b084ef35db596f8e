/*
 * Holds one SearchController reference, set at construction and never reassigned.
 */
package unnamed;

public final class ValueHolder {
  public final SearchController value;

  public ValueHolder(SearchController value) {
    this.value = value;
  }
}
