/*
 * UTF-8 helpers. encodeUtf8 writes a String into a caller's byte array within a byte budget and
 * returns the index after the last byte written. isValidUtf8 checks that a byte range is
 * well-formed. Both scan ASCII in a tight loop first and switch to per-sequence handling only
 * after that.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class Utf8Utils {
    public static final int DEFAULT_VALUE;

    public static int encodeUtf8(String string, byte[] bytes, int offset, int maxBytes) {
        char item;
        int index;
        int newOffset;
        byte[] buffer;
        int length = string.length();
        int afterLast = offset + maxBytes;
        // ASCII fast path: each char below 0x80 is copied as one byte until a wider char or the
        // end of the budget.
        for (index = 0; index < length && index + offset < afterLast && (item = string.charAt(index)) < '\u0080'; ++index) {
            bytes[index + offset] = (byte)item;
        }
        // An all-ASCII string that fit needs no further work; "abc" at offset 5 returns 8.
        if (index == length) {
            return offset + length;
        }
        int position = offset + index;
        for (; index < length; index++) {
            item = string.charAt(index);
            if (item < '\u0080' && position < afterLast) {
                bytes[position] = (byte)item;
                ++position;
                continue;
            }
            if (item < '\u0800' && position <= afterLast - 2) {
                // Two-byte form. The byte cast keeps only the low eight bits of 960, which are the
                // 110 prefix. For é (U+00E9) this writes 0xC3 0xA9.
                bytes[position++] = (byte)(960 | item >>> 6);
                bytes[position++] = (byte)(128 | item & 63);
                continue;
            }
            // The three-byte form covers every remaining char outside the surrogate range.
            if ((item < '\ud800' || item > '\udfff') && position <= afterLast - 3) {
                bytes[position++] = (byte)(480 | item >>> 12);
                bytes[position++] = (byte)(128 | 63 & item >>> 6);
                bytes[position++] = (byte)(128 | item & 63);
                continue;
            }
            // Fewer than four bytes are left here. Only an unpaired surrogate is rescued by
            // re-encoding; a pair, or any char that didn't fit, throws.
            if (position > afterLast - 4) {
                if (item >= '\ud800' && item <= '\udfff') {
                    index++;
                    if (index == string.length() || !Character.isSurrogatePair(item, string.charAt(index))) {
                        // Unpaired surrogate: encode the whole string with the platform encoder
                        buffer = string.getBytes(StandardCharsets.UTF_8);
                        if ((newOffset = buffer.length) > maxBytes) {
                            throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                        }
                        // The fallback writes again from the original offset, over any bytes
                        // already written, and the JDK encoder substitutes its replacement for the
                        // unpaired surrogate.
                        System.arraycopy(buffer, 0, bytes, offset, newOffset);
                        return offset + newOffset;
                    }
                }
                throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
            }
            index++;
            if (index != string.length()) {
                char lowSurrogate = string.charAt(index);
                if (Character.isSurrogatePair(item, lowSurrogate)) {
                    int codePoint = Character.toCodePoint(item, lowSurrogate);
                    // Four-byte form built from the combined code point; U+1F600 becomes F0 9F 98
                    // 80.
                    bytes[position++] = (byte)(240 | codePoint >>> 18);
                    bytes[position++] = (byte)(128 | 63 & codePoint >>> 12);
                    bytes[position++] = (byte)(128 | 63 & codePoint >>> 6);
                    bytes[position++] = (byte)(128 | codePoint & 63);
                    continue;
                }
            }
            // A high surrogate at the end or followed by a non-low char, or a lone low surrogate,
            // falls back to the JDK encoder in the same way as the branch above.
            buffer = string.getBytes(StandardCharsets.UTF_8);
            if ((newOffset = buffer.length) > maxBytes) {
                throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
            }
            System.arraycopy(buffer, 0, bytes, offset, newOffset);
            return offset + newOffset;
        }
        return position;
    }

    public static boolean isValidUtf8(byte[] bytes, int startIndex, int endIndex) {
        int index = startIndex;
        // Bytes are signed, so ASCII is exactly the non-negative values.
        while (index < endIndex && bytes[index] >= 0) {
            ++index;
        }
        if (index >= endIndex) {
            return true;
        }
        while (index < endIndex) {
            int next = index + 1;
            byte byte1 = bytes[index];
            if (byte1 < 0) {
                if (byte1 < -32) {
                    // Two-byte sequence
                    if (next >= endIndex) {
                        return false;
                    }
                    // Leads below -62 (0xC0, 0xC1) would be overlong, and the continuation byte
                    // must be at most -65, that is 0x80 to 0xBF.
                    if (byte1 >= -62) {
                        index += 2;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                    return false;
                }
                if (byte1 < -16) {
                    // Three-byte sequence
                    if (next >= endIndex - 1) {
                        return false;
                    }
                    int third = index + 2;
                    byte byte2 = bytes[next];
                    if (byte2 <= -65) {
                        // 0xE0 needs a second byte of at least 0xA0 to avoid an overlong form, and
                        // 0xED must stay below 0xA0 to keep out surrogate code points.
                        if (byte1 == -32 && byte2 < -96) {
                            return false;
                        }
                        if (byte1 == -19 && byte2 >= -96) {
                            return false;
                        }
                        index += 3;
                        if (bytes[third] <= -65) {
                            continue;
                        }
                    }
                    return false;
                }
                // Four-byte sequence
                if (next >= endIndex - 2) {
                    return false;
                }
                int third = index + 2;
                int byte2 = bytes[next];
                if (byte2 <= -65) {
                    byte2 += 112;
                    // Adding 112 and then the lead's low bits moved to the top leaves zero after
                    // the shift only for code points U+10000 to U+10FFFF. F0 9F gives 15 and
                    // passes, while F0 8F gives -1 and fails, as does any lead from F5 upward.
                    if (byte2 + (byte1 << 28) >> 30 == 0) {
                        int fourth = index + 3;
                        if (bytes[third] <= -65) {
                            index += 4;
                            if (bytes[fourth] <= -65) {
                                continue;
                            }
                        }
                    }
                }
                return false;
            }
            index = next;
        }
        return true;
    }

    static {
        DEFAULT_VALUE = 0;
        int value = BaseConfig.VALUE;
    }
}
