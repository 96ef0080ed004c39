/*
 * Drives the firmware upgrade of one alarm part under a hub. dispatchBundleData loads the hub, the
 * part and its settings. loadUpgradeInfo asks the provider whether an upgrade exists and, if so,
 * for its status, while loadUpgradeProgress fetches the status alone. startUpgrade checks the
 * part's battery and the hub's power type before it calls upgradePart, which sends the upgrade
 * request. Provider calls run as BaseRxOnSubscribe tasks on an RxThread and report back through
 * handler messages, where code 1 means success; each call uses both the hub serial and the part
 * serial, so device and alarmPart must both be set.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.devicemodule.DeviceModuleRes.StringRes2;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.UpgradeContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceInfoModelImpl;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceInfo;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.arc.ArcPartUpgrade;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.things.UpgradeStatusInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;

public class ArcPartUpgradePresenter<T extends UpgradeContract.View2>
        extends BasePresenter<T>
        implements UpgradeContract.Presenter{
    /**
     * Set only by dispatchBundleData, from the keys that ArcPartPresenter2.toBundle writes.
     */
    private DeviceEntity device;
    private AlarmPartEntity alarmPart;
    private ArcPartInfo partInfo;
    private DeviceInfoModelImpl model;
    /**
     * Never assigned here, so the LCBusinessHandler in startUpgrade(String) receives null.
     */
    private Context context;

    public ArcPartUpgradePresenter(T view) {
        super(view);
        model = new DeviceInfoModelImpl();
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (bundle != null) {
            device = (DeviceEntity) bundle.getSerializable("device");
            alarmPart = (AlarmPartEntity) bundle.getSerializable("device_part");
            partInfo = (ArcPartInfo) bundle.getSerializable("ArcPartInfo");
        }
    }

    /**
     * Returns an empty string rather than null when no part is loaded.
     */
    public String getPartSn() {
        if(alarmPart != null)
            return alarmPart.getSn();
        else
            return "";
    }

    public void loadUpgradeInfo() {
        if(device!=null) {
            mView.get().showProgressDialog(StringRes2.common_msg_wait, false);
            DHBaseHandler handler = new DHBaseHandler<T>(mView) {
                @Override
                protected void handleBussiness(Message msg) {
                    mView.get().hideProgressDialog();
                    if (1 == msg.what) {
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            // These keys must match the ones doTask writes; statusInfo is null
                            // when no upgrade is offered.
                            ArcPartUpgrade upgrade = bundle.getParcelable("addApInfo");
                            UpgradeStatusInfo statusInfo = bundle.getParcelable("apUpgradeProgress");
                            mView.get().showUpgradeResult(upgrade, statusInfo);
                        }
                    } else {
                        mView.get().showToastInfo(StringRes2.common_msg_get_cfg_failed,0);
                    }
                }
            };
            BaseRxOnSubscribe subscriber = new BaseRxOnSubscribe(handler) {
                @Override
                public void doTask() throws BusinessException {
                    // The provider call has a 15,000 ms timeout.
                    ArcPartUpgrade upgrade = ProviderRouter.getSaasProvider().getArcPartUpgrade(device.getSN(),alarmPart.getSn(),15 * 1000);
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    // Status is fetched only when an upgrade exists and isCanBeUpgrade is true;
                    // otherwise the bundle holds only the upgrade, which may be null, and the view
                    // gets a null statusInfo.
                    if (upgrade != null && upgrade.isCanBeUpgrade()) {
                        UpgradeStatusInfo statusInfo = ProviderRouter.getSaasProvider().getPartUpgradeStatus(device.getSN(), alarmPart.getSn(), 15*1000);
                        bundle.putParcelable("addApInfo", upgrade);
                        bundle.putParcelable("apUpgradeProgress", statusInfo);
                    } else {
                        bundle.putParcelable("addApInfo", upgrade);
                    }
                    msg.setData(bundle);
                    // Code 1 is sent even when upgrade is null, so the view must accept null
                    // values.
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            };
            new RxThread().createThread(subscriber);
        }
    }

    /**
     * The handler hides a progress dialog that this method never shows, and it passes null to
     * showUpgradeStatus on any code other than 1; when device is null, nothing is sent.
     */
    public void loadUpgradeProgress() {
        DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                if ( 1 == msg.what) {
                    UpgradeStatusInfo statusInfo = (UpgradeStatusInfo) msg.obj;
                    mView.get().showUpgradeStatus(statusInfo);
                } else {
                    LogUtil.d("ArcPartUpgradeActivity", "getApUpgradeProgress error is enter");
                    mView.get().showUpgradeStatus(null);
                }
            }
        };
        if(device!=null) {
            BaseRxOnSubscribe subscriber = new BaseRxOnSubscribe(handler) {
                @Override
                public void doTask() throws BusinessException {
                    // The provider call has a 30,000 ms timeout.
                    UpgradeStatusInfo statusInfo = ProviderRouter.getSaasProvider().getPartUpgradeStatus(device.getSN(),alarmPart.getSn(), 30 * 1000);
                    handler.obtainMessage(1,statusInfo).sendToTarget();
                }
            };
            new RxThread().createThread(subscriber);
        }
    }

    /**
     * Guard chain before upgrading: battery above 20 percent, then the hub's power type must not
     * be 1, and only then the upgrade itself starts.
     */
    public void startUpgrade(final String version) {
        if(device!=null) {
            // The battery check passes only above 20: for example, 20 blocks and 21 proceeds, and
            // a null partInfo skips the check entirely.
            if(partInfo!=null && partInfo.getBatteryPercent()<=20) {
                mView.get().showProgress(StringRes2.arc_low_power_notallow_upgrade);
                return;
            }
            mView.get().showProgressDialog(StringRes2.common_msg_wait, false);
            // Uses getPassWord, whereas ArcPartPresenter2 passes getRealPwd to its model.
            ArcDeviceReq req = new ArcDeviceReq(device.getSN(),device.getUserName(),device.getPassWord());
            LCBusinessHandler businessHandler = new LCBusinessHandler(context) {
                @Override
                public void handleBusiness(Message msg) {
                    mView.get().hideProgressDialog();
                    if (1 != msg.what) {
                        mView.get().showProgress(StringRes2.arc_upgrade_error);
                        return;
                    }
                    // A null device info skips the power check and goes on to the upgrade.
                    ArcDeviceInfo data = (ArcDeviceInfo) msg.obj;
                    if (data != null) {
                        int mainPowerStatus = data.getPowerType();
                        if (1 == mainPowerStatus) {
                            mView.get().showProgress(StringRes2.arc_main_poewer_disconnect);
                            return;
                        }
                    }
                    // The progress dialog is already hidden by this point, so upgradePart runs
                    // without a dialog showing.
                    upgradePart(version);
                }
            };
            model.getDeviceInfo(req,businessHandler);
        }
    }

    /**
     * Being public, this can be called directly, which skips the battery and power checks in
     * startUpgrade.
     */
    public void upgradePart(final String version) {
        DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                if (1 == msg.what) {
                    // Code 1 passes the provider's boolean to setUpgrading, even when it is false;
                    // the failure toast appears only for other codes.
                    mView.get().setUpgrading((Boolean) msg.obj);
                } else {
                    mView.get().showToastInfo(StringRes2.device_settings_cloud_upgrade_faild,0);
                }
            }
        };
        if (this.device != null) {
            BaseRxOnSubscribe subscriber = new BaseRxOnSubscribe(handler) {
                @Override
                public void doTask() throws BusinessException {
                    // The provider call has a 30,000 ms timeout.
                    boolean result = ProviderRouter.getSaasProvider().upgradePart(device.getSN(), alarmPart.getSn(), version,  30 * 1000);
                    handler.obtainMessage(1, result).sendToTarget();
                }
            };
            new RxThread().createThread(subscriber);
        }
    }

}
