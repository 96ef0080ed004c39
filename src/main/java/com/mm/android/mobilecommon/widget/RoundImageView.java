/*
 * Image view that clips its drawing to a rounded rectangle whose corner radius comes from a
 * styleable dimension attribute. The constructor reads the radius and onLayout caches the view's
 * size. onDraw uses that cached size to build the clip path before the image is drawn, so clipping
 * relies on a layout pass having run first.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.mm.android.mobilecommon.R;

public class RoundImageView extends AppCompatImageView {
    private Context mContext;
    private int mCornerRadius = 15;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // clipPath is not hardware accelerated on older platforms
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // The 15 is the fallback when the attribute is absent, and it is returned as a pixel count
        // as it stands.
        mCornerRadius = ta.getDimensionPixelSize(R.styleable.RoundImageView_imageCornerRadius, 15);
        ta.recycle();
    }

    /**
     * Size cached by onLayout. Both stay 0 until the first layout, so onDraw skips clipping until
     * then.
     */
    float width, height;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping only happens when both sides exceed the radius; with radius 15, a 10-pixel-wide
        // view is drawn unclipped. Each corner is a quadratic curve with its control point at the
        // rectangle's corner.
        if (width > mCornerRadius && height > mCornerRadius) {
            Path path = new Path();
            path.moveTo(mCornerRadius, 0);
            path.lineTo(width - mCornerRadius, 0);
            path.quadTo(width, 0, width, mCornerRadius);
            path.lineTo(width, height - mCornerRadius);
            path.quadTo(width, height, width - mCornerRadius, height);
            path.lineTo(mCornerRadius, height);
            path.quadTo(0, height, 0, height - mCornerRadius);
            path.lineTo(0, mCornerRadius);
            path.quadTo(0, 0, mCornerRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
