// Stand-in for the shrunk name of Universal Image Loader's FadeInBitmapDisplayer: its static fade-in
// animation of a view, handed on to the library.
package b.e.a.b.l;

import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b_2 {
    /** Fades the view in over the given milliseconds. */
    public static void b(View view, int durationMillis) {
        FadeInBitmapDisplayer.animate(view, durationMillis);
    }
}
