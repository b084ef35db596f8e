/*
 * Creates one shared XmlPullParserFactory when the class is first initialized; the private
 * constructor prevents instances.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The one XmlPullParserFactory the app's XML serializers come from.
 */
public final class XmlFactoryHolder {

    public static final XmlPullParserFactory factory = create();

    private XmlFactoryHolder() {
    }

    private static XmlPullParserFactory create() {
        try {
            return XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException e) {
            // A creation failure is rethrown unchecked, so class initialization fails instead of
            // leaving factory null.
            throw new IllegalStateException(e);
        }
    }
}
