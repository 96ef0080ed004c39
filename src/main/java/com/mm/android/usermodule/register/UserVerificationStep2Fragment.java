/*
 * Collects a verification code, shows where it was sent, and submits a registration or password
 * reset through the user provider. The arguments carry the verification type, which picks the
 * delegate class, plus the serialized account info and the country list. initData reads
 * accountInfo once, and submit and resend reuse it. Every async callback first returns if the
 * fragment is detached, then dismisses the progress dialog and treats msg.what == 1 as success. On
 * success, the account info, now holding the code, goes back to the calling activity with
 * RESULT_OK.
 */
package com.mm.android.usermodule.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.dialog.LCAlertDialog;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.widget.SimpleTextChangedListener;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;
import com.mm.android.usermodule.base.presenter.FragmentPresenter;
import com.mm.android.usermodule.widget.ValidEditTextView;
import com.mm.android.usermodule.widget.UiTipManger;

public class UserVerificationStep2Fragment extends FragmentPresenter<AccountDelegate> implements View.OnClickListener, ValidEditTextView.OnResendListener {

    /**
     * Null until initData runs, and stays null if the arguments have no account info; submit and
     * resend dereference it.
     */
    public UniAccountUniversalInfo accountInfo;

    public static Fragment newInstance() {
        return new UserVerificationStep2Fragment();
    }

    @Override
    protected Class<? extends AccountDelegate> getPresenterClass() {
        // The arguments must be set before the presenter is created; a missing type defaults to 0.
        Bundle bundle = getArguments();
        int verifType = bundle.getInt("USER_VERIFICATION_TYPE", 0);
        return AccountDelegate.forVerificationType(verifType);
    }

    @Override
    protected void initListeners() {
        // Both a click on valid_code_again and the delegate's resend callback lead to
        // resendValidCode.
        delegate.bindClickListener(this, R.id.submit_button, R.id.title_back, R.id.back_to_login, R.id.title_direct_btn, R.id.valid_code_again);
        delegate.setOnResendListener(this);
        delegate.addValidCodeTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled as soon as the trimmed code has any character; no length or
                // format check is made here.
                delegate.setSubmitEnabled(editable.toString().trim().length() != 0);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        accountInfo = (UniAccountUniversalInfo) bundle.getSerializable("USER_VERIFICATION_PARAMETER");
        // Without account info, the sent tip keeps whatever the layout shows.
        if (accountInfo == null) {
            return;
        }

        String account = accountInfo.getAccount();
        String remainMsg;
        // Phone numbers and email addresses are masked before being put into their resource
        // strings; any other account type shows the raw account.
        if (accountInfo.getAccountType() == UniAccountUniversalInfo.AccountType.Phone) {
            account = StringHelper.getSecretPhone(account);
            remainMsg = getResources().getString(R.string.user_verify_valid_code_valid_code_sent_to_phone_number, account);
        } else if (accountInfo.getAccountType() == UniAccountUniversalInfo.AccountType.Email) {
            String secretEmail = StringHelper.getSecretEmail(accountInfo.getAccount());
            remainMsg = String.format(getResources().getString(R.string.user_verify_valid_code_valid_code_sent_to_email_address), secretEmail);
        } else {
            remainMsg = account;
        }

        delegate.setSentTip(remainMsg);
    }

    @Override
    public void onClick(View view) {
        LogHelper.d("UserModule", "UserVerificationStep2Fragment.onClick, begin...", null);
        int viewId = view.getId();
        if (viewId == R.id.submit_button) {
            LogHelper.d("UserModule", "UserVerificationStep2Fragment.onClick, click->submit_button", null);
            submit();
        } else if (viewId == R.id.title_back) {
            LogHelper.d("UserModule", "UserVerificationStep2Fragment.onClick, click->title_back", null);
            goBack();
        } else if (viewId == R.id.back_to_login) {
            LogHelper.d("UserModule", "UserVerificationStep2Fragment.onClick, click->back_to_login", null);
            closeActivity();
        } else if (viewId == R.id.title_direct_btn) {
            LogHelper.d("UserModule", "UserVerificationStep2Fragment.onClick, click->title_direct_btn", null);
            closeActivity();
        } else if (viewId == R.id.valid_code_again) {
            resendValidCode();
        }
    }

    private void closeActivity() {
        getActivity().finish();
    }

    /**
     * The code is stored in accountInfo before dispatch. A usage other than Register or
     * ResetPassword does nothing more.
     */
    public void submit() {
        accountInfo.setValideCode(delegate.getValidCode());
        LogHelper.d("UserModule", "UserVerificationStep2Fragment.processSubmit", null);
        if (delegate.getUsage() == UniAccountUniversalInfo.Usage.Register) {
            registerAccount();
        } else if (delegate.getUsage() == UniAccountUniversalInfo.Usage.ResetPassword) {
            resetPassword();
        }
    }

