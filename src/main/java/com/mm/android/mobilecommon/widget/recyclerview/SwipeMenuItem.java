/*
 * A builder-style holder for one button's look, where each setter returns the item so calls can be
 * chained; SwipeRecyclerView reads it through the getters when it builds the button.
 */
package com.mm.android.mobilecommon.widget.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: background, icon and/or text, and its size in pixels.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private Drawable background;
    private Drawable image;
    private String text;
    /**
     * Opaque black by default.
     */
    private int textColor = 0xFF000000;
    /**
     * Passed to TextView.setTextSize, which treats the number as scaled pixels.
     */
    private int textSize = 16;
    /**
     * -2 is the WRAP_CONTENT layout constant, so by default a button wraps its content; a width of
     * 0 or less adds nothing when the menu's total width is summed.
     */
    private int width = -2;
    /**
     * The default of -2 is not used as it stands: SwipeRecyclerView replaces any height that is
     * not positive with the row's height.
     */
    private int height = -2;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        // Resource id 0 clears the background instead of loading a drawable.
        background = resId == 0 ? null : mContext.getResources().getDrawable(resId, mContext.getTheme());
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        // Resource id 0 clears the icon, so the button shows no image.
        image = resId == 0 ? null : mContext.getResources().getDrawable(resId, mContext.getTheme());
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        return setText(mContext.getString(resId));
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        textSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public Drawable getBackground() {
        return background;
    }

    public Drawable getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
