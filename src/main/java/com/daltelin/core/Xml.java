/*
 * Creates XmlSerializer instances from the shared factory, reporting failures instead of throwing
 * them.
 */
package com.daltelin.core;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import unnamed.ErrorReporter;
import unnamed.XmlFactoryHolder;

public final class Xml {

    private Xml() {
    }

    public static XmlSerializer newSerializer() {
        try {
            return XmlFactoryHolder.factory.newSerializer();
        } catch (XmlPullParserException e) {
            ErrorReporter.report(e);
        }
        // Reached only after the exception has been reported, so callers must handle a null
        // serializer.
        return null;
    }
}
