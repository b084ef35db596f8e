/*
 * Wraps a Reader and, in each bulk read, drops characters outside the XML 1.0 character ranges,
 * plus numeric character references such as "&#1;" that name such characters, compacting the
 * caller's buffer in place.
 */
package com.daltelin.core;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

public class InvalidXMLCharacterFilterReader extends FilterReader {
    public InvalidXMLCharacterFilterReader(Reader in) {
        super(in);
    }

    /**
     * Accepts tab, line feed, carriage return and the 16-bit ranges 0x20 to 0xD7FF and 0xE000 to
     * 0xFFFD.
     */
    private static boolean isValidXMLChar(char c) {
        return (c == 0x9 || c == 0xA || c == 0xD) ||
                (c >= 0x20 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD);
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        int rv = super.read(cbuf, off, len);
        if (rv == -1)
            return -1;

        String buf;
        int skipInvalidStartIndex = -1;
        // neg is the last written index, starting just before off; it never passes pos, so
        // compaction only overwrites characters already read.
        int neg = off - 1;
        for (int pos = off; pos < off + rv; pos++) {
            boolean write = true;
            switch (cbuf[pos]) {
                case '&':
                    neg++;
                    // Remembers where a possible reference begins; the '&' itself is still kept.
                    skipInvalidStartIndex = neg;
                    break;
                case ';':
                    neg++;
                    cbuf[neg] = cbuf[pos];
                    // Only a reference of at most 8 characters, with both '&' and ';' in the same
                    // read, is checked, e.g. "&#x1F;" has 6.
                    if (skipInvalidStartIndex >= 0 && (neg - skipInvalidStartIndex + 1) <= 8) {
                        buf = new String(cbuf, skipInvalidStartIndex, (neg - skipInvalidStartIndex + 1));
                        if (buf.startsWith("&#")) {
                            String substr = buf.substring(buf.indexOf("&#") + 2, buf.indexOf(";"));
                            int unicode;
                            if (substr.startsWith("x")) {
                                // A reference with bad digits, e.g. "&#xZZ;", makes parseInt throw
                                // NumberFormatException out of read.
                                unicode = Integer.parseInt(substr.substring(1), 16);
                            } else {
                                unicode = Integer.parseInt(substr);
                            }
                            if (!isValidXMLChar((char) unicode)) {
                                // Moves the write index back over the whole reference, including
                                // its '&' already copied, e.g. 4 places for "&#1;".
                                neg -= (neg - skipInvalidStartIndex + 1);
                                skipInvalidStartIndex = -1;
                                write = false;
                            }
                        }
                    }
                    break;
                default:
                    if (isValidXMLChar(cbuf[pos]))
                        neg++;
                    else
                        write = false;
            }
            // Copies only when earlier removals have opened a gap.
            if (neg < pos && write) {
                cbuf[neg] = cbuf[pos];
            }
        }
        // Count of kept characters, e.g. off 0 with "a", U+0001, "b" read as 3 ends with neg 1 and
        // returns 2.
        return neg - off + 1;
    }
}
