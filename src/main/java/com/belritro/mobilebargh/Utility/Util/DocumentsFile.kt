/*
 * Turns a content Uri into a JPEG in the external Andc folder, scaled so its longer side is 300
 * pixels, then shows the saved file in an ImageView. It also turns a camera thumbnail into a
 * cache-file Uri. saveImage reads the bitmap, passes it to getResizedBitmap, writes the result,
 * then decodes the written file back into the view.
 */
package com.belritro.mobilebargh.Utility.Util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DocumentsFile {

    companion object {

        internal lateinit var filePath: File

        /**
         * Returns null when the Uri can't be read. Otherwise it returns the written file after
         * showing it.
         */
        @JvmStatic
        fun saveImage(context: Context, imageName: String, uri: Uri, image_view: ImageView): File? {

            val bitmap: Bitmap
            val file: File
            try {
                bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri);
                // The Andc folder is not created here. If a write fails, it is logged, the view
                // keeps its image and null is returned.
                val direct = File(Environment.getExternalStorageDirectory().toString() + "/Andc")
                // A repeated imageName reuses the same path, so the earlier file is overwritten.
                file = File(direct, "$imageName.jpg")
            } catch (e: IOException) {
                e.printStackTrace()
                return null;
            }

            try {
                try {
                    val bitmapResize = getResizedBitmap(bitmap, 300);
                    FileOutputStream(file).use { fos ->
                    bitmapResize.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    }
                    bitmapResize.recycle()
                } catch (e: Exception) {
                    e.printStackTrace();
                    return null
                }

                // Decodes from disk, so the view shows the scaled JPEG as saved, not the full-size
                // bitmap.
                image_view.setImageBitmap(BitmapFactory.decodeFile(file.toString()));

                return file;
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return file
        }


        /**
         * Scales the longer side to maxSize and keeps the aspect ratio. With maxSize 300,
         * 4000x3000 gives ratio 1.33 and becomes 300x225, while 3000x4000 becomes 225x300. A
         * square takes the else branch and becomes 300x300, and smaller images are scaled up.
         */
        fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap {
            var width = image.getWidth();
            var height = image.getHeight();

            val bitmapRatio = width.toFloat() / height.toFloat()
            if (bitmapRatio > 1) {
                width = maxSize;
                height = (width / bitmapRatio).toInt();
            } else {
                height = maxSize;
                width = (height * bitmapRatio).toInt();
            }
            return Bitmap.createScaledBitmap(image, width, height, true);
        }

        /**
         * A camera started without EXTRA_OUTPUT returns no Uri, only a thumbnail in the "data"
         * extra. The thumbnail is written to the cache and its Uri returned; null without one.
         */
        @JvmStatic
        fun thumbnailUri(context: Context, data: Intent): Uri? {
            val bitmap = data.extras?.get("data") as? Bitmap ?: return null
            // The fixed name means each call overwrites the previous capture.
            val file = File(context.cacheDir, "capture.jpg")
            // use closes the stream even if compress throws.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            return Uri.fromFile(file)
        }

    }

}
