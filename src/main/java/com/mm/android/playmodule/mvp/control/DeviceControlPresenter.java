/*
 * Runs device-control tasks for player windows on background threads and reports each outcome to
 * the caller's Android Handler, with what 1 carrying a result and what 2 usually carrying a native
 * error code from INetSDK.GetLastError. Channels with an id of 1000000 or more are cloud channels
 * and are mostly served through ProviderRouter's device API, while the others are reached through
 * a login handle from LoginModule and direct INetSDK calls. Tasks cover saving and restoring
 * preview layouts, PTZ moves and lens focus, the LeTrack analysis rule, wiper, siren and light
 * checks, door access and alarm or light status. The LeTrack path keeps state in instance fields,
 * so queryLetrackRule must fill analyseRules before toggleLetrackRule writes it back.
 */
package com.mm.android.playmodule.mvp.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.company.NetSDK.CFG_ANALYSEGLOBAL_INFO;
import com.company.NetSDK.CFG_ANALYSERULES_INFO;
import com.company.NetSDK.CFG_CAP_ACCESSCONTROL;
import com.company.NetSDK.CFG_IVS_LETRACK_INFO;
import com.company.NetSDK.CFG_PTZ_PROTOCOL_CAPS_INFO;
import com.company.NetSDK.CFG_VIDEO_TALK_PHONE_GENERAL;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_CTRL_ACCESS_OPEN;
import com.company.NetSDK.NET_IN_ADJUSTRELATIVELENSFOCUS;
import com.company.NetSDK.NET_IN_GETLENSINFO;
import com.company.NetSDK.NET_IN_GET_COAXIAL_CONTROL_IO_CAPS;
import com.company.NetSDK.NET_OUT_ADJUSTRELATIVELENSFOCUS;
import com.company.NetSDK.NET_OUT_GETLENSINFO;
import com.company.NetSDK.NET_OUT_GET_COAXIAL_CONTROL_IO_CAPS;
import com.company.NetSDK.SDK_PRODUCTION_DEFNITION;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.entity.MemoryDoorPreviewEntity;
import com.mm.android.mobilecommon.cloud.db.entity.MemoryPreviewEntity;
import com.mm.android.mobilecommon.entity.ResponseMapInfo;
import com.mm.android.mobilecommon.entity.SoundCameraStatusInfo;
import com.mm.android.mobilecommon.entity.WhiteLightModeInfo;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.things.MotionRegionInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.commonconfig.CommonConfigServer;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mm.db.GroupManager;
import com.mm.android.mobilecommon.mm.params.IN_QueryRights;
import com.mm.android.mobilecommon.mm.params.OUT_QueryRights;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.playmodule.base.WindowCallback;
import com.mm.android.playmodule.controller.PlayController;
import com.mm.android.playmodule.dipatcher.PTZDispatcher;
import com.mm.android.playmodule.dipatcher.PlaybackDispatcher;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.helper.WindowInfo;
import com.mm.db.RecordQueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DeviceControlPresenter extends BasePresenter2 implements ControlContract {
    /**
     * Application context taken when the presenter is built; getGroups and the camera ability
     * checks in the siren and light methods read it.
     */
    Context context = ProviderRouter.getAppProvider().getContext();
    /**
     * Reused list that getGroups refills in place, so positions passed to getGroup refer to the
     * result of the latest getGroups call.
     */
    private List<Group> groups = new ArrayList();

    /**
     * Result codes that checkSirenLight sends as the message object with what 1.
     */
    public static final int SIREN_LIGHT_BOTH = 6001;
    public static final int SIREN_LIGHT_NOT_SUPPORT = 6002;
    public static final int SIREN_LIGHT_NOT_SUPPORT_IN_CHANNEL = 6003;

    /**
     * Rule buffer shared by the LeTrack methods: queryLetrackRule fills it from the device and
     * toggleLetrackRule edits it in place and writes the same object back.
     */
    private CFG_ANALYSERULES_INFO analyseRules = new CFG_ANALYSERULES_INFO(100);
    /**
     * Enable state of the LeTrack rule as last read or last set; toggleLetrackRule uses it to pick
     * 4004 or 4005 and then inverts it after a successful write.
     */
    private boolean letrackEnabled = false;
    /**
     * Set by enableLetrackRule before each query; while true, toggleLetrackRule flips the rule's
     * enable flag, and it is cleared only after both configs are written, so a failed attempt
     * leaves it set.
     */
    private boolean toggleRequested = false;
    /**
     * Set once a LeTrack rule has been seen and never reset in this class, so later failures on
     * the same presenter report 4003 instead of 4002.
     */
    private boolean ruleFound = false;

    @Override
    public List<Group> getGroups(int type) {
        // Clears and reloads the same list object, so callers holding the returned list see it
        // change on the next call; the groups are filtered by type and by the current account's
        // username.
        if (null != groups) {
            groups.clear();
            groups.addAll(GroupManager.instance().getAllGroupsByType(context, type, ProviderRouter.getAccountProvider().getUsername(3)));
        }
        return groups;
    }

    @Override
    public Group getGroup(int position) {
        // An empty list yields null, but position is not range-checked, so it must be a valid
        // index into the list getGroups last returned.
        if (groups != null && groups.size() > 0) {
            return groups.get(position);
        }
        return null;
    }

    @Override
    public void savePreviewWindows(final boolean isDoor, final int split, final List<WindowInfo> windows, final Handler handler) {
        // Runs on a pooled worker thread; once everything is stored the handler receives what 1
        // with true.
        refreshLayout.createThreadWithThreadPool(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                RecordQueryResult result = new RecordQueryResult();
                // Earlier cloud preview entries are cleared first so a layout with fewer windows
                // does not leave stale entries behind.
                clearPreviewMemory(isDoor);
                result.setSplit(split);
                List<Integer> arrayList = new ArrayList();
                // Each window goes one of two ways: a cloud channel is stored as its own entity
                // keyed by device serial and channel number, while a local channel contributes
                // only its database id. For example, windows with ids "1000005" and "12" store one
                // cloud entity and add channel 12's database id to the local list.
                for (WindowInfo window : windows) {
                    // ids from 1000000 upwards belong to cloud channels
                    if (Integer.parseInt(window.getChannelId()) >= 1000000) {
                        // arrayList2 only holds the entity just built; the savePreview or
                        // saveDoorPreview call is what stores it.
                        List arrayList2;
                        if (isDoor) {
                            arrayList2 = new ArrayList();
                            MemoryDoorPreviewEntity memoryDoorPreviewEntity = new MemoryDoorPreviewEntity();
                            memoryDoorPreviewEntity.setSplit(split);
                            memoryDoorPreviewEntity.setSn(window.getDeviceSn());
                            memoryDoorPreviewEntity.setChannelNum(window.getChannelNum());
                            arrayList2.add(memoryDoorPreviewEntity);
                            saveDoorPreview(memoryDoorPreviewEntity);
                        } else {
                            arrayList2 = new ArrayList();
                            MemoryPreviewEntity memoryPreviewEntity = new MemoryPreviewEntity();
                            memoryPreviewEntity.setSplit(split);
                            memoryPreviewEntity.setSn(window.getDeviceSn());
                            memoryPreviewEntity.setChannelNum(window.getChannelNum());
                            arrayList2.add(memoryPreviewEntity);
                            savePreview(memoryPreviewEntity);
                        }
                    } else {
                        // Local windows with no matching Channel are skipped, so the saved id list
                        // can be shorter than the window list.
                        Channel channel = PlayHelper.getChannel(window);
                        if (channel != null) {
                            arrayList.add(Integer.valueOf(channel.getId()));
                        }
                    }
                }
                // Local channel ids and the split count are stored together as one record,
                // separate from the cloud entities.
                result.setChannelIds(arrayList);
                saveLocalPreview(result, isDoor);
                handler.obtainMessage(1, Boolean.valueOf(true)).sendToTarget();
            }
        });
    }

    @Override
    public void loadPreviewWindows(final boolean isDoor, final Handler handler) {
        // Rebuilds a single list of channel ids, cloud channels first and local ones after, and
        // sends it with the split as a RecordQueryResult in what 1.
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                List arrayList = new ArrayList();
                List<MemoryDoorPreviewEntity> doorPreviews;
                int split;
                ChannelEntity channelEntity;
                int index;
                // Cloud previews are read only while a cloud token is present; without one the
                // split starts at 1 and no cloud channels are added.
                if (!TextUtils.isEmpty(ProviderRouter.getCloudProvider().getToken())) {
                    if (isDoor) {
                        doorPreviews = getDoorPreviews();
                        if (doorPreviews != null && doorPreviews.size() > 0) {
                            // The split comes from the first stored entity, since
                            // savePreviewWindows writes the same split into every entity it saves.
                            split = doorPreviews.get(0).getSplit();
                            for (index = 0; index < doorPreviews.size(); index++) {
                                channelEntity = getChannelEntity(doorPreviews.get(index).getSn(), doorPreviews.get(index).getChannelNum());
                                if (channelEntity != null) {
                                    // Adding 1000000 moves the cloud channel id back into the
                                    // range savePreviewWindows uses to tell cloud from local;
                                    // cloud id 42 becomes 1000042. Entities whose channel can no
                                    // longer be found are dropped.
                                    arrayList.add(Integer.valueOf(channelEntity.getId() + 1000000));
                                }
                            }
                        } else {
                            split = 1;
                        }
                    } else {
                        List previews = getPreviews();
                        if (previews == null || previews.size() <= 0) {
                            split = 1;
                        } else {
                            split = ((MemoryPreviewEntity) previews.get(0)).getSplit();
                            for (index = 0; index < previews.size(); index++) {
                                channelEntity = getChannelEntity(((MemoryPreviewEntity) previews.get(index)).getSn(), ((MemoryPreviewEntity) previews.get(index)).getChannelNum());
                                if (channelEntity != null) {
                                    arrayList.add(Integer.valueOf(channelEntity.getId() + 1000000));
                                }
                            }
                        }
                    }
                } else {
                    split = 1;
                }
                // A stored local record overrides any split found above; for example a cloud split
                // of 4 and a local split of 9 yield 9.
                RecordQueryResult localPreview = DeviceControlPresenter.this.getLocalPreview(isDoor);
                if (localPreview != null) {
                    split = localPreview.getSplit();
                    // Local ids are appended after the cloud ids, so the window order is cloud
                    // channels first.
                    for (index = 0; index < localPreview.getChannelIds().size(); index++) {
                        arrayList.add((Integer) localPreview.getChannelIds().get(index));
                    }
                }
                RecordQueryResult recordQueryResult = new RecordQueryResult();
                recordQueryResult.setChannelIds(arrayList);
                recordQueryResult.setSplit(split);
                handler.obtainMessage(1, recordQueryResult).sendToTarget();
            }
        });
    }

    /**
     * For a public window the talk ability is read synchronously from the camera parameters;
     * otherwise the device's production definition is queried over its login with a 5000 ms
     * timeout.
     */
    public void checkTalkAbility(WindowInfo windowInfo, boolean isPubic, Handler handler) {
        if (isPubic) {
            handler.obtainMessage(1, Boolean.valueOf(PlayHelper.hasCameraAbility(ProviderRouter.getAppProvider().getContext(), windowInfo.getCamera().cameraParam, DeviceEntity.Ability.AudioTalkV1.name()))).sendToTarget();
            return;
        }
        // WindowCallback supplies the login id for the window to onHandle.
        refreshLayout.createThread(new WindowCallback(handler, windowInfo) {
            @Override
            public void onHandle(int what, long loginId) {
                boolean hasTalk = false;
                SDK_PRODUCTION_DEFNITION sdk_production_defnition = new SDK_PRODUCTION_DEFNITION();
                LogHelper.i("talkopt", "PreviewModel.hasChannelTalkPermission, before call QueryProductionDefinition...", null);
                boolean result = INetSDK.QueryProductionDefinition(loginId, sdk_production_defnition, 5000);
                LogHelper.i("talkopt", "PreviewModel.hasChannelTalkPermission, after call QueryProductionDefinition...", null);
                // A failed query leaves hasTalk false, so the caller gets what 1 with false rather
                // than an error message.
                if (result) {
                    hasTalk = sdk_production_defnition.bTalkTransfer;
                }
                handler.obtainMessage(1, Boolean.valueOf(hasTalk)).sendToTarget();
            }
        });
    }

    @Override
    public void checkPtzRights(final WindowInfo windowInfo, final boolean isCheck, final Handler handler) {
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() {
                Device device;
                // 3001 is the default kept when the cloud ability check passes.
                int code = 3001;
                int channelId = Integer.parseInt(windowInfo.getChannelId());
                if (channelId >= 1000000) {
                    DeviceEntity deviceEntity = getDeviceEntity(windowInfo.getDeviceSn());
                    if (deviceEntity != null) {
                        String realPwd = deviceEntity.getRealPwd();
                        device = deviceEntity.toDevice();
                        // The real password is copied onto the converted Device so the rights
                        // query can log in with it.
                        device.setPassWord(realPwd);
                        if (isCheck) {
                            int deviceId = Integer.parseInt(windowInfo.getDeviceId());
                            // Both ids are shifted back out of the cloud range before the ability
                            // lookup; channel id 1000007 becomes 7.
                            if (!hasChannelAbility(channelId - 1000000, deviceId - 1000000, "PTZ")) {
                                code = 3004;
                            }
                            handler.obtainMessage(1, Integer.valueOf(code)).sendToTarget();
                            return;
                        }
                    } else {
                        device = null;
                    }
                } else {
                    device = PlayHelper.getDevice(windowInfo);
                }
                if (device != null) {
                    IN_QueryRights in_QueryRights = new IN_QueryRights();
                    in_QueryRights.nUserName = device.getUserName();
                    in_QueryRights.right = new String("MPTZ");

                    OUT_QueryRights out_QueryRights = new OUT_QueryRights();
                    LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                    // queryPTZRights asks for the "MPTZ" right for the device's user over the
                    // device's login handle.
                    boolean queryPTZRights = CommonConfigServer.instance().queryPTZRights(loginHandle.handle, in_QueryRights, out_QueryRights);
                    // The error code is checked before the boolean result, so -7777 maps to 3003
                    // whatever queryPTZRights returned.
                    if (out_QueryRights.nErrorCode == -7777) {
                        handler.obtainMessage(1, Integer.valueOf(3003)).sendToTarget();
                        return;
                    } else {
                        if (queryPTZRights) {
                            code = 3001;
                        } else {
                            code = 3002;
                        }
                    }
                } else {
                    code = 3003;
                }
                handler.obtainMessage(1, Integer.valueOf(code)).sendToTarget();
            }
        });
    }

    @Override
    public void controlPtz(final PTZDispatcher.PtzOperationType ptzOperationType, final boolean isStop, final WindowInfo windowInfo, final boolean isContinue, final int focusSpeed) {
        refreshLayout.createThreadWithThreadPool(new BaseRxOnSubscribe((Handler) null) {
            @Override
            public void doTask() {
                if (ptzOperationType != PTZDispatcher.PtzOperationType.focus_add && ptzOperationType != PTZDispatcher.PtzOperationType.focus_dec) {
                    String direction = "";
                    // Continuous zoom uses a step of 10000, every other case 200; a continuous
                    // zoomin sends step 10000, direction "9" and zoom -0.5.
                    long step = isContinue && (ptzOperationType == PTZDispatcher.PtzOperationType.zoomin || ptzOperationType == PTZDispatcher.PtzOperationType.zoomout) ? 10000L : 200L;
                    double x = 0.0;
                    double y = 0.0;
                    double zoom = 0.0;
                    // A stop sends direction "10" with x, y and zoom all left at 0.
                    if (!isStop) {
                        // Straight moves set one axis to 0.625 in the given sign and diagonals set
                        // both; zoomin uses a negative zoom and zoomout a positive one.
                        switch (ptzOperationType) {
                            case left:
                                direction = "2";
                                x = -0.625;
                                break;
                            case right:
                                direction = "3";
                                x = 0.625;
                                break;
                            case up:
                                direction = "0";
                                y = 0.625;
                                break;
                            case down:
                                direction = "1";
                                y = -0.625;
                                break;
                            case leftUp:
                                direction = "4";
                                x = -0.625;
                                y = 0.625;
                                break;
                            case leftDown:
                                direction = "5";
                                x = -0.625;
                                y = -0.625;
                                break;
                            case rightUp:
                                direction = "6";
                                x = 0.625;
                                y = 0.625;
                                break;
                            case rightDown:
                                direction = "7";
                                x = 0.625;
                                y = -0.625;
                                break;
                            case zoomin:
                                direction = "9";
                                zoom = -0.5;
                                break;
                            case zoomout:
                                direction = "8";
                                zoom = 0.5;
                                break;
                            // Any type not listed keeps direction empty and all values 0.
                            default:
                                break;
                        }
                    } else {
                        direction = "10";
                    }
                    //发送云台请求
                    try {
                        // The channel number is sent as a string with a 15000 ms timeout; a
                        // BusinessException is only printed, so the caller gets no sign of
                        // failure.
                        ProviderRouter.getDeviceApi().controlPtz(windowInfo.getDeviceSn(), windowInfo.getChannelNum() + "", x, y, zoom, step, direction, 15000);
                    } catch (BusinessException businessException) {
                        businessException.printStackTrace();
                    }
                    return;
                }
                // Only focus_add and focus_dec reach this point, so the default branch is not
                // taken on this path.
                int iFocusArgument;
                byte focusStep;
                switch (ptzOperationType) {
                    case focus_add:
                        // The cast keeps the low 8 bits of focusSpeed; 300 becomes 44, and values
                        // from 128 to 255 become negative bytes.
                        focusStep = (byte) focusSpeed;
                        iFocusArgument = 6;
                        break;
                    case focus_dec:
                        focusStep = (byte) focusSpeed;
                        iFocusArgument = 7;
                        break;
                    default:
                        iFocusArgument = -1;
                        focusStep = 0;
                        break;
                }
                // The first parameter is fixed at 0 and the stop flag is passed through.
                sendPtzControl(iFocusArgument, isStop, (byte) 0, focusStep, windowInfo);
            }
        });
    }

    @Override
    public void sendPtzControl(final int nCommand, final boolean bStop, final byte nParam1, final byte nParam2, final WindowInfo info) {
        refreshLayout.createThreadWithThreadPool(new BaseRxOnSubscribe((Handler) null) {
            @Override
            public void doTask() {
                Device device = PlayHelper.getDevice(info);
                if (device == null) {
                    return;
                }
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                if (loginHandle != null && loginHandle.handle != 0) {
                    // commands 4 to 7 are zoom and focus, handled through the lens when possible
                    if (nCommand == 7 || nCommand == 6 || nCommand == 5 || nCommand == 4) {
                        NET_IN_GETLENSINFO net_in_getlensinfo = new NET_IN_GETLENSINFO();
                        NET_OUT_GETLENSINFO net_out_getlensinfo = new NET_OUT_GETLENSINFO();
                        net_in_getlensinfo.nChannel = info.getChannelNum();
                        // A failed lens info query is the signal to use the plain PTZ command,
                        // which then runs with the caller's stop flag and parameters.
                        if (!INetSDK.GetLensInfo(loginHandle.handle, net_in_getlensinfo, net_out_getlensinfo, 5000)) {
                            LogHelper.d("waylen", "GetLensInfo Failed!", (StackTraceElement) null);
                            LogHelper.d("PTZOPT", "before call INetSDK.SDKPTZControl...", (StackTraceElement) null);

                            INetSDK.SDKPTZControl(loginHandle.handle, info.getChannelNum(), nCommand, nParam1, nParam2, (byte) 0, bStop);
                            LogHelper.d("PTZOPT", "after call INetSDK.SDKPTZControl...", (StackTraceElement) null);
                            return;
                        }
                        LogHelper.d("waylen", "镜头类型" + net_out_getlensinfo.emLensType, (StackTraceElement) null);
                        NET_IN_ADJUSTRELATIVELENSFOCUS net_in_adjustrelativelensfocus = new NET_IN_ADJUSTRELATIVELENSFOCUS();
                        NET_OUT_ADJUSTRELATIVELENSFOCUS net_out_adjustrelativelensfocus = new NET_OUT_ADJUSTRELATIVELENSFOCUS();
                        net_in_adjustrelativelensfocus.nChannel = info.getChannelNum();
                        net_in_adjustrelativelensfocus.stuCmdInfo.emLensAction = 0;
                        // On the lens path the size of the move comes from getLensStep, and bStop
                        // and both parameters are not used. With a step of 5, command 7 sends
                        // focus -5 and zoom 0, while command 4 sends focus 0 and zoom 5.
                        int lensStep = DeviceControlPresenter.this.getLensStep();
                        if (nCommand == 7 || nCommand == 6) {
                            net_in_adjustrelativelensfocus.stuCmdInfo.nZoom = 0;
                            if (nCommand == 7) {
                                net_in_adjustrelativelensfocus.stuCmdInfo.nFocus = -lensStep;
                            } else {
                                net_in_adjustrelativelensfocus.stuCmdInfo.nFocus = lensStep;
                            }
                        } else {
                            net_in_adjustrelativelensfocus.stuCmdInfo.nFocus = 0;
                            // Command 5 zooms by a negative step and command 4 by a positive one.
                            if (nCommand == 5) {
                                net_in_adjustrelativelensfocus.stuCmdInfo.nZoom = -lensStep;
                            } else {
                                net_in_adjustrelativelensfocus.stuCmdInfo.nZoom = lensStep;
                            }
                        }
                        // The outcome of the adjustment is only logged.
                        if (!INetSDK.AdjustRelativeLensFocus(loginHandle.handle, net_in_adjustrelativelensfocus, net_out_adjustrelativelensfocus, 5000)) {
                            LogHelper.d("waylen", "AdjustRelativeLensFocus Failed!", (StackTraceElement) null);
                            return;
                        }
                        LogHelper.d("waylen", "AdjustRelativeLensFocus Success!", (StackTraceElement) null);
                        return;
                    }
                    LogHelper.d("PTZOPT", "before call INetSDK.SDKPTZControl...389, control:" + nCommand + ", step1:" + nParam1 + ", step2:" + nParam2 + ", isStop:" + bStop, (StackTraceElement) null);
                    INetSDK.SDKPTZControl(loginHandle.handle, info.getChannelNum(), nCommand, nParam1, nParam2, (byte) 0, bStop);
                    LogHelper.d("PTZOPT", "after call INetSDK.SDKPTZControl...389", (StackTraceElement) null);
                }
            }
        });
    }

    @Override
    public void sendPtzStep(final int nCommand, final byte nParam1, final byte nParam2, final WindowInfo info) {
        refreshLayout.createThreadWithThreadPool(new BaseRxOnSubscribe((Handler) null) {
            @Override
            public void doTask() {
                Device device = PlayHelper.getDevice(info);
                if (device == null) {
                    return;
                }
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                if (loginHandle != null && loginHandle.handle != 0) {
                    DeviceControlPresenter.this.ptzControlWithStop(loginHandle.handle, info.getChannelNum(), nCommand, nParam1, nParam2);
                }
            }
        });
    }

    @Override
    public void getChannelHandle(int windowIndex, PlayController controller, int type, Handler handler) {
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() {
                long cloudHandle = controller.getHandle(windowIndex, type);
                handler.obtainMessage(1, cloudHandle).sendToTarget();
            }
        });
    }

    // starts the PTZ command and stops it again after 200 ms
    private void ptzControlWithStop(long loginHandle, int channel, int command, byte param1, byte param2) {
        // The start command is sent with the stop flag false and then repeated with it true, so
        // the motion runs about 200 ms. The sleep blocks the worker thread, and an interrupt only
        // shortens the wait before the stop is sent.
        INetSDK.SDKPTZControl(loginHandle, channel, command, param1, param2, (byte) 0, false);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        INetSDK.SDKPTZControl(loginHandle, channel, command, param1, param2, (byte) 0, true);
    }

    @Override
    public void enableLetrackRule(final WindowInfo info, final Handler handler) {
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() {
                Device device = PlayHelper.getDevice(info);
                if (device == null) {
                    handler.obtainMessage(1, Integer.valueOf(4001)).sendToTarget();
                    return;
                }
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                long handle = loginHandle.handle;
                if (handle == 0) {
                    handler.obtainMessage(1, 5001, loginHandle.errorCode).sendToTarget();
                    return;
                }
                // Set before the query so the following toggle flips the rule's enable flag.
                DeviceControlPresenter.this.toggleRequested = true;
                if (!DeviceControlPresenter.this.queryLetrackRule(loginHandle, info.getChannelNum())) {
                    // ruleFound stays true once any rule was seen on this presenter, so a later
                    // failure is reported as 4003 even if the rule is now absent.
                    if (!DeviceControlPresenter.this.ruleFound && INetSDK.GetLastError() == 0) {
                        handler.obtainMessage(1, Integer.valueOf(4002)).sendToTarget();
                    } else {
                        handler.obtainMessage(1, Integer.valueOf(4003)).sendToTarget();
                    }
                    return;
                }
                handler.obtainMessage(1, Integer.valueOf(DeviceControlPresenter.this.toggleLetrackRule(loginHandle, info.getChannelNum()))).sendToTarget();
            }
        });
    }

    /**
     * Reads the VideoAnalyseRule config for the channel into the shared analyseRules and scans its
     * first nRuleCount rules. For each LeTrack rule found, letrackEnabled takes that rule's enable
     * flag, so with several matches the last one wins; the method returns true only if at least
     * one was found.
     */
    private boolean queryLetrackRule(LoginHandle handle, int channelNum) {
        long loginId = handle.handle;
        boolean success = PlaybackDispatcher.getConfig("VideoAnalyseRule", analyseRules, loginId, channelNum, 1048576);
        boolean flag = false;
        if (success) {
            flag = false;
            for (int i = 0; i < analyseRules.nRuleCount; i++) {
                // 366 is the LeTrack rule type
                if (analyseRules.pRuleBuf[i].dwRuleType == 366) {
                    CFG_IVS_LETRACK_INFO info = (CFG_IVS_LETRACK_INFO) analyseRules.pIvsRuleBuf[i];
                    letrackEnabled = info.bRuleEnable;
                    ruleFound = true;
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Edits every LeTrack rule in analyseRules in place, writes the whole rule set back, then sets
     * the analysis scene. Returns -1 if the rule write fails, 4003 if the scene write fails, 4005
     * when the rule was enabled before and is now off, and 4004 when it was disabled and is now
     * on.
     */
    private int toggleLetrackRule(LoginHandle handle, int channelNum) {
        int resultCode = -1;
        long loginId = handle.handle;
        for (int i = 0; i < analyseRules.nRuleCount; i++) {
            if (analyseRules.pRuleBuf[i].dwRuleType == 366) {
                CFG_IVS_LETRACK_INFO info = (CFG_IVS_LETRACK_INFO) analyseRules.pIvsRuleBuf[i];
                // The flip depends on toggleRequested, which enableLetrackRule sets before each
                // call, so each successful call inverts the state read by queryLetrackRule.
                if (toggleRequested) {
                    info.bRuleEnable = !info.bRuleEnable;
                }
                // Every one of the 7 by 10 time sections is set to run the whole day from 00:00:00
                // to 23:59:59 with the same record mask; the loop bounds assume the arrays hold at
                // least that many entries.
                for (int k = 0; k < 7; k++) {
                    for (int l = 0; l < 10; l++) {
                        info.stuTimeSection[k][l].dwRecordMask = 0x16;
                        info.stuTimeSection[k][l].nBeginHour = 0;
                        info.stuTimeSection[k][l].nBeginMin = 0;
                        info.stuTimeSection[k][l].nBeginSec = 0;
                        info.stuTimeSection[k][l].nEndHour = 23;
                        info.stuTimeSection[k][l].nEndMin = 59;
                        info.stuTimeSection[k][l].nEndSec = 59;
                    }
                }
            }
        }
        if (PlaybackDispatcher.setConfig("VideoAnalyseRule", analyseRules, loginId, channelNum, 1048576)) {
            if (!setLetrackScene(handle, channelNum)) {
                resultCode = 4003;
            } else {
                // letrackEnabled still holds the state read before the flip; if it was true the
                // rule is now off, so 4005 is returned and the field becomes false, and the
                // reverse gives 4004.
                if (letrackEnabled) {
                    resultCode = 4005;
                    letrackEnabled = false;
                } else {
                    resultCode = 4004;
                    letrackEnabled = true;
                }
                toggleRequested = false;
            }
        }
        return resultCode;
    }

    /**
     * Reads the VideoAnalyseGlobal config for the channel, sets its scene type to LeTrack, and
     * writes it back; returns true only when both the read and the write succeed.
     */
    private boolean setLetrackScene(LoginHandle handle, int channelNum) {
        CFG_ANALYSEGLOBAL_INFO info = new CFG_ANALYSEGLOBAL_INFO(10, 10);
        long loginId = handle.handle;
        boolean success = PlaybackDispatcher.getConfig("VideoAnalyseGlobal", info, loginId, channelNum, 4096);
        boolean flag = false;
        if (success) {
            // Only as many bytes as "LeTrack" has are copied to the start of szSceneType; any
            // later bytes keep the values read from the device.
            System.arraycopy((Object) "LeTrack".getBytes(), 0, (Object) info.szSceneType, 0, "LeTrack".getBytes().length);
            info.szSceneTypeList[0] = "".getBytes();
            if (PlaybackDispatcher.setConfig("VideoAnalyseGlobal", info, loginId, channelNum, 4096)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Sends what 1 with the device's rain brush control flag, or what 2 with the SDK's last error
     * when the production definition cannot be read. hasWiper also calls it as its fallback, which
     * starts another worker task.
     */
    public void queryRainBrushControl(final WindowInfo windowInfo, final Handler handler) {
        refreshLayout.createThread(new WindowCallback(handler, windowInfo) {
            @Override
            public void onHandle(int messageType, long loginHandle) {
                SDK_PRODUCTION_DEFNITION sdk_production_defnition = new SDK_PRODUCTION_DEFNITION();
                if (INetSDK.QueryProductionDefinition(loginHandle, sdk_production_defnition, 5000)) {
                    boolean isBrushControl = sdk_production_defnition.bRainBrushControl;
                    handler.obtainMessage(1, Boolean.valueOf(isBrushControl)).sendToTarget();
                    return;
                }
                int nError = INetSDK.GetLastError();
                handler.obtainMessage(2, Integer.valueOf(nError)).sendToTarget();
            }
        });
    }

    /**
     * Checks the PTZ protocol caps for a wiper. If the caps cannot be read or parsed, or show
     * no wiper, it falls back to queryRainBrushControl.
     */
    @Override
    public void hasWiper(final WindowInfo info, final Handler handler) {
        // The fallback starts a new task, so the final answer may arrive as a rain brush flag or
        // as a what 2 error rather than as a true wiper result.
        refreshLayout.createThread(new WindowCallback(handler, info) {

            @Override
            public void onHandle(int what, long loginId) {
                CFG_PTZ_PROTOCOL_CAPS_INFO stuCapsInfo = new CFG_PTZ_PROTOCOL_CAPS_INFO();
                // Buffer of 10240 chars that QueryNewSystemInfo fills for the channel and
                // ParseData then reads into stuCapsInfo.
                char[] cBuffer = new char[10240];
                String ptzCurProtocolCaps = "ptz.getCurrentProtocolCaps";
                if (INetSDK.QueryNewSystemInfo(loginId, ptzCurProtocolCaps, info.getChannelNum(), cBuffer, new Integer(0), 5000)) {
                    if (!INetSDK.ParseData(ptzCurProtocolCaps, cBuffer, stuCapsInfo, (Object) null)) {
                        queryRainBrushControl(info, handler);
                    } else if (stuCapsInfo.bWiper) {
                        handler.obtainMessage(1, Boolean.valueOf(true)).sendToTarget();
                    } else if (stuCapsInfo.bAux) {
                        for (int i = 0; i < stuCapsInfo.szAuxs.length; i++) {
                            // trim removes every char up to U+0020, which includes trailing NUL
                            // padding, so an aux entry padded with zeros or spaces still matches,
                            // and so does "wiper" in any case.
                            if ("Wiper".equalsIgnoreCase(new String(stuCapsInfo.szAuxs[i]).trim())) {
                                handler.obtainMessage(1, Boolean.valueOf(true)).sendToTarget();
                                return;
                            }
                        }
                        queryRainBrushControl(info, handler);
                    } else {
                        queryRainBrushControl(info, handler);
                    }
                } else {
                    queryRainBrushControl(info, handler);
                    // The query failure is logged after the fallback has already been started.
                    LogHelper.d("gdmss", "INetSDK.QueryNewSystemInfo CFG_CAP_CMD_PTZ error", (StackTraceElement) null);
                }
            }
        });
    }

    @Override
    public void checkSirenLight(final WindowInfo windowInfo, final boolean isChannel, final Handler handler) {
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() {
                int recordChannelNum;
                if (isChannel) {
                    // Starts as SIREN_LIGHT_BOTH and is replaced below by the channel's own
                    // abilities.
                    int resultCode = SIREN_LIGHT_BOTH;
                    DeviceEntity consumerDevice = getDeviceEntity(windowInfo.getDeviceSn());
                    ChannelEntity channel = getChannelEntity(windowInfo.getDeviceSn(), windowInfo.getChannelNum());
                    // Without both the cloud channel and its device the answer is
                    // SIREN_LIGHT_NOT_SUPPORT_IN_CHANNEL.
                    if (channel == null || consumerDevice == null) {
                        handler.obtainMessage(1, Integer.valueOf(SIREN_LIGHT_NOT_SUPPORT_IN_CHANNEL)).sendToTarget();
                        return;
                    }
                    // A single-channel device whose own ability string lists both Siren and
                    // WhiteLight is accepted without looking at the channel. contains is a
                    // substring test, so any ability name containing these words counts.
                    if (consumerDevice != null && consumerDevice.getChannelCount() == 1) {
                        String devAbilityList = consumerDevice.getAbility();
                        if (devAbilityList != null && devAbilityList.contains("Siren") && devAbilityList.contains("WhiteLight")) {
                            handler.obtainMessage(1, Integer.valueOf(SIREN_LIGHT_BOTH)).sendToTarget();
                            return;
                        }
                    }
                    // Otherwise the channel's abilities decide: both words give SIREN_LIGHT_BOTH,
                    // and an empty list or a missing word gives SIREN_LIGHT_NOT_SUPPORT.
                    String devAbilityList2 = channel.getAbility();
                    if (devAbilityList2 == null || devAbilityList2.isEmpty()) {
                        handler.obtainMessage(1, Integer.valueOf(SIREN_LIGHT_NOT_SUPPORT)).sendToTarget();
                        return;
                    } else if (devAbilityList2.contains("Siren") && devAbilityList2.contains("WhiteLight")) {
                        resultCode = SIREN_LIGHT_BOTH;
                    } else {
                        resultCode = SIREN_LIGHT_NOT_SUPPORT;
                    }
                    handler.obtainMessage(1, Integer.valueOf(resultCode)).sendToTarget();
                    return;
                }
                Device device = PlayHelper.getDevice(windowInfo);
                if (device != null) {
                    NET_IN_GET_COAXIAL_CONTROL_IO_CAPS inCaps = new NET_IN_GET_COAXIAL_CONTROL_IO_CAPS();
                    inCaps.nChannel = windowInfo.getChannelNum();
                    LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                    if (loginHandle.handle == 0) {
                        int lastError = INetSDK.GetLastError();
                        handler.obtainMessage(2, Integer.valueOf(lastError)).sendToTarget();
                        return;
                    }
                    NET_OUT_GET_COAXIAL_CONTROL_IO_CAPS outCaps = new NET_OUT_GET_COAXIAL_CONTROL_IO_CAPS();
                    // Either light or speaker control is enough for SIREN_LIGHT_BOTH;
                    // recordChannelNum only carries the result code.
                    if (INetSDK.GetDevCaps(loginHandle.handle, 30, inCaps, outCaps, 10000)) {
                        if (outCaps.bSupportControlLight || outCaps.bSupportControlSpeaker) {
                            recordChannelNum = SIREN_LIGHT_BOTH;
                        } else {
                            recordChannelNum = SIREN_LIGHT_NOT_SUPPORT;
                        }
                        handler.obtainMessage(1, Integer.valueOf(recordChannelNum)).sendToTarget();
                        return;
                    }
                    int lastError2 = INetSDK.GetLastError();
                    handler.obtainMessage(2, Integer.valueOf(lastError2)).sendToTarget();
                    return;
                }
                // With no local device the answer is SIREN_LIGHT_NOT_SUPPORT.
                handler.obtainMessage(1, Integer.valueOf(SIREN_LIGHT_NOT_SUPPORT)).sendToTarget();
            }
        });
    }


    @Override
    public void checkAccessControlCaps(final WindowInfo windowInfo, final Handler handler) {
        Device device = PlayHelper.getDevice(windowInfo);
        // device type 12 is queried over the cloud API
        if (device == null || device.getCloudDevice() == null || device.getCloudDevice().getDeviceType() != 12) {
            refreshLayout.createThread(new WindowCallback(handler, windowInfo) {
                @Override
                public void onHandle(int what, long loginId) {
                    CFG_CAP_ACCESSCONTROL cfgCapAccesscontrol = new CFG_CAP_ACCESSCONTROL();
                    char[] cBuffer = new char[10240];
                    if (!INetSDK.QueryNewSystemInfo(loginId, "accessControlManager.getCaps", 0, cBuffer, new Integer(0), 5000)) {
                        handler.obtainMessage(1, Integer.valueOf(-1)).sendToTarget();
                    }
                    // Parsing fills cfgCapAccesscontrol from the text the query left in cBuffer.
                    if (!INetSDK.ParseData("accessControlManager.getCaps", cBuffer, cfgCapAccesscontrol, (Object) null)) {
                        handler.obtainMessage(1, Integer.valueOf(-1)).sendToTarget();
                    } else if (cfgCapAccesscontrol.nAccessControlGroups == 2) {
                        handler.obtainMessage(1, Integer.valueOf(9001)).sendToTarget();
                    } else {
                        handler.obtainMessage(1, Integer.valueOf(9002)).sendToTarget();
                    }
                }
            });
            return;
        }
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String accessGroups = ProviderRouter.getDeviceApi().queryAccessGroups(device.getIp(), device.getUserName(), device.getPassWord(), 15000);
                if (accessGroups != null) {
                    try {
                        // The cloud answer is a string parsed as an integer: "2" gives 9001, "3"
                        // gives 9002, and text that is not a number gives -1.
                        if (Integer.valueOf(accessGroups).intValue() == 2) {
                            handler.obtainMessage(1, Integer.valueOf(9001)).sendToTarget();
                        } else {
                            handler.obtainMessage(1, Integer.valueOf(9002)).sendToTarget();
                        }
                    } catch (NumberFormatException e) {
                        handler.obtainMessage(1, Integer.valueOf(-1)).sendToTarget();
                    }
                } else {
                    handler.obtainMessage(1, Integer.valueOf(-1)).sendToTarget();
                }
            }
        });
    }

    @Override
    public void openDoor(final WindowInfo windowInfo, final int doorId, final Handler handler) {
        Device device = PlayHelper.getDevice(windowInfo);
        if (device == null || device.getCloudDevice() == null || device.getCloudDevice().getDeviceType() != 12) {
            refreshLayout.createThread(new WindowCallback(handler, windowInfo) {
                @Override
                public void onHandle(int what, long loginId) {
                    NET_CTRL_ACCESS_OPEN net_ctrl_access_open = new NET_CTRL_ACCESS_OPEN();
                    net_ctrl_access_open.nChannelID = doorId;
                    net_ctrl_access_open.szTargetID = null;
                    if (INetSDK.ControlDevice(loginId, 254, net_ctrl_access_open, 10000)) {
                        handler.obtainMessage(1, Integer.valueOf(0)).sendToTarget();
                    } else {
                        handler.obtainMessage(2, Integer.valueOf(INetSDK.GetLastError())).sendToTarget();
                    }
                }
            });
            return;
        }
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                boolean result = ProviderRouter.getDeviceApi().openDoor(device.getIp(), device.getUserName(), device.getPassWord(), doorId, 15000);
                if (result) {
                    handler.obtainMessage(1, Integer.valueOf(0)).sendToTarget();
                } else {
                    handler.obtainMessage(2, Integer.valueOf(-1)).sendToTarget();
                }
            }
        });
    }

    @Override
    public void controlAccess(final WindowInfo windowInfo, final int type, final Handler handler) {
        refreshLayout.createThread(new WindowCallback(handler, windowInfo) {
            @Override
            public void onHandle(int what, long loginId) {
                NET_CTRL_ACCESS_OPEN net_ctrl_access_open = new NET_CTRL_ACCESS_OPEN();
                net_ctrl_access_open.nChannelID = 0;
                if (INetSDK.ControlDevice(loginId, type, net_ctrl_access_open, 10000)) {
                    handler.obtainMessage(1, Integer.valueOf(0)).sendToTarget();
                } else {
                    handler.obtainMessage(2, Integer.valueOf(INetSDK.GetLastError())).sendToTarget();
                }
            }
        });
    }

    @Override
    public void queryLeaveWordAbility(final WindowInfo windowInfo, final Handler handler) {
        refreshLayout.createThread(new WindowCallback(handler, windowInfo) {
            @Override
            public void onHandle(int what, long loginId) {
                CFG_VIDEO_TALK_PHONE_GENERAL cfgVideoTalkPhoneGeneral = new CFG_VIDEO_TALK_PHONE_GENERAL();
                char[] cBuffer = new char[10240];
                if (INetSDK.GetNewDevConfig(loginId, "VideoTalkPhoneGeneral", -1, cBuffer, 10240, new Integer(0), 10000)) {
                    if (INetSDK.ParseData("VideoTalkPhoneGeneral", cBuffer, cfgVideoTalkPhoneGeneral, (Object) null)) {
                        LogHelper.i("queryLeaveWordAbility", "ParseData true!", (StackTraceElement) null);
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = Boolean.valueOf(cfgVideoTalkPhoneGeneral.bLeaveMessageUpload);
                        if (!(windowInfo == null || windowInfo.getDevice() == null)) {
                            // arg1 carries the device id when the window has a device, so the
                            // receiver can tell which device the answer belongs to; otherwise it
                            // stays at 0.
                            message.arg1 = windowInfo.getDevice().getId();
                        }
                        handler.sendMessage(message);
                        return;
                    }
                    LogHelper.i("queryLeaveWordAbility", "ParseData false!", (StackTraceElement) null);
                    handler.obtainMessage(1, Boolean.valueOf(false)).sendToTarget();
                } else {
                    LogHelper.i("queryLeaveWordAbility", "RemoteSpeackCaps Failed!", (StackTraceElement) null);
                    handler.obtainMessage(2, Integer.valueOf(INetSDK.GetLastError())).sendToTarget();
                }
            }
        });
    }

    @Override
    public void getSoundCameraStatus(final WindowInfo windowInfo, final boolean isChannel, final String startTime, final Handler handler) {
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                List<Integer> channels = new ArrayList<>();
                channels.add(windowInfo.getChannelNum());
                SoundCameraStatusInfo statusInfo = null;
                boolean hasSiren = PlayHelper.hasCameraAbility(context, windowInfo.getCamera().getCameraParam(), "ChnSiren");
                if (isChannel && hasSiren) {
                    statusInfo = ProviderRouter.getDeviceApi().getChannelAlarmStatus(windowInfo.getDeviceSn(), startTime, channels, 15000);
                } else {
                    statusInfo = ProviderRouter.getDeviceApi().getAlarmStatus(windowInfo.getDeviceSn(), startTime, 15000);
                }
                handler.obtainMessage(1, statusInfo).sendToTarget();
            }
        });
    }

    @Override
    public void toggleSiren(final WindowInfo windowInfo, final boolean isChannel, final Handler handler) {
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                List<Integer> channels = new ArrayList<>();
                channels.add(Integer.valueOf(windowInfo.getChannelNum()));
                boolean result = false;
                boolean hasSiren = PlayHelper.hasCameraAbility(context, windowInfo.getCamera().getCameraParam(), "ChnSiren");
                if (isChannel && hasSiren) {
                    result = ProviderRouter.getDeviceApi().toggleChannelAlarm(windowInfo.getDeviceSn(), channels, 15000);
                } else {
                    result = ProviderRouter.getDeviceApi().toggleAlarm(windowInfo.getDeviceSn(), 15000);
                }
                handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
            }
        });
    }

    @Override
    public void getSirenStatus(final WindowInfo windowInfo, final String startTime, final Handler handler) {
        refreshLayout.createThreadWithThreadPool(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                SoundCameraStatusInfo statusInfo = null;
                if (windowInfo != null) {
                    boolean enableLight = PlayHelper.hasLight(context, windowInfo.getCamera().getCameraParam());
                    boolean isOnline = PlayHelper.isDeviceOnline(windowInfo, context);
                    if (enableLight && isOnline) {
                        statusInfo = ProviderRouter.getDeviceApi().getSoundLightStatus(windowInfo.getDeviceSn(), startTime, 15000);
                    }
                }
                handler.obtainMessage(1, statusInfo).sendToTarget();
            }
        });
    }


    @Override
    public void setWhiteLightMode(final WindowInfo windowInfo, final boolean isOpen, final Handler handler) {
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String mode;
                String mode2 = "";
                boolean hasSearchLight = PlayHelper.hasCameraAbility(context, windowInfo.getCamera().getCameraParam(), "SearchLight");
                if (hasSearchLight) {
                    ResponseMapInfo whiteLightModeInfo = ProviderRouter.getDeviceApi().getLightModes(windowInfo.getDeviceSn(), 15000);
                    TreeMap<Integer, String> responseMap2 = whiteLightModeInfo.getResponseMap();
                    mode = "";
                    // The mode stays empty when the index is -1, the map is missing or empty, or
                    // it has no entry at that index; with index 2 and an entry at key 2, that
                    // entry's name is used.
                    if (whiteLightModeInfo.getIndex() != -1 && responseMap2 != null && !responseMap2.isEmpty()) {
                        if (responseMap2.get(whiteLightModeInfo.getIndex()) != null) {
                            mode = responseMap2.get(whiteLightModeInfo.getIndex());
                        } else {
                            mode = "";
                        }
                    }
                    mode2 = PlayHelper.convertLightMode(mode);
                }
                // The enable call runs even when no search light was found, using the whiteLight
                // ability name.
                boolean isSuccess = ProviderRouter.getDeviceApi().setLightEnable(windowInfo.getDeviceSn(), String.valueOf(windowInfo.getChannelNum()), (hasSearchLight ? DeviceEntity.Ability.searchLight : DeviceEntity.Ability.whiteLight).name(), isOpen, 15000);
                WhiteLightModeInfo whiteLightModeInfo2 = new WhiteLightModeInfo(hasSearchLight, isSuccess, mode2);
                handler.obtainMessage(1, whiteLightModeInfo2).sendToTarget();
            }
        });
    }

    @Override
    public void getMotionRegion(final String deviceId, final String channlId, final Handler handler) {
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                MotionRegionInfo motionRegion = ProviderRouter.getDeviceApi().getMotionRegion(deviceId, channlId, 15000);
                handler.obtainMessage(1, motionRegion).sendToTarget();
            }
        });
    }

    @Override
    public void checkDeviceAccess(final String deviceCode, final String phoneToken, final String token, final Handler handler) {
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                boolean isDeviceAccessEnable = ProviderRouter.getDeviceApi().checkDeviceAccess(deviceCode, phoneToken, token, 15000);
                handler.obtainMessage(1, isDeviceAccessEnable).sendToTarget();
            }
        });
    }
}
