/*
 * A TextView styled as a white-on-red rounded label. When built for a target view that has a
 * parent, it changes the view tree: the target is taken out of its parent and replaced by a
 * FrameLayout at the same index with the target's layout params. The target fills that frame and
 * the badge sits at its top end. The badge starts hidden, so show() must be called, and
 * setBadgeMargin only acts once the badge sits in that frame.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red badge with a text on the top right corner of a target view. The target is put in
 * a frame together with the badge when the badge is made.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        // The unit is sp, the TextView default.
        setTextSize(10);
        setGravity(Gravity.CENTER);
        // 3 dp in pixels, doubled for the sides: at density 2 that is 12 px left and right and
        // none above or below.
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, 0, padding * 2, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A radius of 100 px rounds the ends into a pill for any badge up to 200 px tall.
        background.setCornerRadius(100);
        setBackground(background);
        setVisibility(GONE);
        // Without a target inside a ViewGroup, nothing is re-parented and the badge is attached
        // nowhere; the caller must add it.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            // The target's params are read before removal so the frame can take its exact place
            // and size in the parent.
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            parent.addView(frame, index, targetParams);
            // The target's old params now belong to the frame, so it gets fresh match-parent
            // params inside it.
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    /**
     * Moves the badge in from the target's top right corner by the given pixels.
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        // Only true after the constructor placed the badge in its frame; otherwise the call does
        // nothing.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.topMargin = vertical;
            params.rightMargin = horizontal;
            setLayoutParams(params);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
