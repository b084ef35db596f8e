package unnamed;

/**
 * An object representing the &lt;svg&gt; element in an SVG document.
 */
public final class SvgRootElement extends SvgContainer {

    public SvgLength x;
    public SvgLength y;
    public SvgLength width;
    public SvgLength height;
    public String version;

    @Override
    public String getElementName() {
        // Tag name of the root element as written in SVG markup.
        return "svg";
    }
}
