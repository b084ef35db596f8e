/*
 * Receives SAX parse events and hands each one to the object passed in at construction.
 * startDocument stores a new SVG in that object's a_2 field. Character data becomes a String of i2
 * characters starting at chars[i], and processing-instruction data is wrapped in a
 * ProcessingInstructionReader. endDocument does nothing.
 */
package unnamed;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import org.xml.sax.Attributes;
import org.xml.sax.ext.DefaultHandler2;

public final class SvgContentHandler extends DefaultHandler2 {
    public final com.caverock.androidsvg.d renderer;

    public SvgContentHandler(com.caverock.androidsvg.d renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void endDocument() {
    }

    @Override
    public final void endElement(String str, String str2, String str3) {
        this.renderer.c(str, str2, str3);
    }

    @Override
    public final void processingInstruction(String str, String str2) {
        this.renderer.d(str, com.caverock.androidsvg.d.A(new ProcessingInstructionReader(str2)));
    }

    @Override
    public final void startDocument() {
        this.renderer.a_2 = new SVG();
    }

    @Override
    public final void startElement(String str, String str2, String str3, Attributes attributes) throws SVGParseException {
        this.renderer.F(str, str2, str3, attributes);
    }

    @Override
    public final void characters(char[] chars, int i, int i2) throws SVGParseException {
        this.renderer.G(new String(chars, i, i2));
    }
}
