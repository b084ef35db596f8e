/*
 * A GL shader program for lines. The constructor compiles the source and caches uniform and
 * attribute locations. useProgram additionally enables the vertex array for the position
 * attribute.
 */
package unnamed;

import org.oscim.renderer.GLShader;
import org.oscim.renderer.GLState;

public final class LineShader extends GLShader {
    public int u_color;
    public int a_pos;
    public int u_mvp;
    public int u_fade,u_width, u_height,u_mode;

    public LineShader(String shaderSrc) {
        // If compilation fails, the constructor returns early and every location keeps its default
        // of 0.
        if (!create(shaderSrc))
            return;
        u_mvp = getUniform("u_mvp");
        u_fade = getUniform("u_fade");
        u_width = getUniform("u_width");
        u_color = getUniform("u_color");
        u_mode = getUniform("u_mode");
        u_height = getUniform("u_height");
        a_pos = getAttrib("a_pos");
    }

    @Override
    public final boolean useProgram() {
        if (super.useProgram()) {
            // Enabling runs only when the program was activated, and its result is reported to the
            // caller.
            GLState.enableVertexArrays(a_pos, -1);
            return true;
        }
        return false;
    }
}
