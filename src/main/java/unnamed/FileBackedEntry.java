/*
 * Abstract FileEntry subtype that only passes its File to the superclass constructor.
 */
package unnamed;

import java.io.File;

public abstract class FileBackedEntry extends FileEntry {
    public FileBackedEntry(File file) {
        super(file);
    }
}
