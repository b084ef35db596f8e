/*
 * Pairs style options with segment content and a numeric source tag, which toString renders as a
 * readable label.
 */
package unnamed;

public final class DocumentSource {

    public SvgStyle options;
    public SegmentList content;
    public int sourceType;

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder()).append(String.valueOf(this.options)).append(" {...} (src=");
        Object source;
        // 1 prints Document and 2 prints RenderOptions; any other value, including the default 0,
        // prints null.
        switch (this.sourceType) {
            case 1:
                source = "Document";
                break;
            case 2:
                source = "RenderOptions";
                break;
            default:
                source = "null";
        }

        return builder.append(source).append(")").toString();
    }
}
