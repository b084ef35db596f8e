package unnamed;

/**
 * A predicate that matches nothing and is identified by its name.
 */
public final class NamedGeometryPredicate implements GeometryPredicate {

    public final String name;

    public NamedGeometryPredicate(String name) {
        this.name = name;
    }

    @Override
    public boolean test(TaggedWrapper geom, Environment2 env) {
        // Always false, whatever the geometry or environment; only the name tells instances apart.
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
