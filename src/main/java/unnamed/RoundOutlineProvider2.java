/*
 * Supplies view outlines for three cases, chosen by the kind passed to the constructor. Kind 0
 * rounds an ImageFilterButton by a share of its shorter side, and kind 1 uses the button's fixed
 * radius. Any other kind copies a Chip's drawable outline, or leaves the outline transparent when
 * the chip has no drawable. getOutline reads the view stored at construction, not the view
 * argument, so the stored view must match the cast its kind expects.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

import com.google.android.material.chip.Chip;

public final class RoundOutlineProvider2 extends ViewOutlineProvider {
    public final int kind;
    public final View view;

    public RoundOutlineProvider2(View view, int i2) {
        this.kind = i2;
        this.view = view;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                ImageFilterButton imageFilterButton = (ImageFilterButton) this.view;
                int width = imageFilterButton.getWidth();
                int height = imageFilterButton.getHeight();
                // The radius is half of the shorter side times mRoundPercent. For example, width
                // 200, height 100 and mRoundPercent 0.5 give fMin 50 and a corner radius of 25.
                float fMin = Math.min(width, height) * imageFilterButton.mRoundPercent;
                outline.setRoundRect(0, 0, width, height, fMin / 2.0f);
                break;
            case 1:
                ImageFilterButton imageFilterButton2 = (ImageFilterButton) this.view;
                outline.setRoundRect(0, 0, imageFilterButton2.getWidth(), imageFilterButton2.getHeight(), imageFilterButton2.mRound);
                break;
            default:
                Chip chip = (Chip) this.view;
                if (chip.chipDrawable != null) {
                    chip.chipDrawable.getOutline(outline);
                    break;
                } else {
                    // With no chip drawable there is no shape to copy, so the outline alpha is set
                    // to zero and it casts no visible shadow.
                    outline.setAlpha(0.0f);
                    break;
                }
        }
    }
}
