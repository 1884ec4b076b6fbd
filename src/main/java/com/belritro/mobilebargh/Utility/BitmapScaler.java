/*
 * Scales bitmaps while keeping their aspect ratio, either to a given width or height, or to cover
 * an ImageView.
 */
package com.belritro.mobilebargh.Utility;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapScaler {

    public static Bitmap scaleToFitWidth(Bitmap b, int width) {
        // A 400x300 bitmap scaled to width 200 gives factor 0.5 and a 200x150 result. The int cast
        // truncates the other side.
        float factor = width / (float) b.getWidth();
        return Bitmap.createScaledBitmap(b, width, (int) (b.getHeight() * factor), true);
    }

    public static Bitmap scaleToFitHeight(Bitmap b, int height) {
        float factor = height / (float) b.getHeight();
        return Bitmap.createScaledBitmap(b, (int) (b.getWidth() * factor), height, true);
    }

    public static Bitmap scaleWithImageViewHighQuality(Bitmap b, ImageView i) {
        Bitmap result = b;
        // The method only shrinks. If the view is larger than the bitmap in either dimension, the
        // original bitmap is returned unscaled.
        if (i.getWidth() <= b.getWidth() && i.getHeight() <= b.getHeight()) {
            float viewFactor = i.getWidth() / (float) i.getHeight();
            float bitmapFactor = b.getWidth() / (float) b.getHeight();

            // The bitmap is scaled so it covers the view and overflows along one axis. A 200x100
            // view (2.0) with a 400x400 bitmap (1.0) fits width and gives 200x200.
            if (viewFactor > bitmapFactor) {
                result = BitmapScaler.scaleToFitWidth(b, i.getWidth());
            } else {
                result = BitmapScaler.scaleToFitHeight(b, i.getHeight());
            }
        }
        return result;
    }
}
