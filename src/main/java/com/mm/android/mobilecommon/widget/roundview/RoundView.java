package com.mm.android.mobilecommon.widget.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.mobilecommon.R;

/**
 * Views with a rounded background: background and stroke colours (normal and pressed), corner
 * radius and stroke width come from the RoundView attributes or from the view's delegate.
 */
public class RoundView {

    /**
     * Builds and applies the rounded background of one view.
     */
    public static class RoundViewDelegate {

        private final View mView;
        private final TextView mTextView;

        private int backgroundColor;
        private int backgroundColorPressed = Integer.MAX_VALUE;
        private int strokeColor;
        private int strokeColorPressed = Integer.MAX_VALUE;
        private int textColorPressed = Integer.MAX_VALUE;
        private int strokeWidth;
        private int cornerRadius;

        RoundViewDelegate(View view, Context context, AttributeSet attrs) {
            mView = view;
            mTextView = view instanceof TextView ? (TextView) view : null;
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
            backgroundColor = ta.getColor(R.styleable.RoundView_rv_backgroundColor, 0);
            backgroundColorPressed = ta.getColor(R.styleable.RoundView_rv_backgroundPressColor, Integer.MAX_VALUE);
            strokeColor = ta.getColor(R.styleable.RoundView_rv_strokeColor, 0);
            strokeColorPressed = ta.getColor(R.styleable.RoundView_rv_strokePressColor, Integer.MAX_VALUE);
            textColorPressed = ta.getColor(R.styleable.RoundView_rv_textPressColor, Integer.MAX_VALUE);
            strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
            cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
            ta.recycle();
        }

        public void setBackgroundColor(int color) {
            backgroundColor = color;
            apply();
        }

        public void setBackgroundColorPressed(int color) {
            backgroundColorPressed = color;
            apply();
        }

        public void setStrokeColor(int color) {
            strokeColor = color;
            apply();
        }

        public void setStrokeColorPressed(int color) {
            strokeColorPressed = color;
            apply();
        }

        public void setTextColorPressed(int color) {
            textColorPressed = color;
            apply();
        }

        public void setStrokeWidth(int width) {
            strokeWidth = width;
            apply();
        }

        public void setCornerRadius(int radius) {
            cornerRadius = radius;
            apply();
        }

        private GradientDrawable shape(int fill, int stroke) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(fill);
            drawable.setCornerRadius(cornerRadius);
            drawable.setStroke(strokeWidth, stroke);
            return drawable;
        }

        void apply() {
            StateListDrawable background = new StateListDrawable();
            if (backgroundColorPressed != Integer.MAX_VALUE || strokeColorPressed != Integer.MAX_VALUE) {
                background.addState(new int[]{android.R.attr.state_pressed}, shape(
                        backgroundColorPressed == Integer.MAX_VALUE ? backgroundColor : backgroundColorPressed,
                        strokeColorPressed == Integer.MAX_VALUE ? strokeColor : strokeColorPressed));
            }
            background.addState(new int[]{}, shape(backgroundColor, strokeColor));
            mView.setBackground(background);
            if (mTextView != null && textColorPressed != Integer.MAX_VALUE) {
                mTextView.setTextColor(new ColorStateList(
                        new int[][]{{android.R.attr.state_pressed}, {}},
                        new int[]{textColorPressed, mTextView.getCurrentTextColor()}));
            }
        }
    }

    public static class RoundTextView extends TextView {

        private final RoundViewDelegate delegate;

        public RoundTextView(Context context) {
            this(context, null);
        }

        public RoundTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            delegate = new RoundViewDelegate(this, context, attrs);
            delegate.apply();
        }

        public RoundViewDelegate getDelegate() {
            return delegate;
        }
    }

    public static class RoundRelativeLayout extends RelativeLayout {

        private final RoundViewDelegate delegate;

        public RoundRelativeLayout(Context context) {
            this(context, null);
        }

        public RoundRelativeLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            delegate = new RoundViewDelegate(this, context, attrs);
            delegate.apply();
        }

        public RoundViewDelegate getDelegate() {
            return delegate;
        }
    }
}
