/*
 * Runs the cancellation request from the apply page. A tap asks the user provider whether the
 * account may be cancelled, and the answer either replaces this page with
 * CancellationFailedFragment or opens a confirm dialog. Confirming sends a verification code by
 * phone or email and then starts UserChangeActivity for result with request code 33, which the
 * host activity handles. Each network step shows a progress dialog and dismisses it in its handler
 * before acting on the result.
 */
package com.mm.android.usermodule.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.dialog.LCAlertDialog;
import com.mm.android.mobilecommon.entity.user.AccountCancellationInfo;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.CountryHelper;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.widget.CommonTitle;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;
import com.mm.android.usermodule.bind.UserChangeActivity;
import com.mm.android.usermodule.support.BitFlags;

public class AccountCancellationFragment extends BaseFragment {

    private CommonTitle titleBar;
    private Button applyButton;

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static AccountCancellationFragment newInstance() {
        AccountCancellationFragment fragment = new AccountCancellationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_module_fragment_account_cancellation, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        initTitleBar(rootView);
        applyButton = rootView.findViewById(R.id.user_module_cancellation_apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onApplyClicked();
            }
        });
    }

    private void initTitleBar(View rootView) {
        titleBar = rootView.findViewById(R.id.title);
        titleBar.initView(R.drawable.user_module_title_back, 0, R.string.user_account_cancellation);
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int position) {
                // Position 0 is the back icon, and it follows the same pop-or-finish rule as the
                // host activity's back press.
                if (position == 0) {
                    if (getFragmentManager().getBackStackEntryCount() > 1) {
                        getFragmentManager().popBackStack();
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    /*
     * 注销申请
     */
    private void onApplyClicked() {
        // Success needs both msg.what == 1 and msg.arg1 == 0, and only then is msg.obj read as an
        // AccountCancellationInfo. An error object becomes a toast only while the fragment is
        // still attached, because the tip lookup is given the activity as its context.
        showProgressDialog(R.layout.user_module_progress_dialog);
        ProviderRouter.getUserProvider().checkAccountCancellation(new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                dismissProgressDialog();
                if (msg.what == 1 && msg.arg1 == 0) {
                    AccountCancellationInfo info = (AccountCancellationInfo) msg.obj;
                    handleCancellationCheck(info);
                } else if (msg.obj instanceof BusinessException) {
                    Activity hostActivity = getActivity();
                    if (hostActivity != null) {
                        BusinessException error = (BusinessException) msg.obj;
                        String tip = UniBusinessErrorTip.getErrorTip(error, getActivity());
                        toast(tip, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    /*
     * 检查条件，并处理结果
     */
    private void handleCancellationCheck(AccountCancellationInfo info) {
        // A null result is logged and dropped, which leaves the user on the apply page with no
        // message.
        if (info == null) {
            LogUtil.d("32752", "handleCheckCancellationResult - > info == null");
            return;
        }
        LogUtil.d("32752", "handleCheckCancellationResult - > " + info.toString());

        // Any bound or shared device blocks cancellation, and so does an open-platform account.
        // Both flags go to the failure page; for example, a bound device on a normal account gives
        // newInstance(true, false).
        boolean noAssurance = info.isHasBindDev() || info.isHasShareDev();
        if (noAssurance || info.isOpenPlatformUser()) {
            showCancellationFailed(noAssurance, info.isOpenPlatformUser());
        } else {
            showConfirmDialog();
        }
    }

    /*
     * 检查未通过，显示失败页面
     */
    private void showCancellationFailed(boolean noAssurance, boolean openAccount) {
        // replace swaps out the apply page, and the new back-stack entry raises the count to 2, so
        // back brings the apply page back.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.replace(R.id.comment, CancellationFailedFragment.newInstance(noAssurance, openAccount));
        trans.addToBackStack(null);
        trans.commitAllowingStateLoss();
    }

    /*
     * 确认对话框，确认后发送验证码，跳到 Activity 输入验证码
     */
    private void showConfirmDialog() {
        // Returns quietly if the fragment is detached, because both the dialog and the fragment
        // manager it is shown in come from the activity.
        if (getActivity() == null) {
            return;
        }

        UniUserInfo info = ProviderRouter.getUserProvider().getUserInfo();

        // The dialog names the masked phone when the code goes by phone and otherwise the masked
        // email, matching the channel chosen below.
        boolean byPhone = CountryHelper.supportPhone(info.getCountry()) && !TextUtils.isEmpty(info.getPhone());
        String abtAccount = byPhone
                ? StringHelper.getSecretPhone(info.getPhone())
                : StringHelper.getSecretEmail(info.getEmail());
        String msg = String.format(getResources().getString(byPhone
                                   ? R.string.user_verify_valid_code_valid_code_sent_to_phone_number
                                   : R.string.user_account_valid_code_sent_to_email_address),
                                   abtAccount);
        final UniAccountUniversalInfo uniAccount;
        final int usage;
        // This repeats the byPhone test above, and the two must stay the same or the dialog would
        // name one channel while the code goes to the other. Phone needs a supported country and a
        // non-empty number, and the area code comes from the user's country. BitFlags.add is plain
        // addition, so usage is 0 + 8 = 8 here and 1073741824 + 8 = 1073741832 for email.
        if (CountryHelper.supportPhone(info.getCountry())
                && !TextUtils.isEmpty(info.getPhone())) { // 绑定了手机号
            uniAccount = UniAccountUniversalInfo.createChangePhoneInfo(info.getPhone(),
                                                                       UniAccountUniversalInfo.Usage.AccountCancellation);
            uniAccount.setAreaCode(CountryHelper.getCountryNum(info.getCountry()));
            usage = BitFlags.add(0, 8);
        } else { // 绑定了邮箱
            uniAccount = UniAccountUniversalInfo.createChangeEmailInfo(info.getEmail(),
                                                                       UniAccountUniversalInfo.Usage.AccountCancellation);
            usage = BitFlags.add(1073741824, 8);
        }
        // Cancel has no listener and just closes the dialog, so only Confirm sends the code.
        new LCAlertDialog.Builder(getActivity())
                .setTitle(msg)
                .setCancelButton(R.string.mobile_common_cancel, null)
                .setConfirmButton(R.string.mobile_common_confirm, new LCAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(LCAlertDialog alertDialog, int index, boolean isOutSide) {
                        sendVerificationCode(uniAccount, usage);
                    }
                })
                .create().show(getActivity().getSupportFragmentManager(), null);
    }

    /*
     * 发送验证码，并跳转到验证码输入页面
     */
    private void sendVerificationCode(final UniAccountUniversalInfo info, final int usage) {
        // usage is not sent with the code request; it is only handed on to UserChangeActivity
        // together with request code 33. Because startForResult receives the activity, the result
        // reaches AccountCancellationActivity.onActivityResult, which finishes on RESULT_OK. Any
        // reply other than what == 1 is cast to a BusinessException from msg.obj.
        showProgressDialog(R.layout.common_progressdialog_layout);
        ProviderRouter.getUserProvider().sendValidCode(info, new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                dismissProgressDialog();
                if (msg.what == 1) {
                    UserChangeActivity.startForResult(getActivity(), usage, info, 33);
                } else {
                    BusinessException error = (BusinessException) msg.obj;
                    String msgError = UniBusinessErrorTip.getErrorTip(error, getActivity());
                    toast(msgError, Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
