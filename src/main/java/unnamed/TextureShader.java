/*
 * Builds a GLShader from source and caches the locations of one attribute and three uniforms by
 * name.
 */
package unnamed;

import org.oscim.renderer.GLShader;

public final class TextureShader extends GLShader {
    public int aPosLocation;
    public int texColorLocation;
    public int texLocation;
    public int pixelLocation;

    public TextureShader(String string) {
        // If create fails, all four location fields keep their default 0.
        if (!this.create(string)) {
            return;
        }
        this.aPosLocation = this.getAttrib("a_pos");
        this.texColorLocation = this.getUniform("u_texColor");
        this.texLocation = this.getUniform("u_tex");
        this.pixelLocation = this.getUniform("u_pixel");
    }
}
