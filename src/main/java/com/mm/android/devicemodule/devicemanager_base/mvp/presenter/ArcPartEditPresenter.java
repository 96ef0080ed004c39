/*
 * Presenter for the screen that edits one alarm part attached to a device. It takes the device,
 * the part and the part's detail record from an Intent or Bundle, and it can write them back into
 * a Bundle. Each switch setter reads the device's SN, user name and password. It shows a wait
 * dialog, hands the request to the model together with a handler, and lets that handler restore
 * the controls, post a DeviceManagerCommonEvent and notify the view. Other setters only change the
 * cached part detail record. All of these depend on the fields filled by the dispatch methods, so
 * those must run first.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.PartEditContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.ArcPartModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.PartModelImpl;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.arc.ArcPartUpgrade;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the part-edit contract, generic over the view T and the model M. Each switch setter
 * shares one pattern: the call is ignored while device is null, and the handler treats what == 1
 * with a true result as success.
 */
public class ArcPartEditPresenter<T extends PartEditContract.ArcPartEditView, M extends ArcPartModel> extends BasePresenter<T> implements PartEditContract.ArcPartEditContract {
    /**
     * Parent device of the part. Its SN and credentials go with every model call, and a null
     * device makes every switch setter and the delete a no-op.
     */
    private DeviceEntity device;
    /**
     * The part being edited. Its SN identifies the part in every model call and in the upgrade
     * query.
     */
    private AlarmPartEntity alarmPart;
    /**
     * Cached detail record of the part. The local setters and rename change it, and showPartInfo
     * hands it to the view.
     */
    private ArcPartInfo arcPartInfo;
    /**
     * Defaults to a PartModelImpl instance cast to M. The field is protected, so a subclass can
     * assign another model.
     */
    protected M model = (M) new PartModelImpl();

    public ArcPartEditPresenter(T view) {
        super(view);
    }

