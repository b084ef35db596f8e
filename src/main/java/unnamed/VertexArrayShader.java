package unnamed;

import org.oscim.renderer.GLShader;
import org.oscim.renderer.GLState;

/**
 * Shader that enables two vertex arrays when its program is used.
 */
public final class VertexArrayShader extends GLShader {

	public int vertexCount;
	public int vertexStride;
	public int positionLocation;
	public int texcoordLocation;

	@Override
	public boolean useProgram() {
		// Vertex arrays are enabled only when the program was used successfully; otherwise false
		// is returned with array state unchanged.
		if (!super.useProgram())
			return false;

		GLState.enableVertexArrays(positionLocation, texcoordLocation);
		return true;
	}

}
