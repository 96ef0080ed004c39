/*
 * Presenter for a device-sharing screen: it takes the shared device from an Intent or Bundle,
 * loads the device's share list through the model, and keeps that list as a full list plus, for
 * logic-account provider 101, a user list (share type "0") and a company list (every other type).
 * It also confirms and sends share cancellations, runs deposit renewals chosen from a period
 * picker, and opens DeviceDepositActivity. Each model call is answered by a handler that hides the
 * progress dialog and then edits the shared lists in place before redrawing the view. A dispatch
 * method must set the device before setLoading, selectFriend, removeFriend or shareToFriend, since
 * each reads mDevice.getCloudDevice().
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ShareFriendContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceShareModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceShareModelImpl;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.DeviceDepositActivity;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dialog.SingleWheelPickerDialog;
import com.mm.android.mobilecommon.entity.RestApiUtil;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.utils.SendBroadcastActionUtil;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;

/**
 * K is named by the caller, but the constructor always creates a DeviceShareModelImpl for it.
 */
public class DeviceSharePresenter2<T extends ShareFriendContract.View2, K extends DeviceShareModel> extends BasePresenter<T> implements ShareFriendContract.Presenter {
    /**
     * Set only by the dispatch methods and null until one of them finds a "shareDevice" extra.
     */
    private Device mDevice;
    private Context mContext;
    private FragmentActivity mActivity;
    private K mShareModel;
    /**
     * Full list from the last successful load; the list object is never replaced, and it is also
     * passed to the model when a share is cancelled.
     */
    private ArrayList<ShareFriendInfo> mFriendInfos;
    /**
     * Entries whose share type is not "0", filled only when the provider is 101; getSharedFriends
     * returns this list.
     */
    private ArrayList<ShareFriendInfo> mCompanyFriendInfos;
    /**
     * Entries with share type "0", filled only when the provider is 101.
     */
    private ArrayList<ShareFriendInfo> mUserFriendInfos;
    /**
     * Written by setSelectedFriend and read by getCurrentFriend; nothing else in this class uses
     * it.
     */
    private ShareFriendInfo mCurrentFriend;

    public DeviceSharePresenter2(T view, Context context, FragmentActivity activity) {
        super(view);
        mContext = context;
        mActivity = activity;
        mFriendInfos = new ArrayList<>();
        mUserFriendInfos = new ArrayList();
        mCompanyFriendInfos = new ArrayList();
        // The cast is unchecked against K; the model is a DeviceShareModelImpl whatever K names.
        mShareModel = (K) new DeviceShareModelImpl();
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (null != intent) {
            // A null Intent leaves any earlier device in place; otherwise the "shareDevice" extra
            // replaces it, even with null.
            mDevice = (Device) intent.getSerializableExtra("shareDevice");
        }
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (null != bundle) {
            // Same rule as for the Intent: a null Bundle leaves mDevice unchanged.
            mDevice = (Device) bundle.getSerializable("shareDevice");
        }
    }

    @Override
    public Device getDevice() {
        return mDevice;
    }

    @Override
    public ArrayList<ShareFriendInfo> getFriends() {
        // Only provider 101 with a device that has the "DHPenetrate" ability gets the user-type
        // list; every other case gets the full list, which is what getPendingFriends returns too.
        if (ProviderRouter.getAppProvider().getLogicAccountCustomProvider() == 101 &&
                getDevice().getCloudDevice().hasAbility("DHPenetrate")) {
            return mUserFriendInfos;
        }
        return mFriendInfos;
    }

    @Override
    public ArrayList<ShareFriendInfo> getSharedFriends() {
        // Empty unless the provider is 101, since only that path fills the company list.
        return mCompanyFriendInfos;
    }

    @Override
    public ArrayList<ShareFriendInfo> getPendingFriends() {
        return mFriendInfos;
    }

    public void setSelectedFriend(ShareFriendInfo shareFriendInfo) {
        mCurrentFriend = shareFriendInfo;
    }

    @Override
    public ShareFriendInfo getCurrentFriend() {
        return mCurrentFriend;
    }

