/*
 * Draws a ring and a seconds label for a 60 s countdown driven by a main-looper runnable.
 * startCountDown refills to 60 and schedules the first tick, each tick takes one second off and
 * redraws, and at zero the listener hears onCountDownFinished. With needResetAfterEnd set, the
 * default, the ring is refilled and onPairingIdle follows, but no tick is posted again until
 * startCountDown is called. stopCountDown and detaching from the window both cancel the pending
 * tick.
 */
package com.mm.android.deviceaddbase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that empties over a count of seconds and shows the seconds left; the listener hears when
 * it runs out and, if it resets after the end, when it stands full and idle again.
 */
public class CircleCountDownView extends View {

    public interface CountDownListener {
        void onCountDownFinished();

        void onPairingIdle();
    }

    private static final int TOTAL_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private CountDownListener listener;
    private boolean needResetAfterEnd = true;
    private int secondsLeft = TOTAL_SECONDS;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The first tick runs a second after start and takes 60 to 59, so the 60th tick
            // reaches 0.
            secondsLeft--;
            invalidate();
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
                return;
            }
                if (listener != null) {
                listener.onCountDownFinished();
            }
            // Without the reset the ring stays empty and the label reads 0s.
            if (needResetAfterEnd) {
                secondsLeft = TOTAL_SECONDS;
                invalidate();
                if (listener != null) {
                    listener.onPairingIdle();
                }
            }
        }
    };

    public CircleCountDownView(Context context) {
        this(context, null);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8);
        ringPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40);
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setNeedResetAfterEnd(boolean needResetAfterEnd) {
        this.needResetAfterEnd = needResetAfterEnd;
    }

    public void startCountDown() {
        // Removing a pending tick first keeps a restart from running two chains that would count
        // down twice as fast.
        handler.removeCallbacks(tick);
        secondsLeft = TOTAL_SECONDS;
        invalidate();
        handler.postDelayed(tick, 1000);
    }

    public void stopCountDown() {
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The sweep starts at the top and shrinks with the seconds left, e.g. 45 of 60 gives 360 *
        // 45 / 60 = 270 degrees; the float factor keeps the division from truncating.
        canvas.drawArc(oval, -90, 360f * secondsLeft / TOTAL_SECONDS, false, ringPaint);
        // Moving the baseline down by a third of the text size, 40 / 3 ≈ 13 px, puts the digits
        // roughly in the middle.
        canvas.drawText(secondsLeft + "s", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
