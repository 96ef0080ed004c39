/*
 * Loads and saves ringtone and chime settings for one doorbell device through three models.
 * Loading is a chain: refresh fetches the related ring list, its handler starts loadRingList, and
 * that handler starts queryChimeType, each link running whether or not its own request succeeded.
 * Saving starts at playRing and writes up to four settings in a fixed order (third-bell index,
 * aborted ring names, selected rings, sound index), each success handler moving to the next set
 * value. The last step toasts success and closes the page, while any failure stops with a toast.
 * All requests use deviceEntity's serial, so dispatchIntentData must run first.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.RingtoneContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.ChimeModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceStatusModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DoorbellRelateContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DoorbellRelateModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.RingSoundModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.RingSoundModelImpl;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class RingSettingPresenter<T extends RingtoneContract.View2, F extends DoorbellRelateContract, H extends RingSoundModel, K extends ChimeModel> extends BasePresenter<T> implements RingtoneContract.Presenter {

    /**
     * Used only to resolve the chime-type tip strings in queryChimeType.
     */
    private Context context;
    /**
     * Set from the "deviceEntity" intent extra; its serial and type feed every model call, so it
     * must be set before refresh, playRing or any save method.
     */
    private DeviceEntity deviceEntity;
    /**
     * The three models are created in the constructor as DoorbellRelateModel, RingSoundModelImpl
     * and DeviceStatusModel and cast to the type parameters.
     */
    private F ringListModel;
    private H ringsInfoModel;
    private K chimeModel;

    /**
     * Starts empty so saveSettings can call size() before any load; refresh replaces it with the
     * loaded list.
     */
    private ArrayList<String> abortedRingNames;
    /**
     * After a successful refresh, this and abortedRingNames refer to the same list object, so a
     * change through one shows through the other; setRingtones later replaces only this field.
     */
    private ArrayList<String> selectedRings;
    /**
     * Starts empty so stopRing can loop before loadRingList succeeds; it is replaced by the loaded
     * sounds.
     */
    private ArrayList<RingsInfo> ringList;


    /**
     * hasAbortedRings, hasSelectedRings and soundEnabled are what isRingEnabled, isPlaying and
     * isSelected return; none of these flags is consulted when saving.
     */
    private boolean hasAbortedRings = false;
    private boolean hasSelectedRings = false;
    private boolean hasSoundSelected = false;
    private boolean soundEnabled = false;
    /**
     * -1 means unset for both indices, and the save chain skips any step whose index is -1.
     */
    private int soundIndex = -1;
    private int thirdBellIndex = -1;

    /**
     * Creates the three models and empty lists; selectedRings is left null.
     */
    public RingSettingPresenter(T mView, Context context) {
        super(mView);
        this.context = context;
        ringListModel= (F) new DoorbellRelateModel();
        ringsInfoModel = (H) new RingSoundModelImpl();
        chimeModel= (K) new DeviceStatusModel();
        abortedRingNames = new ArrayList<>();
        ringList = new ArrayList<>();

    }

    /**
     * A null intent leaves deviceEntity unchanged, and a missing extra sets it to null.
     */
    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            deviceEntity= (DeviceEntity) intent.getSerializableExtra("deviceEntity");
        }
    }

    @Override
    public DeviceEntity getDevice() {
        return deviceEntity;
    }


    /**
     * Shows the wait dialog and then starts the save chain; the dialog stays up until a step of
     * the chain ends it with a toast.
     */
    @Override
    public void playRing() {

        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        saveSettings();
    }


    /**
     * selectedRings stays null until refresh succeeds or setRingtones is called; a null list is
     * treated as empty.
     */
    private void saveSettings() {
        // The first set value decides where the chain starts. For example, after a load that
        // reported chime type 1, thirdBellIndex is 1, so saving begins with saveThirdBell even if
        // the user changed nothing else.
        if (thirdBellIndex != -1) {
            LogHelper.d("blue", "save third bell index = " + thirdBellIndex, null);
            saveThirdBell(thirdBellIndex);
        } else if (abortedRingNames.size() > 0) {
            LogHelper.d("blue", "save abouted ringlist", null);
            for (String s : abortedRingNames) {
                LogHelper.d("blue", "save abouted ringlist = " + s, null);
            }
            saveAbortedRings(abortedRingNames);
        } else if (selectedRings != null && selectedRings.size() > 0) {
            LogHelper.d("blue", "save selected ringlist", null);
            for (String s : selectedRings) {
                LogHelper.d("blue", "save selected ringlist = " + s, null);
            }
            saveSelectedRings(selectedRings);
        } else if (soundIndex != -1) {
            LogHelper.d("blue", "save selected sound index = " + soundIndex, null);
            saveSoundIndex(soundIndex);
        } else {
            // Nothing is set, so success is reported without any request.
            mView.get().hideProgressDialog();
            mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_success, 20000);
            mView.get().finishPage();
        }
    }

    /**
     * Same order as saveSettings minus the third-bell step; it runs after the third bell has been
     * saved.
     */
    private void saveAfterAbortedRings() {
        if (abortedRingNames.size() > 0) {
            LogHelper.d("blue", "save abouted ringlist", null);
            for (String s : abortedRingNames) {
                LogHelper.d("blue", "save abouted ringlist = " + s, null);
            }
            saveAbortedRings(abortedRingNames);
        } else if (selectedRings != null && selectedRings.size() > 0) {
            LogHelper.d("blue", "save selected ringlist", null);
            for (String s : selectedRings) {
                LogHelper.d("blue", "save selected ringlist = " + s, null);
            }
            saveSelectedRings(selectedRings);
        } else if (soundIndex != -1) {
            LogHelper.d("blue", "save selected sound index = " + soundIndex, null);
            saveSoundIndex(soundIndex);
        } else {
            mView.get().hideProgressDialog();
            mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_success, 20000);
            mView.get().finishPage();
        }
    }

    /**
     * Next link after the aborted rings are bound; it goes on to the selected rings, then the
     * sound index.
     */
    private void saveAfterSelectedRings()
    {
        if (selectedRings.size() > 0) {
            LogHelper.d("blue", "save selected ringlist", null);
            for (String s : selectedRings) {
                LogHelper.d("blue", "save selected ringlist = " + s, null);
            }
            saveSelectedRings(selectedRings);
        } else if (soundIndex != -1) {
            LogHelper.d("blue", "save selected sound index = " + soundIndex, null);
            saveSoundIndex(soundIndex);
        } else {
            mView.get().hideProgressDialog();
            mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_success, 20000);
            mView.get().finishPage();
        }
    }

    /**
     * Last link before the end: saves the sound index if set, otherwise ends the chain with
     * success.
     */
    private void saveSoundIfSet()
    {
        if (soundIndex != -1) {
            LogHelper.d("blue", "save selected sound index = " + soundIndex, null);
            saveSoundIndex(soundIndex);
        } else {
            mView.get().hideProgressDialog();
            mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_success, 20000);
            mView.get().finishPage();
        }
    }

    /**
     * Last step of the loading chain, which reads the device status. On success (what 1), msg.obj
     * is an int chime type that becomes thirdBellIndex through selectRing. Types 1 and 2 also show
     * a tip naming the mechanical or electronic chime, and other types show nothing extra.
     */
    private void queryChimeType() {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1){
                    int type = (int)msg.obj;
                    selectRing(type);
                    if(type==1||type==2){
                        mView.get().showTip(type==1?context.getString(AppResources.StringRes2.device_manager_mechanical_chime):context.getString(AppResources.StringRes2.device_manager_electronic_chime));
                    }
                }else {
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_get_cfg_failed, 0);
                }
            }
        };
        chimeModel.getDeviceStatus(deviceEntity.getSN(), handler);
    }

    /**
     * 保存第三路门铃设置
     *
     * @param index
     */
    public void saveThirdBell(int index) {
        // First save step, which writes index as the device status. Success is what 1 with a
        // Boolean in msg.obj, and true moves on to saveAfterAbortedRings; a failure maps msg.arg1
        // to an error text.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // If the view is no longer active, the chain stops silently and nothing further is
                // saved.
                if(!mView.get().isViewActive()){
                    return;
                }
                if (msg.what == 1) {
                    // If the device reports false, the chain stops and a failure is shown.
                    if ((Boolean) msg.obj) {
                        saveAfterAbortedRings();
                    } else {
                        mView.get().hideProgressDialog();
                        mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, 0);
                    }
                } else {
                    mView.get().hideProgressDialog();
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTipInt(msg.arg1));
                }
            }
        };
        chimeModel.setDeviceStatus(deviceEntity.getSN(), index,handler);
    }

    /**
     * Starts the loading chain. loadRingList is called before the result is checked, so the ring
     * sounds and chime type load even when this request fails, and loadRingList shows its own
     * dialog right after this one is hidden.
     */
    @Override
    public void refresh() {

        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mView.get().hideProgressDialog();
                loadRingList();
                if (msg.what == 20000) {
                    // On success (20000), the same list goes into abortedRingNames and
                    // selectedRings, so a later save binds it and also writes it as device users
                    // unless setRingtones has replaced selectedRings.
                    abortedRingNames = (ArrayList<String>) msg.obj;
                    selectedRings=(ArrayList<String>) msg.obj;
                    setHasSelectedRings(selectedRings.size()>0);
                    mView.get().showRings(selectedRings);
                } else {
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_get_cfg_failed, 0);
                }
            }
        };
        ringListModel.loadRelatedList(deviceEntity.getDeviceType(), deviceEntity.getSN(), handler);
    }

    /**
     * 保存已选用的铃声
     *
     * @param rings
     */
    public void saveAbortedRings(List<String> rings) {
        // Binds the given ring names to the device through the related-device model; success
        // (20000) continues with saveAfterSelectedRings.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 20000) {
                    saveAfterSelectedRings();
                } else {
                    mView.get().hideProgressDialog();
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_get_cfg_failed, 0);
                }

            }
        };
        ringListModel.bindRelatedDevices(deviceEntity.getSN(), rings, handler);
    }

    /**
     * 保存选中的铃声
     *
     * @param rings
     */
    public void saveSelectedRings(List<String> rings) {

        // Writes the list as the device's users through the chime model; success (20000) continues
        // with saveSoundIfSet.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 20000) {
                    saveSoundIfSet();
                } else {
                    mView.get().hideProgressDialog();
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, 0);
                }

            }
        };
        chimeModel.setDeviceUsers(deviceEntity.getSN(), rings, handler);
    }

    /**
     * Middle of the loading chain: fetches the ring sounds, then starts queryChimeType whatever
     * the result. On success, msg.obj replaces ringList and is shown; on failure, ringList keeps
     * its previous contents.
     */
    public void loadRingList() {

        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mView.get().hideProgressDialog();
                queryChimeType();
                if (msg.what==20000) {// 铃声列表查询成功
                    ringList=(ArrayList<RingsInfo>) msg.obj;
                    mView.get().showRingtones(ringList);
                }else {
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_get_cfg_failed,0);
                }

            }
        };
        ringsInfoModel.getRingSounds(deviceEntity.getSN(),handler);
    }



    /**
     * 保存选中的铃声
     *
     * @param index
     */
    public void saveSoundIndex(int index) {
        // Final save step. On success (20000) it shows the success toast and closes the page; on
        // failure the page stays open.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 20000) {// 保存铃声成功
                    mView.get().hideProgressDialog();
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_success,20000);
                    mView.get().finishPage();
                } else { // 保存铃声失败
                    mView.get().hideProgressDialog();
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed,0);
                }
            }
        };
        ringsInfoModel.setRingSound(deviceEntity.getSN(), index,handler);
    }

    /**
     * Returns the field itself, which may be null before a successful refresh or setRingtones, so
     * changes the caller makes alter what gets saved.
     */
    @Override
    public ArrayList<String> getRingtones() {//返回选择的列表
        return selectedRings;
    }

    @Override
    public ArrayList<RingsInfo> getRings() {
        return ringList;
    }

    public void setHasAbortedRings(boolean aborted) {
        hasAbortedRings = aborted;
    }

    public void setHasSelectedRings(boolean selected) {
        hasSelectedRings = selected;
    }

    public void setHasSoundSelected(boolean selected) {
        hasSoundSelected = selected;
    }

    @Override
    public void setRingEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    /**
     * Returns hasAbortedRings, which selectRing sets to index != -1.
     */
    @Override
    public boolean isRingEnabled() {
        return hasAbortedRings;
    }

    /**
     * Returns hasSelectedRings, set whenever refresh or setRingtones stores a list, true only if
     * that list is non-empty.
     */
    @Override
    public boolean isPlaying() {
        return hasSelectedRings;
    }

    /**
     * Returns the value last passed to setRingEnabled.
     */
    @Override
    public boolean isSelected() {
        return soundEnabled;
    }

    @Override
    public int getSelectedIndex() {
        return thirdBellIndex;
    }

    /**
     * Also runs on every successful chime-type load, so the loaded type overwrites any earlier
     * choice.
     */
    @Override
    public void selectRing(int index) {
        setHasAbortedRings(index != -1);
        thirdBellIndex = index;
    }

    /**
     * ringtones must be non-null because size() is called on it; the list is stored as given.
     */
    @Override
    public void setRingtones(ArrayList<String> ringtones) {
        setHasSelectedRings(ringtones.size() > 0);
        selectedRings=ringtones;
    }

    /**
     * Sets the sound index to save and marks only that entry checked in ringList. For example,
     * with three sounds, stopRing(1) leaves the checked states false, true, false. stopRing(-1) or
     * an index past the end unchecks all, and -1 also drops the sound step from the save chain.
     */
    @Override
    public void stopRing(int index) {
        setHasSoundSelected(index != -1);
        soundIndex = index;
        for(int i=0;i<ringList.size();i++)
        {
            if(i==index)
            {
                ringList.get(i).setChecked(true);
            }
            else
            {
                ringList.get(i).setChecked(false);
            }
        }
    }
}
