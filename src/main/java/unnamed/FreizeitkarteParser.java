/*
 * Two roles share this class. parse wires SAX listeners onto a Freizeitkarte root: start listeners
 * on General and Theme, indexed text listeners on Timestamp, Url, Size and DescriptionEnglish, and
 * a listener that fires at the end of each Theme with the entry list and download type. The XML
 * passes through an invalid-character filter, and failures are logged, not thrown. The instance
 * methods read binary values from the InputStream in input through the byte array in buffer and
 * the ByteBuffer in byteBuffer, advancing position by each byte consumed.
 */
package unnamed;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.IOUtils;
import com.daltelin.core.InvalidXMLCharacterFilterReader;
import com.daltelin.download.DownloadType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class FreizeitkarteParser {
    public long position;
    public Serializable buffer;
    public Comparable byteBuffer;
    public Object input;

    public static void parse(FreizeitkarteParser parser, String content, ArrayList downloadEntries, DownloadType downloadType) {
        RootElement root = new RootElement("", "Freizeitkarte");
        Element general = root.getChild("", "General");
        general.setStartElementListener(new ElementStartListener(0, parser));
        general.getChild("", "Timestamp").setEndTextElementListener(new XmlTextEndListener(parser, 0));
        Element theme = root.getChild("", "Theme");
        theme.setStartElementListener(new ElementStartListener(1, parser));
        theme.getChild("", "Url").setEndTextElementListener(new XmlTextEndListener(parser, 1));
        theme.getChild("", "Size").setEndTextElementListener(new XmlTextEndListener(parser, 2));
        theme.getChild("", "DescriptionEnglish").setEndTextElementListener(new XmlTextEndListener(parser, 3));
        theme.setEndElementListener(new DownloadEntryListener(parser, downloadEntries, downloadType));
        BufferedReader br = null;
        try {
            br = new BufferedReader(new StringReader(content));
            Xml.parse(new InvalidXMLCharacterFilterReader(br), root.getContentHandler());
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.severe("Cannot parse Freizeitkarte XML: " + e);
        } finally {
            IOUtils.closeQuietly(br);
        }
    }

    // Reads the given number of bytes from the input into the buffer
    public void readBytes(int length) throws IOException {
        // Only a single read call is made, so a short read throws even if more bytes would follow.
        // position moves only on success.
        if (((InputStream) input).read((byte[]) buffer, 0, length) == length) {
            position += (long) length;
            return;
        }
        throw new IOException("read failed");
    }

    public int readInt() throws IOException {
        // Rewinding to 0 before each read makes getInt see the bytes just read. This requires
        // byteBuffer to wrap the array held in buffer.
        ByteBuffer buf = (ByteBuffer) this.byteBuffer;
        ((Buffer) buf).position(0);
        readBytes(4);
        return buf.getInt();
    }

    public void skipBytes(int count) throws IOException {
        // skip may move fewer bytes than asked, so the loop repeats. A result below 1, as at end
        // of stream, throws, and a count of 0 or less does nothing.
        while (count > 0) {
            int skipped = (int) ((InputStream) input).skip(count);
            if (skipped < 1) {
                throw new IOException("Skip didn't move at least 1 byte forward");
            }
            count -= skipped;
            position += (long) skipped;
        }
    }

    public long getPosition() {
        return position;
    }

    public long readUnsignedInt() throws IOException {
        ByteBuffer buf = (ByteBuffer) this.byteBuffer;
        ((Buffer) buf).position(0);
        readBytes(4);
        // Masking keeps all 32 bits as a non-negative long: four 0xFF bytes give -1 from getInt
        // and 4294967295 here.
        return buf.getInt() & 0xffffffffL;
    }

    public int readUnsignedShort() throws IOException {
        ByteBuffer buf = (ByteBuffer) this.byteBuffer;
        ((Buffer) buf).position(0);
        readBytes(2);
        // The same masking for 16 bits gives 0 to 65535.
        return buf.getShort() & 0xffff;
    }
}
