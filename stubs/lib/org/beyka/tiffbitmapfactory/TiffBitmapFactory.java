/*
 * Stand-in for org.beyka.tiffbitmapfactory's TiffBitmapFactory (not served by any registry here):
 * decodes the first image of a TIFF file into an ARGB_8888 Bitmap with the JDK's javax.imageio
 * TIFF reader, keeping every inSampleSize-th pixel of every inSampleSize-th row.
 */
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class TiffBitmapFactory {

    public static class Options {
        /** true: decode nothing, decodeFile answers null. */
        public boolean inJustDecodeBounds;
        /** 2 halves each side; values below 1 count as 1. */
        public int inSampleSize = 1;
    }

    private TiffBitmapFactory() {
    }

    /** null when the file is missing or is no readable TIFF. */
    public static Bitmap decodeFile(File file, Options options) {
        if (options == null) options = new Options();
        if (file == null || !file.isFile() || options.inJustDecodeBounds) return null;
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("tiff");
        if (!readers.hasNext()) return null;
        ImageReader reader = readers.next();
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            reader.setInput(in, true, true);
            ImageReadParam param = reader.getDefaultReadParam();
            int step = Math.max(1, options.inSampleSize);
            param.setSourceSubsampling(step, step, 0, 0);
            BufferedImage image = reader.read(0, param);
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            reader.dispose();
        }
    }
}
