/*
 * Runs a countdown on a TextView that the caller starts with the inherited start(). Each tick
 * shows the whole seconds left followed by "s" and blocks clicks. On finish, the refetch-code
 * label, clicking and a new text color come back.
 */
package com.mm.android.mobilecommon.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.mm.android.mobilecommon.R;

/**
 * TextView 倒计时辅助
 */
public class TextViewCountDownHelper extends CountDownTimer {

    private TextView mTextView;
    private Context mContext;
    private int mTextColor;
    private float mTextSize;

    public TextViewCountDownHelper(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mContext = context;
        this.mTextColor = mContext.getResources().getColor(R.color.color_common_button_text);
        this.mTextSize = 14f;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59999 ms shows "59s".
        mTextView.setText(appendStr(String.valueOf(millisUntilFinished / 1000), "s"));
    }

    @Override
    public void onFinish() {
        mTextView.setText(mContext.getResources().getString(R.string.user_verify_valid_code_refetch_valid_code));
        mTextView.setClickable(true);
        mTextView.setTextColor(mContext.getResources().getColor(R.color.color_common_default_main_bg));
    }

    /**
     * 拼接字符串
     * @param str
     * @return
     */
    public static String appendStr(String... str) {
        // Joins the parts with no separator. A null part is added as "null" by StringBuilder.
        StringBuilder sb = new StringBuilder();
        for (String s : str) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * set style
     * @param color
     * @param size
     */
    public void setTextStyle(int color, float size)
    {
        // Applies the style at once. The float setTextSize treats size as sp, and a later onFinish
        // still replaces the color.
        mTextView.setTextColor(color);
        mTextView.setTextSize(size);
    }
}
