/*
 * Draws a grey full ring with a yellow arc on top whose sweep follows progress. setProgress stores
 * the value and invalidates the view so onDraw repaints.
 */
package drarolin.sloat.watchvideo.statusvideo.Model_cls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top; progress is 0 to 100.
 */
public class CircleProgressBar extends View {
    private int progress = 0;
    private Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels, for example 8 px at density 2.0.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.LTGRAY);
        frontPaint.setStyle(Paint.Style.STROKE);
        frontPaint.setStrokeWidth(stroke);
        frontPaint.setColor(Color.YELLOW);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on the oval's edge, so insetting by half its width keeps the
        // whole ring inside the view.
        float half = backPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(rect, backPaint);
        // -90 degrees is the top, and progress 25 sweeps 360 * 25 / 100 = 90 degrees. The value is
        // not clamped.
        canvas.drawArc(rect, -90, 360 * progress / 100f, false, frontPaint);
    }
}
