/*
 * Stacks an image, a centred spinner and a centred reload text in one frame, and shows exactly one
 * of them at a time through setLoading, setReload and setShowImg. Every new view starts in the
 * loading state. Setting a picture with setImageURI or setImageResource does not change which
 * child is visible. The caller must therefore call setShowImg once the picture is set, and
 * setReload when loading fails.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.android.mobilecommon.R;

/**
 * Picture that loads: a spinner while loading, the picture once there, or a reload prompt when
 * loading failed; a tap on the prompt calls the ReloadClickListener.
 */
public class LoadImageView extends FrameLayout {

    private final ImageView mImage;
    private final ProgressBar mLoading;
    private final TextView mReload;
    private ReloadClickListener mReloadClickListener;

    public interface ReloadClickListener {
        void onReloadClick();
    }

    public LoadImageView(Context context) {
        this(context, null);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        // The image is added first so that it lies beneath the spinner and the reload text.
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mReload = new TextView(context);
        mReload.setText(R.string.mobile_common_load_image_reload);
        mReload.setGravity(Gravity.CENTER);
        addView(mReload, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the reload text do nothing until setReloadClick supplies a listener.
                if (mReloadClickListener != null) {
                    mReloadClickListener.onReloadClick();
                }
            }
        });
        setLoading();
    }

    public void setReloadClick(ReloadClickListener listener) {
        mReloadClickListener = listener;
    }

    public void setImageViewScaleType(ImageView.ScaleType scaleType) {
        mImage.setScaleType(scaleType);
    }

    public void setLoading() {
        mLoading.setVisibility(VISIBLE);
        mReload.setVisibility(GONE);
        // The image is hidden with INVISIBLE rather than GONE, so it still takes part in measuring
        // the frame.
        mImage.setVisibility(INVISIBLE);
    }

    public void setReload() {
        mLoading.setVisibility(GONE);
        mReload.setVisibility(VISIBLE);
        mImage.setVisibility(INVISIBLE);
    }

    public void setShowImg() {
        mLoading.setVisibility(GONE);
        mReload.setVisibility(GONE);
        mImage.setVisibility(VISIBLE);
    }

    public void setImageURI(Uri uri) {
        mImage.setImageURI(uri);
    }

    public void setImageResource(int resId) {
        mImage.setImageResource(resId);
    }
}
