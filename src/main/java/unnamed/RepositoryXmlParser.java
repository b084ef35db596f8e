/*
 * Parses the map repository XML with Android SAX element listeners. A single shared
 * FreizeitkarteParser collects the text of the General and Map children. At the end of every Map
 * element, a DownloadEntryListener receives that object together with the caller's list and
 * download type. A parse error is logged and not thrown.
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
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the Freizeitkarte map repository: the same layout as the theme file read by
 * {@link FreizeitkarteParser}, with one Map element per map (Url, Size, DescriptionEnglish).
 */
public final class RepositoryXmlParser {

    /**
     * Results reach the caller only through downloadEntries, which fills as each Map element
     * closes. A parse failure is logged and leaves whatever was added before it.
     */
    public static void parse(RepositoryXmlParser parser, String content, ArrayList downloadEntries, DownloadType downloadType) {
        // All listeners share this one object, so the values of a Map element are held there until
        // its end listener runs.
        FreizeitkarteParser entry = new FreizeitkarteParser();
        RootElement root = new RootElement("", "Freizeitkarte");
        Element general = root.getChild("", "General");
        general.setStartElementListener(new ElementStartListener(0, entry));
        general.getChild("", "Timestamp").setEndTextElementListener(new XmlTextEndListener(entry, 0));
        Element map = root.getChild("", "Map");
        map.setStartElementListener(new ElementStartListener(1, entry));
        map.getChild("", "Url").setEndTextElementListener(new XmlTextEndListener(entry, 1));
        map.getChild("", "Size").setEndTextElementListener(new XmlTextEndListener(entry, 2));
        map.getChild("", "DescriptionEnglish").setEndTextElementListener(new XmlTextEndListener(entry, 3));
        map.setEndElementListener(new DownloadEntryListener(entry, downloadEntries, downloadType));
        BufferedReader br = null;
        try {
            br = new BufferedReader(new StringReader(content));
            Xml.parse(new InvalidXMLCharacterFilterReader(br), root.getContentHandler());
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.severe("Cannot parse Freizeitkarte repository XML: " + e);
        } finally {
            // Runs on both the success and the failure path.
            IOUtils.closeQuietly(br);
        }
    }
}
