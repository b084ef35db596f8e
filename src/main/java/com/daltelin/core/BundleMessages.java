/*
 * Resolves a ResString key to text by name. It looks first in the translated Resources bundle for
 * the locale, then in the root DoNotTranslate bundle, and otherwise logs the key and returns an
 * empty string. Bundle names come from the package of the class given to the constructor.
 */
package com.daltelin.core;

import static com.daltelin.core.BaseCoreConstants.ANDROID;
import static com.daltelin.core.BaseCoreConstants.LOGGER;
import static com.daltelin.core.BaseCoreConstants.TEXT_RTL;

import java.util.Locale;
import java.util.ResourceBundle;

public final class BundleMessages {
    private final Class<?> clazz;

    public BundleMessages(Class<?> clazz) {
        this.clazz = clazz;
    }

    public String getMessage(ResString key) {
        return getMessage(key, Locale.getDefault());
    }

    public String getMessage(ResString key, Locale locale) {
        // Any failure, such as a missing bundle, is swallowed, so the search moves on to
        // DoNotTranslate.
        try {
            String bundleName = clazz.getPackage().getName() + ".Resources";
            // English texts are in the root bundle
            ResourceBundle bundle = ResourceBundle.getBundle(bundleName, "en".equals(locale.getLanguage()) ? Locale.ROOT : locale);
            if (bundle.containsKey(key.name())) {
                return bundle.getString(key.name());
            }
        } catch (Exception ignore) {
        }
        try {
            String bundleName = clazz.getPackage().getName() + ".DoNotTranslate";
            ResourceBundle bundle = ResourceBundle.getBundle(bundleName, Locale.ROOT);
            if (bundle.containsKey(key.name())) {
                String text = bundle.getString(key.name());
                // The RTL mark is prepended only on Android when the locale is right-to-left.
                // Texts from the Resources bundle never get it.
                return ANDROID && StringUtils.isRTL(locale) ? TEXT_RTL + text : text;
            }
        } catch (Exception ignore) {
        }
        LOGGER.severe(key.name());
        return "";
    }
}
