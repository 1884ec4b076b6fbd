/*
 * createBitmap decodes the resource id given at construction using the context's resources.
 * rotateBitmap returns a rotated copy of a bitmap. A null source gives null, so the result of a
 * failed decode can be passed straight to rotateBitmap.
 */
package com.synevo.dragandscale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Loads the image resource that CustomImageView shows and turns it by the rotation it is given.
 */
public class BitmapHelper {
    private final int imageId;
    private final Context context;

    public BitmapHelper(int imageId, Context context) {
        this.imageId = imageId;
        this.context = context;
    }

    public Bitmap createBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), imageId);
    }

    public static Bitmap rotateBitmap(Bitmap source, float degrees) {
        if (source == null) return null;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // The final true turns on filtering for the rotated pixels. For angles that are not
        // multiples of 90, the result is larger than the source so that it holds the turned
        // corners.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }
}
