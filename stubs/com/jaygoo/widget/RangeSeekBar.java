// Stand-in for jaygoo's RangeSeekBar (not rebuilt): a track and two draggable thumbs with indicator text.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps two thumb values between min and max, moved by setProgress or by dragging whichever thumb
 * lies on the touch's side of their midpoint. It draws with fixed colours and sizes taken from
 * display density and ignores XML attributes, whereas the library styles the bar from its rsb_
 * attributes.
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SeekBar leftSeekBar = new SeekBar(this), rightSeekBar = new SeekBar(this);
    private final float radius = 10 * getResources().getDisplayMetrics().density;
    private float min, max = 100, minInterval;
    private SeekBar touching;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(radius * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(radius / 2);
        rightSeekBar.value = max;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        leftSeekBar.value = clamp(leftSeekBar.value);
        rightSeekBar.value = clamp(rightSeekBar.value);
        invalidate();
    }

    public void setProgress(float left, float right) {
        leftSeekBar.value = clamp(left);
        rightSeekBar.value = clamp(Math.max(right, leftSeekBar.value + minInterval));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, false);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(value, max));
    }

    private float trackWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius;
    }

    private float xOf(float value) {
        return getPaddingLeft() + radius + (max > min ? (value - min) / (max - min) : 0) * trackWidth();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = (int) (getPaddingTop() + paint.getTextSize() * 1.5f + 2 * radius + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - radius;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(Color.BLUE);
        canvas.drawLine(xOf(leftSeekBar.value), y, xOf(rightSeekBar.value), y, paint);
        for (SeekBar thumb : new SeekBar[] {leftSeekBar, rightSeekBar}) {
            paint.setColor(Color.BLUE);
            canvas.drawCircle(xOf(thumb.value), y, radius, paint);
            paint.setColor(Color.DKGRAY);
            // Kept inside the view when a thumb is near an end.
            float half = paint.measureText(thumb.indicatorText) / 2, x = Math.min(Math.max(xOf(thumb.value), half), getWidth() - half);
            canvas.drawText(thumb.indicatorText, x, y - radius - paint.getTextSize() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is the one on the touch's side of the midpoint between them.
                touching = event.getX() < (xOf(leftSeekBar.value) + xOf(rightSeekBar.value)) / 2 ? leftSeekBar : rightSeekBar;
                if (listener != null) listener.onStartTrackingTouch(this, touching == leftSeekBar);
                return true;
            case MotionEvent.ACTION_MOVE:
                float value = min + (event.getX() - xOf(min)) / trackWidth() * (max - min);
                if (touching == leftSeekBar) leftSeekBar.value = Math.max(min, Math.min(value, rightSeekBar.value - minInterval));
                else rightSeekBar.value = Math.min(max, Math.max(value, leftSeekBar.value + minInterval));
                invalidate();
                if (listener != null) listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, touching == leftSeekBar);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
