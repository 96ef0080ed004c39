/*
 * Base fragment that registers each subclass with the EventBus. When hosted by a
 * BaseFragmentActivity, it is also added to that activity's list of base fragments while attached.
 * If createBroadCast returns a filter with actions, onCreate registers an inner receiver on the
 * host that forwards to onReceive, and onDestroy unregisters it. The rest mirrors BaseActivity:
 * toasts posted to the UI thread, slide-animated navigation, keyboard control, dialog dimming and
 * one shared ProgressDialogFragment held in a field. Most helpers call getActivity(), so they need
 * the fragment to be attached.
 */
package com.mm.android.mobilecommon.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.dialog.BaseCenterDialog;
import com.mm.android.mobilecommon.base.dialog.ProgressDialogFragment;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.mobilecommon.utils.LogUtil;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {

    /**
     * Both are captured once in onCreate, while most helpers call getActivity() again each time.
     */
    protected Activity mActivity;
    protected Context mContext;
    private static String TAG = "BaseFragment";

    private Toast mToast;
    ProgressDialogFragment progressDialogFragment;

    /**
     * Non-null only when createBroadCast returned a filter with at least one action. Unregistering
     * a receiver that was never registered throws, which is why unRegisterBroadCast checks this
     * field.
     */
    private BroadcastReceiver broadcastReceiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerBroadCast reads getActivity() directly, so it does not depend on mActivity,
        // which is set on the next lines.
        registerBroadCast();
        mContext = getContext();
        mActivity = getActivity();
        // EventBus throws if the same subscriber registers twice, so the check guards the call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Shows the common loading text, using the host activity's fragment manager.
     */
    protected void showProgressDialog(int tip) {
        showProgressDialogFragment(BaseFragment.this.getActivity(), getString(R.string.play_module_common_tip_loading));
    }

    protected void dismissProgressDialog() {
        hideProgressDialogFragment();
    }

    /**
     * Same effect as dismissProgressDialog.
     */
    protected void cancleProgressDialog() {
        hideProgressDialogFragment();
    }

    /**
     * True only while attached to an activity that is not finishing.
     */
    private boolean isDialogEnable() {
        return BaseFragment.this.getActivity() != null && !(BaseFragment.this.getActivity().isFinishing());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Lets a BaseFragmentActivity host track this fragment; any other host is ignored.
        if(getActivity() instanceof BaseFragmentActivity){
            ((BaseFragmentActivity)getActivity()).addBaseFragment(this);
        }
    }

    @Override
    public void onDetach() {
        // Removal runs before super.onDetach, while getActivity() still returns the host.
        if(getActivity() instanceof BaseFragmentActivity){
            ((BaseFragmentActivity)getActivity()).removeBaseFragment(this);
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Detach comes after onDestroy, so getActivity() is still available for unregistering the
        // receiver and dismissing the dialog.
        super.onDestroy();
        unRegisterBroadCast();
        dismissProgressDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A missing resource is logged and an empty string is shown instead. Nothing happens when the
     * fragment is detached.
     */
    protected void toast(int resId) {
        if (getActivity() != null) {
            String str = "";
            try {
                str = getActivity().getString(resId);
            } catch (Resources.NotFoundException e) {
                LogUtil.d("toast", "resource id not found!!!");
            }
            toast(str);
        }
    }

    /**
     * The runnable calls getActivity() again when it runs on the host's UI thread.
     */
    protected void toast(final String content) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
                    View view = getActivity().getLayoutInflater().inflate(R.layout.toast_layout, null);
                    TextView textView = view.findViewById(R.id.toast_text);
                    textView.setText(content);
                    mToast.setView(view);
                    mToast.setGravity(Gravity.CENTER, 0, 0);

                    mToast.show();
                }
            });
        }
    }

    /**
     * Resolves resId with the same empty-string fallback as toast(int), then passes type on.
     */
    protected void toast(int resId, int type) {
        if (getActivity() != null) {
            String str = "";
            try {
                str = getActivity().getString(resId);
            } catch (Resources.NotFoundException e) {
                LogUtil.d("toast", "resource id not found!!!");
            }
            toast(str, type);
        }
    }

    protected void toast(final String content, final int type) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
                    View view = getActivity().getLayoutInflater().inflate(R.layout.toast_layout, null);
                    TextView textView = view.findViewById(R.id.toast_text);
                    textView.setText(content);
                    mToast.setView(view);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
            });
        }
    }

    /**
     * getActivity() must be non-null here; the keyboard is forced up for the host's focused view.
     */
    public void showSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!imm.isActive() || getActivity().getCurrentFocus() != null) {
            imm.showSoftInput(getActivity().getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Requests focus on view first, so that when it is focusable it becomes the focused view the
     * keyboard is shown for.
     */
    public void showSoftKeyBoardWidthViewFocus(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!imm.isActive() || getActivity().getCurrentFocus() != null) {
            imm.showSoftInput(getActivity().getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Uses the window token of the host's content view, so the keyboard hides regardless of which
     * view has focus.
     */
    public void hideSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() || getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
        }
    }

    /**
     * The Intent uses getActivity() as its context. The transition is applied only if the fragment
     * is still attached.
     */
    public void goToActivity(Class clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * Puts the bundle under AppConstant.BUNDLE_KEY, which BaseActivity.getBundle reads on the
     * receiving side.
     */
    public void goToActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(AppConstant.BUNDLE_KEY, bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    public void goToActivity(Intent intent) {
        startActivity(intent);
        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * Uses the fragment's own startActivityForResult, so the result comes back to this fragment's
     * onActivityResult.
     */
    public void goToActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
        }
    }

    /**
     * type is passed on as the image resource id for toastWithImg(String, int).
     */
    protected void toastWithImg(int resId, int type) {
        if (getActivity() != null) {
            String str = "";
            try {
                str = getActivity().getString(resId);
            } catch (Resources.NotFoundException e) {
                LogUtil.d("toast", "resource id not found!!!");
            }
            toastWithImg(str, type);
        }
    }

    /**
     * Builds and shows the toast directly, not through runOnUiThread, so callers must already be
     * on the UI thread.
     */
    protected void toastWithImg(final String content, final int ResId) {
        if (getActivity() != null) {
            Toast toast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Styles the platform default toast view; toast.getView() returns null on newer
            // Android versions for text toasts, so the plain toast is shown there instead.
            View toastRoot = toast.getView();
            if (toastRoot == null) {
                toast.show();
                return;
            }
            TextView msgText = toastRoot.findViewById(android.R.id.message);
            msgText.setGravity(Gravity.CENTER);
            msgText.setTextColor(Color.WHITE);
            msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            msgText.setLineSpacing(0, 1.2f);
            msgText.setBackgroundResource(0);
            // Both paddings resolve the same 10dp dimension to whole pixels; for example, at
            // density 3 it gives 30px on every side.
            int hPadding = (int) getResources().getDimension(R.dimen.mobile_common_dp_10);
            int vPadding = (int) getResources().getDimension(R.dimen.mobile_common_dp_10);
            toastRoot.setPadding(hPadding, vPadding, hPadding, vPadding);
            toastRoot.setBackgroundResource(R.drawable.mobile_common_shape_round_bg);
            // A ResId of 0 or below adds no image. Otherwise an ImageView is inserted at index 0,
            // before the message, which assumes the root is a ViewGroup.
            if (ResId > 0) {
                ImageView toastImg = new ImageView(getActivity());
                toastImg.setImageResource(ResId);
                ((ViewGroup) toastRoot).addView(toastImg, 0);
            }
            toast.show();
        }
    }

    /**
     * A null filter, or one with zero actions, registers nothing and leaves broadcastReceiver
     * null.
     */
    private void registerBroadCast() {
        IntentFilter intentFilter = createBroadCast();
        if (intentFilter != null && intentFilter.countActions() > 0) {
            broadcastReceiver = new BaseBroadcast();
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Only unregisters when onCreate actually registered a receiver.
     */
    private void unRegisterBroadCast() {
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Forwards every broadcast it receives to the fragment's overridable onReceive.
     */
    private class BaseBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BaseFragment.this.onReceive(context, intent);
        }
    }

    /**
     * Override to return the actions to listen for. It is read once in onCreate, so later changes
     * have no effect.
     */
    protected IntentFilter createBroadCast() {
        return null;
    }

    protected void onReceive(Context context, Intent intent) {

    }

    /**
     * Finds a view by id under the given root and returns it as the requested type.
     *
     * @param rootview
     * @param id
     * @param <E>
     * @return
     */
    protected final <E extends View> E getView(View rootview, int id) {
        // An id missing under rootview returns null rather than throwing; a null rootview is
        // logged and rethrown.
        try {
            return (E) rootview.findViewById(id);
        } catch (ClassCastException ex) {
            LogUtil.e("getView", "Cloud not cast view to concrete class.");
            throw ex;
        } catch (NullPointerException nu) {
            LogUtil.e("getView", "rootView is null.");
            throw nu;
        }

    }

    /**
     * Uses mActivity captured in onCreate rather than getActivity().
     */
    public void showSoftInputFromWindow(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Same dimming as in BaseActivity: the dialog stays opaque and what is behind it is dimmed to
     * 70%.
     */
    protected void setDialogAttribute(BaseCenterDialog dialog) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(params);
    }


    /**
     * Same logic as BaseActivity's version: the fragment and its tip are created once, and the
     * state check prevents a second add.
     */
    protected void showProgressDialogFragment(FragmentActivity activity, String message) {
        if (progressDialogFragment == null) {
            progressDialogFragment = new ProgressDialogFragment();
            if (!TextUtils.isEmpty(message)) {
                progressDialogFragment.setProgressTip(message);
            }
        }
        if (!progressDialogFragment.isAdded() && !progressDialogFragment.isVisible()
                && !progressDialogFragment.isRemoving()) {
            progressDialogFragment.show(activity.getSupportFragmentManager(), "");
        }
    }


    /**
     * Clearing the field makes repeat calls no-ops and forces a fresh fragment on the next show.
     */
    protected void hideProgressDialogFragment() {
        if (progressDialogFragment != null) {
            progressDialogFragment.dismissAllowingStateLoss();
            progressDialogFragment = null;
        }
    }

    /**
     * False when no fragment is held. Right after show it can still be false, because the show
     * transaction commits asynchronously.
     */
    protected boolean isProgressShowing() {
        if (progressDialogFragment != null) {
            return progressDialogFragment.isVisible();
        }
        return false;
    }

    //处理返回事件，返回true表示拦截了事件，false为不拦截
    public boolean onBackPressed() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent baseEvent) {

    }
}
