// Stand-in for vtm 0.23's org.oscim.renderer.GLMatrix, whose 4x4 matrix lives in the native
// vtm-jni library; that library is absent here (a plain JVM, e.g. under Robolectric), so this
// keeps the same column-major OpenGL matrix in a float array and does the same operations in Java.
package org.oscim.renderer;

import org.oscim.backend.GLAdapter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Keeps a column-major 4x4 float matrix in Java and applies the same operations as the native
 * version. Products are built in a scratch array and then copied back, because one operand may be
 * this matrix's own array. The set methods reset to identity first. Projection divides by w; the
 * 2D forms use z = 0 and write only x and y. setAsUniform passes the matrix through a direct
 * FloatBuffer in native byte order, and the static helpers delegate to android.opengl.Matrix.
 */
public class GLMatrix {

    private final float[] m = new float[16];
    private final float[] tmp = new float[16];
    private final FloatBuffer buffer = ByteBuffer.allocateDirect(16 * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();

    public GLMatrix() {
        setIdentity();
    }

    public void set(float[] mat) {
        if (mat == null || mat.length != 16)
            throw new IllegalArgumentException("Invalid input!");
        System.arraycopy(mat, 0, m, 0, 16);
    }

    public void get(float[] mat) {
        if (mat == null || mat.length != 16)
            throw new IllegalArgumentException("Invalid input!");
        System.arraycopy(m, 0, mat, 0, 16);
    }

    public void copy(GLMatrix mat) {
        System.arraycopy(mat.m, 0, m, 0, 16);
    }

    /** Projects vec (x, y, z, 1) in place, divided by w. */
    public void prj(float[] vec) {
        if (vec == null || vec.length < 3)
            throw new IllegalArgumentException("Invalid input!");
        project(vec, 0, vec, 0, vec[2], true);
    }

    public void prj3D(float[] vec, int offset, int length) {
        for (int i = 0; i < length; i++)
            project(vec, offset + i * 3, vec, offset + i * 3, vec[offset + i * 3 + 2], true);
    }

    public void prj2D(float[] vec, int offset, int length) {
        for (int i = 0; i < length; i++)
            project(vec, offset + i * 2, vec, offset + i * 2, 0, false);
    }

    public void prj2D(float[] src, int src_offset, float[] dst, int dst_offset, int length) {
        for (int i = 0; i < length; i++)
            project(src, src_offset + i * 2, dst, dst_offset + i * 2, 0, false);
    }

    private void project(float[] src, int s, float[] dst, int d, float z, boolean withZ) {
        float x = src[s], y = src[s + 1];
        float w = 1f / (x * m[3] + y * m[7] + z * m[11] + m[15]);
        float px = (x * m[0] + y * m[4] + z * m[8] + m[12]) * w;
        float py = (x * m[1] + y * m[5] + z * m[9] + m[13]) * w;
        float pz = (x * m[2] + y * m[6] + z * m[10] + m[14]) * w;
        dst[d] = px;
        dst[d + 1] = py;
        if (withZ)
            dst[d + 2] = pz;
    }

    /** this = this * rhs */
    public void multiplyRhs(GLMatrix rhs) {
        mul(m, rhs.m);
    }

    /** this = lhs * this */
    public void multiplyLhs(GLMatrix lhs) {
        mul(lhs.m, m);
    }

    /** this = lhs * rhs */
    public void multiplyMM(GLMatrix lhs, GLMatrix rhs) {
        mul(lhs.m, rhs.m);
    }

    private void mul(float[] a, float[] b) {
        for (int c = 0; c < 4; c++)
            for (int r = 0; r < 4; r++)
                tmp[c * 4 + r] = a[r] * b[c * 4] + a[4 + r] * b[c * 4 + 1]
                        + a[8 + r] * b[c * 4 + 2] + a[12 + r] * b[c * 4 + 3];
        System.arraycopy(tmp, 0, m, 0, 16);
    }

    /** this = transpose(mat) */
    public void transposeM(GLMatrix mat) {
        for (int c = 0; c < 4; c++)
            for (int r = 0; r < 4; r++)
                tmp[c * 4 + r] = mat.m[r * 4 + c];
        System.arraycopy(tmp, 0, m, 0, 16);
    }

    /** Rotation by a degrees around the axis (x, y, z). */
    public void setRotation(float a, float x, float y, float z) {
        setIdentity();
        double rad = Math.toRadians(a);
        float s = (float) Math.sin(rad), c = (float) Math.cos(rad);
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        if (len == 0)
            return;
        x /= len;
        y /= len;
        z /= len;
        float nc = 1f - c;
        m[0] = x * x * nc + c;
        m[4] = x * y * nc - z * s;
        m[8] = z * x * nc + y * s;
        m[1] = x * y * nc + z * s;
        m[5] = y * y * nc + c;
        m[9] = y * z * nc - x * s;
        m[2] = z * x * nc - y * s;
        m[6] = y * z * nc + x * s;
        m[10] = z * z * nc + c;
    }

    public void setTranslation(float x, float y, float z) {
        setIdentity();
        m[12] = x;
        m[13] = y;
        m[14] = z;
    }

    public void setScale(float x, float y, float z) {
        setIdentity();
        m[0] = x;
        m[5] = y;
        m[10] = z;
    }

    /** Translation (tx, ty) with x/y scale. */
    public void setTransScale(float tx, float ty, float scale) {
        setIdentity();
        m[0] = scale;
        m[5] = scale;
        m[12] = tx;
        m[13] = ty;
    }

    public void setAsUniform(int location) {
        buffer.clear();
        buffer.put(m);
        buffer.flip();
        GLAdapter.gl.uniformMatrix4fv(location, 1, false, buffer);
    }

    public void setValue(int pos, float value) {
        m[pos] = value;
    }

    /** Pushes depth slightly, like glPolygonOffset. */
    public void addDepthOffset(int delta) {
        m[10] *= 1.0f + 1e-6f * delta;
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++)
            m[i] = (i % 5 == 0) ? 1 : 0;
    }

    public static void frustumM(float[] m, int offset, float left, float right,
                                float bottom, float top, float near, float far) {
        android.opengl.Matrix.frustumM(m, offset, left, right, bottom, top, near, far);
    }

    public static boolean invertM(float[] mInv, int mInvOffset, float[] m, int mOffset) {
        return android.opengl.Matrix.invertM(mInv, mInvOffset, m, mOffset);
    }

    public static void lookAt(float[] rm, int rmOffset, float eyeX, float eyeY, float eyeZ,
                              float centerX, float centerY, float centerZ,
                              float upX, float upY, float upZ) {
        android.opengl.Matrix.setLookAtM(rm, rmOffset, eyeX, eyeY, eyeZ,
                centerX, centerY, centerZ, upX, upY, upZ);
    }

    public static void orthoM(float[] m, int mOffset, float left, float right,
                              float bottom, float top, float near, float far) {
        android.opengl.Matrix.orthoM(m, mOffset, left, right, bottom, top, near, far);
    }
}
