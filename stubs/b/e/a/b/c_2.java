// Stand-in for the shrunk name of Universal Image Loader's DisplayImageOptions and its Builder (b_2):
// the options the list rows hand to d.d(...).
package b.e.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c_2 {
    final DisplayImageOptions options;

    private c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class b_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** Keeps loaded bitmaps in the memory cache. */
        public void u(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
        }

        /** Keeps loaded images in the disk cache. */
        public void v(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
        }

        /** Turns the image by its EXIF orientation. */
        public void x(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
        }

        /** How a loaded bitmap is put into its view. */
        public void y(BitmapDisplayer displayer) {
            builder.displayer(displayer);
        }

        public c_2 t() {
            return new c_2(builder.build());
        }
    }
}
