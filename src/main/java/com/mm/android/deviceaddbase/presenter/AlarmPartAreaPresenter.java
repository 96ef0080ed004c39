/*
 * Lets the user place an alarm part into one of the device's enabled areas, rename it on the
 * device, and then store it locally. dispatchBundleData must supply the alarm part before
 * searchAreaRoom runs. loadAreaRooms queries every area, keeps the full list in areas and the
 * enabled ones in enabledAreas, and picks a default selection that selectAreaRoom can change.
 * searchAreaRoom renames the part, moves its zone id from its current area into selectedArea, and
 * on success calls clearAreaRooms, which saves the part and posts refresh events. Each device call
 * runs in doTask on an RxThread and reports back through a LCBusinessHandler message, where 1
 * means success.
 */
package com.mm.android.deviceaddbase.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mm.android.common.R;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.contract.AreaRoomContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警防区分区
 *
 */
public class AlarmPartAreaPresenter<T extends AreaRoomContract.View2> extends BasePresenter<T> implements AreaRoomContract.Presenter {

    private Context context;

    /**
     * Full area list from the last successful query, disabled areas included; searchAreaRoom scans
     * it to find the area that currently holds the part's zone.
     */
    private ArrayList<AreaRoomBean> areas;
    /**
     * Subset of areas whose isEnable is true, holding the same bean objects, so selection flags
     * and zone edits made through one list show in the other.
     */
    private ArrayList<AreaRoomBean> enabledAreas;
    private AlarmPartEntity alarmPart;
    /**
     * Starts as an empty bean so it is never null; it stays that empty bean if no enabled area is
     * ever loaded.
     */
    private AreaRoomBean selectedArea;

    public AlarmPartAreaPresenter(T view, Context context) {
        super(view);
        this.context = context;
        areas = new ArrayList<>();
        enabledAreas = new ArrayList<>();
        selectedArea = new AreaRoomBean();
    }

    @Override
    public void dispatchBundleData(Bundle bundle){
        super.dispatchBundleData(bundle);
        if (bundle != null) {
            // alarmPart stays null when the bundle is null or lacks the key, and searchAreaRoom
            // and clearAreaRooms read it without a check.
            alarmPart = (AlarmPartEntity) bundle.getSerializable("alarmPartEntity");
        }
    }

