/*
 * Stand-in for com.kbeanie.imagechooser's ImageChooserManager (not served by any registry here):
 * choose() starts the system picker (ACTION_GET_CONTENT, image/*) from a support Fragment for a
 * result with the given request code; submit(requestCode, data) with that result copies the picked
 * content to a file in the app's pictures folder, writes a JPEG thumbnail (at most 256 px a side)
 * beside it and reports both paths to the listener, or the reason it could not.
 */
package com.kbeanie.imagechooser.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.kbeanie.imagechooser.exceptions.ChooserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the picked image and writes its thumbnail on the calling thread, so the listener is
 * called before submit returns. The library does this work on a background thread and reports from
 * there. Only single pictures are handled here, so onImagesChosen is never called.
 */
public class ImageChooserManager {
    private static final int THUMBNAIL_SIZE = 256;

    private final Fragment fragment;
    private final int requestCode;
    private ImageChooserListener listener;

    public ImageChooserManager(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    public void choose() throws ChooserException {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (fragment == null) throw new ChooserException("no fragment to start the picker from", null);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | IllegalStateException e) {
            throw new ChooserException("cannot start the image picker", e);
        }
    }

    /** data: the picker's result Intent; its getData() is the picked image's URI. */
    public void submit(int requestCode, Intent data) {
        if (listener == null || requestCode != this.requestCode) return;
        Context context = fragment == null ? null : fragment.getContext();
        Uri uri = data == null ? null : data.getData();
        if (context == null || uri == null) {
            listener.onError("no image was picked");
            return;
        }
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) folder = new File(context.getFilesDir(), "pictures");
        String name = "image_" + System.currentTimeMillis();
        File original = new File(folder, name);
        File thumbnail = new File(folder, name + "_thumb.jpg");
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("cannot create " + folder);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(original)) {
                if (in == null) throw new IOException("cannot read " + uri);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            writeThumbnail(original, thumbnail);
        } catch (IOException e) {
            original.delete();
            listener.onError(e.getMessage());
            return;
        }
        listener.onImageChosen(new ChosenImage(original.getAbsolutePath(), thumbnail.getAbsolutePath()));
    }

    private static void writeThumbnail(File original, File thumbnail) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(original, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("the picked file is no image");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(original, options);
        if (bitmap == null) throw new IOException("the picked file is no image");
        float scale = Math.min(1f, (float) THUMBNAIL_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        try (OutputStream out = new FileOutputStream(thumbnail)) {
            small.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
