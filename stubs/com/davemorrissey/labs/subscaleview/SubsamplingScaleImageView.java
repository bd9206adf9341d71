// Stand-in for subsampling-scale-image-view's SubsamplingScaleImageView (an AAR, so not on the Maven
// class path): an ImageView that shows the file or drawable an ImageSource names, turned by the
// file's EXIF orientation, and tells its listener when the image is shown or failed.
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class SubsamplingScaleImageView extends ImageView {

    /** Orientation: read it from the file's EXIF data. Other values are degrees. */
    public static final int ORIENTATION_USE_EXIF = -1;

    /** The largest width or height a decoded file keeps; bigger files are sampled down. */
    private static final int MAX_SIDE = 2048;

    /** Image events. The app's listeners act on onReady (shown) and onTileLoadError (failed). */
    public interface OnImageEventListener {
        void onImageLoadError(Exception e);

        void onImageLoaded();

        void onPreviewLoadError(Exception e);

        /** The image is shown. */
        void onReady();

        /** The image could not be decoded: this stand-in loads it whole, as a single tile. */
        void onTileLoadError(Exception e);
    }

    private int orientation = 0;
    private OnImageEventListener listener;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.listener = listener;
    }

    public void setImage(ImageSource source) {
        if (source.path == null) {
            setImageResource(source.resource);
            if (listener != null) {
                listener.onReady();
            }
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.path, options);
        if (bitmap == null) {
            setImageDrawable(null);
            if (listener != null) {
                listener.onTileLoadError(new IOException("Cannot decode " + source.path));
            }
            return;
        }
        int degrees = orientation == ORIENTATION_USE_EXIF ? exifDegrees(source.path) : orientation;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        setImageBitmap(bitmap);
        if (listener != null) {
            listener.onReady();
        }
    }

    private static int exifDegrees(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
