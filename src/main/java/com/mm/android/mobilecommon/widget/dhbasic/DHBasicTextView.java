/*
 * Builds a row with a left label and a right side that can show text, an icon, or a loading
 * indicator in place of the text. The constructor inflates a fixed layout, resolves the four child
 * views, fills fallback values and overlays the XML attributes. It then applies everything once
 * through showView. After construction, callers change the right side through setRightTvViewText,
 * setRightIvViewIcon and setRightIconClickListener. showLoadingAnim shows exactly one of the
 * loading indicator and the right text, so making one visible hides the other.
 */
package com.mm.android.mobilecommon.widget.dhbasic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.utils.UIUtils;

/**
 * 左右两边都是文字的自定义控件
 */
public class DHBasicTextView extends RelativeLayout {

    private TextView mLeftTv;
    private TextView mRightTv;
    private ImageView mRightIv;
    private String mLeftText;
    private float mLeftTextSize;
    private int mLeftTextColor;
    private String mRightText;
    private float mRightTextSize;
    private int mRightTextColor;
    private int mRightTextMarginRight;
    private Drawable mRightIconSrc;
    private float mRightIconWidth;
    private float mRightIconHeight;

    private float mDefaultLeftTextSize;

    private float mDefaultRightTextSize;
    private float mDefaultRightIconWidth;
    private float mDefaultRightIconHeight;
    private float mDefaultRightTextMarginRight;
    private boolean mShowRightLoading;
    /**
     * Loading indicator held as a plain View; showLoadingAnim toggles its visibility against the
     * right text.
     */
    private View mRightPb;
    private int mRightLoadingMarginRight;
    private float mDefaultRightLoadingMarginRight;

    public DHBasicTextView(Context context) {
        this(context, null);
    }

