/*
 * Contract for objects that report a count through getCount and can clear it through reset.
 */
package unnamed;

public interface Countable {

    int getCount();

    void reset();
}
