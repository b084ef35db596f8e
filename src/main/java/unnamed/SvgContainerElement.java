/*
 * Base for SVG elements that hold child nodes and carry an id plus conditional-processing sets for
 * required features, extensions and formats. The setters store the given sets by reference and the
 * getters return them as stored. Language conditions are never kept. Children are appended in the
 * order addChild receives them.
 */
package unnamed;

import com.caverock.androidsvg.SVGParseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SvgContainerElement extends StyledElement implements SvgContainer, ConditionalElement {

    /**
     * Starts empty and is returned directly by getChildren, so callers see, and can change, the
     * live list.
     */
    public List children = new ArrayList();
    /**
     * The three requirement sets stay null until their setters run, so readers must handle null.
     */
    public HashSet requiredFeatures = null;
    public String elementId = null;
    public HashSet requiredExtensions = null;
    public HashSet requiredFormats = null;


    @Override
    public final String getElementId() {
        return this.elementId;
    }

    @Override
    public final void setRequiredFeatures(HashSet requiredFeatures) {
        this.requiredFeatures = requiredFeatures;
    }

    @Override
    public void addChild(SvgContentNode object) throws SVGParseException {
        this.children.add(object);
    }

    @Override
    public final Set getLanguages() {
        // Languages are never stored: the setter below discards its argument and this getter
        // always returns null.
        return null;
    }

    @Override
    public final void setRequiredFormats(HashSet requiredFormats) {
        this.requiredFormats = requiredFormats;
    }

    @Override
    public final void setRequiredExtensions(HashSet requiredExtensions) {
        this.requiredExtensions = requiredExtensions;
    }

    @Override
    public final List getChildren() {
        return this.children;
    }

    @Override
    public final void setElementId(String elementId) {
        this.elementId = elementId;
    }

    @Override
    public final Set getRequiredFeatures() {
        return this.requiredFeatures;
    }

    @Override
    public final void setLanguages(HashSet set) {
    }

    @Override
    public final Set getRequiredExtensions() {
        return this.requiredExtensions;
    }

    @Override
    public final Set getRequiredFormats() {
        return this.requiredFormats;
    }
}
