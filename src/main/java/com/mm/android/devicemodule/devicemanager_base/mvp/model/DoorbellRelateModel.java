/*
 * Loads and saves the devices related to a doorbell through the SaaS provider, with every call run
 * on the single RxThread created in the constructor. loadRelatedList chooses its source by type: 5
 * reads related chimes and keeps each bell SN, and 6 reads doors and keeps each door id. For those
 * two types, the handler gets a List<String> of ids under what 20000. bindRelatedDevices sends an
 * id list to the provider and posts the boolean result under the same code.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.doorbell.DoorInfo;
import com.mm.android.mobilecommon.entity.doorbell.RelateChimeInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

import java.util.ArrayList;
import java.util.List;

public class DoorbellRelateModel implements DoorbellRelateContract {
    private RxThread rxThread;

    public DoorbellRelateModel() {
        this.rxThread = new RxThread();
    }

    @Override
    public void loadRelatedList(final int type, final String deviceId, Handler handler) {
        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // A type other than 5 or 6 does nothing and posts no message, so a caller waiting
                // on the handler gets no reply.
                if (type == 5) {
                    List<RelateChimeInfo> lists = ProviderRouter.getSaasProvider().getRelateChimeList(deviceId, 10000);
                    List<String> mList = new ArrayList<>();
                    // A null provider list produces an empty id list rather than null, so the
                    // receiver can iterate without a null check.
                    if (lists != null) {
                        for (RelateChimeInfo info : lists) {
                            mList.add(info.getBellSN());
                        }
                    }
                    Handler h = getHander();
                    if (h != null) {
                        h.obtainMessage(20000, mList).sendToTarget();
                    }
                } else if (type == 6) {
                    List<DoorInfo> lists = ProviderRouter.getSaasProvider().getDoorList(deviceId, 10000);
                    List<String> mList = new ArrayList<>();
                    if (lists != null) {
                        for (DoorInfo info : lists) {
                            mList.add(info.getDoorId());
                        }
                    }
                    Handler h = getHander();
                    if (h != null) {
                        h.obtainMessage(20000, mList).sendToTarget();
                    }
                }
            }
        };
        rxThread.createThread(iRxThread);
    }

    @Override
    public void bindRelatedDevices(final String deviceId, final List<String> bindDevices, Handler handler) {
        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // bindDevices goes to setRelatedDevices as given, and the boolean result is posted
                // under what 20000, the code loadRelatedList also uses.
                boolean bindSuccess = ProviderRouter.getSaasProvider().setRelatedDevices(deviceId, bindDevices, 10000);
                Handler h = getHander();
                if (h != null) {
                    h.obtainMessage(20000, bindSuccess).sendToTarget();
                }
            }
        };
        rxThread.createThread(iRxThread);
    }
}
