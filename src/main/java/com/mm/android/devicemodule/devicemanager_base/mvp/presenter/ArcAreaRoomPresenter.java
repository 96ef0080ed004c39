/*
 * Lets a user view, create, delete and switch the area (room) that one part of an alarm device
 * belongs to. The device and part come from the launching intent or bundle. Each device action
 * shows a wait dialog, runs a blocking provider call on a worker thread through RxThread with a
 * 15000 timeout, and posts the result to an LCBusinessHandler that updates the view. Two lists are
 * shared across the methods: allAreaRooms holds every area reported by the device, and
 * enabledAreaRooms holds the enabled subset shown to the user. changeArea reads both lists, so
 * loadAreaRooms must have filled them first.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AreaRoomContract;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ArcAreaRoomPresenter<T extends AreaRoomContract.View2> extends BasePresenter<T> implements AreaRoomContract.Presenter {
    /**
     * Supplies the SN, user name and password for every device call; loadAreaRooms and addArea do
     * nothing while it is null.
     */
    private DeviceEntity device;
    /**
     * Its short address minus one is the zone index looked up in each area's zone list to find
     * where the part sits.
     */
    private AlarmPartEntity part;
    /**
     * Every area from the last load, disabled ones included; changeArea scans it to find the
     * part's current area.
     */
    private ArrayList<AreaRoomBean> allAreaRooms = new ArrayList<AreaRoomBean>();
    /**
     * Only the enabled areas, in device order; this is the list the view shows, and changeArea
     * takes its destination from here.
     */
    private ArrayList<AreaRoomBean> enabledAreaRooms = new ArrayList<AreaRoomBean>();
    /**
     * The area that held the part at load time; changeArea returns early when asked to move to an
     * area equal to it.
     */
    private AreaRoomBean selectedRoom = new AreaRoomBean();

    public ArcAreaRoomPresenter(T view) {
        super(view);
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            this.device = (DeviceEntity) intent.getSerializableExtra("device");
            part = (AlarmPartEntity) intent.getSerializableExtra("device_part");
            LogUtil.d("ArcPartPresenter", "mPartSn:" + this.part + "--mDevice:" + this.device);
        }
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (bundle != null) {
            // Uses the same keys as dispatchIntentData, so either entry path fills device and
            // part; a missing key leaves that field null.
            device = (DeviceEntity) bundle.getSerializable("device");
            part = (AlarmPartEntity) bundle.getSerializable("device_part");
        }
    }

    public void loadAreaRooms() {
        if (device != null) {
            mView.get().showProgressDialog(R.string.common_msg_wait, false);
            LCBusinessHandler ctBusinessHandler = new LCBusinessHandler() {
                @Override
                public void handleBusiness(Message msg) {
                    // The dialog is hidden before either outcome is handled.
                    mView.get().hideProgressDialog();
                    // Code 1 is the only code doTask posts; any other code shows the loading state
                    // instead of the rooms.
                    if (msg.what == 1) {
                        ArrayList<AreaRoomBean> rooms = (ArrayList<AreaRoomBean>) msg.obj;
                        if (rooms != null) {
                            allAreaRooms = rooms;
                            for (AreaRoomBean room : rooms) {
                                if (room.isEnable()) {
                                    // Example: a part with short address 5 maps to zone index 4,
                                    // so an enabled area with zone [2, 4] is flagged selected; if
                                    // several match, each is flagged and the last becomes
                                    // selectedRoom.
                                    if (room.getZone() != null &&
                                            room.getZone().contains((part.getShortAddr() - 1))) {
                                        room.setSelected(true);
                                        selectedRoom = room;
                                    }
                                    // Disabled areas are kept only in allAreaRooms and never
                                    // shown.
                                    enabledAreaRooms.add(room);
                                }
                            }
                            // An empty enabled list leaves the view as it was.
                            if (enabledAreaRooms.size() > 0) {
                                mView.get().showRooms(enabledAreaRooms);
                            }
                        }
                    } else {
                        ArcAreaRoomPresenter.this.mView.get().showLoading();
                    }
                }
            };
            BaseRxOnSubscribe taskRx = new BaseRxOnSubscribe(ctBusinessHandler) {
                @Override
                public void doTask() throws BusinessException {
                    String ip = device.getSN();
                    String username = device.getUserName();
                    String password = device.getRealPwd();
                    // The provider call blocks this worker thread; its result is posted as code 1
                    // so that view work stays in handleBusiness.
                    ArrayList<AreaRoomBean> rooms = ProviderRouter.getSaasProvider().getAreaRooms(ip, username, password, 15000);
                    ctBusinessHandler.obtainMessage(1, rooms).sendToTarget();
                }
            };
            RxThread rxThread = new RxThread();
            rxThread.createThread(taskRx);
        }
    }

    public void addArea(final String name) {
        if (device != null) {
            mView.get().showProgressDialog(R.string.common_msg_wait, false);
            LCBusinessHandler ctBusinessHandler = new LCBusinessHandler() {
                @Override
                public void handleBusiness(Message msg) {
                    mView.get().hideProgressDialog();
                    if (msg.what == 1) {
                        // The new bean gets only the id returned by the device, the typed name and
                        // the enabled flag; its zone list is left unset.
                        int roomId = (int) msg.obj;
                        AreaRoomBean areaRoomBean = new AreaRoomBean();
                        areaRoomBean.setId(roomId);
                        areaRoomBean.setName(name);
                        areaRoomBean.setEnable(true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("areaRoomBean", areaRoomBean);
                        // Broadcasts the refresh event so listeners for that action reload their
                        // areas, then opens the detail view with the bean under "areaRoomBean".
                        new DeviceManagerCommonEvent("refresh_arc_area_action").notifyEvent();
                        mView.get().showRoomDetail(bundle);
                    } else {
                        // Any failure code is treated as carrying a BusinessException in obj,
                        // which is turned into tip text.
                        mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException)msg.obj, mView.get().getContextInfo()), Toast.LENGTH_SHORT);
                    }
                }
            };
            BaseRxOnSubscribe taskRx = new BaseRxOnSubscribe(ctBusinessHandler) {
                @Override
                public void doTask() throws BusinessException {
                    String ip = device.getSN();
                    String username = device.getUserName();
                    String password = device.getRealPwd();
                    int roomId = ProviderRouter.getSaasProvider().addArea(ip, username, password, name, 15000);
                    ctBusinessHandler.obtainMessage(1, roomId).sendToTarget();
                }
            };
            RxThread rxThread = new RxThread();
            rxThread.createThread(taskRx);
        }
    }

    /**
     * Updates only the local lists and the view, with no device call; the bean is appended to the
     * end of both lists.
     */
    public void addAreaRoom(AreaRoomBean areaRoomBean) {
        allAreaRooms.add(areaRoomBean);
        enabledAreaRooms.add(areaRoomBean);
        mView.get().showRooms(enabledAreaRooms);
    }

    public void deleteArea(final AreaRoomBean areaRoomBean) {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        LCBusinessHandler ctBusinessHandler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // Success needs both code 1 and a TRUE obj; the removal then drops the first
                // element equal to the bean from each list.
                if (msg.what == 1 && Boolean.TRUE.equals(msg.obj)) {
                    allAreaRooms.remove(areaRoomBean);
                    enabledAreaRooms.remove(areaRoomBean);
                    mView.get().showRooms(enabledAreaRooms);
                } else if (msg.obj instanceof BusinessException) {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException)msg.obj, mView.get().getContextInfo()), Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe taskRx = new BaseRxOnSubscribe(ctBusinessHandler) {
            @Override
            public void doTask() throws BusinessException {
                String ip = device.getSN();
                String username = device.getUserName();
                String password = device.getRealPwd();
                // A false result is turned into a thrown BusinessException below, so code 1 is
                // only ever posted with true.
                boolean flag = ProviderRouter.getSaasProvider().deleteArea(ip, username, password, areaRoomBean.getId(), 15000);
                // A device that refuses the delete fails the task, so its error shows.
                if (!flag) {
                    throw new BusinessException();
                }
                ctBusinessHandler.obtainMessage(1, flag).sendToTarget();
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(taskRx);
    }

    public void changeArea(final AreaRoomBean areaRoomBean) {
        // A null choice, or the area the part already had at load time, only hides the loading
        // state; no device call is made.
        if (areaRoomBean == null || areaRoomBean.equals(selectedRoom)) {
            mView.get().hideLoading();
            return;
        }
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        LCBusinessHandler ctBusinessHandler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // Message 2, posted when the part is in no area, carries Boolean false, so neither
                // branch runs and only the dialog is hidden.
                if (msg.what == 1 && Boolean.TRUE.equals(msg.obj)) {
                    mView.get().hideLoading();
                } else if (msg.obj instanceof BusinessException) {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException)msg.obj, mView.get().getContextInfo()), Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe taskRx = new BaseRxOnSubscribe(ctBusinessHandler) {
            @Override
            public void doTask() throws BusinessException {
                String ip = device.getSN();
                String username = device.getUserName();
                String password = device.getRealPwd();
                // Zone lists hold the short address minus one, for example 5 maps to 4.
                int partNum = part.getShortAddr() - 1;
                AreaRoomBean belongArea = null;
                // take the part out of the area it currently belongs to
                for (int i = 0; i < allAreaRooms.size(); i++) {
                    // Areas with a null or empty zone list are skipped. The break only leaves the
                    // inner zone loop, so a later area holding the same index replaces belongArea
                    // and also loses that index.
                    if (allAreaRooms.get(i).getZone() != null && allAreaRooms.get(i).getZone().size() > 0) {
                        for (int z: allAreaRooms.get(i).getZone()) {
                            if (z == partNum) {
                                belongArea = allAreaRooms.get(i);
                                LogUtil.d("AreaLog", "find old Area, belong Area = " + allAreaRooms.get(i).getName() + ", id = " + allAreaRooms.get(i).getId());
                                LogUtil.d("AreaLog", "find old zone = " + belongArea.getZone().toString());
                                // A boxed Integer makes remove work by value rather than by
                                // position: for zone [4, 7] and partNum 7 the result is [4],
                                // whereas remove(7) would be out of range.
                                belongArea.getZone().remove(new Integer(z));
                                LogUtil.d("AreaLog", "find old zone after remove = " + belongArea.getZone().toString());
                                // Leaving the for-each loop right after the removal keeps the list
                                // from being iterated again after it has changed.
                                break;
                            }
                        }
                    }
                }

                // 更换新的room
                boolean flag = false;
                // The part must already be in some area; otherwise message 2 is sent and no
                // change is made.
                if (belongArea != null) {
                    // If no enabled area is flagged selected, the destination stays this new bean
                    // with no id.
                    AreaRoomBean destinationArea = new AreaRoomBean();
                    for (int j = 0; j < enabledAreaRooms.size(); j++) {
                        // The destination is the first enabled area whose selected flag is set;
                        // the argument itself is used only for the early-return check.
                        if (enabledAreaRooms.get(j).isSelected()) {
                            destinationArea = enabledAreaRooms.get(j);
                            break;
                        }
                    }
                    // Appends the part's index, or creates a one-item list when the area has none.
                    if (destinationArea.getZone() != null) {
                        destinationArea.getZone().add(partNum);
                    } else {
                        List<Integer> zone = new ArrayList<Integer>();
                        zone.add(partNum);
                        destinationArea.setZone(zone);
                    }
                    // Both the source area (without the index) and the destination (with it) go to
                    // the device in one modifyAreas call.
                    List<AreaRoomBean> areas = new ArrayList<AreaRoomBean>();
                    areas.add(belongArea);
                    areas.add(destinationArea);

                    flag = ProviderRouter.getSaasProvider().modifyAreas(ip, username, password, areas, 15000);
                    // A device that refuses the change fails the task, the part back in its old area.
                    if (!flag) {
                        // Undoes both local edits so the in-memory lists match the device again
                        // before the failure is reported.
                        destinationArea.getZone().remove(Integer.valueOf(partNum));
                        belongArea.getZone().add(partNum);
                        throw new BusinessException();
                    }
                    ctBusinessHandler.obtainMessage(1, flag).sendToTarget();
                } else {
                    ctBusinessHandler.obtainMessage(2, flag).sendToTarget();
                }
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(taskRx);
    }
}
