/*
 * Wraps a name that counts as equal to another NamedKey or to a plain String with the same text,
 * and prints as that name. items stays null until it is assigned.
 */
package unnamed;

import java.util.ArrayList;

public final class NamedKey {
    public final String name;
    public ArrayList items;

    public NamedKey(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof String) {
            return this.name.equals((String) obj);
        } else if (obj instanceof NamedKey) {
            return this.name.equals(((NamedKey) obj).name);
        } else {
            return false;
        }
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
