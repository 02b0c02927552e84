/*
 * Draws two concentric 270° rings, each a faint track under a colored fill proportional to its
 * value. The setters clamp to 0–100 and invalidate, and onDraw repaints both rings from the stored
 * values.
 */
package com.alneza.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dashboard dial: an outer 270° arc filled by the speed progress (0–100) and an inner arc filled
 * by the battery percent.
 */
public class ArcProgressBar extends View {
    /**
     * Canvas angles run clockwise from 3 o'clock, so 135° is lower left and a 270° sweep ends at
     * lower right (405° = 45°), leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private float electricityProgress;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Speed dial fill, 0–100. */
    public void setProgress(float progress) {
        // Clamped so the fill never sweeps past its track: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    /** Battery arc fill, in percent 0–100. */
    public void setElectricityProgress(int percent) {
        electricityProgress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An 8 dp stroke, recomputed each draw; on a density-2 screen it is 16 px.
        float stroke = getResources().getDisplayMetrics().density * 8;
        // The dial fits the smaller side of the padded area and is centered in that area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(stroke);
        // The stroke is centered on the path, so subtracting a whole stroke keeps it inside the
        // box: size 200 px with a 16 px stroke gives radius 84.
        float radius = size / 2f - stroke;
        drawArc(canvas, cx, cy, radius, 0x33ffffff, 0xff2fa8ff, progress);
        // The inner ring sits two strokes in (84 - 32 = 52 in that example), leaving a one-stroke
        // gap between the rings.
        drawArc(canvas, cx, cy, radius - stroke * 2, 0x33ffffff, 0xff3ccf6e, electricityProgress);
    }

    private void drawArc(Canvas canvas, float cx, float cy, float radius, int trackColor, int fillColor,
                         float percent) {
        // A view too small for its stroke gives a radius of zero or less; the ring is skipped
        // rather than drawn as an inverted oval.
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(trackColor);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
        if (percent > 0) {
            paint.setColor(fillColor);
            // The sweep scales linearly: 50 percent gives 135°.
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * percent / 100f, false, paint);
        }
    }
}