    public DHBasicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DHBasicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dh_basic_text_view,this,true);
        initView();
        initDefaultAttr(context);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DHBasicTextView);
        mLeftText = array.getString(R.styleable.DHBasicTextView_dbtv_left_text);
        mLeftTextColor = array.getColor(R.styleable.DHBasicTextView_dbtv_left_text_color,getResources().getColor(R.color.color_common_all_tabbar_text_n));
        mLeftTextSize = array.getDimension(R.styleable.DHBasicTextView_dbtv_left_text_size,mDefaultLeftTextSize);
        mRightText = array.getString(R.styleable.DHBasicTextView_dbtv_right_text);
        mRightTextColor = array.getColor(R.styleable.DHBasicTextView_dbtv_right_text_color,getResources().getColor(R.color.color_common_level2_text));
        mRightTextSize = array.getDimension(R.styleable.DHBasicTextView_dbtv_right_text_size,mDefaultRightTextSize);
        mRightTextMarginRight = (int) array.getDimension(R.styleable.DHBasicTextView_dbtv_right_text_margin_right,mDefaultRightTextMarginRight);
        mRightIconSrc = array.getDrawable(R.styleable.DHBasicTextView_dbtv_right_icon_src);
        mRightIconWidth = array.getDimension(R.styleable.DHBasicTextView_dbtv_right_icon_width,mDefaultRightIconWidth);
        mRightIconHeight = array.getDimension(R.styleable.DHBasicTextView_dbtv_right_icon_height,mDefaultRightIconHeight);
        // The field was set to false in initDefaultAttr just before this read, so false is the
        // fallback when the attribute is absent.
        mShowRightLoading = array.getBoolean(R.styleable.DHBasicTextView_dbtv_right_show_loading, mShowRightLoading);

        mRightLoadingMarginRight = (int) array.getDimension(R.styleable.DHBasicTextView_dbtv_right_loading_margin_right,mDefaultRightLoadingMarginRight);

        array.recycle();
        showView();
    }

    private void initView() {
        mLeftTv = findViewById(R.id.tv_left);
        mRightTv = findViewById(R.id.tv_right);
        mRightIv = findViewById(R.id.iv_right);
        mRightPb = findViewById(R.id.pb_right);
    }

    private void initDefaultAttr(Context context) {
        mDefaultLeftTextSize = UIUtils.dp2px(context,15);
        mDefaultRightTextSize = UIUtils.dp2px(context,15);
        mDefaultRightIconWidth = UIUtils.dp2px(context,34);
        mDefaultRightIconHeight = UIUtils.dp2px(context,34);
        mDefaultRightTextMarginRight = UIUtils.dp2px(context,0);
        mDefaultRightLoadingMarginRight = UIUtils.dp2px(context,0);
        // Must be set here, before the attribute read, because this value doubles as the
        // getBoolean fallback.
        mShowRightLoading = false;
    }

    private void showView() {
        showLeftTvView();
        showRightTvView();
        showRightIvView();
        // Runs after showRightTvView, so its choice of right-text visibility is the one that
        // stands: with loading on the text is hidden, and with loading off it is made visible.
        showLoadingAnim(mShowRightLoading);
    }

    private void showLoadingAnim(boolean showLoadingAnim) {
        // The cast requires the indicator to sit directly in a ConstraintLayout in the inflated
        // layout; the right margin is reapplied on every call, including calls from
        // setRightTvViewText.
        ConstraintLayout.LayoutParams loadingLp = (ConstraintLayout.LayoutParams) mRightPb.getLayoutParams();
        loadingLp.setMargins(0,0,mRightLoadingMarginRight,0);
        mRightPb.setLayoutParams(loadingLp);

        if (showLoadingAnim) {
            mRightPb.setVisibility(VISIBLE);
            mRightTv.setVisibility(GONE);
        } else {
            mRightPb.setVisibility(GONE);
            mRightTv.setVisibility(VISIBLE);
        }
    }

    private void showRightIvView() {
        // Without an icon attribute the image view keeps its layout-defined drawable and size; the
        // 34dp defaults apply only when a drawable was given.
        if (mRightIconSrc != null) {
            mRightIv.setImageDrawable(mRightIconSrc);
            setRightIconLayoutParams();
        }
    }

    private void showRightTvView() {

        // Size, color and margin are applied even when there is no text, so text set later through
        // setRightTvViewText already has the configured look.
        mRightTv.getPaint().setTextSize(mRightTextSize);
        mRightTv.setTextColor(mRightTextColor);
        ConstraintLayout.LayoutParams textTvLp = (ConstraintLayout.LayoutParams) mRightTv.getLayoutParams();
        textTvLp.setMargins(0,0,mRightTextMarginRight,0);
        mRightTv.setLayoutParams(textTvLp);

        if (mRightText != null) {
            mRightTv.setVisibility(VISIBLE);
            mRightTv.setText(mRightText);
        }else
            mRightTv.setVisibility(GONE);
    }

    private void showLeftTvView() {
        if (mLeftText != null) {
            mLeftTv.setVisibility(VISIBLE);
            mLeftTv.setText(mLeftText);
            mLeftTv.getPaint().setTextSize(mLeftTextSize);
            mLeftTv.setTextColor(mLeftTextColor);
        }else
            mLeftTv.setVisibility(GONE);

    }

    private void setRightIconLayoutParams() {
        ViewGroup.LayoutParams layoutParams = mRightIv.getLayoutParams();

        // Float dimensions are truncated to whole pixels: 34dp at density 2.75 is 93.5, which
        // becomes 93.
        layoutParams.width = (int) mRightIconWidth;
        layoutParams.height = (int) mRightIconHeight;

        mRightIv.setLayoutParams(layoutParams);
    }

    /**
     * Loads the drawable from a resource id and reapplies the configured width and height, which
     * matters when no icon attribute was given and showRightIvView never set them.
     */
    public void setRightIvViewIcon(int resId) {
        if (mRightIv != null) {
            mRightTv.setVisibility(VISIBLE);
            mRightIv.setImageResource(resId);
            setRightIconLayoutParams();
        }else {
            mRightTv.setVisibility(GONE);
        }
    }

    public void setRightTvViewText(String text) {
        if (mRightTv == null) {
            return;
        }

        // Non-null text first switches off the loading indicator, so a spinner started by the
        // attribute is replaced by the text; null hides only the text and leaves the indicator as
        // it was.
        if (text != null) {
            showLoadingAnim(false);
            mRightTv.setVisibility(VISIBLE);
            mRightTv.setText(text);
        }else {
            mRightTv.setVisibility(GONE);
        }
    }

    public View getRightIvView() {
        if (mRightIv != null) {
            return mRightIv;
        } else {
            return null;
        }
    }

    public interface OnRightIconClickListener {
        void onRightIconClick(View v);
    }

    public void setRightIconClickListener(final OnRightIconClickListener rightIconClickListener) {
        if (mRightIv != null) {
            // Each call installs a new wrapper, replacing any earlier listener; with a null
            // listener, clicks do nothing.
            mRightIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != rightIconClickListener) {
                        // Passes the icon view itself, which is the same view that received the
                        // click.
                        rightIconClickListener.onRightIconClick(mRightIv);
                    }
                }
            });
        }
    }
}
