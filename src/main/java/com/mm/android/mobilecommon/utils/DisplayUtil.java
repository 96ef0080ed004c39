/*
 * Converts between dp, px and sp using display metrics, measures the screen, and handles window
 * appearance: full-screen flags, a centred styled toast with an optional icon, and hiding the soft
 * keyboard. dp2px and px2dp share the cached sDensity, which getScreenDensity fills on first use.
 * The other conversions read the metrics again on each call.
 */
package com.mm.android.mobilecommon.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.android.mobilecommon.R;

/**
 * 屏幕以及设备遮住显示相关的工具类
 */
public class DisplayUtil {

    /**
     * Cached display density. -1 means it has not been read yet, so dp2px and px2dp call
     * getScreenDensity once and then reuse the stored value.
     */
    private static float sDensity = -1;

    public static float getScreenDensity(Context context) {
        // Reads metrics through the application context and, as a side effect, refreshes the
        // shared sDensity cache.
        context = context.getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sDensity = dm.density;
        return dm.density;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        // Requires an Activity, since any other Context fails the cast with ClassCastException.
        // Unlike getScreenHeight, the metrics come from the window's default display.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getDefaultDialogWidth(Context context) {
        // Multiplies before dividing so integer truncation happens only once: a 1080 px wide
        // screen gives 1080*4/5 = 864.
        return (getScreenWidth(context) * 4 / 5);
    }

    public static int getDefaultDialogWidthWithLandscape(Context context) {
        // Takes four fifths of the screen height, e.g. 1920 px gives 1536.
        return (getScreenHeight(context) * 4 / 5);
    }

    public static int dp2px(Context context, int dp) {
        //dp --> px   px = density * dp;
        if (sDensity == -1) {
            getScreenDensity(context);
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 5 dp at
        // density 1.5 is 7.5 + 0.5 = 8 px.
        return (int) (dp * sDensity + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        //px --> dp   dp = px / density;
        if (sDensity == -1) {
            getScreenDensity(context);
        }
        // Same rounding: 100 px at density 3.0 is 33.3 + 0.5, which casts to 33 dp.
        return (int) (px / sDensity + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so the same px value gives fewer sp when
        // larger text is chosen.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int dip2px(DisplayMetrics metrics, float dip) {
        return (int) (dip * metrics.density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置屏幕为全屏<br>
     *
     * @param activity Activity对象
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏<br>
     *
     * @param activity Activity对象
     */
    public static void quitFullScreen(Activity activity) {
        final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // Clears only the FULLSCREEN bit in the current attributes and writes them back, keeping
        // every other window flag.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
        // Also clears LAYOUT_NO_LIMITS, so the window no longer extends its layout past the screen
        // decorations.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static void toastWithImg(Context context, int resId, int imgResId) {
        // Resolves the string resource and delegates, so both overloads style the toast
        // identically.
        toastWithImg(context, context.getString(resId), imgResId);
    }

    public static void toastWithImg(Context context, String msg, int imgResId) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Styles the default toast view holding a TextView with android.R.id.message; newer
        // Android versions give no view for text toasts, so the plain toast is shown there instead.
        if (toast.getView() == null) {
            toast.show();
            return;
        }
        // The default toast view is a ViewGroup holding the message TextView. The TextView's own
        // background is removed so only the rounded shape set on the parent shows.
        TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setLineSpacing(0, 1.2f); //行距
        tv.setBackgroundResource(0); //取消原LinearLayout中的android:background属性
        int dp10 = (int) context.getResources().getDimension(R.dimen.mobile_common_dp_10);
        int dp5 = (int) context.getResources().getDimension(R.dimen.mobile_common_dp_10);
        ViewGroup viewGroup = (ViewGroup) toast.getView();
        viewGroup.setPadding(dp10, dp5, dp10, dp5);
        viewGroup.setBackgroundResource(R.drawable.mobile_common_shape_round_bg);
        // An imgResId of 0 or less shows text only. Index 0 places the icon before the message.
        if (imgResId > 0) {
            ImageView iconImage = new ImageView(context);
            iconImage.setImageResource(imgResId);
            viewGroup.addView(iconImage, 0);
        }
        toast.show();
    }

    /**
     * 关闭输入法
     */
    public static void closeInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            // With no focused view there is no window token, so the keyboard is left as it is. Any
            // exception from the service lookup or hide call is swallowed.
            if (view != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }
}
