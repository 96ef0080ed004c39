/*
 * Base activity that ties each subclass to the EventBus and to the AppManager activity list for
 * its lifetime. It also gives helpers for toasts, slide-animated navigation, alert and progress
 * dialogs, and the soft keyboard. onCreate registers and onDestroy unregisters, so subclasses
 * overriding either must call the super method. Navigation helpers put an extra Bundle under
 * AppConstant.BUNDLE_KEY, and getBundle reads it back on the receiving side. One
 * ProgressDialogFragment lives in a field: showProgressDialogFragment creates and shows it, and
 * hideProgressDialogFragment dismisses it and clears the field so the next show builds a new one.
 */
package com.mm.android.mobilecommon.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.AppManager;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.dialog.BaseCenterDialog;
import com.mm.android.mobilecommon.base.dialog.ProgressDialogFragment;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.mobilecommon.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    private final static String TAG = "BaseActivity";

    /**
     * Each showToast call overwrites this with the toast it just built.
     */
    private Toast mToast;

    /**
     * Builder of the last alert shown by showAlertDialog; each call replaces it.
     */
    private CommonAlertDialog.Builder mDialog;

    /**
     * The one progress dialog of this activity; null before the first show and after every hide.
     */
    ProgressDialogFragment progressDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a class with no @Subscribe method, and onMessageEvent below provides
        // one, so every subclass can register here.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard each time the activity leaves the foreground, so it is not carried
        // over to the next screen.
        hideSoftKeyBoard();
    }

    @Override
    protected void onDestroy() {
        // hindProgressDialog and dismissProgressDialog both end in hideProgressDialogFragment; the
        // second call is a no-op because the first nulls the field. They run before super, which
        // destroys the fragments: a dialog fragment destroyed first has no manager to dismiss it.
        hindProgressDialog();
        dismissProgressDialog();
        super.onDestroy();
        hideSoftKeyBoard();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * getString runs on the calling thread before the toast is posted, and it throws if res is not
     * a valid string id.
     */
    public void showToast(int res, int type) {
        showToast(getString(res), type);
    }

    /**
     * Posts to the UI thread, so callers may be on any thread. If the provider enables error
     * toasts, the layout with an image is used. Otherwise type is not read and the plain text
     * layout is used.
     */
    protected void showToast(final String msg, final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ProviderRouter.getCompatibleProvider().isErrorToastEnabled()) {
                    mToast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT);
                    View toastRoot = getLayoutInflater().inflate(R.layout.toast_layout_with_error, null);
                    TextView title = toastRoot.findViewById(R.id.toast_text);
                    title.setText(msg);
                    ImageView img = toastRoot.findViewById(R.id.toast_img);
                    // Only type 20000 swaps in the success drawable; for example, type 1 keeps the
                    // image the layout defines.
                    if (type == 20000) {
                        img.setBackgroundResource(R.drawable.common_body_prompt_successful_n);
                    }
                    mToast.setView(toastRoot);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();

                } else {
                    mToast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT);
                    View view = getLayoutInflater().inflate(R.layout.toast_layout, null);
                    TextView textView = view.findViewById(R.id.toast_text);
                    textView.setText(msg);
                    mToast.setView(view);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
            }
        });
    }

    /**
     * Same as the plain branch above: text-only layout, centered, short duration, posted to the UI
     * thread.
     */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT);
                View view = getLayoutInflater().inflate(R.layout.toast_layout, null);
                TextView textView = view.findViewById(R.id.toast_text);
                textView.setText(msg);
                mToast.setView(view);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });
    }

    public void showToast(int id) {
        showToast(getString(id));
    }

    /**
     * Every finish plays the back-slide animation pair, the reverse of the pair used by
     * goToActivity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "onConfigurationChanged newConfig:" + newConfig);
    }

    /**
     * Each navigation helper calls overridePendingTransition right after starting the target,
     * because the transition only applies to the start that precedes it.
     */
    public void goToActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    public void goToActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * The bundle goes in as a single extra under AppConstant.BUNDLE_KEY, so the target must read
     * it with getBundle, not from the intent's top-level extras.
     */
    public void goToActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(AppConstant.BUNDLE_KEY, bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    public void goToActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    public void goToActivityForResult(Class clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(AppConstant.BUNDLE_KEY, bundle);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * Returns null when the activity was started without that extra, for example through
     * goToActivity(Class).
     */
    public Bundle getBundle() {
        return getIntent().getBundleExtra(AppConstant.BUNDLE_KEY);
    }

    /**
     * Empty by default and delivered on the main thread; override it to handle BaseEvent posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent baseEvent) {

    }

    /**
     * setProgressTip runs only when the fragment is first created, so calling this while a dialog
     * already exists does not change its text.
     */
    public void showProgressDialog(String tip, boolean isCancle) {
        showProgressDialogFragment(BaseActivity.this, tip);
    }

    public void showProgressDialog(int tip, boolean isCancle) {
        showProgressDialog(getString(tip), isCancle);
    }

    /**
     * Same effect as dismissProgressDialog.
     */
    public void hindProgressDialog() {
        hideProgressDialogFragment();
    }

    /**
     * Always shows the common loading text from resources.
     */
    protected void showProgressDialog(int tip) {
        showProgressDialogFragment(BaseActivity.this, getResources().getString(R.string.play_module_common_tip_loading));
    }

    protected void dismissProgressDialog() {
        hideProgressDialogFragment();
    }

    /**
     * Builds a non-cancelable alert with a single positive button whose click listener is empty.
     */
    protected void showAlertDialog(String message, String posntiveBtnText) {
        mDialog = new CommonAlertDialog.Builder(this);
        mDialog.setCancelable(false);
        mDialog.setMessage(message);
        mDialog.setPositiveButton(posntiveBtnText, new CommonAlertDialog.OnClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog, int which) {

            }
        }).show();
    }

    protected void showAlertDialog(int message, int posntiveBtnText) {
        showAlertDialog(getString(message), getString(posntiveBtnText));
    }

    /**
     * Focuses et and then sets the window's soft input mode to always visible, without calling
     * InputMethodManager directly.
     */
    public void showSoftInputFromWindow(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Uses the content view's window token, so the keyboard hides whichever view holds focus.
     */
    protected void hideSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() || getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.findViewById(android.R.id.content).getWindowToken(), 0);
        }
    }

    public boolean isActivityDestory() {
        return isDestroyed();
    }

    /**
     * Forces the keyboard up for the currently focused view.
     */
    protected void showInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!inputMethodManager.isActive() || getCurrentFocus() != null) {
            inputMethodManager.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Keeps the dialog fully opaque and dims what is behind it to 70%; dimAmount only has an
     * effect when FLAG_DIM_BEHIND is set.
     */
    protected void setDialogAttribute(BaseCenterDialog dialog) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(params);
    }


    /**
     * Creates the fragment on first use and sets its tip only then, skipping an empty message. The
     * state check stops a repeat call from adding the same fragment twice, which FragmentManager
     * would reject with an exception.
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
     * dismissAllowingStateLoss does not throw after onSaveInstanceState. Clearing the field makes
     * repeat calls no-ops.
     */
    protected void hideProgressDialogFragment() {
        if (progressDialogFragment != null) {
            progressDialogFragment.dismissAllowingStateLoss();
            progressDialogFragment = null;
        }
    }
}