    @Override
    public void setLoading(boolean needLoadingDialog) {
        // The dialog is optional, but the handler hides it on every reply whether or not it was
        // shown.
        if (needLoadingDialog) {
            mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        }
        DHBaseHandler businessHandler = new DHBaseHandler<T>(mView) {

            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1000) {
                    // A null payload counts as an empty list.
                    ArrayList<ShareFriendInfo> list = msg.obj == null ? new ArrayList<>() : (ArrayList<ShareFriendInfo>) msg.obj;
                    // The list is cleared and refilled rather than replaced, so lists already
                    // returned by the getters see the new entries.
                    mFriendInfos.clear();
                    mFriendInfos.addAll(list);
                    mView.get().setLoading(mFriendInfos.size() > 0);

                    // Split by share type; for example, types "0", "1", "0" give two user entries
                    // and one company entry, and a null type goes to the company list.
                    if (ProviderRouter.getAppProvider().getLogicAccountCustomProvider() == 101) {
                        mUserFriendInfos.clear();
                        mCompanyFriendInfos.clear();
                        for (ShareFriendInfo friendInfo : mFriendInfos) {
                            if ("0".equals(friendInfo.getShareType())) {
                                mUserFriendInfos.add(friendInfo);
                            } else {
                                mCompanyFriendInfos.add(friendInfo);
                            }
                        }
                        // The main section shows getFriends(), which under "DHPenetrate" is the
                        // user list only; the company list is always appended as its own section.
                        mView.get().showFriends(getFriends());
                        mView.get().appendFriends(mCompanyFriendInfos);
                    } else {
                        mView.get().showFriends(mFriendInfos);
                    }

                } else if (msg.what == 2) {
                    // Failure path: arg1 2027 shows the token-invalid toast, empties all three
                    // lists and broadcasts a logout with 2027; any other code shows the list-fail
                    // toast and empties the lists.
                    if (msg.arg1 == 2027) {
                        mView.get().showToastInfo(AppResources.StringRes2.user_login_token_invalid, 0);
                        mFriendInfos.clear();
                        mUserFriendInfos.clear();
                        mCompanyFriendInfos.clear();
                        SendBroadcastActionUtil.sendLoginOutAction(mContext, 2027);//发送退出登陆广播
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.device_function_share_list_fail, 0);
                        mFriendInfos.clear();
                        mUserFriendInfos.clear();
                        mCompanyFriendInfos.clear();
                    }
                }
                // Runs after every reply, including success and any what code other than 1000 or
                // 2.
                mView.get().showEmpty();
            }
        };
        // The request is keyed by the device serial number.
        mShareModel.loadFriends(businessHandler, mDevice.getCloudDevice().getSN());
    }

    @Override
    public void selectFriend(ShareFriendInfo shareFriendInfo) {
        // Deposit status "0", "2" and "1" each pick their own confirmation text; an empty status
        // or any other value keeps the generic cancel-share text.
        String cancelShareMsg = mContext.getString(AppResources.StringRes2.device_function_cancel_share_tips);
        if (!TextUtils.isEmpty(shareFriendInfo.getDepositStatus())) {
            if ("0".equals(shareFriendInfo.getDepositStatus())) {
                cancelShareMsg = mContext.getString(AppResources.StringRes2.cancel_application1_ornot);
            } else if ("2".equals(shareFriendInfo.getDepositStatus())) {
                cancelShareMsg = mContext.getString(AppResources.StringRes2.deposit_cancel_ornot);
            } else if ("1".equals(shareFriendInfo.getDepositStatus())) {
                cancelShareMsg = mContext.getString(AppResources.StringRes2.cancel_application2_ornot);
            }

        }
        // The dialog cannot be dismissed by back or an outside tap; the negative button has no
        // listener attached.
        new CommonAlertDialog.Builder(mContext).setMessage(cancelShareMsg)
                .setCancelable(false)
                .setPositiveButton(AppResources.StringRes2.common_confirm, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
                        LCBusinessHandler businessHandler = new LCBusinessHandler() {
                            @Override
                            public void handleBusiness(Message msg) {
                                mView.get().hideProgressDialog();
                                // what 1 carries a boolean result, where true means the cancel
                                // succeeded; any other what carries a BusinessException.
                                if (msg.what == 1) {
                                    Boolean result = (boolean) msg.obj;
                                    if (result) {

                                        // The success toast follows the same deposit-status
                                        // mapping as the dialog text; a non-empty status outside
                                        // "0", "1" and "2" shows no toast.
                                        if (!TextUtils.isEmpty(shareFriendInfo.getDepositStatus())) {
                                            if ("0".equals(shareFriendInfo.getDepositStatus())) {
                                                mView.get().showToastInfo(AppResources.StringRes2.cancel_application1_success, 20000);
                                            } else if ("2".equals(shareFriendInfo.getDepositStatus())) {
                                                mView.get().showToastInfo(AppResources.StringRes2.deposit_cancel_success, 20000);
                                            } else if ("1".equals(shareFriendInfo.getDepositStatus())) {
                                                mView.get().showToastInfo(AppResources.StringRes2.cancel_application2_success, 20000);
                                            }

                                        } else {
                                            mView.get().showToastInfo(AppResources.StringRes2.device_function_share_cancel_success, 20000);
                                        }
                                        // Provider 101: the full list loses its first entry that
                                        // matches by userId (type "0") or by companyId (type "1");
                                        // then the split list for the selected type loses its
                                        // first match and only that section is redrawn.
                                        if (ProviderRouter.getAppProvider().getLogicAccountCustomProvider() == 101) {

                                            for (int i = 0; i < mFriendInfos.size(); i++) {
                                                if ("0".equals(mFriendInfos.get(i).getShareType())) {
                                                    if (mFriendInfos.get(i).getUserId().equals(shareFriendInfo.getUserId())) {
                                                        mFriendInfos.remove(i);
                                                        break;
                                                    }
                                                } else if ("1".equals(mFriendInfos.get(i).getShareType())) {
                                                    if (mFriendInfos.get(i).getCompanyId().equals(shareFriendInfo.getCompanyId())) {
                                                        mFriendInfos.remove(i);
                                                        break;
                                                    }
                                                }
                                            }
                                            if ("0".equals(shareFriendInfo.getShareType())) {

                                                for (int i = 0; i < mUserFriendInfos.size(); i++) {
                                                    if (mUserFriendInfos.get(i).getUserId().equals(shareFriendInfo.getUserId())) {
                                                        mUserFriendInfos.remove(i);
                                                        break;
                                                    }
                                                }
                                                // Redrawn through getFriends(), so the "DHPenetrate"
                                                // rule still decides which list is shown.
                                                mView.get().showFriends(getFriends());

                                            } else if ("1".equals(shareFriendInfo.getShareType())) {
                                                for (int i = 0; i < mCompanyFriendInfos.size(); i++) {
                                                    if (mCompanyFriendInfos.get(i).getCompanyId().equals(shareFriendInfo.getCompanyId())) {
                                                        mCompanyFriendInfos.remove(i);
                                                        break;
                                                    }
                                                }
                                                mView.get().appendFriends(mCompanyFriendInfos);
                                            }

                                        } else {
                                            // Other providers: every entry with the selected
                                            // userId is dropped, not only the first, and the same
                                            // list object is refilled.
                                            ArrayList<ShareFriendInfo> newList = new ArrayList<>();
                                            for (ShareFriendInfo friendInfo : mFriendInfos) {
                                                if (!friendInfo.getUserId().equals(shareFriendInfo.getUserId())) {
                                                    newList.add(friendInfo);
                                                }
                                            }
                                            mFriendInfos.clear();
                                            mFriendInfos.addAll(newList);
                                            mView.get().showFriends(mFriendInfos);
                                        }

                                        // In both branches the view's flag comes from the full
                                        // list.
                                        mView.get().setLoading(mFriendInfos.size() > 0);
                                    } else {
                                        // On failure the toast again follows deposit status; the
                                        // generic error uses 0 where the status-specific toasts
                                        // use 20000.
                                        if (!TextUtils.isEmpty(shareFriendInfo.getDepositStatus())) {
                                            if ("0".equals(shareFriendInfo.getDepositStatus())) {
                                                mView.get().showToastInfo(AppResources.StringRes2.cancel_application1_failed, 20000);
                                            } else if ("2".equals(shareFriendInfo.getDepositStatus())) {
                                                mView.get().showToastInfo(AppResources.StringRes2.deposit_cancel_failed, 20000);
                                            } else if ("1".equals(shareFriendInfo.getDepositStatus())) {
                                                mView.get().showToastInfo(AppResources.StringRes2.cancel_application2_failed, 20000);
                                            }

                                        } else {
                                            mView.get().showToastInfo(AppResources.StringRes2.device_function_share_cancel_error, 0);
                                        }
                                    }
                                } else {
                                    // Any what other than 1 is treated as an error and shown
                                    // through UniBusinessErrorTip.
                                    BusinessException exception = (BusinessException) msg.obj;
                                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip(exception, mContext), 0);
                                }
                            }
                        };
                        // The model gets the serial number, the chosen entry and the full list.
                        mShareModel.cancelShare(businessHandler, mDevice.getCloudDevice().getSN(), shareFriendInfo, mFriendInfos);
                    }
                }).setNegativeButton(AppResources.StringRes2.common_cancel, null).show();
    }

    @Override
    public void removeFriend(ShareFriendInfo shareFriendInfo) {

        // Entries are built in the order 30, 90, 180, 360, followed by the deposit_day text; the
        // switch below relies on this order for indices 0 to 3.
        ArrayList<String> list = new ArrayList<>();
        list.add("30" + mContext.getString(AppResources.StringRes2.deposit_day));
        list.add("90" + mContext.getString(AppResources.StringRes2.deposit_day));
        list.add("180" + mContext.getString(AppResources.StringRes2.deposit_day));
        list.add("360" + mContext.getString(AppResources.StringRes2.deposit_day));
        // The picker opens with index 0 selected and an empty second text.
        final SingleWheelPickerDialog picker = SingleWheelPickerDialog.newInstance(mContext.getResources().getString(AppResources.StringRes2.deposit_period),
                "",
                list, 0);

        picker.setConfirmButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is dismissed before the double-click check, so a fast second tap only
                // closes it and sends nothing.
                picker.dismiss();
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                int i = picker.getCurrentSelectedIndex();

                // The selected index maps to the number shown in that entry, for example index 2
                // gives 180; an index outside 0 to 3 keeps 30.
                int selHour = 30;
                switch (i) {
                    case 0:
                        selHour = 30;
                        break;
                    case 1:
                        selHour = 90;
                        break;
                    case 2:
                        selHour = 180;
                        break;
                    case 3:
                        selHour = 360;
                        break;
                    default:
                        break;
                }
                LogHelper.d("blue", "select end days = " + selHour, null);

                mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
                LCBusinessHandler businessHandler = new LCBusinessHandler() {
                    @Override
                    public void handleBusiness(Message msg) {
                        mView.get().hideProgressDialog();
                        if (msg.what == 1) {

                            mView.get().showToastInfo(AppResources.StringRes2.deposit_continue_success, 0);
                            // The split lists hold the same objects as the full list, so the
                            // second loop writes status "7" again to entries the first loop
                            // already changed.
                            for (ShareFriendInfo friendInfo : mFriendInfos) {
                                if ("1".equals(friendInfo.getShareType()) && friendInfo.getCompanyId().equals(shareFriendInfo.getCompanyId())) {
                                    friendInfo.setDepositStatus("7");
                                }
                            }

                            for (ShareFriendInfo friendInfo : mCompanyFriendInfos) {
                                if ("1".equals(friendInfo.getShareType()) && friendInfo.getCompanyId().equals(shareFriendInfo.getCompanyId())) {
                                    friendInfo.setDepositStatus("7");
                                }
                            }
                            // Only the company section is redrawn, since only company-type entries
                            // change.
                            mView.get().appendFriends(mCompanyFriendInfos);
                        } else {
                            BusinessException exception = (BusinessException) msg.obj;
                            mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip(exception, mContext), 0);
                        }
                    }
                };
                // The model receives the serial number, the entry's companyId, the fixed "2", the
                // entry's function turned into a string by RestApiUtil, the chosen period as text,
                // and the device name.
                mShareModel.deposit(businessHandler, mDevice.getCloudDevice().getSN(), shareFriendInfo.getCompanyId(), "2", RestApiUtil.FunctionToString(shareFriendInfo.getFunction()), String.valueOf(selHour), mDevice.getCloudDevice().getDeviceName());
            }
        });
        picker.show(mActivity.getSupportFragmentManager(), "SingleWheelPickerDialog");
    }

    @Override
    public void shareToFriend(ShareFriendInfo shareFriendInfo, String operType) {

        // No model call is made here; the serial number, company id and name, and operType go to
        // DeviceDepositActivity as extras.
        Intent intent = new Intent(mContext, DeviceDepositActivity.class);
        intent.putExtra("deviceSN", mDevice.getCloudDevice().getSN());
        intent.putExtra("companyId", shareFriendInfo.getCompanyId());
        intent.putExtra("companyName", shareFriendInfo.getCompanyName());
        intent.putExtra("operateType", operType);
        // The result comes back to the host activity under request code 219.
        mActivity.startActivityForResult(intent, 219);
    }
}
