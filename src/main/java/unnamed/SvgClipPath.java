package unnamed;

/**
 * An object representing a &lt;clipPath&gt; element in an SVG document.
 */
public final class SvgClipPath extends SvgElement implements SvgClipChild {

	public Boolean externalRequired;

	@Override
	public String getElementName() {
		// Tag name exactly as written in SVG markup, with its capital P.
		return "clipPath";
	}
}
