/*
 * Declares the file picker's image and text resources as enum constants. svg constants carry a
 * density, a pixel size and overlay and css flags, read back through the ResSvg accessors; bitmap
 * declares no constants; string lists text keys. Constants ending in _small pass another constant
 * as src, describing that same source at 128 by 128 instead of 192 by 192.
 */
package gr.cydetro.filepicker;

import gr.cydetro.core.Density;
import gr.cydetro.core.ResBitmap;
import gr.cydetro.core.ResString;
import gr.cydetro.core.ResSvg;

public interface ResourceProxy {
    enum svg implements ResSvg {
        filepicker_back(Density.XXXHDPI, 192, 192),
        /**
         * A constant can be named here only after it is declared, so each _small entry must stay
         * below the entry it uses as src, or compilation fails with an illegal forward reference.
         */
        filepicker_back_small(filepicker_back, Density.XXXHDPI, 128, 128, false, false),

        filepicker_file(Density.XXXHDPI, 192, 192),
        filepicker_file_small(filepicker_file, Density.XXXHDPI, 128, 128, false, false),

        filepicker_file_check(Density.XXXHDPI, 192, 192),
        filepicker_file_check_small(filepicker_file_check, Density.XXXHDPI, 128, 128, false, false),

        filepicker_folder(Density.XXXHDPI, 192, 192),
        filepicker_folder_small(filepicker_folder, Density.XXXHDPI, 128, 128, false, false),

        filepicker_home(Density.XXXHDPI, 128, 128),
        filepicker_new(Density.XXXHDPI, 128, 128),

        filepicker_refresh(Density.XXXHDPI, 128, 128),

        filepicker_root(Density.XXXHDPI, 192, 192),
        filepicker_root_small(filepicker_root, Density.XXXHDPI, 128, 128, false, false),

        filepicker_select(Density.XXXHDPI, 128, 128),
        filepicker_select_disabled(Density.XXXHDPI, 128, 128),
        ;

        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Full form used by the _small entries; src may be null, which is what the three-argument
         * form passes.
         */
        svg(final ResourceProxy.svg src, final Density density, final int width,
               final int height, final boolean overlay, final boolean css) {
            this.src = src;
            this.density = density;
            this.width = width;
            this.height = height;
            this.overlay = overlay;
            this.css = css;
        }

        /**
         * Shorthand for a standalone image: no src, and overlay and css both false.
         */
        svg(final Density density, final int width, final int height) {
            this(null, density, width, height, false, false);
        }

        @Override
        public boolean css() {
            return this.css;
        }

        @Override
        public Density density() {
            return this.density;
        }

        @Override
        public int height() {
            return this.height;
        }

        @Override
        public boolean overlay() {
            return this.overlay;
        }

        @Override
        public ResSvg src() {
            return this.src;
        }

        @Override
        public int width() {
            return this.width;
        }
    }

    enum bitmap implements ResBitmap {
        /**
         * No constants, so neither constructor below can ever run and no value of this type
         * exists.
         */
        ;

        final Density density;
        final boolean overlay;

        bitmap(final Density density, final boolean overlay) {
            this.density = density;
            this.overlay = overlay;
        }

        bitmap(final Density density) {
            this(density, false);
        }

        @Override
        public Density density() {
            return this.density;
        }

        @Override
        public boolean overlay() {
            return this.overlay;
        }
    }

    /**
     * Plain constants with no fields; the enum declares no methods of its own.
     */
    enum string implements ResString {
        filepicker_button_cancel,
        filepicker_button_ok,
        filepicker_dialog_new_folder,
        filepicker_item_delete,
        filepicker_item_rename,
        filepicker_label_storage,
        filepicker_message_file_or_folder_select,
        filepicker_message_file_select,
        filepicker_message_folder_select,
        filepicker_message_permission_storage,
        filepicker_hint_name
    }
}
