/*
 * Each area operation follows the same pattern: the call passes its request to an AreaModelImpl
 * together with an LCBusinessHandler built for that call, and the handler maps the reply onto the
 * view. A reply with what 1 carries its payload in obj. Any other reply with arg1 of 3009 goes to
 * showDeviceOffline, and everything else goes to that operation's own failure callback. The
 * context given to the constructor is handed to every handler.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.os.Message;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AreaContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.AreaModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.AreaModelImpl;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcCreateAreaReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteArcReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * Area create, delete and rename. Each call shows a progress dialog and hides it in its
 * handler; the model does the work and posts the result.
 */
public class AreaManagePresenter<T extends AreaContract.View2, M extends AreaModel> extends BasePresenter<T> implements AreaContract.Presenter {

    /**
     * Always an AreaModelImpl, whatever M the caller names, through an unchecked cast.
     */
    private M model;
    private Context context;

    public AreaManagePresenter(T view, Context context) {
        super(view);
        this.context = context;
        model = (M) new AreaModelImpl();
    }

    @Override
    public void createArea(final ArcCreateAreaReq arcCreateAreaReq) {
        // The wait dialog cannot be cancelled, and every branch of the handler hides it first, so
        // each reply closes it whatever the outcome.
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    // On success obj is the new area's id as an Integer, unboxed by the int cast.
                    // The area shown is built here from that id and the request's room name, with
                    // mode "D" and enabled true, rather than read back from the model.
                    int id = (int) msg.obj;
                    AreaRoomBean roomEntity = new AreaRoomBean();
                    roomEntity.setId(id);
                    roomEntity.setName(arcCreateAreaReq.getRoomName());
                    roomEntity.setMode("D");
                    roomEntity.setEnable(true);
                    mView.get().showArea(roomEntity);
                } else if (msg.arg1 == 3009) {
                    mView.get().showDeviceOffline();
                } else {
                    mView.get().showCreateAreaFailed();
                }
            }
        };
        model.createArea(arcCreateAreaReq, handler);
    }

    @Override
    public void deleteArea(final ArcDeleteArcReq arcDeletAreaReq) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    // obj is a Boolean passed straight to the view, so a reply with what 1 can
                    // still report false.
                    Boolean result = (Boolean) msg.obj;
                    mView.get().showDeleteAreaResult(result);
                } else if (msg.arg1 == 3009) {
                    mView.get().showDeviceOffline();
                } else {
                    mView.get().showDeleteAreaFailed();
                }
            }
        };
        model.deleteArea(arcDeletAreaReq, handler);
    }

    @Override
    public void renameArea(final ArcDeviceReq arcDeviceReq, final AreaRoomBean roomEntity) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    Boolean result = (Boolean) msg.obj;
                    mView.get().showRenameAreaResult(result);
                } else if (msg.arg1 == 3009) {
                    mView.get().showDeviceOffline();
                } else {
                    mView.get().showRenameAreaFailed();
                }
            }
        };
        // Renaming goes through the model's addDeviceToArea with the request and the area entity,
        // and the reply is read as a Boolean just as in deleteArea.
        model.addDeviceToArea(arcDeviceReq, roomEntity, handler);
    }
}
