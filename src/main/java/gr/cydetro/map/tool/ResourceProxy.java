/*
 * Declares the map tool resource keys as enums implementing the core resource interfaces, each
 * constant carrying its metadata through plain accessors. The bitmap enum declares no constants,
 * string lists the text keys, and svg lists vector images with a density, a raw size and two
 * flags.
 */
package gr.cydetro.map.tool;

import gr.cydetro.core.Density;
import gr.cydetro.core.ResBitmap;
import gr.cydetro.core.ResString;
import gr.cydetro.core.ResSvg;

public interface ResourceProxy {
    enum bitmap implements ResBitmap {
        ;

        final Density density;
        final boolean overlay;

        /**
         * With only a density given, overlay defaults to false.
         */
        bitmap(final Density density) {
            this(density, false);
        }

        bitmap(final Density density, final boolean overlay) {
            this.density = density;
            this.overlay = overlay;
        }

        @Override
        public Density density() {
            return density;
        }

        @Override
        public boolean overlay() {
            return overlay;
        }
    }

    enum string implements ResString {
        map_tool_button_cancel,
        map_tool_button_ok,
        map_tool_dialog_coordinates,
        map_tool_label_latitude,
        map_tool_label_longitude,
        map_tool_label_zoom_level,
        map_tool_message_location_outside,
    }

    enum svg implements ResSvg {
        /**
         * The three-argument form leaves src null and both overlay and css false, so this icon is
         * 96 by 96 at XXXHDPI with no overlay.
         */
        map_tool_ic_my_location(Density.XXXHDPI, 96, 96),
        /**
         * Both measure markers pass src null, 128 by 128 at XXXHDPI, overlay true and css false.
         */
        map_tool_measure_end(null, Density.XXXHDPI, 128, 128, true, false),
        map_tool_measure_start(null, Density.XXXHDPI, 128, 128, true, false);

        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        svg(final Density density, final int rawWidth, final int rawHeight) {
            this(null, density, rawWidth, rawHeight, false, false);
        }

        svg(final svg src, final Density density, final int rawWidth, final int rawHeight, final boolean overlay, final boolean css) {
            this.src = src;
            this.density = density;
            // Raw sizes are stored as given, with no scaling by density here.
            this.width = rawWidth;
            this.height = rawHeight;
            this.overlay = overlay;
            this.css = css;
        }

        @Override
        public boolean css() {
            return css;
        }

        @Override
        public Density density() {
            return density;
        }

        @Override
        public int height() {
            return height;
        }

        @Override
        public boolean overlay() {
            return overlay;
        }

        @Override
        public ResSvg src() {
            return src;
        }

        @Override
        public int width() {
            return width;
        }
    }
}
