/*
 * Stand-in for MPAndroidChart's BarChart (not served by any registry here): a View that keeps its
 * BarData and draws it with Canvas - one rectangle per entry in its data set's colour, from 0 to
 * the entry's y, centred on its x and BarData.getBarWidth() wide; the values over the bars
 * through the data's formatter; x labels at every whole x through the x axis' formatter; left and
 * right value axes; the legend. No touch gestures: the gesture switches are accepted and ignored.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Extends plain View; MPAndroidChart's BarChart comes down from Chart, which is a ViewGroup.
 */
public class BarChart extends View {
    private static final int Y_LABELS = 6;

    private BarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private String description;
    private boolean drawGridBackground = true;
    /** Share of the x range (phaseX) and of the bar heights (phaseY) shown while animating. */
    private float phaseX = 1f;
    private float phaseY = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public BarData getBarData() {
        return data;
    }

    /** Drops the data; nothing is drawn until setData. */
    public void clear() {
        data = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** See BarData.groupBars; needs data. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) {
            throw new IllegalStateException("groupBars needs data: call setData first");
        }
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    /** Text drawn at the bottom right of the bars; null draws none. */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
        invalidate();
    }

    /**
     * In MPAndroidChart these turn tap highlighting, dragging, scaling and pinch zoom on or off;
     * here the argument is dropped and no touch handling exists either way.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Bars appear from left to right over durationX ms and grow over durationY ms. */
    public void animateXY(final int durationX, final int durationY) {
        final long total = Math.max(durationX, durationY);
        phaseX = durationX > 0 ? 0f : 1f;
        phaseY = durationY > 0 ? 0f : 1f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(total);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float elapsed = animation.getAnimatedFraction() * total;
                phaseX = durationX > 0 ? Math.min(1f, elapsed / durationX) : 1f;
                phaseY = durationY > 0 ? Math.min(1f, elapsed / durationY) : 1f;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With null data MPAndroidChart draws its no-data text in the middle of the chart; this
        // stub draws nothing, and it also returns when the data has no data sets.
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float barWidth = data.getBarWidth();
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX() - barWidth / 2f);
                xMax = Math.max(xMax, e.getX() + barWidth / 2f);
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) { // data sets without entries
            xMin = 0f;
            xMax = 1f;
        }
        if (xAxis.getAxisMinimum() != null) xMin = xAxis.getAxisMinimum();
        if (xAxis.getAxisMaximum() != null) xMax = xAxis.getAxisMaximum();
        if (xMin >= xMax) xMax = xMin + 1f;
        // x labels and grid lines at whole x values, at most about 20 of them
        float xStep = Math.max(1f, (float) Math.ceil((xMax - xMin) / 20f));

        // y labels at whole multiples of a 1-2-5 step, with room above the bars for their values
        yMax *= 1.1f;
        float step = niceStep((yMax - yMin) / (Y_LABELS - 1));
        if (axisLeft.isGranularityEnabled() && step < 1f) step = 1f;
        yMin = (float) Math.floor(yMin / step) * step;
        yMax = Math.max((float) Math.ceil(yMax / step) * step, yMin + step);

        float lineHeight = textSize(xAxis) * 1.3f;
        RectF full = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        RectF content = new RectF(full);
        content.top += lineHeight / 2f;
        float legendHeight = legendHeight();
        if (legend.isEnabled() && !legend.isDrawInsideEnabled()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                content.top += legendHeight;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                content.bottom -= legendHeight;
            }
        }
        if (xAxis.isEnabled()) content.bottom -= lineHeight + dp(xAxis.getYOffset());
        if (axisLeft.isEnabled()) content.left += yLabelWidth(axisLeft, yMin, yMax, step);
        if (axisRight.isEnabled()) content.right -= yLabelWidth(axisRight, yMin, yMax, step);
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStrokeWidth(dp(1f));
        paint.setColor(Color.LTGRAY);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float x = (float) Math.ceil(xMin); x <= xMax; x += xStep) {
                float px = px(x, xMin, xMax, content);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            for (float y = yMin; y <= yMax + step / 2f; y += step) {
                float py = py(y, yMin, yMax, content);
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
        }

        // bars and their values, clipped to the content area
        canvas.save();
        canvas.clipRect(content);
        float revealedTo = xMin + (xMax - xMin) * phaseX;
        paint.setTypeface(null);
        paint.setTextSize(dp(9f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e.getX() - barWidth / 2f > revealedTo) continue;
                float left = px(e.getX() - barWidth / 2f, xMin, xMax, content);
                float right = px(e.getX() + barWidth / 2f, xMin, xMax, content);
                float top = py(e.getY() * phaseY, yMin, yMax, content);
                float base = py(0f, yMin, yMax, content);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                paint.setColor(Color.DKGRAY);
                String value = data.getValueFormatter().getFormattedValue(e.getY());
                canvas.drawText(value, (left + right) / 2f, Math.min(top, base) - dp(2f), paint);
            }
        }
        canvas.restore();

        // axis lines and labels
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            applyText(xAxis, Paint.Align.CENTER);
            float baseline = content.bottom + dp(xAxis.getYOffset()) + textSize(xAxis);
            for (float x = (float) Math.ceil(xMin); x <= xMax; x += xStep) {
                String label = xAxis.getValueFormatter().getAxisLabel(x, xAxis);
                canvas.drawText(label, px(x, xMin, xMax, content), baseline, paint);
            }
        }
        drawYLabels(canvas, axisLeft, content.left, Paint.Align.RIGHT, yMin, yMax, step, content);
        drawYLabels(canvas, axisRight, content.right, Paint.Align.LEFT, yMin, yMax, step, content);

        if (description != null) {
            paint.setTypeface(null);
            paint.setTextSize(dp(8f));
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.BLACK);
            canvas.drawText(description, content.right - dp(5f), content.bottom - dp(5f), paint);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, legend.isDrawInsideEnabled() ? content : full, legendHeight);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float edge, Paint.Align align,
                             float yMin, float yMax, float step, RectF content) {
        if (!axis.isEnabled()) return;
        paint.setColor(Color.GRAY);
        canvas.drawLine(edge, content.top, edge, content.bottom, paint);
        applyText(axis, align);
        float gap = dp(axis.getXOffset());
        float x = align == Paint.Align.RIGHT ? edge - gap : edge + gap;
        for (float y = yMin; y <= yMax + step / 2f; y += step) {
            String label = axis.getValueFormatter().getAxisLabel(y, axis);
            canvas.drawText(label, x, py(y, yMin, yMax, content) + textSize(axis) / 3f, paint);
        }
    }

    /** area: the whole view (legend outside the bars, in its reserved band) or the bars' area. */
    private void drawLegend(Canvas canvas, RectF area, float height) {
        applyText(legend, Paint.Align.LEFT);
        float square = textSize(legend);
        float gap = dp(6f);
        boolean horizontal = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float rowHeight = square * 1.3f;
        float rowsWidth = 0f, rowWidth;
        for (IBarDataSet set : data.getDataSets()) {
            rowWidth = square + gap / 2f + paint.measureText(label(set));
            rowsWidth = horizontal ? rowsWidth + rowWidth + gap : Math.max(rowsWidth, rowWidth);
        }
        float x;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT: x = area.right - dp(legend.getXOffset()) - rowsWidth; break;
            case CENTER: x = area.centerX() - rowsWidth / 2f; break;
            default: x = area.left + dp(legend.getXOffset());
        }
        float y;
        switch (legend.getVerticalAlignment()) {
            case TOP: y = area.top + dp(legend.getYOffset()); break;
            case CENTER: y = area.centerY() - height / 2f; break;
            default: y = area.bottom - height + dp(legend.getYOffset());
        }
        float startX = x;
        for (IBarDataSet set : data.getDataSets()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            canvas.drawRect(x, y + (rowHeight - square) / 2f, x + square, y + (rowHeight + square) / 2f, paint);
            paint.setColor(Color.BLACK);
            String text = label(set);
            canvas.drawText(text, x + square + gap / 2f, y + rowHeight * 0.75f, paint);
            if (horizontal) {
                x += square + gap / 2f + paint.measureText(text) + gap;
            } else {
                x = startX;
                y += rowHeight + dp(legend.getYEntrySpace());
            }
        }
    }

    private float legendHeight() {
        int sets = data.getDataSets().size();
        float rowHeight = textSize(legend) * 1.3f;
        float rows = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL
                ? rowHeight : sets * rowHeight + (sets - 1) * dp(legend.getYEntrySpace());
        return rows + 2 * dp(legend.getYOffset());
    }

    private float yLabelWidth(YAxis axis, float yMin, float yMax, float step) {
        applyText(axis, Paint.Align.LEFT);
        float width = 0f;
        for (float y = yMin; y <= yMax + step / 2f; y += step) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getAxisLabel(y, axis)));
        }
        return width + 2 * dp(axis.getXOffset());
    }

    private void applyText(ComponentBase component, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTypeface(component.getTypeface());
        paint.setTextSize(textSize(component));
        paint.setTextAlign(align);
    }

    private static String label(IBarDataSet set) {
        return set.getLabel() == null ? "" : set.getLabel();
    }

    private float textSize(ComponentBase component) {
        return dp(component.getTextSize());
    }

    private float dp(float value) {
        return value * density;
    }

    private static float px(float x, float xMin, float xMax, RectF content) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private static float py(float y, float yMin, float yMax, RectF content) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /** The 1, 2 or 5 times a power of ten at or above raw; 1 for no range. */
    private static float niceStep(float raw) {
        if (raw <= 0f) return 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double nice = n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }
}
