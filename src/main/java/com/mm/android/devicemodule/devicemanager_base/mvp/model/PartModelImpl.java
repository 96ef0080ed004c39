/*
 * Sends per-part alarm commands to the SaaS provider and posts each boolean or info result to a
 * Handler as message 1. Each method builds a BaseRxOnSubscribe whose doTask makes one provider
 * call with the device id, user, password, part serial and a 15000 timeout, then gives the task to
 * a new RxThread. Some operations mirror a confirmed result into the AlarmDbHelper local store,
 * using the context captured when the instance was built. Only getPartInfo, deleteArcPart,
 * updatePart, setExternalDetectorAccess and setHomeModeStartSwitch write locally.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.content.Context;
import android.os.Handler;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.arc.UpdateSmartDevReq;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.db.AlarmDbHelper;

public class PartModelImpl implements ArcPartModel {
    /**
     * The application context is captured once at construction and used for every local store
     * write.
     */
    Context context = ProviderRouter.getAppProvider().getAppContext();

    @Override
    public void getPartInfo(final String deviceId, final String devUser, final String devPassword, final String partSn, final Handler handler) {

        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                ArcPartInfo info = ProviderRouter.getSaasProvider().getPartInfo(deviceId, devUser, devPassword, partSn, 15000);
                if (handler != null) {
                    // The local store is refreshed only when a handler exists and info came back;
                    // the record-enable flag is copied from the returned info. A null info is
                    // still posted as message 1, with a null payload.
                    if (info != null) {
                        AlarmDbHelper.getInstance().updateRecordEnable(context, partSn, info.isRecordEnable());
                    }
                    handler.obtainMessage(1, info).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void deleteArcPart(final String deviceId, final String devUser, final String devPassword, final String partSn, final Handler
            handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                boolean result = ProviderRouter.getSaasProvider().deletePart(deviceId, devUser, devPassword, partSn, 15000);
                // The local row is removed only after the provider returns true, and this happens
                // whether or not a handler was given.
                if (result) {
                    AlarmDbHelper.getInstance().deleteAlarmPart(context, partSn);
                }
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void updatePart(final String deviceId, final String devUser, final String devPassword, final String partSn, final String
            partName, final Handler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                boolean result = ProviderRouter.getSaasProvider().updatePartName(deviceId, devUser, devPassword, partSn, partName, 15000);
                // The new name is written locally only on a true result, and again without regard
                // to the handler being null.
                if (result) {
                    AlarmDbHelper.getInstance().updateAlarmPartName(context, partSn, partName);
                }
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void setSosAlarm(final String deviceId, final String devUser, final String devPassword, final String sn, final boolean
            enable, final Handler
                                     handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The SOS flag is sent inside an UpdateSmartDevReq rather than as separate
                // arguments, and nothing is written locally whatever the result.
                UpdateSmartDevReq req = new UpdateSmartDevReq();
                req.setDeviceId(deviceId);
                req.setDevUser(devUser);
                req.setDevPassword(devPassword);
                req.setSmartDevListSosEnable(enable);
                req.setSn(sn);
                boolean result = ProviderRouter.getSaasProvider().updateSmartDev(req, 15000);
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void setAlarmLinkageVideo(final String deviceId, final String devUser, final String devPassword, final
    String
            partSn, final
                                boolean enable, final Handler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // This calls setPartRecordEnable and only reports the result. The local record
                // flag is left untouched here, whereas setHomeModeStartSwitch does update it.
                boolean result = ProviderRouter.getSaasProvider().setPartRecordEnable(deviceId, devUser, devPassword, partSn, enable, 15000);
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void setExternalDetectorAccess(final String deviceId, final String devUser, final String devPassword, final String partSn, final boolean enable, final
    Handler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The flag later written to the store is the requested enable value, not a value
                // read back from the device.
                boolean result = ProviderRouter.getSaasProvider().setPartAlarmEnable(deviceId, devUser, devPassword, partSn, enable, 15000);
                // The alarm flag is written locally only when the device call succeeded, and
                // only when a handler exists.
                if (handler != null) {
                    if (result) {
                        AlarmDbHelper.getInstance().updateAlarmEnable(context, partSn, enable);
                    }
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void setLedIndication(final String deviceId, final String devUser, final String devPassword, final String partSn, final boolean
            enable, final Handler
                                        handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The enable value is passed to checkPartEnable unchanged, and only the boolean
                // result is reported; nothing is stored.
                boolean result = ProviderRouter.getSaasProvider().checkPartEnable(deviceId, devUser, devPassword, partSn, enable, 15000);
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void setDefenceSwitch24h(final String deviceId, final String devUser, final String devPassword, final String partSn, final boolean
            enable, final Handler
                                       handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // checkPartState receives the enable value; the result goes to the handler and is
                // not stored.
                boolean result = ProviderRouter.getSaasProvider().checkPartState(deviceId, devUser, devPassword, partSn, enable, 15000);
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void setHomeModeSwitch(final String deviceId, final String devUser, final String devPassword, final String partSn, final boolean
            enable, final Handler
                                   handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // enablePart is called for both true and false requests, with the boolean
                // forwarded as the last argument.
                boolean result = ProviderRouter.getSaasProvider().enablePart(deviceId, devUser, devPassword, partSn, enable, 15000);
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void setHomeModeStartSwitch(final String deviceId, final String devUser, final String devPassword, final String partSn, final boolean
            enable, final Handler
                                    handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // disablePart is called with the enable value as given.
                boolean result = ProviderRouter.getSaasProvider().disablePart(deviceId, devUser, devPassword, partSn, enable, 15000);
                if (handler != null) {
                    // On a true result, and only when a handler exists, the requested value is
                    // stored as the part's record-enable flag.
                    if (result) {
                        AlarmDbHelper.getInstance().updateRecordEnable(context, partSn, enable);
                    }
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void setAlarmLinkageSingle(final String deviceId, final String devUser, final String devPassword, final String partSn, final boolean
            enable, final Handler
                                     handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // isPartOnline is called with the enable value, and its boolean is forwarded as
                // the message payload like the setters above.
                boolean result = ProviderRouter.getSaasProvider().isPartOnline(deviceId, devUser, devPassword, partSn, enable, 15000);
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

}
