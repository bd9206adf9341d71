// Stand-in for subsampling-scale-image-view's ImageSource (an AAR, so not on the Maven class path):
// where SubsamplingScaleImageView takes its image from, a file or a drawable resource.
package com.davemorrissey.labs.subscaleview;

public final class ImageSource {
    final String path;
    final int resource;

    private ImageSource(String path, int resource) {
        this.path = path;
        this.resource = resource;
    }

    /** A file, given as a path or as a "file://" URI. */
    public static ImageSource uri(String uri) {
        return new ImageSource(uri.startsWith("file://") ? uri.substring("file://".length()) : uri, 0);
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(null, resId);
    }
}
