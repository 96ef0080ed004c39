/*
 * Runs room, area-mode and alarm-part operations for a device through the SaaS provider. Each
 * public method wraps its work in a BaseRxOnSubscribe built around the caller's handler and hands
 * it to a new RxThread. Inside doTask, the method reads the device id, user and password from the
 * request (or from the device entity), makes one provider call, and posts the result to the
 * handler as message what 1 with the result as obj. moveAreaZone also does local work first: it
 * moves a zone number between the supplied room beans and then sends only the two rooms it
 * changed. deleteAlarmPart also removes the part from the local alarm database once the device
 * reports success.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteAlarmPartReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteArcReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceAreaModeReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.AreaAlarmPartListReq;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.arc.mode.ArcSetModeBean;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.db.AlarmDbHelper;

import java.util.ArrayList;
import java.util.List;

public class ArcDeviceModel {

    /**
     * Fetches the device's area rooms. The ArrayList returned by getAreaRoomList is posted
     * unchanged as the obj of message 1, so the receiver casts it back to ArrayList<AreaRoomBean>.
     */
    public void loadAreaRooms(final ArcDeviceReq req, final LCBusinessHandler handler) {
        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceId = req.getDeviceId();
                String un = req.getDevUser();
                String pw = req.getDevPassword();
                LogUtil.i("devPassword decode");
                ArrayList<AreaRoomBean> list = ProviderRouter.getSaasProvider().getAreaRoomList(deviceId, un, pw, 15000);
                handler.obtainMessage(1, list).sendToTarget();
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(iRxThread);
    }

    /**
     * Sends the request's profile, mode and room ids in a single setAreaMode call and posts the
     * returned ArcSetModeBean as message 1.
     */
    public void setAreaMode(final ArcDeviceAreaModeReq req, final LCBusinessHandler handler) {
        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String pw = req.getDevPassword();
                LogUtil.i("devPassword decode");
                ArcSetModeBean setModeBean = ProviderRouter.getSaasProvider().setAreaMode(req.getDeviceId(), req.getDevUser(), pw, req.getProfile(), req.getMode(), req.getRoomIds(), 15000);
                handler.obtainMessage(1, setModeBean).sendToTarget();
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(iRxThread);
    }

    /**
     * Moves one zone from whichever room holds it into targetRoom. The beans in rooms and
     * targetRoom are changed in place before any provider call, so the caller sees the new zone
     * lists even if the call fails or no room held the zone.
     */
    public void moveAreaZone(final DeviceEntity device, final List<AreaRoomBean> rooms, final AreaRoomBean targetRoom, final Integer zoneId, final LCBusinessHandler handler) {
        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String sn = device.getSN();
                String un = device.getUserName();
                // Credentials come from the DeviceEntity here, with getRealPwd as the password,
                // rather than from a request object as in the other methods.
                String dPassword = device.getRealPwd();
                LogUtil.i("devPassword decode");
                List<AreaRoomBean> roomBeanList = new ArrayList<AreaRoomBean>();
                AreaRoomBean areaRoom = null;
                // zones are stored zero-based, zoneId is one-based
                A:
                for (int i = 0; i < rooms.size(); i++) {
                    // Rooms with a null or empty zone list are skipped. On a match, the value is
                    // removed and the labelled continue leaves the inner for-each at once, so the
                    // changed list is not read again. Later rooms are still scanned, so areaRoom
                    // ends as the last room that held the zone.
                    if (rooms.get(i).getZone() != null && rooms.get(i).getZone().size() > 0) {
                        for (int j : rooms.get(i).getZone()) {
                            if (j == zoneId - 1) {
                                areaRoom = rooms.get(i);
                                // The Integer cast selects List.remove(Object), which removes the
                                // value j; remove(int) would drop the element at index j instead.
                                // Example: zoneId 3 gives 2, and a room with zones [0, 2] becomes
                                // [0].
                                areaRoom.getZone().remove((Integer) j);
                                continue A;
                            }
                        }
                    }
                }

                // The zone is added to targetRoom even when no source room held it. A null zone
                // list is replaced by a new list holding just that zone. Example: a target with
                // [5] and zoneId 3 becomes [5, 2].
                if (targetRoom.getZone() != null) {
                    targetRoom.getZone().add(zoneId - 1);
                } else {
                    List<Integer> zoneList = new ArrayList<>();
                    zoneList.add(zoneId - 1);
                    targetRoom.setZone(zoneList);
                }
                // Only the source and target rooms go to modifyAreaRooms, not the whole list.
                // Message 1 carries the provider's boolean; message 2 with no obj means no room
                // held the zone and nothing was sent to the device.
                if (areaRoom != null) {
                    roomBeanList.add(areaRoom);
                    roomBeanList.add(targetRoom);
                    boolean success = ProviderRouter.getSaasProvider().modifyAreaRooms(sn, un, dPassword, roomBeanList, 15000);
                    handler.obtainMessage(1, success).sendToTarget();
                } else {
                    handler.obtainMessage(2).sendToTarget();
                }

            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(iRxThread);
    }

    /**
     * Removes one room by the request's room id and posts the provider's boolean as message 1.
     */
    public void deleteArcRoom(final ArcDeleteArcReq req, final LCBusinessHandler handler) {
        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String pw = req.getDevPassword();
                LogUtil.i("devPassword decode");
                boolean b = ProviderRouter.getSaasProvider().deleteArcRoom(req.getDeviceId(), req.getDevUser(), pw, req.getRoomId(), 15000);
                handler.obtainMessage(1, b).sendToTarget();
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(iRxThread);
    }


    /**
     * Takes a DHBaseHandler that may be null. The delete and the local database update still run
     * in that case; only the reply is skipped.
     */
    public void deleteAlarmPart(final ArcDeleteAlarmPartReq req, final DHBaseHandler handler) {
        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                boolean b = ProviderRouter.getSaasProvider().deleteAlarmPart(req.getDeviceId(), req.getDevUser(), req.getDevPassword(), req.getAlarmPartSn(), 15000);
                // The local record, keyed by the app's current username and the part SN, is
                // deleted only after the device call returns true, so a false result leaves the
                // local data unchanged.
                if (b) {
                    AlarmDbHelper.getInstance().deleteAlarmPart(ProviderRouter.getAppProvider().getUsername(), req.getAlarmPartSn());
                }
                if (handler != null) {
                    handler.obtainMessage(1, b).sendToTarget();
                }
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(iRxThread);
    }

    /**
     * Lists the alarm parts of the room chosen by the request's room id and posts the list as
     * message 1.
     */
    public void loadAlarmParts(final AreaAlarmPartListReq req, final LCBusinessHandler handler) {
        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String pw = req.getDevPassword();
                LogUtil.i("devPassword decode");
                List<AlarmPartEntity> lists = ProviderRouter.getSaasProvider().getAlarmPartList(req.getDeviceId(), req.getDevUser(), pw, req.getRoomId(), 15000);
                handler.obtainMessage(1, lists).sendToTarget();
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(iRxThread);
    }
}
