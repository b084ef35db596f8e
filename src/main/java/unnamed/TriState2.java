/*
 * A three-valued setting: ANY, NO or YES.
 */
package unnamed;

public enum TriState2 {
    ANY,
    NO,
    YES;

    private TriState2() {
    }
}
