// Stand-in for the shrunk name of Universal Image Loader's ImageLoader: h() the shared loader,
// d(...) displayImage, b() clearMemoryCache. The library is set up with its default configuration
// on the first display.
package b.e.a.b;

import android.widget.ImageView;

import b.e.a.b.o.a_2;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class d {
    private static final d instance = new d();

    public static d h() {
        return instance;
    }

    /** Loads the image at uri (e.g. "file:///...") into view, calling listener as it goes. */
    public void d(String uri, ImageView view, c_2 options, a_2 listener) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        loader.displayImage(uri, view, options.options, listener);
    }

    /** Drops the bitmaps held in memory, so changed files are read again. */
    public void b() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }
}
