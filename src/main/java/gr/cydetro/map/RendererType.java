/*
 * Renderer choices, each keyed by a stored raw name string.
 */
package gr.cydetro.map;

public enum RendererType {

    RENDERER_1("Renderer1"),
    RENDERER_2("Renderer2"),
    RENDERER_3("Renderer3");

    public final String rawName;

    RendererType(String rawName) {
        this.rawName = rawName;
    }

    /**
     * Case-sensitive scan of all constants; an unknown or null name falls back to RENDERER_1.
     */
    public static RendererType fromRawName(String rawName) {
        for (RendererType rendererType : RendererType.values())
            if (rendererType.rawName.equals(rawName))
                return rendererType;

        return RENDERER_1;
    }

}
