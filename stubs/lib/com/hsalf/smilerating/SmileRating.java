/*
 * Stand-in for com.hsalf.smilerating's SmileRating (not served by any registry here): a view of
 * five faces in a row, TERRIBLE (frowning) to GREAT (smiling), each named below; the selected one
 * is drawn in yellow. A tap selects the face under it.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stands in for the library's SmileRating with a still drawing. The chosen face turns yellow at
 * once, where the library animates the face between smiles. This stub has no selection or rating
 * listeners like the library's, so a tap is reported only through performClick.
 */
public class SmileRating extends View {
    private final String[] names = {"Terrible", "Bad", "Okay", "Good", "Great"};
    /** -1: none selected. */
    private int selected = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setNameForSmile(int smile, String name) {
        names[smile] = name;
        invalidate();
    }

    public void setSelectedSmile(int smile) {
        if (smile < BaseRating.TERRIBLE || smile > BaseRating.GREAT) {
            throw new IllegalArgumentException("no smile " + smile);
        }
        selected = smile;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / 5f;
            int face = (int) ((event.getX() - getPaddingLeft()) / slot);
            setSelectedSmile(Math.max(BaseRating.TERRIBLE, Math.min(BaseRating.GREAT, face)));
            performClick();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int face = (int) (48 * density);
        setMeasuredDimension(resolveSize(5 * face + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(face + (int) (20 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / 5f;
        float textSize = 11 * density;
        float radius = Math.min(slot, getHeight() - getPaddingTop() - getPaddingBottom() - 1.5f * textSize) * 0.4f;
        float cy = getPaddingTop() + radius + 2 * density;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Path mouth = new Path();
        for (int i = 0; i < 5; i++) {
            float cx = getPaddingLeft() + slot * (i + 0.5f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selected ? Color.rgb(255, 193, 7) : Color.rgb(224, 224, 224));
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.rgb(66, 66, 66));
            canvas.drawCircle(cx - radius * 0.35f, cy - radius * 0.25f, radius * 0.1f, paint);
            canvas.drawCircle(cx + radius * 0.35f, cy - radius * 0.25f, radius * 0.1f, paint);
            // the mouth bends from a frown (TERRIBLE) to a smile (GREAT)
            float mouthY = cy + radius * 0.4f;
            mouth.reset();
            mouth.moveTo(cx - radius * 0.45f, mouthY);
            mouth.quadTo(cx, mouthY + (i - 2) * radius * 0.25f, cx + radius * 0.45f, mouthY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius * 0.08f);
            canvas.drawPath(mouth, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            canvas.drawText(names[i], cx, cy + radius + textSize * 1.3f, paint);
        }
    }
}
