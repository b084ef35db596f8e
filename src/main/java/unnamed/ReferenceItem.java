/*
 * SVG text container whose reference type is "tref" and which returns whatever ReferenceOwner was
 * assigned to parentRef.
 */
package unnamed;

public final class ReferenceItem extends SvgTextContainer implements ReferenceSource {
    public ReferenceOwner parentRef;
    public String label;

    @Override
    public String getReferenceType() {
        return "tref";
    }

    @Override
    public ReferenceOwner getParentRef() {
        return this.parentRef;
    }
}