    /**
     * Reads the three objects from the Intent under the keys "device", "device_part" and
     * "ArcPartInfo". A null Intent leaves the fields unchanged.
     */
    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            // These keys are the same ones toBundle and dispatchBundleData use, so a changed key
            // must be changed in all three places.
            device = (DeviceEntity) intent.getSerializableExtra("device");
            alarmPart = (AlarmPartEntity) intent.getSerializableExtra("device_part");
            LogUtil.d("ArcPartEditPresenter", "mPartSn:" + alarmPart + "--mDevice:" + device);
            arcPartInfo = (ArcPartInfo) intent.getSerializableExtra("ArcPartInfo");
        }
    }

    /**
     * Restores the same three fields from a Bundle, for example one that toBundle produced. A null
     * Bundle leaves the fields as they were.
     */
    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (bundle != null) {
            device = (DeviceEntity) bundle.getSerializable("device");
            alarmPart = (AlarmPartEntity) bundle.getSerializable("device_part");
            arcPartInfo = (ArcPartInfo) bundle.getSerializable("ArcPartInfo");
        }
    }

    /**
     * Returns the part's SN, or an empty string when no part has been dispatched.
     */
    public String getPartSn() {
        if (alarmPart != null) {
            return alarmPart.getSn();
        } else {
            return "";
        }
    }

    /**
     * Packs the current device, part and detail record under the keys the dispatch methods read.
     * This lets the state be restored or passed on, and null fields are stored as null.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putSerializable("device_part", alarmPart);
        bundle.putSerializable("ArcPartInfo", arcPartInfo);
        return bundle;
    }

    /**
     * Queries upgrade information for the part through the SaaS provider inside a task started by
     * RxThread. The result reaches the view through the handler, and nothing happens without a
     * device.
     */
    public void loadUpgradeInfo() {
        if (device != null) {
            final DHBaseHandler handler = new DHBaseHandler<T>(mView){
                @Override
                protected void handleBussiness(Message msg) {
                    // Only message code 1, which doTask sends with the result, updates the view.
                    // Any other code is ignored, so the view gets no callback for it.
                    if (1 == msg.what) {
                        ArcPartUpgrade upgrade = (ArcPartUpgrade) msg.obj;
                        mView.get().onUpgradeInfoLoaded(upgrade);
                    }
                }
            };
            BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
                @Override
                public void doTask() throws BusinessException {
                    // timeout in milliseconds
                    ArcPartUpgrade info = ProviderRouter.getSaasProvider().getArcPartUpgrade(device.getSN(),alarmPart.getSn(),30000);
                    // Sends the result to the handler under code 1, the only code its
                    // handleBussiness acts on.
                    handler.obtainMessage(1, info).sendToTarget();
                }
            };
            new RxThread().createThread(task);
        }
    }

    /**
     * Turns SOS alarm on or off for the part. Unlike the other switches, success here depends only
     * on msg.what being 1, and msg.obj is not read.
     */
    public void setSosAlarmEnabled(final boolean enabled) {
        if (device != null) {
            final String sn = device.getSN();
            final String userName = device.getUserName();
            final String password = device.getRealPwd();
            LogUtil.d("ArcPartEditPresenter", "mPartSn:" + alarmPart + "--sn:" + sn + "--userName:" + userName);
            mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);

            DHBaseHandler handler = new DHBaseHandler<T>(mView) {
                @Override
                protected void handleBussiness(Message msg) {
                    // Controls are re-enabled and the dialog hidden before the outcome is checked,
                    // so the screen leaves the waiting state on both success and failure.
                    mView.get().setControlsEnabled(true);
                    mView.get().hideProgressDialog();
                    if (msg.what == 1) {
                        Bundle data = new Bundle();
                        data.putBoolean("bool_param",enabled);
                        // Other screens learn of the change from this event, which carries the new
                        // value under "bool_param". It is posted before the view callback runs.
                        EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_sosalarm",data));
                        mView.get().onSosAlarmChanged();
                    } else {
                        // Failure shows the text_get_failed message, while the other switches show
                        // device_function_control_failed.
                        mView.get().showToastInfo(AppResources.StringRes2.text_get_failed);
                    }
                }
            };
            // The model gets the device SN, user name, password, part SN, the new value and the
            // handler, and it reports the outcome back through that handler.
            model.setSosAlarm(sn,userName,password,alarmPart.getSn(),enabled,handler);
        }
    }

    /**
     * Turns LED indication on or off for the part. Success needs message code 1 and a true boolean
     * in msg.obj.
     */
    public void setLedIndication(final boolean enabled) {
        if (device != null) {
            final String sn = device.getSN();
            final String userName = device.getUserName();
            final String password = device.getRealPwd();
            LogUtil.d("ArcPartEditPresenter", "mPartSn:" + alarmPart + "--sn:" + sn + "--userName:" + userName);
            mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);

            DHBaseHandler handler = new DHBaseHandler<T>(mView) {
                @Override
                protected void handleBussiness(Message msg) {
                    mView.get().setControlsEnabled(true);
                    mView.get().hideProgressDialog();
                    if (msg.what == 1) {
                        // msg.obj is cast to Boolean and unboxed, so the model must send a Boolean
                        // with code 1.
                        boolean result = (boolean) msg.obj;
                        if (result) {
                            Bundle data = new Bundle();
                            data.putBoolean("bool_param",enabled);
                            EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_ledindication",data));
                            mView.get().onLedIndicationChanged();
                        } else {
                            mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                        }
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                    }
                }
            };
            model.setLedIndication(sn,userName,password,alarmPart.getSn(),enabled,handler);
        }
    }

    /**
     * Turns 24-hour defence on or off for the part. Besides the shared pattern, on success it also
     * records the value in the cached detail record.
     */
    public void setDefenceSwitch24h(final boolean enabled) {
        if (device != null) {
            final String sn = device.getSN();
            final String userName = device.getUserName();
            final String password = device.getRealPwd();
            LogUtil.d("ArcPartEditPresenter", "mPartSn:" + alarmPart + "--sn:" + sn + "--userName:" + userName);
            mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);

            DHBaseHandler handler = new DHBaseHandler<T>(mView) {
                @Override
                protected void handleBussiness(Message msg) {
                    mView.get().setControlsEnabled(true);
                    mView.get().hideProgressDialog();
                    if (msg.what == 1) {
                        boolean result = (boolean) msg.obj;
                        if (result) {
                            Bundle data = new Bundle();
                            data.putBoolean("bool_param",enabled);
                            // Only this event also carries the part SN under "alarmPartSN", so a
                            // listener can tell which part changed.
                            data.putString("alarmPartSN",alarmPart.getSn());
                            EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_defenceswitch24h",data));
                            // Keeps the cached record in step with the device, so a later
                            // showPartInfo or toBundle shows the new value. This is skipped when
                            // no record was dispatched.
                            if (null != arcPartInfo) {
                                arcPartInfo.setFullDayAlarm(enabled);
                            }
                            mView.get().onDefenceSwitch24hChanged();
                        } else {
                            mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                        }
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                    }
                }
            };
            model.setDefenceSwitch24h(sn,userName,password,alarmPart.getSn(),enabled,handler);
        }
    }

    /**
     * Turns home mode on or off for the part, using the shared request and handler pattern, and
     * the event "device_arc_part_modify_homemodeswitch".
     */
    public void setHomeModeSwitch(final boolean enabled) {
        if (device != null) {
            final String sn = device.getSN();
            final String userName = device.getUserName();
            final String password = device.getRealPwd();
            LogUtil.d("ArcPartEditPresenter", "mPartSn:" + alarmPart + "--sn:" + sn + "--userName:" + userName);
            mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);

            DHBaseHandler handler = new DHBaseHandler<T>(mView) {
                @Override
                protected void handleBussiness(Message msg) {
                    mView.get().setControlsEnabled(true);
                    mView.get().hideProgressDialog();
                    if (msg.what == 1) {
                        boolean result = (boolean) msg.obj;
                        if (result) {
                            Bundle data = new Bundle();
                            data.putBoolean("bool_param",enabled);
                            EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_homemodeswitch",data));
                            mView.get().onHomeModeSwitchChanged();
                        } else {
                            mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                        }
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                    }
                }
            };
            model.setHomeModeSwitch(sn,userName,password,alarmPart.getSn(),enabled,handler);
        }
    }

    /**
     * Turns the home mode start switch on or off. The flow matches setHomeModeSwitch, but the
     * model call, the event name and the view callback are separate.
     */
    public void setHomeModeStartSwitch(final boolean enabled) {
        if (device != null) {
            final String sn = device.getSN();
            final String userName = device.getUserName();
            final String password = device.getRealPwd();
            LogUtil.d("ArcPartEditPresenter", "mPartSn:" + alarmPart + "--sn:" + sn + "--userName:" + userName);
            mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);

            DHBaseHandler handler = new DHBaseHandler<T>(mView) {
                @Override
                protected void handleBussiness(Message msg) {
                    mView.get().setControlsEnabled(true);
                    mView.get().hideProgressDialog();
                    if (msg.what == 1) {
                        boolean result = (boolean) msg.obj;
                        if (result) {
                            Bundle data = new Bundle();
                            data.putBoolean("bool_param",enabled);
                            EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_homemodestartswitch",data));
                            mView.get().onHomeModeStartSwitchChanged();
                        } else {
                            mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                        }
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                    }
                }
            };
            model.setHomeModeStartSwitch(sn,userName,password,alarmPart.getSn(),enabled,handler);
        }
    }

    /**
     * Hands the cached detail record to the view. Nothing happens while it is null.
     */
    public void showPartInfo(){
        if (arcPartInfo != null) {
            mView.get().showPartInfo(arcPartInfo);
        }
    }

    /**
     * Changes only the cached record; no request reaches the device here. The same holds for
     * setVolumeAndBeep, setDelays, setSensitivity and setSubSystem.
     */
    public void setDuration(final int time) {
        arcPartInfo.setDuration(time);
    }

    public void setVolumeAndBeep(final int volume, final boolean enableBeep) {
        arcPartInfo.setVolume(volume);
        arcPartInfo.setBeepIndication(enableBeep);
    }

    /**
     * Stores the signal strength in the cached record and also shows it at once. It is the only
     * local setter that updates the view.
     */
    public void setRssi(final int rssi) {
        arcPartInfo.setRssi(rssi);
        mView.get().showRssi(rssi);
    }

    /**
     * Sets both delays in one call, the disable delay first and then the enable delay, each taken
     * from its own argument.
     */
    public void setDelays(final int disableTime, final int enableTime) {
        arcPartInfo.setDisableDelay(disableTime);
        arcPartInfo.setEnableDelay(enableTime);
    }

    public void setSensitivity(final int val) {
        arcPartInfo.setSensitivity(val);
    }

    /**
     * Replaces the whole subsystem list with a single entry. For example, val 3 gives [3] and any
     * earlier entries are dropped. Nothing happens without a cached record.
     */
    public void setSubSystem(final int val) {
        if (null != arcPartInfo) {
            List<Integer> subSystemList = new ArrayList<>();
            subSystemList.add(val);
            arcPartInfo.setSubSystems(subSystemList);
        }
    }

    /**
     * Turns single alarm linkage on or off for the part. It follows the shared pattern and posts
     * the event "device_arc_part_modify_alarmlinkagesingle".
     */
    public void setAlarmLinkageSingle(final boolean enable){
        if (device != null) {
            final String sn = device.getSN();
            final String userName = device.getUserName();
            final String password = device.getRealPwd();
            LogUtil.d("ArcPartEditPresenter", "mPartSn:" + alarmPart + "--sn:" + sn + "--userName:" + userName);
            mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);

            DHBaseHandler handler = new DHBaseHandler<T>(mView) {
                @Override
                protected void handleBussiness(Message msg) {
                    mView.get().setControlsEnabled(true);
                    mView.get().hideProgressDialog();
                    if (msg.what == 1) {
                        boolean result = (boolean) msg.obj;
                        if (result) {
                            Bundle data = new Bundle();
                            data.putBoolean("bool_param",enable);
                            EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_alarmlinkagesingle",data));
                            mView.get().onAlarmLinkageSingleChanged();
                        } else {
                            mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                        }
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                    }
                }
            };
            model.setAlarmLinkageSingle(sn,userName,password,alarmPart.getSn(),enable,handler);
        }
    }

    /**
     * Turns video alarm linkage on or off for the part, with its own model call, event name and
     * view callback.
     */
    public void setAlarmLinkageVideo(final boolean enable){
        if (device != null) {
            final String sn = device.getSN();
            final String userName = device.getUserName();
            final String password = device.getRealPwd();
            LogUtil.d("ArcPartEditPresenter", "mPartSn:" + alarmPart + "--sn:" + sn + "--userName:" + userName);
            mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);

            DHBaseHandler handler = new DHBaseHandler<T>(mView) {
                @Override
                protected void handleBussiness(Message msg) {
                    mView.get().setControlsEnabled(true);
                    mView.get().hideProgressDialog();
                    if (msg.what == 1) {
                        boolean result = (boolean) msg.obj;
                        if (result) {
                            Bundle data = new Bundle();
                            data.putBoolean("bool_param",enable);
                            EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_alarmlinkagevideo",data));
                            mView.get().onAlarmLinkageVideoChanged();
                        } else {
                            mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                        }
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                    }
                }
            };
            model.setAlarmLinkageVideo(sn,userName,password,alarmPart.getSn(),enable,handler);
        }
    }

    /**
     * Turns external detector access on or off for the part. The flow is the same as the other
     * switches.
     */
    public void setExternalDetectorAccess(final boolean enable){
        if (device != null) {
            final String sn = device.getSN();
            final String userName = device.getUserName();
            final String password = device.getRealPwd();
            LogUtil.d("ArcPartEditPresenter", "mPartSn:" + alarmPart + "--sn:" + sn + "--userName:" + userName);
            mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);

            DHBaseHandler handler = new DHBaseHandler<T>(mView) {
                @Override
                protected void handleBussiness(Message msg) {
                    mView.get().setControlsEnabled(true);
                    mView.get().hideProgressDialog();
                    if (msg.what == 1) {
                        boolean result = (boolean) msg.obj;
                        if (result) {
                            Bundle data = new Bundle();
                            data.putBoolean("bool_param",enable);
                            EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_externaldetectoraccess",data));
                            mView.get().onExternalDetectorAccessChanged();
                        } else {
                            mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                        }
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.device_function_control_failed);
                    }
                }
            };
            model.setExternalDetectorAccess(sn,userName,password,alarmPart.getSn(),enable,handler);
        }
    }

    /**
     * Asks the model to remove the part from the device. No event is posted; on success the view
     * receives the device converted by toDevice.
     */
    public void deleteArcPart() {
        if (device != null){
            final String sn = device.getSN();
            final String userName = device.getUserName();
            final String password = device.getRealPwd();
            mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);

            DHBaseHandler handler = new DHBaseHandler<T>(mView) {
                @Override
                protected void handleBussiness(Message msg) {
                    mView.get().setControlsEnabled(true);
                    mView.get().hideProgressDialog();
                    if (msg.what == 1) {
                        boolean result = (boolean) msg.obj;
                        LogUtil.d("ArcPartEditPresenter", "deleteArcPart result:" + msg.obj);
                        // The device is checked again here because the fields can be replaced by a
                        // dispatch call while the request is pending.
                        if (result && null != device) {
                            mView.get().onPartDeleted(device.toDevice());
                        } else {
                            // A false result and a non-1 code both show the delete-failed toast.
                            mView.get().showToastInfo(AppResources.StringRes2.play_module_delete_failed);
                        }
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.play_module_delete_failed);
                    }
                }
            };
            model.deleteArcPart(sn,userName,password,alarmPart.getSn(),handler);
        }
    }

    /**
     * Passes the part's type to the view. Nothing happens when no part was dispatched.
     */
    public void showPartType(){
        if (alarmPart != null) {
            mView.get().showPartType(alarmPart.getType());
        }
    }

    /**
     * Renames only the local copies, both the part and its detail record, skipping whichever is
     * null. No model call is made.
     */
    public void rename(final String name){
        if (alarmPart != null) {
            alarmPart.setName(name);
        }
        if (arcPartInfo != null) {
            arcPartInfo.setName(name);
        }
    }
}