    @Override
    public void loadAreaRooms(){
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        final LCBusinessHandler businessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // Only message 1 is handled; any other result just closes the dialog and leaves
                // the earlier lists as they were.
                switch (msg.what) {
                    case 1:
                        ArrayList<AreaRoomBean> areaRoomBeans = (ArrayList<AreaRoomBean>) msg.obj;
                        if (areaRoomBeans != null){
                            areas = areaRoomBeans;
                            // enabledAreas is cleared and refilled in place rather than replaced,
                            // so a list already handed out by getAreaRooms stays current.
                            enabledAreas.clear();
                            for (AreaRoomBean areaRoomBean : areaRoomBeans) {
                                if (areaRoomBean.isEnable()) {
                                    enabledAreas.add(areaRoomBean);
                                }
                            }
                            // The first enabled area is the default, e.g. with A disabled and B, C
                            // enabled, B is marked selected and its name is shown.
                            if (enabledAreas.size() > 0) {
                                enabledAreas.get(0).setSelected(true);
                                selectedArea = enabledAreas.get(0);
                                mView.get().showAreaRoomError(selectedArea.getName());

                                // context must be an Activity here. When the launching intent
                                // names a target area, the enabled area with the same id replaces
                                // the default and the area count is hidden; if no id matches, the
                                // default stays.
                                if (((Activity) context).getIntent().hasExtra("arcTargetArea")){
                                    AreaRoomBean targetArea = (AreaRoomBean)((Activity) context).getIntent().getSerializableExtra("arcTargetArea");
                                    for (AreaRoomBean area : enabledAreas){
                                        if (targetArea.getId() == area.getId()){
                                            selectedArea = area;
                                            mView.get().showAreaRoomError(selectedArea.getName());
                                            mView.get().showAreaRoomCount(View.GONE);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                }
            }
        };
        BaseRxOnSubscribe onSubscribe = new BaseRxOnSubscribe(businessHandler){
            @Override
            public void doTask() throws BusinessException {
                String sn = DeviceAddManager.getAddInfo().getDeviceEntity().getSN();
                String username = DeviceAddManager.getAddInfo().getDeviceEntity().getUserName();
                String password = DeviceAddManager.getAddInfo().getDeviceEntity().getRealPwd();
                ArrayList<AreaRoomBean> areas = ProviderRouter.getSaasProvider().queryAreaRooms(sn, username, password, 15000);
                businessHandler.obtainMessage(1, areas).sendToTarget();
            }
        };

        RxThread rxThread = new RxThread();
        rxThread.createThread(onSubscribe);
    }

    @Override
    public ArrayList<AreaRoomBean> getAreaRooms(){
        // Returns the live list rather than a copy, so callers see later reloads and selection
        // changes.
        return enabledAreas;
    }

    @Override
    public void searchAreaRoom(final String name){
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        final LCBusinessHandler businessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                switch (msg.what) {
                    case 1:
                        clearAreaRooms();
                        break;
                    default:
                        if (msg.obj instanceof BusinessException) {
                            mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException)msg.obj, context), Toast.LENGTH_SHORT);
                        }
                        break;
                }
            }
        };

        BaseRxOnSubscribe onSubscribe = new BaseRxOnSubscribe(businessHandler){
            @Override
            public void doTask() throws BusinessException {
                boolean result;
                String sn = DeviceAddManager.getAddInfo().getDeviceEntity().getSN();
                String username = DeviceAddManager.getAddInfo().getDeviceEntity().getUserName();
                String pwd = DeviceAddManager.getAddInfo().getDeviceEntity().getRealPwd();
                // The rename goes to the device before any area change, so a later failure of the
                // area move still leaves the new name on the device.
                result = ProviderRouter.getSaasProvider().setAlarmPartName(sn, username, pwd, alarmPart.getSn(), name, 15000);
                // A failed rename posts message 2 with a Boolean and ends the task, so the work
                // below does not run.
                if (!result){
                    businessHandler.obtainMessage(2, result).sendToTarget();
                    return;
                }else {
                    alarmPart.setName(name);
                }

                // Zone ids in the area lists are one less than the part's short address, e.g.
                // short address 5 is looked up as zone id 4.
                int localPartId = alarmPart.getShortAddr() - 1;
                LogHelper.d("blue", "part sn = " + alarmPart.getSn() + ", ShortAddr = " + localPartId, null);

                AreaRoomBean oldArea = null;
                // The inner break leaves only the zone loop; the outer loop keeps scanning, so if
                // the id sits in several areas it is removed from each and oldArea ends as the
                // last of them.
                for (int i = 0; i < areas.size(); i++) {
                    if (areas.get(i).getZone() == null || areas.get(i).getZone().size() <= 0){
                        continue;
                    }
                    for (Integer zoneId: areas.get(i).getZone()){
                        // zoneId is unboxed for ==, so values are compared, not Integer
                        // references.
                        if (zoneId == localPartId){
                            oldArea = areas.get(i);
                            LogHelper.d("blue", "find old Area, belong Area = " + areas.get(i).getName()
                                    + ", id = " + areas.get(i).getId(), null);
                            LogHelper.d("blue", "find old zone = " + oldArea.getZone().toString(), null);
                            // Passing the Integer picks List.remove(Object), which removes by
                            // value rather than by index; the break right after stops the for-each
                            // from continuing over the changed list.
                            oldArea.getZone().remove(zoneId);
                            LogHelper.d("blue", "find old zone after remove = " + oldArea.getZone().toString(), null);
                            break;
                        }
                    }
                }

                LogHelper.d("blue", "select area = " + selectedArea.getName()
                        + ", id = " + selectedArea.getId()
                        + ", zones = " + ((selectedArea.getZone() != null) ? selectedArea.getZone().toString(): "null"), null);
                // Areas are compared by id; when the part already belongs to the chosen area no
                // modify request is sent and the task reports success.
                if (oldArea != null && oldArea.getId() == selectedArea.getId()){
                    //选的分区与原所属分区相同，则不进行修改
                    businessHandler.obtainMessage(1, true).sendToTarget();
                }else {
                    if (oldArea != null) {// 防区原来有所属分区，则需要为原所属分区移除此防区
                        // newArea is selectedArea itself, so the zone id is appended to the bean
                        // shared by areas and enabledAreas.
                        AreaRoomBean newArea = selectedArea;
                        if (newArea.getZone() != null){
                            newArea.getZone().add(localPartId);
                        }else {
                            List<Integer> zones = new ArrayList<>();
                            zones.add(localPartId);
                            newArea.setZone(zones);
                        }

                        // The shrunken old area and the grown new area go to the device in one
                        // modifyAreaRooms call, whose boolean picks message 1 or 2.
                        List<AreaRoomBean> areaList = new ArrayList<AreaRoomBean>();
                        areaList.add(oldArea);
                        areaList.add(newArea);
                        result = ProviderRouter.getSaasProvider().modifyAreaRooms(sn, username, pwd, areaList, 15000);
                        businessHandler.obtainMessage(result ? 1 : 2, result).sendToTarget();
                    } else {// 防区原来没有分区
                        // Posts message 2 with a Boolean obj, which the default branch does not
                        // treat as a BusinessException.
                        businessHandler.obtainMessage(2, false).sendToTarget();
                    }
                }
            }
        };

        RxThread rxThread = new RxThread();
        rxThread.createThread(onSubscribe);
    }

    @Override
    public void selectAreaRoom(AreaRoomBean areaRoomBean) {
        // Matches by id rather than reference and unselects every other enabled area. If no id
        // matches, all are unselected and selectedArea keeps its old value, while the view still
        // shows the passed name.
        for (int i=0; i < enabledAreas.size(); i++){
            if (enabledAreas.get(i).getId() == areaRoomBean.getId()){
                enabledAreas.get(i).setSelected(true);
                selectedArea = enabledAreas.get(i);
            }else{
                enabledAreas.get(i).setSelected(false);
            }
        }
        mView.get().showAreaRoomError(areaRoomBean.getName());
    }

    public DeviceEntity getDevice(){
        return DeviceAddManager.getAddInfo().getDeviceEntity();
    }

    @Override
    public void clearAreaRooms(){
        // Runs from the handler after a successful move: the renamed alarmPart is stored in the
        // local database under the account user name, then the add and part-list refresh events
        // are posted before the view is notified.
        AlarmPartDao alarmPartDao = AlarmPartDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        alarmPartDao.insertArcDeviceGateWayPart(alarmPart);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstant.DEVICE,getDevice().toDevice());
        new DeviceManagerCommonEvent("add_alarm_part_action", bundle).notifyEvent();
        new DeviceManagerCommonEvent("refresh_arc_detail_alarm_part_list_action").notifyEvent();
        mView.get().showToastInfo(R.string.part_add_complete, 20000);
        mView.get().onAreaRoomsEmpty();
    }
}
