/*
 * Builds the bytes of a resource string pool. The constructor encodes each string, records its
 * offset from the data start, and computes the padding and the total size. writeTo then emits the
 * header, the offset array, the string data and the padding, in that order. size is fixed at
 * construction, so the header that writeTo writes agrees with the bytes that follow it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * String pool chunk of a binary resource table (type 0x0001, 28-byte header): the strings in
 * UTF-8 or UTF-16, each with its length in front and a terminating zero, padded to 4 bytes.
 * size is the whole chunk size in bytes.
 */
public final class StringTable {
    private final boolean utf8;
    private final List<byte[]> strings = new ArrayList<>();
    /**
     * Byte offset of each encoded string from stringsStart, in input order.
     */
    private final List<Integer> offsets = new ArrayList<>();
    /**
     * Where the string data begins, counted from the chunk start: the 28-byte header plus one
     * 4-byte offset per string.
     */
    private final int stringsStart;
    private final int padding;
    public final int size;

    public StringTable(boolean utf8, String... values) {
        this.utf8 = utf8;
        int offset = 0;
        for (String value : values) {
            byte[] bytes = utf8 ? utf8Bytes(value) : utf16Bytes(value);
            offsets.add(offset);
            offset += bytes.length;
            strings.add(bytes);
        }
        // Rounds the data up to a multiple of 4. For 11 bytes, 11 % 4 = 3, so the padding is 1.
        padding = offset % 4 == 0 ? 0 : 4 - offset % 4;
        stringsStart = 28 + strings.size() * 4;
        // Example: UTF-8 "abc" and "de" take 6 and 5 bytes, giving offsets 0 and 6, stringsStart
        // 36, padding 1 and size 36 + 11 + 1 = 48.
        size = stringsStart + offset + padding;
    }

    // UTF-16: the char count as a short, the chars, then a zero char.
    private static byte[] utf16Bytes(String value) {
        char[] chars = value.toCharArray();
        // Two length bytes, two bytes per char, and two trailing zero bytes left by array
        // initialisation, so "ab" takes 8 bytes.
        byte[] bytes = new byte[chars.length * 2 + 4];
        byte[] length = CompatUtils.Companion.shortToLittleEndian((short) chars.length);
        bytes[0] = length[0];
        bytes[1] = length[1];
        for (int i = 0; i < chars.length; i++) {
            byte[] c = CompatUtils.Companion.charToBytes(chars[i]);
            bytes[i * 2 + 2] = c[0];
            bytes[i * 2 + 3] = c[1];
        }
        return bytes;
    }

    // UTF-8: the length (in chars and in bytes, one byte each), the bytes, then a zero byte.
    private static byte[] utf8Bytes(String value) {
        byte[] raw = value.getBytes(StandardCharsets.UTF_8);
        // Two length bytes, the UTF-8 bytes, and one trailing zero byte left by array
        // initialisation.
        byte[] bytes = new byte[raw.length + 3];
        System.arraycopy(raw, 0, bytes, 2, raw.length);
        // value.length() counts UTF-16 chars, so it can differ from raw.length: "é" is 1 char but
        // 2 bytes.
        bytes[0] = (byte) value.length();
        bytes[1] = (byte) raw.length;
        return bytes;
    }

    public void writeTo(ByteArrayOutputStream out) throws IOException {
        // The chunk header: type 1, header size 28, and the total size computed in the
        // constructor.
        new ByteBufferHolder((short) 1, (short) 28, size).writeTo(out);
        out.write(CompatUtils.Companion.intToBytes(strings.size()));
        // Style count, always 0 here.
        out.write(CompatUtils.Companion.intToBytes(0));
        // flag 0x100 marks a UTF-8 pool
        out.write(CompatUtils.Companion.intToBytes(utf8 ? 256 : 0));
        out.write(CompatUtils.Companion.intToBytes(stringsStart));
        // Styles start offset, 0 because there are no styles.
        out.write(CompatUtils.Companion.intToBytes(0));
        for (int offset : offsets) {
            out.write(CompatUtils.Companion.intToBytes(offset));
        }
        // Strings are written in the same order as their offsets.
        for (byte[] string : strings) {
            out.write(string);
        }
        // Zero bytes fill up to the 4-byte boundary already counted in size.
        out.write(new byte[padding]);
    }
}
