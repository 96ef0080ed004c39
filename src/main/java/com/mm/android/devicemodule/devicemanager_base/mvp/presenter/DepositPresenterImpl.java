/*
 * Gathers the deposit arguments in steps and submits them in one model call. The intent fills the
 * device, company and operation fields once, loadInfo stores the period, and saveInfo sends
 * everything with the permissions. The view is then told the outcome through a handler bound to
 * its weak reference.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ServiceInfoContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceShareModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceShareModelImpl;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * Deposits a cloud device with a company: the chosen period in days (loadInfo) and permissions
 * (saveInfo) go to the cloud; on success the screen returns 20000 with the company's details.
 */
public class DepositPresenterImpl<T extends ServiceInfoContract.View2> extends BasePresenter<T> implements ServiceInfoContract.Presenter {

    /**
     * Needed only to turn a failed deposit's BusinessException into a localized tip.
     */
    private final Context context;
    private final DeviceShareModel model = new DeviceShareModelImpl();
    private String deviceSN;
    private String companyId;
    private String companyName;
    private String operateType;
    /**
     * Stays null until loadInfo runs; saveInfo sends whatever is held, so the period must be given
     * before saving.
     */
    private String endDays;

    public DepositPresenterImpl(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        deviceSN = intent.getStringExtra("deviceSN");
        companyId = intent.getStringExtra("companyId");
        companyName = intent.getStringExtra("companyName");
        operateType = intent.getStringExtra("operateType");
        // The company name is shown as soon as the intent is read; getStringExtra gives null when
        // the extra is absent.
        mView.get().showMessage(companyName);
    }

    /** Takes the deposit period in days. */
    @Override
    public void loadInfo(String days) {
        endDays = days;
    }

    /** Takes the permissions, comma separated, and submits the deposit. */
    @Override
    public void saveInfo(String functions) {
        // The dialog is not cancelable, and it stays up until the handler below hides it on either
        // outcome.
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        // The last deposit argument is always null here.
        model.deposit(new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                // what 1 means success, with the model's result string in obj; any other what
                // carries a BusinessException, which is turned into a localized tip.
                if (msg.what == 1) {
                    // The company id and name passed back come from the intent, not from the
                    // reply.
                    mView.get().showInfo(20000, (String) msg.obj, companyId, companyName);
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context));
                }
            }
        }, deviceSN, companyId, operateType, functions, endDays, null);
    }
}
