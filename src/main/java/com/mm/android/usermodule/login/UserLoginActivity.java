/*
 * Drives the account sign-in screen: it reads an account and password, gets a location fix where
 * permitted, and submits them through the user provider, then routes to the home screen or an
 * app-update check. Input changes re-evaluate the login button, the host field writes its value
 * into the app provider, and broadcasts toggle the host field. Every login path, whether typed,
 * scripted through intent extras or from a WeChat or Facebook auth code, ends in
 * loginWithLocation. A failure with no exception or code 2031 falls back to loginToPlatform, which
 * switches the current platform. Each async handler returns early once the activity is finishing.
 */
package com.mm.android.usermodule.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.entity.user.AppVersionInfo;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniLoginInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.eventbus.event.AuthErrorEvent;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.GoLoginSuccessEvent;
import com.mm.android.mobilecommon.eventbus.event.LoginSuccessEvent;
import com.mm.android.mobilecommon.eventbus.event.account.FacebookAuthResultEvent;
import com.mm.android.mobilecommon.eventbus.event.account.LoginEvent;
import com.mm.android.mobilecommon.eventbus.event.account.WeiXinAuthResultEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.CountryHelper;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.ParameterUtils;
import com.mm.android.mobilecommon.utils.PreferencesHelper;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.utils.WordInputFilter;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;
import com.mm.android.usermodule.register.UserVerificationActivity;
import com.mm.android.usermodule.support.BitFlags;
import com.mm.android.usermodule.support.LoginKeys;
import com.mm.android.usermodule.widget.UiTipManger;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the focus listener of the username and password fields so the divider under
 * the focused field can be recoloured.
 */
