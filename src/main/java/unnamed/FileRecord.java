package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

/** Record of two int and two long values that can be stored in a file */
public final class FileRecord {
    public final int version;
    public final int count;
    public final long time;
    public final long length;

    /**
     * Parameter order is version, time, count, length, which differs from both the field order and
     * the file order.
     */
    public FileRecord(final int version, final long time, final int count, final long length) {
        this.version = version;
        this.count = count;
        this.time = time;
        this.length = length;
    }

    /** Creates a record from a file or throws an exception if the file cannot be read */
    public static FileRecord read(final File file) throws IOException {
        // File layout is int version, int count, long time, long length, big-endian, 24 bytes in
        // all. A shorter file throws EOFException.
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            final int version = in.readInt();
            final int count = in.readInt();
            // Arguments are evaluated left to right, so time is read before length even though
            // count sits between them in the call.
            return new FileRecord(version, in.readLong(), count, in.readLong());
        }
    }

    /** Write the record to the given file */
    public final void write(final File file) throws IOException {
        file.delete();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // The write order must match read: version, count, time, length.
            out.writeInt(version);
            out.writeInt(count);
            out.writeLong(time);
            out.writeLong(length);
        }
    }

    /** Two records are equal when all their fields are equal */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof FileRecord)) {
            return false;
        }
        final FileRecord that = (FileRecord) o;
        return this.count == that.count
                && this.time == that.time
                && this.version == that.version
                && this.length == that.length;
    }

    /** Provide a hashcode over the same fields as equals */
    @Override
    public final int hashCode() {
        return Objects.hash(count, time, version, length);
    }
}
