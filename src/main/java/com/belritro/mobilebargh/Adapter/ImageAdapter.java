/*
 * Feeds a grid or list of image thumbnails from file paths added by callers. add and remove change
 * the path list that getCount and getView read, and delet removes the file on disk at a listed
 * position; because delet looks the path up by index, it must run before remove for the same
 * position. getView decodes each file at reduced size through decodeSampledBitmapFromUri and
 * calculateInSampleSize.
 */
package com.belritro.mobilebargh.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

    /**	The parent context */
    private Context context;

    /** Image paths list */
    ArrayList<String> imageList = new ArrayList<>();

    public ImageAdapter(Context c) {

        context = c;

    }

    public void delet(int positionsoforfile)
    {
        String path = imageList.get(positionsoforfile);
        new File(Environment.getExternalStorageDirectory().getPath());
        new File(path).delete();
    }

    public void add(String path) {imageList.add(path);}

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only a new ImageView gets the 80x80 pixel layout, center crop and 8-pixel padding; a
        // recycled view already carries these and just receives a new bitmap.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setImageBitmap(decodeSampledBitmapFromUri(imageList.get(position), 220, 220));
        return imageView;
    }

    /* Decodes the image file subsampled towards the requested size */
    public Bitmap decodeSampledBitmapFromUri(String path, int width, int height) {

        // The first decode only fills outWidth and outHeight for calculateInSampleSize to read;
        // the second decodes the pixels with the chosen subsampling.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path,options);

        options.inSampleSize = calculateInSampleSize(options,width,height);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path,options);

        return bitmap;
    }

    public int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 1000x800 image asked for 220x220 has the larger width, so the factor is
        // round(800 / 220) = round(3.64) = 4. A 300x100 image gives round(100 / 220) = 0, which
        // BitmapFactory treats as no subsampling.
        if (height > reqHeight || width > reqWidth) {

            // Use the ratio of the shorter side to its requested size
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }

        return inSampleSize;
    }

    public void remove(int position) {
        imageList.remove(position);
    }

}
