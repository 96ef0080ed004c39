/*
 * SeekBar that draws its progress value as text in a bubble area above (type 48) or below (type
 * 80) the track. The constructor must run init, initBubbleBackground, initPaint and setPadding in
 * that order, because each step reads fields set by the one before. onDraw places the text at
 * progress/max of the track width. setMinMax moves a min..max range onto 0..max-min and keeps min
 * as an offset that is added to the value shown.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.mm.android.mobilecommon.R;

public class BubbleSeekBar extends AppCompatSeekBar {

    /**
     * 实际的数字string
     */
    private String numText;
    /**
     * 数字的文字大小
     */
    private int numTextSize;
    /**
     * 文字的宽度
     */
    private float numTextWidth;
    /**
     * 文字的格式"%"
     */
    private String numTextFormat;
    /**
     * 数字背景图片
     */
    private int numbackground;
    /**
     * 数字背景图片的大小
     */
    private float bmp_width, bmp_height;
    /**
     * 数字文字颜色
     */
    private int numTextColor;
    /**
     * 数字背景的内边距
     */
    private int paddingWidth;
    /**
     * 画笔
     */
    Paint bmPaint;
    /**
     * 进度条和thumb的边界
     */
    private Rect rect_seek, rect_thum;
    /**
     * Stays null when no background resource decodes, and the bubble box then falls back to a size
     * based on the text.
     */
    private Bitmap bm;
    // 气泡位置：48 在进度条上方，80 在进度条下方
    private int type = 48;
    // 数字中心与seekBar的距离
    private double numScale = 0.16;
    //显示数字的偏移
    private int offset = 0;

    public BubbleSeekBar(Context context) {
        // Passes null attributes, so every attribute read in init falls back to its default.
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These defaults are overwritten by init straight after.
        numTextFormat = "%";
        numTextSize = 20;
        type = 48;
        init(context, attrs);
        initBubbleBackground();
        initPaint();
        setPadding();
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.BubbleSeekBar);
        numTextFormat = a.getString(R.styleable.BubbleSeekBar_numTextFormat);
        numbackground = a.getResourceId(R.styleable.BubbleSeekBar_numbackground, -1);
        numTextSize = a.getDimensionPixelSize(R.styleable.BubbleSeekBar_numTextSize, (int) TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        numTextSize = a.getDimensionPixelSize(R.styleable.BubbleSeekBar_numTextSize, (int) TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        numTextColor = a.getColor(R.styleable.BubbleSeekBar_numTextColor, Color.WHITE);
        type = a.getInt(R.styleable.BubbleSeekBar_numType, 48);
        String srcNumScale;
        // Reads the attribute as a string and parses it. Text that is not a number throws
        // NumberFormatException out of the constructor.
        srcNumScale = a.getString(R.styleable.BubbleSeekBar_numScale) == null ? (numScale + "") : a.getString(R.styleable.BubbleSeekBar_numScale);
        numScale = Double.parseDouble(srcNumScale);
        // getString returns null when the attribute is unset, so the default "%" is restored.
        if (numTextFormat == null) {
            this.numTextFormat = "%";
        }
        paddingWidth = a.getDimensionPixelSize(R.styleable.BubbleSeekBar_numTextSize, (int) TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        a.recycle();
    }

    private void initBubbleBackground() {
        // With no decoded bitmap, each side is numTextSize + paddingWidth. For example, 32 px + 32
        // px gives a 64 × 64 box.
        bm = BitmapFactory.decodeResource(getResources(), numbackground);
        if (bm != null) {
            bmp_width = bm.getWidth();
            bmp_height = bm.getHeight();
        } else {
            bmp_width = (numTextSize + paddingWidth);
            bmp_height = (numTextSize + paddingWidth);
        }
    }

    private void initPaint() {
        bmPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bmPaint.setTypeface(Typeface.DEFAULT);
        bmPaint.setTextSize(numTextSize);
        bmPaint.setColor(numTextColor);
    }

    private void setPadding() {
        switch (type) {
            case 48:
                // Half the bubble width on each side keeps text centred at either end of the track
                // inside the view. The full bubble height goes on top for 48 or on the bottom for
                // 80. Any other type leaves the padding unchanged.
                setPadding((int) Math.ceil(bmp_width) / 2, (int) Math.ceil(bmp_height), (int) Math.ceil(bmp_width) / 2, 0);
                break;
            case 80:
                setPadding((int) Math.ceil(bmp_width) / 2, 0, (int) Math.ceil(bmp_width) / 2, (int) Math.ceil(bmp_height));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            float thumb_height = 0;
            Paint.FontMetrics fm = bmPaint.getFontMetrics();
            if (offset != 0) {
                // numText is rebuilt on every draw, so a value set through setNumText lasts only
                // until the next draw.
                numText = String.valueOf(getProgress() + offset);
            } else {
                numText = String.valueOf(getProgress());
            }
            numTextWidth = bmPaint.measureText(numText);
            Drawable progress = getProgressDrawable();
            rect_seek = progress.getBounds();

            // Thumb bounds are read only on API 16 and above. Below that, thumb_height stays 0.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                Drawable scrThumb = getThumb();
                rect_thum = scrThumb.getBounds();
                thumb_height = rect_thum.height();
            }

            // Integer maths: width 400, progress 30 and max 100 give x = 120. A max of 0 throws
            // ArithmeticException, the empty catch swallows it and no number is drawn.
            int rect_seek_progress = rect_seek.width() * getProgress() / getMax();

            int rect_thum_progress = rect_seek.width() * getProgress() / getMax();
            switch (type) {
                case 48:
                    // The baseline centres the text vertically in the bubble box, then lifts it by
                    // half of bmp_height × numScale. For example, 64 × 0.16 / 2 moves it 5.12 px
                    // up.
                    canvas.drawText(numText,
                            ((float) rect_seek_progress + (bmp_width - numTextWidth) / 2),
                            (float) ((bmp_height / 2) - (fm.descent - (fm.descent - fm.ascent) / 2) - ((bmp_height * numScale) / 2)), bmPaint);
                    break;
                case 80:
                    // Starts below the thumb height and shifts the text down by the same numScale
                    // amount instead of up.
                    canvas.drawText(numText,
                            ((float) rect_thum_progress + (bmp_width - numTextWidth) / 2),
                            (float) (thumb_height + ((bmp_height / 2) - (fm.descent - (fm.descent - fm.ascent) / 2) + ((bmp_height * numScale) / 2)))
                            , bmPaint);
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Invalidates before the event is handled so the number redraws while the user drags.
        invalidate();
        return super.onTouchEvent(event);
    }

    public String getNumText() {
        return numText;
    }

    public void setNumText(String numText) {
        this.numText = numText;
        invalidate();
    }

    public int getNumTextSize() {
        return numTextSize;
    }

    public void setNumTextSize(int numTextSize) {
        // Only stores the value. The paint, bubble size and padding built in the constructor are
        // not recalculated.
        this.numTextSize = numTextSize;
    }

    public int getNumbackground() {
        return numbackground;
    }

    public void setNumbackground(int numbackground) {
        this.numbackground = numbackground;
    }

    public int getNumTextColor() {
        return numTextColor;
    }

    public void setNumTextColor(int numTextColor) {
        // Only stores the color. bmPaint keeps the color it was given in the constructor.
        this.numTextColor = numTextColor;
    }

    public void setMinMax(int min, int max) {
        // For example, setMinMax(10, 50) sets max 40 and offset 10, so progress 0..40 is shown as
        // 10..50.
        setMax(max-min);
        offset = min;
    }

    public int getProgressWithOffset() {
        // Adds the offset to turn raw progress into the value shown, so raw 5 with offset 10 gives
        // 15.
        return getProgress() + offset;
    }

    public void setProgressWithOffset(int progress) {
        // Subtracts the offset to turn a shown value into raw progress, so 15 with offset 10 sets
        // progress 5.
        setProgress(progress - offset);
    }
}
