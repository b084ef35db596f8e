/*
 * Enumerates four kinds of render element: theme, rendering instruction, rule and rendering style.
 */
package unnamed;

public enum RenderElementType {
    RENDER_THEME,
    RENDERING_INSTRUCTION,
    RULE,
    RENDERING_STYLE

}
