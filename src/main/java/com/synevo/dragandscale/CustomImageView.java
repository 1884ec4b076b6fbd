/*
 * Draws one bitmap that a single finger drags and a two-finger pinch scales. Each constructor gets
 * the bitmap, rotates it by degreeRotation, scales it to the display height and creates the
 * ScaleGestureDetector. onTouchEvent turns one-finger moves into changes of x and y, and hands
 * multi-finger events to the detector, whose ScaleListener updates mScaleFactor. draw applies that
 * factor and then paints the bitmap at (x, y).
 */
package com.synevo.dragandscale;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class CustomImageView extends View {

    /**
     * Stays null when the XML constructor finds no srcDrawable; touch handling and bitmap drawing
     * are then skipped.
     */
    Bitmap mBitmap;
    /**
     * Offsets are canvas units before scaling, so with x = 80 and a factor of 2 the bitmap sits
     * 160 pixels in.
     */
    int x = 80;
    int y = 0;
    int screenHeight = 0;
    int screenWidth = 0;
    /**
     * Cleared only on ACTION_UP, when the last finger lifts, so after one of two fingers lifts,
     * moves still go to the detector.
     */
    boolean secondFingerDown = false;
    ScaleGestureDetector SGD;
    private Context mContext;
    private float mScaleFactor = 1.f;
    private float degreeRotation;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView);
        int imageId = typedArray.getResourceId(R.styleable.CustomImageView_srcDrawable, -1);
        degreeRotation = typedArray.getFloat(R.styleable.CustomImageView_degreeRotation, 0f);
        // Without a positive resource id, the bitmap, the screen sizes and the detector all keep
        // their defaults.
        if (imageId > 0) {
            BitmapHelper bitHelper = new BitmapHelper(imageId, context);
            mBitmap = bitHelper.createBitmap();
            mBitmap = BitmapHelper.rotateBitmap(mBitmap, degreeRotation);

            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            screenHeight = displaymetrics.heightPixels;
            screenWidth = displaymetrics.widthPixels;

            // Fallback sizes for metrics that report zero, so the scaling below never targets
            // height 0.
            if (screenWidth == 0) {
                screenWidth = 480;
            }

            if (screenHeight == 0) {
                screenHeight = 720;
            }

            //scale your image to fit in screen height
            mBitmap = scaleToFitHeight(mBitmap, screenHeight);

            SGD = new ScaleGestureDetector(context, new ScaleListener());
            mContext = context;

            typedArray.recycle();
        }

    }

    public CustomImageView(Context context, int imageId, float degreeRotation) {
        super(context);
        this.degreeRotation = degreeRotation;
        BitmapHelper bitHelper = new BitmapHelper(imageId, context);
        mBitmap = bitHelper.createBitmap();
        mBitmap = BitmapHelper.rotateBitmap(mBitmap, this.degreeRotation);

        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        if (screenWidth == 0) {
            screenWidth = 480;
        }

        if (screenHeight == 0) {
            screenHeight = 720;
        }

        //scale your image to fit in screen height
        mBitmap = scaleToFitHeight(mBitmap, screenHeight);

        SGD = new ScaleGestureDetector(context, new ScaleListener());
        mContext = context;
    }

    public CustomImageView(Context context, Bitmap bitmap, float degreeRotation) {
        super(context);
        this.degreeRotation = degreeRotation;
        mBitmap = bitmap;
        mBitmap = BitmapHelper.rotateBitmap(mBitmap, this.degreeRotation);

        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        if (screenWidth == 0) {
            screenWidth = 480;
        }

        if (screenHeight == 0) {
            screenHeight = 720;
        }

        //scale your image to fit in screen height
        mBitmap = scaleToFitHeight(mBitmap, screenHeight);

        SGD = new ScaleGestureDetector(context, new ScaleListener());
        mContext = context;
    }

    public static Bitmap scaleToFitHeight(Bitmap b, int height) {
        // Keeps the aspect ratio: a 400x200 bitmap fitted to height 1000 gets factor 5.0 and
        // becomes 2000x1000; the width is truncated by the int cast.
        float factor = height / (float) b.getHeight();
        return Bitmap.createScaledBitmap(b, (int) (b.getWidth() * factor), height, true);
    }

    int mX1 = 0, mY1 = 0, mX2 = 0, mY2 = 0;
    int distX = 0, distY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap != null) {
            int action = event.getAction();
            // Masking drops the pointer index bits, so a second finger's ACTION_POINTER_DOWN
            // matches its case.
            int actionCode = action & MotionEvent.ACTION_MASK;
            switch (actionCode) {

                case MotionEvent.ACTION_DOWN:
                    mX1 = (int) event.getX();
                    mY1 = (int) event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    secondFingerDown = false;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    secondFingerDown = true;
                    SGD.onTouchEvent(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (!secondFingerDown) {
                        mX2 = (int) event.getX();
                        mY2 = (int) event.getY();

                        //calculate distance X
                        distX = calDistance(mX1, mX2);
                        //validate distance X dynamically
                        if (validateDistance(x, distX, screenWidth)) {
                            // Each axis is checked on its own, and the anchor moves only when the
                            // step is accepted, so small steps add up. From mX1 = 100, a move to
                            // 104 gives 4 and is ignored; a later move to 107 gives 7, so x grows
                            // by 7 and mX1 becomes 107.
                            x += distX;
                            mX1 = mX2;
                        }

                        //calculate distance Y
                        distY = calDistance(mY1, mY2);
                        //validate distance Y dynamically
                        if (validateDistance(y, distY, screenHeight)) {
                            y += distY;
                            mY1 = mY2;
                        }
                    } else {
                        SGD.onTouchEvent(event);
                    }
                    invalidate();
                    break;
            }
        }

        // Returning true for every event, even with no bitmap, keeps the rest of each gesture
        // coming to this view.
        return true;
    }

    public final static int factorDistanceAcceptable = 5;

    /**
     * validate if distance is acceptable to move image
     *
     * @param existPos      is the current raw position of your image
     * @param calDistance   is your moving distance {@link #calDistance}
     * @param windowDimless is the view dimension
     * @return true if distance is acceptable otherwise false
     */
    private boolean validateDistance(int existPos, int calDistance, int windowDimless) {
        // The result depends only on the size of calDistance: -6 and 6 pass, 5 does not.
        boolean response = false;

        if (Math.abs(calDistance) > factorDistanceAcceptable)
            response = true;

        return response;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        canvas.save();

        if (mBitmap != null) {
            // Scaling is about the canvas origin, not the pinch focus, so the picture grows and
            // shrinks toward the top-left corner.
            canvas.scale(mScaleFactor, mScaleFactor);
            canvas.drawBitmap(mBitmap, x, y, null);
        }

        canvas.restore();
    }

    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The detector reports the change since the previous event, so multiplying builds up
            // the total zoom.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));

            // Example: 4.0 times a step of 1.5 gives 6.0, which is clamped to 5.0 before the
            // redraw.
            invalidate();
            return true;
        }
    }

    private int calDistance(int firstP, int secondP) {
        int distX = secondP - firstP;
        return distX;

    }
}
