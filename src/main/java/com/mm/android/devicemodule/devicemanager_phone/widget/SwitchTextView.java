/*
 * A pill-shaped toggle drawn by hand: a rounded background, a round knob, and the label "Area" or
 * "Sensor". A click, or setAreaStatus, starts a 300 ms animation that moves the knob through
 * circleOffset and redraws on each frame. When the animation ends, areaSelected flips and the
 * listener gets the new value. onDraw reads areaSelected and circleOffset, so the label position
 * changes only when the animation ends, while the knob moves all the way through it.
 */
package com.mm.android.devicemodule.devicemanager_phone.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.mm.android.devicemodule.R;
import com.mm.android.mobilecommon.utils.LogUtil;

/**
 * Area/Sensor 切换开关控件
 */
public class SwitchTextView extends View implements View.OnClickListener {

    /**
     * Starts as true, showing "Area"; it flips only at the end of an animation.
     */
    private boolean areaSelected;
    /**
     * The knob's shift to the right from its left resting place: 0 at the left, width minus height
     * at the right.
     */
    private float circleOffset;
    private float textSize;
    private int textColor;
    private int circleColor;
    private int backgroundColor;

    /**
     * Space between the knob's area and the label when "Area" is shown.
     */
    private float textGap;

    private ValueAnimator animator;

    private Paint circlePaint;
    private Paint textPaint;
    private Paint backgroundPaint;

    /**
     * These three are worked out again on every draw.
     */
    private RectF bounds;
    private float textStart;
    private float textBaseline;

    private SelectedStatusListener listener;

    public SwitchTextView(Context context) {
        this(context, null);
    }

    public SwitchTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
        initPaints();
        setupClickListener();
    }

    private void setupClickListener() {
        setOnClickListener(this);
    }

    private void initDefaults() {
        areaSelected = true;
        circleOffset = 0f;
        textSize = sp2px(12);
        textColor = getResources().getColor(R.color.color_common_button_text);
        circleColor = getResources().getColor(R.color.color_common_button_text);
        backgroundColor = getResources().getColor(R.color.color_common_default_main_bg);
        textGap = dp2px(13);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measureSize(widthMeasureSpec, true);
        int heightSize = measureSize(heightMeasureSpec, false);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * EXACTLY uses the given size. Otherwise the result is padding plus the minimum size, and
     * under AT_MOST the width grows to the limit while the height shrinks to it. Example: width
     * AT_MOST 300 with padding 20 gives 300; height AT_MOST 100 with minimum 40 and padding 10
     * gives 50.
     */
    private int measureSize(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = padding + (isWidth ? getMinimumWidth() : getMinimumHeight());
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }
        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //绘制圆角背景
        bounds = new RectF(0, 0, getWidth(), getHeight());
        // A radius of half the height makes both ends full half-circles. Integer division rounds
        // it down, so a height of 45 gives 22.
        canvas.drawRoundRect(bounds, getHeight() / 2, getHeight() / 2, backgroundPaint);

        //绘制内部圆点
        canvas.drawCircle(getHeight() / 2f + circleOffset,
                getHeight() / 2,
                getHeight() / 2f - dp2px(2),
                circlePaint);

        //绘制文字
        textStart = getTextStart();
        // ascent is negative, so this centres the text vertically. Example: ascent -28, descent 8
        // and height 90 give 45 + 10 = 55.
        textBaseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(getStatusText(areaSelected), textStart, textBaseline, textPaint);

    }

    private float getTextStart() {
        // For "Area", the label begins after a square the height of the view plus the gap; for
        // "Sensor", it begins 7dp from the left. Example: height 90 and density 3 give 90 + 39.5 =
        // 129.5.
        return areaSelected ? getHeight() + textGap : dp2px(7);
    }


    private void initPaints() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(circleColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);
    }

    public float dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // The + 0.5f rounding term stays in the float, so the result is fractional: 2dp at density
        // 3 is 6.5.
        return dp * scale + 0.5f;
    }

    public float sp2px(float sp) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    @Override
    public void onClick(View v) {
        startAnimation();
    }

    private void startAnimation() {
        // Ignores clicks while an animation runs, so each finished animation flips the state once.
        if (animator != null && animator.isRunning()) {
            return;
        }
        if (areaSelected) {
            // The end value is read from the current size, so before layout the range is 0 to 0.
            animator = ValueAnimator.ofFloat(0f, getWidth() - getHeight());
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    circleOffset = (float) animation.getAnimatedValue();
                    LogUtil.i("mCircleOffset-Area: " + circleOffset);
                    invalidate();
                }
            });
        }

        // areaSelected has not changed since the first check, so exactly one of the two branches
        // builds the animator.
        if (!areaSelected) {
            animator = ValueAnimator.ofFloat(getWidth() - getHeight(), 0f);
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    circleOffset = (float) animation.getAnimatedValue();
                    LogUtil.i("mCircleOffset-Sensor: " + circleOffset);
                    invalidate();
                }
            });
        }

        // Added to the animator just built, so the flip runs once per animation.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                areaSelected = !areaSelected;
                if (listener != null) {
                    listener.onStatusChanged(areaSelected);
                }
            }
        });

        animator.start();
    }

    public void setOnSelectedStatusListener(SelectedStatusListener listener) {
        this.listener = listener;
    }

    public boolean isAreaSelected() {
        return areaSelected;
    }

    /**
     * Stores status and then runs the same animation as a click, whose end flips the field again.
     * So once it finishes, isAreaSelected returns the opposite of status. If an animation is
     * already running, the field changes but no new animation starts.
     */
    public void setAreaStatus(boolean status) {
        this.areaSelected = status;
        startAnimation();
    }

    /**
     * Label for the given state, not necessarily the view's own.
     */
    public String getStatusText(boolean areaSelected) {
        return areaSelected ? "Area" : "Sensor";
    }

    /**
     * 选中状态变化的回调
     */
    public interface SelectedStatusListener {
        /**
         * Gets the value after the flip, once the animation has finished.
         */
        void onStatusChanged(boolean areaSelected);
    }
}
