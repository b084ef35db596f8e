/*
 * Wraps the texture_layer GL program and caches its uniform and attribute locations for the
 * renderer. useProgram also enables the position and texture-coordinate vertex arrays, so callers
 * can bind buffers as soon as it returns true.
 */
package unnamed;

import org.oscim.renderer.GLShader;
import org.oscim.renderer.GLState;

public final class TextureLayerShader extends GLShader {
	public int mvUniform;
	public int projUniform;
	public int texCoordAttrib;
	public int divUniform;
	public int scaleUniform;
	public int coordScaleUniform;
	public int posAttrib;

	public TextureLayerShader() {
		// If creation fails, every location field keeps the int default 0.
		if (!create("texture_layer")) {
			return;
		}
		mvUniform = getUniform("u_mv");
		projUniform = getUniform("u_proj");
		scaleUniform = getUniform("u_scale");
		coordScaleUniform = getUniform("u_coord_scale");
		divUniform = getUniform("u_div");
		posAttrib = getAttrib("a_pos");
		texCoordAttrib = getAttrib("a_tex_coord");
	}

	@Override
	public final boolean useProgram() {
		if (!super.useProgram()) {
			return false;
		}
		GLState.enableVertexArrays(posAttrib, texCoordAttrib);
		return true;
	}
}