    private void registerAccount() {
        accountInfo.setValideCode(delegate.getValidCode());
        showProgressDialog(R.layout.common_progressdialog_layout);
        // The country list comes from the arguments and defaults to an empty string.
        String countrys = getArguments().getString("USER_VERIFICATION_PARAMETER_COUNTRYS", "");
        ProviderRouter.getUserProvider().register(accountInfo, countrys, new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // The response can arrive after the fragment is detached; returning early avoids
                // calling into a missing activity.
                if (!isAdded() || getActivity() == null)
                    return;

                dismissProgressDialog();

                if (msg.what == 1) {
                    toast(R.string.user_register_register_success, 20000);
                    finishWithResult();
                } else {
                    // Any what other than 1 is expected to carry a BusinessException in msg.obj.
                    BusinessException businessException = (BusinessException) msg.obj;
                    handleBusinessError(businessException);
                }
            }
        });
    }

    private void resetPassword() {
        accountInfo.setValideCode(delegate.getValidCode());
        //忘记密码
        showProgressDialog(R.layout.common_progressdialog_layout);
        ProviderRouter.getUserProvider().resetPassword(accountInfo, new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                if (!isAdded() || getActivity() == null)
                    return;

                dismissProgressDialog();
                if (msg.what == 1) {
                    toast(R.string.user_forget_pwd_forget_pwd_success, 20000);
                    finishWithResult();
                } else {
                    BusinessException businessException = (BusinessException) msg.obj;
                    handleBusinessError(businessException);
                }
            }
        });
    }

    private void finishWithResult() {
        // The delegate is notified first. accountInfo then goes back under the same key it arrived
        // with.
        delegate.onVerifySuccess();

        Intent data = new Intent();
        Bundle bun = new Bundle();
        bun.putSerializable("USER_VERIFICATION_PARAMETER", accountInfo);
        data.putExtras(bun);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    private void handleBusinessError(BusinessException businessException) {
        // 23020 to 23022 show the error inline through the delegate. 23002 always opens the
        // existing-account dialog, 23003 opens it only during registration, and other codes show a
        // short toast.
        switch (businessException.errorCode) {
            case 23020:
            case 23021:
            case 23022:
                delegate.showErrorTip(UniBusinessErrorTip.getErrorTip(businessException, getActivity()));
                break;
            case 23002:
                showExistingAccountDialog();
                break;
            case 23003:
                if (delegate.getUsage() == UniAccountUniversalInfo.Usage.Register) {
                    showExistingAccountDialog();
                    break;
                }
                // not registering: falls through to the generic tip
            default:
                toast(UniBusinessErrorTip.getErrorTip(businessException, getActivity()), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void showExistingAccountDialog() {
        // The message depends on account type. Cancel only dismisses the dialog, while the confirm
        // button finishes the activity without setting a result here.
        int messageId = delegate.getAccountType() == UniAccountUniversalInfo.AccountType.Phone ? R.string.user_register_register_failed_for_exist_phone : R.string.user_register_register_failed_for_exist_email;
        new LCAlertDialog.Builder(getActivity()).setTitle(messageId).setCancelButton(R.string.common_button_cancel, null).setConfirmButton(R.string.user_register_register_failed_and_login_now, new LCAlertDialog.OnClickListener() {
            @Override
            public void onClick(LCAlertDialog dialog, int button, boolean isChecked) {
                getActivity().finish();
            }
        }).create().show(getActivity().getSupportFragmentManager(), null);
    }

    private void goBack() {
        // Pops only when there is more than one entry; with one entry or none, the activity
        // finishes instead.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void resendValidCode() {
        showProgressDialog(R.layout.common_progressdialog_layout);

        ProviderRouter.getUserProvider().requestValidCode(accountInfo, new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                if (!isAdded() || getActivity() == null)
                    return;

                dismissProgressDialog();

                if (msg.what == 1) {
                    delegate.onValidCodeSent();
                } else {
                    BusinessException businessException = (BusinessException) msg.obj;
                    if (businessException.errorCode == 2026) {
                        UiTipManger.overrequest(getActivity(), delegate.getAccountType() == UniAccountUniversalInfo.AccountType.Phone ? "GetValidCodeToPhone" : "GetValidCodeToEmail");
                    } else {
                        toast(UniBusinessErrorTip.getErrorTip(businessException, getActivity()), Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }
}
