/*
 * Parses a geometry from XML input using the given JTS geometry factory, and reports bad input as
 * a SAXException.
 */
package unnamed;

import org.locationtech.jts.geom.GeometryFactory;
import org.xml.sax.SAXException;

public interface GeometryParser {
    Object parse(XmlInput xmlInput, GeometryFactory geometryFactory) throws SAXException;
}
