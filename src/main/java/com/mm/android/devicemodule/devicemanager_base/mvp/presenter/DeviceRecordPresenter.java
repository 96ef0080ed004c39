/*
 * Pages through a device's stored records for a record-list view, using DeviceControlModelImpl.
 * queryRecords passes the query window, page size, stream type, alarm channel, query type and page
 * index to the model along with a handler. Each successful reply carries one page under
 * "openRecords" and a handle under "findHandle". The caller passes that handle back to
 * queryRecords to get the next page.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.os.Bundle;
import android.os.Message;

import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AccessRecordPageContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceControlModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceControlModelImpl;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;

public class DeviceRecordPresenter<T extends AccessRecordPageContract.View2, M extends DeviceControlModel> extends BasePresenter<T> implements AccessRecordPageContract.Presenter {
    protected M model;

    public DeviceRecordPresenter(T view) {
        super(view);
        model = (M) new DeviceControlModelImpl();
    }

    @Override
    public void queryRecords(Device device, final long findHandle, int beginTime, int endTime, int pageSize, int videoStramType, int alarmOutputCh, int queryType, int pageIndex) {
        DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                if (msg.what == 1) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        ArrayList list = bundle.getParcelableArrayList("openRecords");
                        // A reply without this key yields 0, and a query sent with handle 0 is
                        // treated as a first page.
                        long nextFindHandle = bundle.getLong("findHandle");

                        // a query started with handle 0 is the first page, later ones are appended
                        if (findHandle == 0) {
                            mView.get().showRecords(list, nextFindHandle);
                        } else {
                            mView.get().appendRecords(list, nextFindHandle);
                        }
                    }
                } else {
                    // Failures carry the error code as an Integer in obj.
                    mView.get().showErrorCode((int) msg.obj);
                }
            }
        };

        this.model.configureDeviceParams(device, handler, findHandle, beginTime, endTime,  pageSize, videoStramType, alarmOutputCh, queryType, pageIndex);
    }

    @Override
    public void loadRecords(long findHandle) {
        DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
            }
        };
        // Hands the handle to queryDeviceInfo; the handler's body is empty, so the reply does not
        // reach the view.
        this.model.queryDeviceInfo(findHandle, handler);
    }

}
