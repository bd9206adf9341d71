// Stand-in for the shrunk name of Universal Image Loader's ImageLoadingListener
// (com.nostra13.universalimageloader.core.listener.ImageLoadingListener): the listener the list rows
// pass to d.d(...). Implementers write UIL's four callbacks (onLoadingStarted, onLoadingFailed,
// onLoadingComplete, onLoadingCancelled), or extend UIL's SimpleImageLoadingListener and implement this.
package b.e.a.b.o;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface a_2 extends ImageLoadingListener {
}
