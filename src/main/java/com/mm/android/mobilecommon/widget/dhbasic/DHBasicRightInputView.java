/*
 * Builds a labelled input row: the constructor inflates a fixed layout into this RelativeLayout,
 * looks up the left label and the right edit box, and fills in fallback sizes and limits. It then
 * reads the XML attributes on top of those fallbacks. The collected values are pushed into the
 * child views once, by showView at the end of construction. Afterwards callers only reach the edit
 * box's text through setRightEtText and getRightEtText, so the attribute fields have no further
 * effect.
 */
package com.mm.android.mobilecommon.widget.dhbasic;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;

/**
 * 左边显示文字，右边显示输入框的自定义控件
 */
public class DHBasicRightInputView extends RelativeLayout {


    /**
     * Child views found by initView; they must be resolved before showView runs, which is why the
     * constructor calls initView first.
     */
    private TextView mLeftTv;
    private ClearPasswordEditText mRightEt;
    private String mLeftText;
    private int mLeftTextColor;
    private float mLeftTextSize;
    private float mDefaultLeftTextSize;

    private float mRightEtTextSize;
    private int mRightEtTextColor;
    private String mRightEtHintText;
    private int mRightEtHintTextColor;
    /**
     * Cap on characters in the edit box, enforced by a LengthFilter; falls back to 63 when the
     * attribute is absent.
     */
    private int mRightEtMaxLength;
    private int mRightEtMarginLeft;
    private int mDefaultRightEtMaxLength;
    private float mDefaultRightEtTextSize;
    private int mDefaultRightEtMarginLeft;

    public DHBasicRightInputView(Context context) {
        this (context,null);
    }

    public DHBasicRightInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DHBasicRightInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dh_basic_right_input_view,this, true);

        // initDefaultAttr must run before the TypedArray reads below, because its fields are the
        // fallbacks passed to getDimension and getInteger; read any earlier, those fallbacks would
        // still be 0.
        initView();
        initDefaultAttr(context);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DHBasicRightInputView);

        //左边文字
        mLeftText = array.getString(R.styleable.DHBasicRightInputView_dbiv_left_text);
        mLeftTextColor = array.getColor(R.styleable.DHBasicRightInputView_dbiv_left_text_color, getResources().getColor(R.color.color_common_all_tabbar_text_n));
        mLeftTextSize = array.getDimension(R.styleable.DHBasicRightInputView_dbiv_left_text_size,mDefaultLeftTextSize);

        //右边输入框
        mRightEtTextColor = array.getColor(R.styleable.DHBasicRightInputView_dbiv_right_et_text_color, getResources().getColor(R.color.color_common_level2_text));
        mRightEtTextSize = array.getDimension(R.styleable.DHBasicRightInputView_dbiv_right_et_text_size, mDefaultRightEtTextSize);
        mRightEtMaxLength = array.getInteger(R.styleable.DHBasicRightInputView_dbiv_right_et_max_length, mDefaultRightEtMaxLength);
        // The dimension is truncated, not rounded: 12.7px becomes a 12px left margin.
        mRightEtMarginLeft = (int) array.getDimension(R.styleable.DHBasicRightInputView_dbiv_right_et_margin_left, mDefaultRightEtMarginLeft);
        mRightEtHintText = array.getString(R.styleable.DHBasicRightInputView_dbiv_right_et_hint_text);
        mRightEtHintTextColor = array.getColor(R.styleable.DHBasicRightInputView_dbiv_right_et_hint_text_color, getResources().getColor(R.color.color_common_main_text_30));

        // Recycle the TypedArray only once every value has been copied into fields; nothing reads
        // it afterwards.
        array.recycle();
        showView();
    }

    private void initDefaultAttr(Context context) {
        // 15dp converted to pixels to match the pixel values that getDimension returns; at density
        // 2 this is 30px.
        mDefaultLeftTextSize = UIUtils.dp2px(context,15);
        mDefaultRightEtTextSize = UIUtils.dp2px(context, 15);
        mDefaultRightEtMarginLeft = 0;
        mDefaultRightEtMaxLength = 63;
    }

    private void showView() {
        showLeftTvView();
        showRightEtView();
    }

    private void showRightEtView() {
        if (mRightEt != null) {
            mRightEt.setVisibility(VISIBLE);
            mRightEt.setHint(mRightEtHintText);
            mRightEt.setHintTextColor(mRightEtHintTextColor);
            mRightEt.setTextColor(mRightEtTextColor);
            // Setting the size on the paint takes the value as raw pixels, without the sp
            // conversion that TextView.setTextSize(float) would apply.
            mRightEt.getPaint().setTextSize(mRightEtTextSize);
            // Replaces any filters the layout declared with a single length cap; with the default,
            // typing stops at 63 characters.
            mRightEt.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(mRightEtMaxLength)
            });
            // The cast requires the edit box to sit directly in a RelativeLayout in the inflated
            // layout; only the left margin is configurable, and top, right and bottom become 0.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mRightEt.getLayoutParams();
            layoutParams.setMargins(mRightEtMarginLeft,0,0,0);
            mRightEt.setLayoutParams(layoutParams);
        }
    }

    private void showLeftTvView() {

        // A missing left-text attribute gives null, which hides the label entirely instead of
        // leaving an empty gap.
        if (mLeftText != null) {
            mLeftTv.setVisibility(VISIBLE);
            mLeftTv.setText(mLeftText);
            mLeftTv.getPaint().setTextSize(mLeftTextSize);
            mLeftTv.setTextColor(mLeftTextColor);
        } else
            mLeftTv.setVisibility(GONE);

    }

    private void initView() {
        mLeftTv = findViewById(R.id.tv_left);
        mRightEt = findViewById(R.id.et_right);
    }

    public void setRightEtText(String text) {
        if (mRightEt != null) {
            mRightEt.setText(text);
        }
    }

    /**
     * Returns the typed text with leading and trailing whitespace removed, so "  abc " yields
     * "abc".
     */
    public String getRightEtText() {return mRightEt.getText().toString().trim();}
}
