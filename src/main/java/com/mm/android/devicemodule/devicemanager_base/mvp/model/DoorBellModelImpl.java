/*
 * Collects related names for a device by serial number and posts them to a handler.
 * getRelatedNames picks a provider list call by type, reduces each entry to one string, and sends
 * the strings as message 20000. The work runs as a BaseRxOnSubscribe task on the single RxThread
 * created in the constructor.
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

public class DoorBellModelImpl implements DoorBellModel {

    /**
     * One RxThread is created per instance and reused for every call, unlike the per-call threads
     * in the other models.
     */
    private RxThread thread;

    public DoorBellModelImpl() {
        this.thread = new RxThread();
    }

    @Override
    public void getRelatedNames(final int type, final String sn, final Handler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Type 5 asks for the chime relations and keeps each bell serial; type 6 asks for
                // the doors and keeps each door name. Any other type sends no message at all.
                if (type == 5) {
                    List<RelateChimeInfo> relateChimeInfos = ProviderRouter.getSaasProvider().getRelateChimeList(sn, 10000);
                    List<String> bellSNs = new ArrayList<>();
                    // A null provider list still produces a message, carrying an empty list.
                    if (relateChimeInfos != null) {
                        for (RelateChimeInfo info : relateChimeInfos) {
                            bellSNs.add(info.getBellSN());
                        }
                    }
                    Handler hander = getHander();
                    if (hander != null) {
                        hander.obtainMessage(20000, bellSNs).sendToTarget();
                    }
                } else if (type == 6) {
                    List<DoorInfo> doorInfos = ProviderRouter.getSaasProvider().getDoorList(sn, 10000);
                    List<String> doors = new ArrayList<>();
                    if (doorInfos != null) {
                        for (DoorInfo info : doorInfos) {
                            doors.add(info.getDoorName());
                        }
                    }
                    Handler hander = getHander();
                    if (hander != null) {
                        hander.obtainMessage(20000, doors).sendToTarget();
                    }
                }
            }
        };
        thread.createThread(mBaseRxOnSubscribe);
    }

}
