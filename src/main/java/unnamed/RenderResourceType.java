package unnamed;

/**
 * Eight kinds of render-theme resources, from themes and rules to atlases and tag transforms.
 */
public enum RenderResourceType {
    RENDER_THEME,
    RENDERING_INSTRUCTION,
    RULE,
    STYLE,
    ATLAS,
    RECT,
    RENDERING_STYLE,
    TAG_TRANSFORM,
}
