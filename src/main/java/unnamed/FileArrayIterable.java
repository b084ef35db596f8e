/*
 * Wraps a file array as an Iterable whose iterator is a FileArrayIterator built over this wrapper
 * with a variant number taken from mode.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;

public final class FileArrayIterable implements Iterable {
    public final int mode;
    public final File[] files;

    public FileArrayIterable(File[] files, int mode) {
        this.mode = mode;
        this.files = files;
    }

    @Override
    public final Iterator iterator() {
        switch (mode) {
            case 0:
                return new FileArrayIterator(this, 0);
            // Any mode other than 0, including negative values, gets variant 1.
            default:
                return new FileArrayIterator(this, 1);
        }
    }
}
