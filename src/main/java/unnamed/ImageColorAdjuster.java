/*
 * Builds one Android ColorMatrix from four factors (saturation, brightness, temperature and
 * contrast) and sets it on an ImageView as a color filter. A factor of 1 skips its stage. apply
 * resets the matrix and writes saturation into it first. Brightness, temperature and contrast then
 * follow in that order, each post-concatenated through the shared scratch matrix and value array.
 * If every factor is 1, the filter is cleared instead.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public final class ImageColorAdjuster {
    /**
     * Reusable 4x5 row-major buffer of 20 floats; each stage overwrites all of it before copying
     * it into a matrix.
     */
    public final float[] matrixValues;
    public final ColorMatrix colorMatrix;
    public final ColorMatrix scratchMatrix;
    /**
     * All four factors start at 1.0, so a fresh instance clears any filter.
     */
    public float contrast;
    public float saturation;
    public float brightness;
    public float temperature;

    public ImageColorAdjuster() {
        float[] values = new float[20];
        this.matrixValues = values;
        this.colorMatrix = new ColorMatrix();
        this.scratchMatrix = new ColorMatrix();
        this.contrast = 1.0F;
        this.saturation = 1.0F;
        this.brightness = 1.0F;
        this.temperature = 1.0F;
    }

    public final void apply(ImageView view) {
        ColorMatrix colorMatrix = this.colorMatrix;
        colorMatrix.reset();
        boolean changed = false;
        float s = this.saturation;
        float[] m = this.matrixValues;
        // Saturation blends each channel with a weighted gray using luma weights 0.2999, 0.587 and
        // 0.114. An s of 0 gives grayscale and an s of 1 gives the identity. Example: s = 0.5
        // makes the red row 0.65, 0.2935, 0.057.
        if (s != 1.0F) {
            float t = 1.0F - s;
            float tr = t * 0.2999f;
            float tg = t * 0.587f;
            float tb = t * 0.114f;
            m[0] = tr + s;
            m[1] = tg;
            m[2] = tb;
            m[3] = 0.0f;
            m[4] = 0.0f;
            m[5] = tr;
            m[6] = tg + s;
            m[7] = tb;
            m[8] = 0.0f;
            m[9] = 0.0f;
            m[10] = tr;
            m[11] = tg;
            m[12] = tb + s;
            m[13] = 0.0f;
            m[14] = 0.0f;
            m[15] = 0.0f;
            m[16] = 0.0f;
            m[17] = 0.0f;
            m[18] = 1.0f;
            m[19] = 0.0f;
            colorMatrix.set(m);
            changed = true;
        }
        float b = this.brightness;
        ColorMatrix sm = this.scratchMatrix;
        if (b != 1.0f) {
            // Brightness scales R, G and B by b and leaves alpha alone; postConcat applies it
            // after saturation.
            sm.setScale(b, b, b, 1.0f);
            colorMatrix.postConcat(sm);
            changed = true;
        }
        float temperature = this.temperature;
        if (temperature != 1.0f) {
            // Non-positive values become 0.01 to avoid dividing by zero. temp equals 50 /
            // temperature, so 1.0 maps to 50 and values below 1 give higher temp.
            float temp = temperature <= 0.0f ? 0.01f : temperature;
            temp = 5000.0f / temp / 100.0f;

            float r, g, bl;

            if (temp > 66.0f) {
                double t2 = (double) (temp - 60.0f);
                r = 329.69873f * (float) Math.pow(t2, -0.13320475816726685);
                g = 288.12216f * (float) Math.pow(t2, -0.07551485300064087);
            } else {
                r = 255.0f;
                g = 99.4708f * (float) Math.log(temp) - 161.11957f;
            }

            // Blue is 255 from 66 upward and 0 at or below 19. Example: temp 25 gives 138.51773 *
            // ln(15) - 305.0448 ≈ 70.1.
            if (temp >= 66.0f) {
                bl = 255.0f;
            } else if (temp <= 19.0f) {
                bl = 0.0f;
            } else {
                bl = 138.51773f * (float) Math.log(temp - 10.0f) - 305.0448f;
            }

            r = Math.min(255.0f, Math.max(r, 0.0f));
            g = Math.min(255.0f, Math.max(g, 0.0f));
            bl = Math.min(255.0f, Math.max(bl, 0.0f));

            // Reference white used to normalize the channels
            float nr = 255.0f;
            // These are the channel values the curves give at temp 50, which is what temperature
            // 1.0 yields. The gains are therefore relative to the neutral setting.
            float ng = (float) Math.log(50.0) * 99.4708f - 161.11957f;
            float nb = (float) Math.log(40.0) * 138.51773f - 305.0448f;
            nr = Math.min(255.0f, Math.max(nr, 0.0f));
            ng = Math.min(255.0f, Math.max(ng, 0.0f));
            nb = Math.min(255.0f, Math.max(nb, 0.0f));

            // Example: temperature 0.5 gives temp 100, so r ≈ 201.7/255 ≈ 0.79, g ≈ 218.1/228 ≈ 0.96
            // and b = 255/205.9 ≈ 1.24.
            r = r / nr;
            g = g / ng;
            bl = bl / nb;

            // The gains sit only on the diagonal, so temperature scales each channel without
            // mixing it into the others.
            m[0] = r;
            m[1] = 0.0f;
            m[2] = 0.0f;
            m[3] = 0.0f;
            m[4] = 0.0f;
            m[5] = 0.0f;
            m[6] = g;
            m[7] = 0.0f;
            m[8] = 0.0f;
            m[9] = 0.0f;
            m[10] = 0.0f;
            m[11] = 0.0f;
            m[12] = bl;
            m[13] = 0.0f;
            m[14] = 0.0f;
            m[15] = 0.0f;
            m[16] = 0.0f;
            m[17] = 0.0f;
            m[18] = 1.0f;
            m[19] = 0.0f;
            sm.set(m);
            colorMatrix.postConcat(sm);
            changed = true;
        }
        float contrast = this.contrast;
        // Contrast is a uniform scale of R, G and B with no offset term, applied after all the
        // other stages.
        if (contrast != 1.0F) {
            m[0] = contrast;
            m[1] = 0.0f;
            m[2] = 0.0f;
            m[3] = 0.0f;
            m[4] = 0.0f;
            m[5] = 0.0f;
            m[6] = contrast;
            m[7] = 0.0f;
            m[8] = 0.0f;
            m[9] = 0.0f;
            m[10] = 0.0f;
            m[11] = 0.0f;
            m[12] = contrast;
            m[13] = 0.0f;
            m[14] = 0.0f;
            m[15] = 0.0f;
            m[16] = 0.0f;
            m[17] = 0.0f;
            m[18] = 1.0f;
            m[19] = 0.0f;
            sm.set(m);
            colorMatrix.postConcat(sm);
            changed = true;
        }
        if (changed) {
            // A new ColorMatrixColorFilter is built from the current matrix on each call.
            view.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        } else {
            view.clearColorFilter();
        }
    }
}
