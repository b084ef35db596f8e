/*
 * Listens to one of the four channel bars of a ColorPickerView and, on each user drag, rebuilds
 * the ARGB preview colour from the moved bar's snapped value and the other bars' current progress.
 * The mode chosen at construction picks the channel: 0 alpha, 1 red, 2 green, anything else blue.
 * Each change updates the panel's preview and that channel's label; touch start and stop do
 * nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.daltelin.core.ColorUtils;

public final class ColorSeekBarListener
    implements SeekBar.OnSeekBarChangeListener
{


    /**
     * Channel this listener drives; values other than 0, 1 and 2 all fall to the blue branch.
     */
    public final int mode;
    public final ColorPickerView panel;

    public ColorSeekBarListener(final ColorPickerView panel, final int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Opaque alpha used whenever the panel hides its alpha bar, so colours built then are
        // fully opaque.
        int alpha = 255;
        ColorPickerView panel = this.panel;
        switch(this.mode) {
            case 0: {
                int increment = panel.keyIncrement;
                // Changes that do not come from the user, such as setProgress calls from code, are
                // ignored, so the preview and label are not updated for them.
                if(fromUser) {
                    if(panel.showAlpha) {
                        // Snaps progress to the nearest multiple of keyIncrement: progress 130
                        // with increment 16 gives round(8.125) = 8, so alpha 128; each channel
                        // below uses the same rounding.
                        alpha = Math.round((float)progress / increment) * increment;
                    }

                    // Only the moved channel is snapped; the other channels are read straight from
                    // their bars' progress.
                    panel.updatePreview(ColorUtils.color(alpha, panel.redBar.getProgress(), panel.greenBar.getProgress(), panel.blueBar.getProgress()));
                    panel.updateAlphaLabel(alpha);
                }
                break;
            }
            case 1: {
                int increment = panel.keyIncrement;
                if(fromUser) {
                    int alphaValue = panel.showAlpha ? panel.alphaBar.getProgress() : alpha;
                    int red = Math.round((float)progress / increment) * increment;
                    panel.updatePreview(ColorUtils.color(alphaValue, red, panel.greenBar.getProgress(), panel.blueBar.getProgress()));
                    panel.updateRedLabel(red);
                }
                break;
            }
            case 2: {
                int increment = panel.keyIncrement;
                if(fromUser) {
                    int alphaValue = panel.showAlpha ? panel.alphaBar.getProgress() : alpha;
                    int red = panel.redBar.getProgress();
                    int green = Math.round((float)progress / increment) * increment;
                    panel.updatePreview(ColorUtils.color(alphaValue, red, green, panel.blueBar.getProgress()));
                    panel.updateGreenLabel(green);
                }
                break;
            }
            default: {
                int increment = panel.keyIncrement;
                if(fromUser) {
                    int alphaValue = panel.showAlpha ? panel.alphaBar.getProgress() : alpha;
                    int red = panel.redBar.getProgress();
                    int green = panel.greenBar.getProgress();
                    int blue = Math.round((float)progress / increment) * increment;
                    panel.updatePreview(ColorUtils.color(alphaValue, red, green, blue));
                    panel.updateBlueLabel(blue);
                }
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
    private void onStartTrackingAlpha(SeekBar seekBar) {

    }
    private void onStopTrackingAlpha(SeekBar seekBar) {

    }
    private void onStartTrackingRed(SeekBar seekBar) {

    }
    private void onStopTrackingRed(SeekBar seekBar) {

    }
    private void onStartTrackingGreen(SeekBar seekBar) {

    }
    private void onStopTrackingGreen(SeekBar seekBar) {

    }
    private void onStartTrackingBlue(SeekBar seekBar) {

    }
    private void onStopTrackingBlue(SeekBar seekBar) {

    }
}
