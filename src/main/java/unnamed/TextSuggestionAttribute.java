/*
 * Adapts the platform TextAttribute to the JobDetails interface. One constructor builds an
 * attribute from conversion suggestions, extras and a selected flag, and the other wraps an
 * existing attribute. Each accessor reads the matching TextAttribute getter.
 */
package unnamed;

import android.os.PersistableBundle;
import android.view.inputmethod.TextAttribute;

import java.util.List;

public final class TextSuggestionAttribute implements JobDetails {
    public final TextAttribute attribute;

    public TextSuggestionAttribute(List items, PersistableBundle extras, boolean flag) {
        this(PlatformApiHelper.newTextAttributeBuilder().setTextConversionSuggestions(items).setExtras(extras).setTextSuggestionSelected(flag).build());
    }

    public TextSuggestionAttribute(Object textAttribute) {
        // Passing anything other than a TextAttribute throws ClassCastException here.
        this.attribute = (TextAttribute) textAttribute;
    }

    @Override
    public List getItems() {
        return attribute.getTextConversionSuggestions();
    }

    @Override
    public boolean isFlagged() {
        return attribute.isTextSuggestionSelected();
    }

    @Override
    public Object getPayload() {
        return attribute;
    }

    @Override
    public PersistableBundle getExtras() {
        return attribute.getExtras();
    }

}