public class UserLoginActivity extends BaseFragmentActivity implements ClearPasswordEditText.IFocusChangeListener {
    public static final String TAG = UserLoginActivity.class.getSimpleName();
    // UI references.
    private ClearPasswordEditText urlEdit;
    private ClearPasswordEditText usernameEdit;
    private ClearPasswordEditText passwordEdit;
    private TextView forgetText;
    private LinearLayout loginLayout;
    private TextView loginText;
    private TextView errorTip;
    private View lineBelowEmail;
    private View lineBelowPasswd;
    /**
     * Value of the "from" intent extra, -1 when absent; it is passed on to the home screen from
     * both onBackPressed and enterApp.
     */
    private int fromSource;
    /**
     * True when the app provider reports app type 1. It selects the success path in
     * onLoginSuccess: enter home directly, or check for updates and finish with a result. It also
     * sets the base flag passed to UserVerificationActivity.
     */
    private boolean needsPlatformInit;
    /**
     * Kept as a field so the button listeners created inside showOptionalUpdateDialog can dismiss
     * the dialog that is still being built.
     */
    private AlertDialog updateDialog;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The keyboard is hidden after attemptLogin has already read both fields, so the order
            // does not affect the submitted values.
            if (id == R.id.login_login) {
                attemptLogin();
                hideSoftKeyBoard();
            } else if (id == R.id.login_forget) {
                openForgetPassword();
            } else if (id == R.id.title_back) {
                onBackPressed();
            } else if (id == R.id.title_direct_btn) {
                openRegister();
            }
        }
    };
    private ClearPasswordEditText.ITextChangeListener textChangeListener = new ClearPasswordEditText.ITextChangeListener() {
        @Override
        public void beforeChanged(EditText v, CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(EditText v, CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterChanged(EditText v, Editable s) {
            int id = v.getId();
            if (id == R.id.login_url) {
                saveHostAddress();
            } else if (id == R.id.login_username) {
                refreshLoginButton();
            } else if (id == R.id.login_password) {
                refreshLoginButton();
            }
        }
    };

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof AuthErrorEvent) {
            showLoading(false);
            refreshLoginButton();
            toast(R.string.mobile_common_bec_account_save_icon_fail);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dmss_user_module_login_activity);
        // Extras are read before any view work, because fromSource is needed later for back
        // navigation and for the home bundle.
        fromSource = getIntent().getIntExtra("from", -1);
        needsPlatformInit = 1 == ProviderRouter.getAppProvider().getAppType();
        // App keys are set here, before loadInitialData can trigger a scripted login, so the first
        // login request already has them.
        if (needsPlatformInit) {
            ProviderRouter.getAppProvider().setAppKeys(LoginKeys.ACCESS_KEY, LoginKeys.SECRET_KEY);
        }
        // Order matters: views must be bound before listeners and filters are attached. Listeners
        // must be in place before loadInitialData fills the fields, otherwise restored text would
        // not refresh the button.
        findViews();
        setupViews();
        loadInitialData();
        LogUtil.d(TAG, "UserLoginActivity, create over...");
    }

    private void findViews() {
        urlEdit = (ClearPasswordEditText) findViewById(R.id.login_url);
        usernameEdit = (ClearPasswordEditText) findViewById(R.id.login_username);
        passwordEdit = (ClearPasswordEditText) findViewById(R.id.login_password);
        forgetText = (TextView) findViewById(R.id.login_forget);
        loginLayout = (LinearLayout) findViewById(R.id.login_login);
        // The button starts dimmed. Enabling it is left to refreshLoginButton once text changes.
        loginLayout.setAlpha(0.5F);
        loginText = (TextView) findViewById(R.id.login_login_text);
        errorTip = (TextView) findViewById(R.id.login_error_tip);
        lineBelowEmail = findViewById(R.id.devide_line_below_email);
        lineBelowPasswd = findViewById(R.id.devide_line_below_passwd);
    }

    private void setupViews() {
        setupTitleBar();
        setupInputFilters();
        String os = Build.MANUFACTURER;
        // The match is exact, so only "huawei" or "HUAWEI" qualify; a mixed-case manufacturer
        // string is not adjusted. When it applies, the header is set to 100dp high and the content
        // area is moved to a 50dp top margin.
        if(ProviderRouter.getDMSSLocalDataProvider().isLayoutAdjustEnabled() && ("huawei".equals(os) || "HUAWEI".equals(os))){
            RelativeLayout bgLayout = (RelativeLayout) findViewById(R.id.login_bg);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
            param.height = UIUtils.dip2px(this,100);
            bgLayout.setLayoutParams(param);
            RelativeLayout areaLayout = (RelativeLayout) findViewById(R.id.show_area);
            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) areaLayout.getLayoutParams();
            param2.topMargin = UIUtils.dip2px(this,50);
            areaLayout.setLayoutParams(param2);
        }
        // The username hint depends on whether the account country from the custom provider is one
        // CountryHelper accepts for phone sign-in.
        if (CountryHelper.supportPhone(ProviderRouter.getApiAccountCustomProvider().getCountry(this))){
            usernameEdit.setHint(R.string.please_input_email_or_phone);
        }else {
            usernameEdit.setHint(R.string.user_pwd_login_please_input_phone_or_email);
        }
    }

    private void setupTitleBar() {
        findViewById(R.id.title_back).setOnClickListener(clickListener);
        TextView titleText = (TextView) findViewById(R.id.title_name);
        titleText.setText(R.string.user_module_welcome);
        findViewById(R.id.title_direct_btn).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.title_direct_btn)).setText(R.string.user_pwd_login_register);
        findViewById(R.id.title_direct_btn).setVisibility(View.VISIBLE);
    }

    private void setupInputFilters() {
        // Touches are dropped while another window covers these fields, which keeps credential
        // input from being driven through an overlaid window.
        usernameEdit.setFilterTouchesWhenObscured(true);
        passwordEdit.setFilterTouchesWhenObscured(true);
        usernameEdit.setCopyAble(true);
        passwordEdit.setCopyAble(true);
        passwordEdit.setNeedEye(true);
        // Usernames are capped at 64 characters and passwords at 32 characters by the
        // LengthFilter. The WordInputFilter patterns restrict which characters may be entered.
        usernameEdit.setFilters(new InputFilter[]{new WordInputFilter("[^a-zA-Z0-9\\-\\_\\@\\.]"), new InputFilter.LengthFilter(64)});
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // The IME action only submits when the button is enabled, meaning both fields are
                // filled and no request is running. Otherwise it returns false so the editor
                // performs its default action.
                if (loginLayout.isEnabled() && (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // When the input method is not active, false is returned and no login is
                    // attempted, even if GO or DONE was pressed.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                        attemptLogin();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        };
        passwordEdit.setOnEditorActionListener(editorActionListener);
        passwordEdit.setFilters(
                new InputFilter[]{
                        new WordInputFilter("[^a-zA-Z0-9\\!\\#\\$\\%\\(\\)\\*\\+\\,\\-\\.\\/\\<\\=\\>\\?\\@\\[\\\\\\]\\^\\_\\`\\{\\|\\}\\~]*"),
                        new InputFilter.LengthFilter(32)});
        loginLayout.setOnClickListener(clickListener);
        forgetText.setOnClickListener(clickListener);
        urlEdit.setTextChangeListener(textChangeListener);
        usernameEdit.setTextChangeListener(textChangeListener);
        passwordEdit.setTextChangeListener(textChangeListener);
        usernameEdit.setOnFocusChangeEXListener(this);
        passwordEdit.setOnFocusChangeEXListener(this);
    }

    private void loadInitialData() {
        // The host is restored first, so a scripted login from applyTestArguments uses the stored
        // host unless the extras override it.
        restoreIpField();
        restoreUsername();
        applyTestArguments();
        String message = getIntent().getStringExtra("logoutMsg");
        // A logout message passed by the caller is shown once on arrival; null and empty messages
        // are ignored.
        if (message != null && !"".equals(message)) {
            toast(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume is enter isDCloudSelectCountry:" + ProviderRouter.getDMSSLocalDataProvider().isDCloudSelectCountry() + "--getCurrentPlatform:" + ProviderRouter.getAppProvider().getCurrentPlatform());
        // When country selection is on but platform 100 is still current, the screen switches back
        // to 101. It also re-initialises the SaaS provider against the current host and app
        // version, so each visit starts on platform 101.
        if (ProviderRouter.getDMSSLocalDataProvider().isDCloudSelectCountry() && ProviderRouter.getAppProvider().getCurrentPlatform() == 100) {
            ProviderRouter.getAppProvider().setCurrentPlatform(101);
            ProviderRouter.getSaasProvider().init(ProviderRouter.getAppProvider().getHost(), "phone", "", "", "", UIUtils.getAppVersionName(this), 1);
        }
    }

    private void restoreIpField() {
        // Visibility persists through the "IsIpVisable" preference written in onReceive. When
        // visible, the field is prefilled with the current host, and that host is stored again
        // right away.
        if (PreferencesHelper.getInstance(this).getBoolean("IsIpVisable")) {
            urlEdit.setVisibility(View.VISIBLE);
            String address = ProviderRouter.getAppProvider().getHost();
            urlEdit.setText(address);

            saveHostAddress();
        } else {
            urlEdit.setVisibility(View.GONE);
        }
    }

    private void restoreUsername() {
        String username = ProviderRouter.getUserProvider().getUsername();
        LogUtil.d(TAG, "in UserLoginActivity.initUserName, username:" + username);
        // Stored names containing "weixin/" or "token/" are not shown. loginWithThirdParty builds
        // names with the "token/" prefix, so such an account would otherwise show up as the
        // username.
        if (username != null && !username.contains("weixin/") && !username.contains("token/")) {
            usernameEdit.setText(username);
        }
    }

    private void applyTestArguments() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Nothing happens unless at least one of the three test extras is present. Any that
            // are missing come back null and are set on their field as such before the login is
            // attempted.
            if (getIntent().getExtras().get("test_account") == null && getIntent().getExtras().get("test_password") == null && getIntent().getExtras().get("test_host") == null) {
                return;
            }
            String username = (String) getIntent().getExtras().get("test_account");
            String password = (String) getIntent().getExtras().get("test_password");
            String host = (String) getIntent().getExtras().get("test_host");
            LogUtil.d(TAG, "in UserLoginActivity.initScript, username:" + username);
            passwordEdit.setText(password);
            usernameEdit.setText(username);
            urlEdit.setText(host);
            // The host is saved explicitly before attemptLogin, so the request uses the supplied
            // host regardless of when the text listener fires.
            saveHostAddress();
            attemptLogin();
        }
    }

    private void saveHostAddress() {
        String url = urlEdit.getText().toString().trim();
        // An empty or blank field leaves the provider's host unchanged rather than clearing it.
        if (url != null && !"".equals(url)) {
            ProviderRouter.getAppProvider().setHost(url);
        } else {
            return;
        }
    }

    private void refreshLoginButton() {
        // The button is enabled only when both trimmed-free field texts are non-empty. For
        // example, "a" and "" gives disabled at 0.5 alpha, and "a" and "b" gives enabled at full
        // alpha.
        loginLayout.setEnabled(isInputValid());
        if (isInputValid()) {
            loginText.setAlpha(1.0F);
            loginLayout.setAlpha(1.0F);
        } else {
            loginText.setAlpha(0.5F);
            loginLayout.setAlpha(0.5F);
        }
    }

    private boolean isInputValid() {
        return !TextUtils.isEmpty(usernameEdit.getText().toString()) && !TextUtils.isEmpty(passwordEdit.getText().toString());
    }

    private void showLoading(boolean loadingVisible) {
        if (loadingVisible) {
            showProgressDialog(R.layout.common_progressdialog_layout);
        } else {
            dismissProgressDialog();
        }
        // The button is disabled while loading, which also blocks the IME shortcut, because that
        // checks loginLayout.isEnabled(). Callers re-enable it through refreshLoginButton after
        // the request.
        loginLayout.setEnabled(!loadingVisible);
    }

    private void attemptLogin() {
        final String username = usernameEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString().trim();
        // Manual logins pass true for the country-selection argument. Third-party logins pass
        // false.
        loginWithLocation(username, password, true);
    }

    private void showLoginError(String errorCode) {
        errorTip.setVisibility(View.VISIBLE);
        String tips = "";
        int error = 0;
        // The code is the server's error description parsed as an integer. Text that does not
        // parse leaves error at 0, which selects the first message.
        try {
            error = Integer.valueOf(errorCode).intValue();
        } catch (Exception e) {
        }
        // Tiers: below 2, including negatives and unparsable text, shows "incorrect username or
        // password"; 2 to 4 points to forgotten-password recovery; 5 or more shows "account
        // locked". For example, "3" gives the recovery hint. The password is cleared in every
        // tier.
        if (error < 2) {
            tips = getString(R.string.user_pwd_login_incorrect_username_or_password);
            passwordEdit.setText("");
        } else if (error >= 2 && error < 5) {
            tips = getString(R.string.user_pwd_login_get_password_by_forget_pwd_when_login_failed);
            passwordEdit.setText("");
        } else {
            tips = getString(R.string.user_pwd_login_account_locked);
            passwordEdit.setText("");
        }
        errorTip.setText(tips);
    }

    private void openRegister() {
        // Request code 1 is the one onActivityResult checks. The second BitFlags argument is 0 for
        // registration and 1 for password recovery, in openForgetPassword. The base flag is set
        // only when needsPlatformInit is true.
        UserVerificationActivity.startForResult(this, BitFlags.add(needsPlatformInit ? 1073741824 : 0, 0), 1);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    private void openForgetPassword() {
        // The current username, or an empty string, is passed so the verification screen can start
        // with the account already typed.
        UserVerificationActivity.startWithAccount(
                this,
                BitFlags.add(needsPlatformInit ? 1073741824 : 0, 1),
                TextUtils.isEmpty(usernameEdit.getText().toString()) ? "" : usernameEdit.getText().toString(),
                1);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened for a logout, back goes to the home screen with fromSource
        // instead of returning to the previous activity.
        if (getIntent().getBooleanExtra("logout", false)) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", fromSource);
            ProviderRouter.getAppProvider().goHome(this, bundle);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the register or recovery screens, request code 1, are handled. The
        // returned account and original password are written into the fields, which also
        // re-evaluates the button through the text listener.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            errorTip.setVisibility(View.INVISIBLE);
            // The code assumes data and its extras are present whenever the result is RESULT_OK.
            UniAccountUniversalInfo accountUniversalInfo = (UniAccountUniversalInfo) data.getExtras().getSerializable("USER_VERIFICATION_PARAMETER");
            usernameEdit.setText(accountUniversalInfo.getAccount());
            passwordEdit.setText(accountUniversalInfo.getOriginalPassword());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void acceptWeiXinAuthCode(WeiXinAuthResultEvent authResultEvent) {
        String authCode = authResultEvent.getCode();
        if (TextUtils.isEmpty(authCode)) {
            return;
        }
        errorTip.setVisibility(View.INVISIBLE);
        loginWithThirdParty(UniAccountUniversalInfo.ThirdAccountType.Weixin, authCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void acceptFacebookAuthCode(FacebookAuthResultEvent authResultEvent) {
        // Unbind results share this event type and are not sign-in attempts, so they return before
        // the code is read.
        if ("facebook_unbind".equals(authResultEvent.getAction())) {
            return;
        }
        String authCode = authResultEvent.getCode();
        if (TextUtils.isEmpty(authCode)) {
            return;
        }
        errorTip.setVisibility(View.INVISIBLE);

        loginWithThirdParty(UniAccountUniversalInfo.ThirdAccountType.Facebook, authCode);
    }

    /**
     * Exchanges the third-party auth code for an account name and token. Then it signs in through
     * the normal path with a "token/"-prefixed name and the token as password.
     */
    private void loginWithThirdParty(UniAccountUniversalInfo.ThirdAccountType accountType, String thirdAuthCode) {
        showLoading(true);
        ProviderRouter.getUserProvider().thirdAccountLogin(accountType, thirdAuthCode, new LCBusinessHandler(this) {
            @Override
            public void handleBusiness(final Message msg) {
                if (isFinishing()) {
                    return;
                }
                if (msg.what == 1) {
                    UniLoginInfo loginInfo = (UniLoginInfo) msg.obj;
                    loginWithLocation("token/" + loginInfo.getUsername(), loginInfo.getToken(), false);
                } else {
                    showLoading(false);
                    refreshLoginButton();
                    BusinessException exceptionInfo = (BusinessException) msg.obj;
                    toast(UniBusinessErrorTip.getErrorTip(exceptionInfo, UserLoginActivity.this));
                }
            }
        });
    }

    private void loginWithLocation(final String username, final String password, final boolean isDCloudSelectCountry) {
        // Without fine-location permission, a rationale dialog is shown first, and the login only
        // proceeds once its positive button is pressed. With permission, it logs in immediately
        // using the last GPS fix if one is available.
        if (!HiPermission.checkPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            //申请权限
            String appName = "";
            try {
                // The app name comes from the manifest's "app_name" metadata. If the package
                // lookup fails it stays empty and the tip is formatted with an empty name.
                appName = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("app_name");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String content = String.format(
                    getString(R.string.permission_gps_tips),  appName);
            CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(this);
            builder.setMessage(content).setPositiveButton(R.string.smartconfig_next, new CommonAlertDialog.OnClickListener() {
                @Override
                public void onClick(CommonAlertDialog dialog, int which) {
                    HiPermission.create(UserLoginActivity.this).checkSinglePermission(android.Manifest.permission.ACCESS_FINE_LOCATION, new PermissionCallback() {
                        @Override
                        public void onClose() {
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onDeny(String permission, int position) {
                            // A denied permission still lets the login go ahead, with longitude
                            // and latitude sent as 0.
                            Toast.makeText(UserLoginActivity.this, R.string.permission_refused_tips, Toast.LENGTH_LONG).show();
                            double longitude = 0;
                            double latitude = 0;
                            showLoading(true);
                            ProviderRouter.getUserProvider().login(username, password, longitude, latitude, isDCloudSelectCountry, new LCBusinessHandler(UserLoginActivity.this) {
                                @Override
                                public void handleBusiness(Message msg) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (msg.what == 1) {
                                        onLoginSuccess((UniUserInfo) msg.obj);
                                    } else {
                                        BusinessException info = (BusinessException) msg.obj;
                                        // A failure that has no exception, or code 2031, is
                                        // retried through loginToPlatform. The loading state stays
                                        // on until that retry finishes.
                                        if (info == null || info.errorCode == 2031) {
                                            loginToPlatform(username, password, isDCloudSelectCountry);
                                        } else {
                                            showLoading(false);
                                            refreshLoginButton();
                                            showBusinessError((BusinessException) msg.obj);
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                            double longitude = 0;
                            double latitude = 0;
                            try {
                                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                if (locationManager != null) {
                                    boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                    // A fix is used only when the GPS provider is enabled and both
                                    // fine and coarse permissions are granted. Otherwise the
                                    // coordinates stay 0, 0.
                                    if (gpsEnable
                                            && ActivityCompat.checkSelfPermission(UserLoginActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                            && ActivityCompat.checkSelfPermission(UserLoginActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                        if (location != null) {
                                            longitude = location.getLongitude(); //经度
                                            latitude = location.getLatitude(); //纬度
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showLoading(true);
                            ProviderRouter.getUserProvider().login(username, password, longitude, latitude, isDCloudSelectCountry, new LCBusinessHandler(UserLoginActivity.this) {
                                @Override
                                public void handleBusiness(Message msg) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (msg.what == 1) {
                                        onLoginSuccess((UniUserInfo) msg.obj);
                                    } else {
                                        BusinessException info = (BusinessException) msg.obj;
                                        if (info == null || info.errorCode == 2031) {
                                            loginToPlatform(username, password, isDCloudSelectCountry);
                                        } else {
                                            showLoading(false);
                                            refreshLoginButton();
                                            showBusinessError((BusinessException) msg.obj);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }).show();
        } else {
            // Same flow as the granted branch of the permission dialog, which runs right away
            // because permission is already held.
            double longitude = 0;
            double latitude = 0;
            try {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (gpsEnable
                            && ActivityCompat.checkSelfPermission(UserLoginActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(UserLoginActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null) {
                            longitude = location.getLongitude(); //经度
                            latitude = location.getLatitude(); //纬度
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLoading(true);
            ProviderRouter.getUserProvider().login(username, password, longitude, latitude, isDCloudSelectCountry, new LCBusinessHandler(this) {
                @Override
                public void handleBusiness(Message msg) {
                    if (isFinishing()) {
                        return;
                    }
                    if (msg.what == 1) {
                        onLoginSuccess((UniUserInfo) msg.obj);
                    } else {
                        BusinessException info = (BusinessException) msg.obj;
                        // Mirrors the dialog branches: if there is no exception object or the code
                        // is 2031, it falls back to loginToPlatform. Otherwise it ends loading and
                        // shows the error.
                        if (info == null || info.errorCode == 2031) {
                            loginToPlatform(username, password, isDCloudSelectCountry);
                        } else {
                            showLoading(false);
                            refreshLoginButton();
                            showBusinessError((BusinessException) msg.obj);
                        }
                    }
                }
            });
        }
    }

    /**
     * Retries the login on platform 100; switches back to platform 101 if it fails.
     */
    private void loginToPlatform(final String username, final String password, final boolean isDCloudSelect) {
        LogUtil.d(TAG, "loginLorrenoPlatform is enter");
        // Both the platform switch and the SaaS re-initialisation run before the login call, so
        // the request is issued against platform 100 with the current host. Coordinates are always
        // 0 here.
        ProviderRouter.getAppProvider().setCurrentPlatform(100);
        ProviderRouter.getSaasProvider().init(ProviderRouter.getAppProvider().getHost(), "phone", "", "", "", UIUtils.getAppVersionName(getApplicationContext()), 1);
        double longitude = 0;
        double latitude = 0;
        ProviderRouter.getUserProvider().login(username, password, longitude, latitude, isDCloudSelect, new LCBusinessHandler(this) {
            @Override
            public void handleBusiness(Message msg) {
                if (isFinishing()) {
                    return;
                }
                if (1 == msg.what) {
                    onLoginSuccess((UniUserInfo) msg.obj);
                } else {
                    // Platform and SaaS settings are restored before the error is shown, so the
                    // next attempt starts on platform 101 again. On success, platform 100 stays
                    // current.
                    ProviderRouter.getAppProvider().setCurrentPlatform(101);
                    ProviderRouter.getSaasProvider().init(ProviderRouter.getAppProvider().getHost(), "phone", "", "", "", UIUtils.getAppVersionName(getApplicationContext()), 1);
                    showLoading(false);
                    refreshLoginButton();
                    showBusinessError((BusinessException) msg.obj);
                }
            }
        });
    }

    private void onLoginSuccess(UniUserInfo userInfo) {
        // With platform init, loading ends and home is entered directly. Otherwise the login time
        // is recorded and loading stays on until checkAppUpdate's handler clears it.
        if (needsPlatformInit) {
            showLoading(false);
            refreshLoginButton();
            enterApp(userInfo);
        } else {
            ProviderRouter.getMessageProvider().setLoginTime(System.currentTimeMillis());
            checkAppUpdate();
        }
    }

    private void finishWithResult() {
        ProviderRouter.getAppProvider().notifyLoginSuccess();
        Bundle bundle = getIntent().getExtras();
        // Logins started from a message carry their bundle on to the main activity. Re-entry
        // logins open it with no extras. Other logins only return a result.
        if (ParameterUtils.checkIsMessageLogin(bundle)) {
            ARouter.getInstance().build("/app/activity/MainActivity").with(bundle).navigation();
        } else if (ParameterUtils.checkIsReEntry(bundle)) {
            ARouter.getInstance().build("/app/activity/MainActivity").navigation();
        }
        EventBus.getDefault().post(new LoginEvent(""));
        // Result 10087 marks a finished login. The forced-update path instead finishes with 10089,
        // so the caller can tell the two outcomes apart.
        setResult(10087);
        finish();
    }

    private void enterApp(UniUserInfo userInfo) {
        // The preference starts unset, so it reads false: the first call gets true and writes the
        // flag, and every later call gets false.
        boolean isFirstLogin = !PreferencesHelper.getInstance(this).getBoolean("first_login");
        if (isFirstLogin) {
            PreferencesHelper.getInstance(this).set("first_login", true);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirstLogin", isFirstLogin);
        bundle.putString("serviceAddressInfo", userInfo.getEntryUrl());
        bundle.putInt("from", fromSource);
        ProviderRouter.getAppProvider().goHome(this, bundle);
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        EventBus.getDefault().post(new GoLoginSuccessEvent(bundle));

    }

    private void showBusinessError(BusinessException exceptionInfo) {
        errorTip.setVisibility(View.INVISIBLE);
        // 22001 passes the description to showLoginError, which treats it as a numeric tier. 2026
        // shows the over-request tip for "Login". Any other code gets the generic toast for that
        // error.
        if (exceptionInfo.errorCode == 22001) {
            showLoginError(exceptionInfo.errorDescription);
        } else if (exceptionInfo.errorCode == 2026) {
            UiTipManger.overrequest(this, "Login");
        } else {
            toast(UniBusinessErrorTip.getErrorTip(exceptionInfo, UserLoginActivity.this));
        }
    }

    @Override
    protected IntentFilter createBroadCast() {
        IntentFilter toast = new IntentFilter();
        // Only this action is registered. onReceive applies its "IsIpVisable" extra to the host
        // field.
        toast.addAction("com.mm.android.lcxw.login.IsIpVisable");
        return toast;
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ("com.mm.android.lcxw.login.IsIpVisable".equals(intent.getAction())) {
            boolean isIpVisable = intent.getBooleanExtra("IsIpVisable", false);
            if (isIpVisable) {
                urlEdit.setVisibility(View.VISIBLE);
            } else {
                urlEdit.setVisibility(View.GONE);
            }
            // The choice is saved so restoreIpField shows or hides the field the same way the next
            // time the screen is created.
            PreferencesHelper.getInstance(this).set("IsIpVisable", isIpVisable);
        }
    }

    private void checkAppUpdate() {
        LogUtil.d(TAG, "login:    LoginFragment checkUpdate start:" + System.currentTimeMillis());
        ProviderRouter.getAppProvider().checkUpdate(new LCBusinessHandler(this) {
            @Override
            public void handleBusiness(Message msg) {
                if (isFinishing()) {
                    return;
                }
                // Loading ends here in both cases. If the version check itself fails, the login
                // still completes through finishWithResult.
                showLoading(false);
                refreshLoginButton();
                if (msg.what == 1) {
                    AppVersionInfo versionInfo = (AppVersionInfo) msg.obj;
                    handleVersionCheck(versionInfo);
                } else {
                    finishWithResult();
                }
            }
        });
    }

    private void handleVersionCheck(AppVersionInfo versionInfo) {
        // Update type 0 finishes right away, 1 offers an optional update, and 2 forces one. Any
        // other value finishes nothing and leaves the screen open.
        int action = ProviderRouter.getAppProvider().getUpdateType(versionInfo);
        if (action == 0) {
            finishWithResult();
        } else if (action == 1) {
            showOptionalUpdateDialog(versionInfo);
        } else if (action == 2) {
            showForcedUpdateDialog(versionInfo);
        }
    }

    private void showOptionalUpdateDialog(AppVersionInfo versionInfo) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getString(R.string.app_version_update_update_content)).append(versionInfo.getUpdateInfo());
        // Both buttons dismiss and complete the login, so the choice has no effect on the result
        // here.
        updateDialog = new AlertDialog.Builder(this, R.style.NoTitleAppBaseTheme).setTitle(getString(R.string.app_version_update_software_update)).setMessage(buffer.toString()).setPositiveButton(getString(R.string.app_version_update_update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateDialog.dismiss();
                finishWithResult();
            }
        }).setNegativeButton(getString(R.string.app_version_update_not_update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateDialog.dismiss();
                finishWithResult();
            }
        }).create();
        // The dialog cannot be cancelled by back or an outside touch, so the login only continues
        // through one of its buttons.
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    private void showForcedUpdateDialog(AppVersionInfo info) {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.NoTitleAppBaseTheme).create();
        // The custom layout is set on the window after show() because AlertDialog builds its own
        // content when first shown. The child view lookup is null-checked in case the layout lacks
        // update_forced.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(R.layout.user_module_dialog_foreced_upgrade);
        View view = dialog.getWindow().findViewById(R.id.update_forced);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pressing update ends this screen with result 10089 without completing the
                    // login.
                    toast(R.string.app_version_update_start_update);
                    setResult(10089);
                    finish();
                }
            });
        }
    }

    @Override
    public void onClearPasswordEditTextFocusChange(View v, boolean hasFocus) {
        LogHelper.d(TAG, "UserLoginActivity.onClearPasswordEditTextFocusChange, view:" + ((ClearPasswordEditText) v).getId() + ", hasFocus:" + hasFocus, null);
        int id = ((ClearPasswordEditText) v).getId();
        // The focused field's divider gets the main background colour and the other divider the
        // list-line colour. When focus is lost the colours swap back. For example, focusing the
        // password field recolours its own line and resets the email line.
        if (hasFocus) {
            if (id == R.id.login_username) {
                lineBelowPasswd.setBackgroundColor(getResources().getColor(R.color.color_common_all_list_line_bg));
                lineBelowEmail.setBackgroundColor(getResources().getColor(R.color.color_common_default_main_bg));
            } else if (id == R.id.login_password) {
                lineBelowPasswd.setBackgroundColor(getResources().getColor(R.color.color_common_default_main_bg));
                lineBelowEmail.setBackgroundColor(getResources().getColor(R.color.color_common_all_list_line_bg));
            }
        } else {
            if (id == R.id.login_username) {
                lineBelowPasswd.setBackgroundColor(getResources().getColor(R.color.color_common_default_main_bg));
                lineBelowEmail.setBackgroundColor(getResources().getColor(R.color.color_common_all_list_line_bg));
            } else if (id == R.id.login_password) {
                lineBelowPasswd.setBackgroundColor(getResources().getColor(R.color.color_common_all_list_line_bg));
                lineBelowEmail.setBackgroundColor(getResources().getColor(R.color.color_common_default_main_bg));
            }
        }
    }
}
