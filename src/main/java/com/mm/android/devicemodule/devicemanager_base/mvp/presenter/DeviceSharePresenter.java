/*
 * Shares a device with another account. submitParam checks the target against the signed-in user
 * and the current share list, then asks for confirmation in a dialog. On confirm, doShare runs the
 * request through RxThread. It reads the device credentials from the local DeviceDao and calls the
 * SaaS provider's shareDevice. The response is posted to an LCBusinessHandler, which shows the
 * result in the view. deviceSN and shareUsers come from whichever of intent or bundle is
 * dispatched last.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceParamContract;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.entity.share.ShareInfo;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.CountryHelper;
import com.mm.android.mobilecommon.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceSharePresenter<T extends DeviceParamContract.View2> extends
        BasePresenter<T> implements DeviceParamContract.Presenter {

    /**
     * Constructor context, used by doShare's handler and its DeviceDao lookup.
     */
    private Context context;

    private String deviceSN;

    /**
     * The accounts that already have a share. When this is null, the limit and duplicate checks
     * are skipped.
     */
    private List<ShareFriendInfo> shareUsers;

    public DeviceSharePresenter(T mView, Context context) {
        super(mView);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (null != intent) {
            deviceSN = intent.getStringExtra("deviceSN");
            shareUsers = (List<ShareFriendInfo>) intent.getSerializableExtra("shareUsers");
        }
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (null != bundle) {
            deviceSN = bundle.getString("deviceSN");
            shareUsers = (List<ShareFriendInfo>) bundle.getSerializable("shareUsers");
        }
    }

    @Override
    public void submitParam(final String account, final Context context) {
        // Every rejection except an empty account has already shown its own toast inside
        // checkShareTarget, so this only returns.
        if (!checkShareTarget(account, context)) {
            return;
        }
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(context);
        builder.setMessage(R.string.device_function_add_share_tips).setCancelable(false).setPositiveButton(R.string.common_confirm,
                new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        mView.get().showProgressDialog(R.string.common_msg_wait, false);
                        LogHelper.d("blue", "start share", null);
                        doShare(account);
                    }
                })
                .setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Returns false without any toast for an empty account; every other rejection shows a toast
     * first.
     */
    private boolean checkShareTarget(String account, Context context) {
        if (account.length() == 0) {
            return false;
        }
        UniUserInfo info = ProviderRouter.getUserProvider().getUserInfo();
        // If the user's country supports phone accounts and a phone number is set, sharing to
        // yourself is caught by an exact phone match. Otherwise the account names are compared
        // ignoring case, so "ABC" is rejected when the signed-in account is "abc".
        if (CountryHelper.supportPhone(info.getCountry()) && !TextUtils.isEmpty(info.getPhone())) {
            if (account.equals(info.getPhone())) {
                mView.get().showToastInfo(context.getString(R.string.device_function_add_share_not_to_self), 0);
                return false;
            }
        } else {
            if (account.toLowerCase().equals(ProviderRouter.getUserProvider().getAccount().toLowerCase())) {
                mView.get().showToastInfo(context.getString(R.string.device_function_add_share_not_to_self), 0);
                return false;
            }
        }
        if (shareUsers != null) {
            // Allows at most six recipients: a list that already holds 6 rejects the next one
            // before the duplicate scan runs.
            if (shareUsers.size() >= 6) {
                mView.get().showToastInfo(context.getString(R.string.device_function_add_share_max), 0);
                return false;
            }
            for (ShareFriendInfo friend : shareUsers) {
                // Duplicates are matched ignoring case against each existing recipient's account.
                if (friend.getAccount().toLowerCase().equals(account.toLowerCase())) {
                    mView.get().showToastInfo(context.getString(R.string.device_function_add_shared_account), 0);
                    return false;
                }
            }
        }
        return true;
    }

    private void doShare(String beShare) {
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    mView.get().showToastInfo(R.string.device_function_share_success, 20000);
                    // On success msg.obj is the response string from shareDevice. It is passed on
                    // as the share id, along with the account and the 20000 code.
                    String shareId = (String) msg.obj;
                    mView.get().showResult(20000, beShare, shareId);
                } else {
                    // Any other message has its obj cast to BusinessException and shown as a
                    // readable error tip.
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context), 0);
                }
            }
        };
        BaseRxOnSubscribe rxSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Builds a one-entry share list with an empty functions string. The account type
                // is Phone when StringHelper.isPhone accepts the account, and Email otherwise.
                List<ShareInfo> sharelist = new ArrayList<ShareInfo>();
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setAccount(beShare);
                shareInfo.setFunctions("");
                if (StringHelper.isPhone(beShare)) {
                    shareInfo.setAccountType(UniAccountUniversalInfo.AccountType.Phone.name());
                } else {
                    shareInfo.setAccountType(UniAccountUniversalInfo.AccountType.Email.name());
                }
                sharelist.add(shareInfo);
                // The device must exist in the local DAO for the current user, because its stored
                // user name and real password are sent with the share request.
                DeviceEntity deviceEntity = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider()
                        .getUsername(3)).getDeviceBySN(deviceSN);
                String username = deviceEntity.getUserName();
                String password = deviceEntity.getRealPwd();
                String response = ProviderRouter.getSaasProvider().shareDevice(username, password, deviceSN, "",
                        sharelist, 15000);
                // The response is sent as a what == 1 message, which is the success branch in the
                // handler above.
                if (handler != null) {
                    handler.obtainMessage(1, response).sendToTarget();
                }
            }
        };
        // The task is handed to RxThread.createThread, and its results reach the view only through
        // the handler's messages.
        RxThread rxThread = new RxThread();
        rxThread.createThread(rxSubscribe);
    }

}
