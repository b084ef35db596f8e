/*
 * Start-of-element callback of the repository parser: each time the element starts, it resets the
 * parser fields that the element's children fill later.
 */
package unnamed;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

/**
 * Clears the values a Freizeitkarte repository element fills: kind 0 the General timestamp, kind 1
 * the Url, Size and description of an entry, so a missing child never keeps the last entry's value.
 */
public final class ElementStartListener implements StartElementListener {
    public final int kind;
    public final FreizeitkarteParser target;

    public ElementStartListener(int kind, FreizeitkarteParser target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void start(Attributes attributes) {
        // Any kind other than 0 takes the entry branch; position goes back to 0L rather than null
        // because it is a primitive long.
        if (kind == 0) {
            target.buffer = null;
        } else {
            target.byteBuffer = null;
            target.position = 0L;
            target.input = null;
        }
    }
}
