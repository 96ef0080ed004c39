/*
 * Keeps the serial from the intent and passes it to RingSoundModelImpl both to list and to set
 * sounds. Each call shows a wait dialog; the DHBaseHandler reply hides it, and the model's success
 * code 20000 decides the branch.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.os.Message;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.RingsInfoContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.RingSoundModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.RingSoundModelImpl;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.List;

/**
 * Lists the ring sounds of a doorbell and sets the one the user picks.
 */
public class RingSoundPresenterImpl<T extends RingsInfoContract.View2> extends BasePresenter<T> implements RingsInfoContract.Presenter {

    private final RingSoundModel model = new RingSoundModelImpl();
    /**
     * Read only in dispatchIntentData, so loadRings and selectRing send null if that has not run
     * or the extra is absent.
     */
    private String devSN;

    public RingSoundPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        devSN = intent.getStringExtra("devSN");
    }

    @Override
    public void loadRings() {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        model.getRingSounds(devSN, new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                // Only a 20000 reply is cast to a ring list; any other what is treated as having
                // no list.
                List<RingsInfo> rings = msg.what == 20000 ? (List<RingsInfo>) msg.obj : null;
                if (rings != null && rings.size() > 0) {
                    mView.get().showRings(rings);
                } else {
                    // A successful but empty list shows the empty state with no toast, while a
                    // failed read shows both the toast and the empty state.
                    if (msg.what != 20000) {
                        mView.get().showToastInfo(AppResources.StringRes2.common_msg_get_cfg_failed);
                    }
                    mView.get().showEmpty();
                }
            }
        });
    }

    @Override
    public void selectRing(int index) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        // index goes to the model as given, without a check against the list that was loaded.
        model.setRingSound(devSN, index, new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                // Needs both the success code and a true obj; Boolean.TRUE.equals also treats a
                // null or non-Boolean obj as failure instead of throwing.
                if (msg.what == 20000 && Boolean.TRUE.equals(msg.obj)) {
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_success);
                } else {
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed);
                }
            }
        });
    }
}
