/*
 * An SvgElement subclass whose element name is "switch".
 */
package unnamed;

public final class SwitchType extends SvgElement {
    @Override
    public final String getElementName() {
        return "switch";
    }
}
