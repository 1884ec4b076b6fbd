/*
 * Stand-in for com.wang.avi's AVLoadingIndicatorView (not served by any registry here): a loading
 * indicator - three dots that pulse in turn, in the theme's accent colour, redrawn every frame
 * while the view is shown. show() and hide() make it visible and gone.
 */
package com.wang.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Always draws three pulsing dots in the theme's accent colour. The library's indicatorName and
 * indicatorColor attributes, which pick one of its many indicator styles and its colour, are not
 * read here.
 */
public class AVLoadingIndicatorView extends View {
    private static final long PERIOD_MS = 750;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        paint.setColor(theme.getColor(0, Color.DKGRAY));
        theme.recycle();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width / 6f, height / 2f) * 0.8f;
        float time = (AnimationUtils.currentAnimationTimeMillis() % PERIOD_MS) / (float) PERIOD_MS;
        for (int i = 0; i < 3; i++) {
            float phase = (time + i / 6f) % 1f;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(Math.PI * phase));
            float cx = getPaddingLeft() + width * (2 * i + 1) / 6f;
            canvas.drawCircle(cx, getPaddingTop() + height / 2f, radius * scale, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
