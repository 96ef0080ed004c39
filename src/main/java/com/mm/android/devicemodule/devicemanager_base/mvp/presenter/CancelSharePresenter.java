/*
 * Cancels a device share for one friend. dispatchIntentData pulls the friend record and the device
 * serial from the launching intent. handleAction then writes the chosen reason onto that record
 * and asks DeviceShareModelImpl to cancel the share. The reply comes back through an
 * LCBusinessHandler; on success it hands the same friend record back to the view inside a result
 * intent.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.IntentContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceShareModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceShareModelImpl;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;

public class CancelSharePresenter<T extends IntentContract.View2, K extends DeviceShareModel> extends
        BasePresenter<T> implements IntentContract.Presenter {

    /**
     * Set only by dispatchIntentData. handleAction dereferences it, so an intent carrying a
     * shareFriendInfo extra must be dispatched before any action runs.
     */
    private ShareFriendInfo shareFriendInfo;

    private Context context;

    private K model;

    /**
     * Also comes from the intent; it is passed to cancelShare as is, so it may be null if the
     * extra was missing.
     */
    private String deviceSN;

    public CancelSharePresenter(T mView, Context context) {
        super(mView);
        this.context = context;
        model = (K) new DeviceShareModelImpl();
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (null != intent) {
            shareFriendInfo = (ShareFriendInfo) intent.getSerializableExtra("shareFriendInfo");
            deviceSN = intent.getStringExtra("deviceSN");
        }
    }

    @Override
    public void handleAction(String selectedReson) {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    // A true result shows the success toast and returns the friend record under
                    // the cancelShare extra. A false result only shows the failed toast.
                    if ((Boolean) msg.obj) {
                        mView.get().showToastInfo(R.string.deposit_cancel_success, 20000);
                        Intent res = new Intent();
                        res.putExtra("cancelShare", shareFriendInfo);
                        mView.get().startIntent(res);
                    } else {
                        mView.get().showToastInfo(R.string.deposit_cancel_failed, 0);
                    }
                } else {
                    // Any non-success message has its obj cast to BusinessException, which is
                    // turned into a readable tip using the context.
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context), 0);
                }
            }
        };
        // The reason is written onto the record before the call, so the record passed to
        // cancelShare carries it, and so does the copy returned in the result intent.
        shareFriendInfo.setCancelReason(selectedReson);
        model.cancelShare(handler, deviceSN, shareFriendInfo, null);
    }

}
