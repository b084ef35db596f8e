/*
 * Checks ItnParser on pipe-separated lines of longitude, latitude, description and type, with
 * coordinates in hundred-thousandths of a degree, plus the bounding box from ItnUtils.
 */
package com.daltelin.itn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class ItnParserTest {

    private static List<ItnItem> parse(String text) throws Exception {
        return ItnParser.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
    }

    @Test
    public void readsLongitudeLatitudeDescriptionAndType() throws Exception {
        // 1150000 and 4810000 divided by 100000 give longitude 11.5 and latitude 48.1.
        List<ItnItem> items = parse("1150000|4810000|Start|4|\r\n1160000|4820000|Via|1|\r\n1170000|4830000|End|2|\r\n");

        assertEquals(3, items.size());
        ItnItem start = items.get(0);
        assertEquals(48.1, start.getLatitude(), 1e-9);
        assertEquals(11.5, start.getLongitude(), 1e-9);
        assertEquals("Start", start.getDescription());
        assertEquals(4, start.getType());
        assertEquals(1, items.get(1).getType());
        // Index 0 holds the smallest latitude, 48.1, and index 3 the largest longitude, 11.7.
        double[] box = ItnUtils.boundingBox(items);
        assertEquals(48.1, box[0], 1e-9);
        assertEquals(11.7, box[3], 1e-9);
    }

    @Test
    public void fewerThanTwoItemsGiveEmptyList() throws Exception {
        // One valid line followed by a non-ITN line yields an empty list, not a single item.
        assertTrue(parse("1150000|4810000|Start|4|\nnot an itn line\n").isEmpty());
    }

    @Test(expected = NumberFormatException.class)
    public void malformedNumberRaisesError() throws Exception {
        // A non-numeric coordinate raises NumberFormatException instead of being skipped.
        parse("east|4810000|Start|4|\n1160000|4820000|End|2|\n");
    }
}
