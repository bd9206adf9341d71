// Stand-in for the shrunk name of Universal Image Loader's RoundedBitmapDisplayer: shows a loaded
// bitmap with rounded corners of the given radius (in pixels).
package b.e.a.b.l;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c_2 extends RoundedBitmapDisplayer {
    public c_2(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
