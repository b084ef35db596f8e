/*
 * Renders the location marker through the "accuracy" shader of the parent texture renderer. Each
 * frame it feeds the shader three uniforms: half the current scale, whether the marker is an
 * arrow, and the accuracy value. The uniform locations are looked up once in init and then used in
 * render, so locationType and accuracy must be set before a frame is drawn.
 */
package unnamed;

import com.daltelin.map.api.LocationType;

import org.oscim.backend.GLAdapter;
import org.oscim.backend.canvas.Bitmap;
import org.oscim.core.MapPosition;
import org.oscim.layers.Layer;
import org.oscim.map.Map;
import org.oscim.renderer.GLState;
import org.oscim.renderer.GLViewport;
import org.oscim.renderer.LocationTextureRenderer;

public final class AccuracyCircleRenderer extends LocationTextureRenderer {
    public LocationType locationType;
    public float accuracy;

    public int shaderScaleLocation, lightModeLocation, lightScaleLocation;

    public Bitmap markerBitmap;

    public final MapPosition getMapPosition() {
        return mMapPosition;
    }

    @Override
    public final boolean init() {
        // The shader is chosen before super.init(), whose program the uniform lookups below read.
        // If that init fails, this method returns false before any lookup.
        setShader("accuracy");
        if (!super.init()) {
            return false;
        }
        shaderScaleLocation = GLAdapter.gl.getUniformLocation(mShaderProgram, "u_dscale");
        lightModeLocation = GLAdapter.gl.getUniformLocation(mShaderProgram, "u_lmode");
        lightScaleLocation = GLAdapter.gl.getUniformLocation(mShaderProgram, "u_lscale");

        return true;
    }

    @Override
    public final void render(GLViewport viewport) {
        GLState.useProgram(this.mShaderProgram);
        // Uniforms are set after useProgram binds the program and before the parent draws with it.
        GLAdapter.gl.uniform1f(this.shaderScaleLocation, (this.mScale * 0.5f));
        GLAdapter.gl.uniform1i(this.lightModeLocation, locationType == LocationType.Arrow ? 1 : 0);
        GLAdapter.gl.uniform1f(this.lightScaleLocation, accuracy);
        super.render(viewport);
    }

    @Override
    public final void setBitmapMarker(Bitmap bitmap) {
        super.setBitmapMarker(bitmap);
        this.markerBitmap = bitmap;
    }

    public AccuracyCircleRenderer(Map map, Layer targetLayer) {
        super(map, targetLayer);
    }

    static {
        // Runs once when the class loads. CIRCLE_SIZE is static, so this value is shared with
        // every LocationTextureRenderer.
        CIRCLE_SIZE = 40f;
    }
}
