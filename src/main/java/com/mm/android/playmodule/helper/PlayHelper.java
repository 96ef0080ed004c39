/*
 * Builds the camera and talker parameter objects that the play component consumes, and answers
 * questions about the devices behind playing windows. Channel and device ids at or above 1000000
 * are resolved through ChannelDao and DeviceDao with that offset removed, while smaller ids go
 * through ChannelManager and DeviceManager. The three build methods return a PlayParams holding
 * one camera per resolved channel plus, per window index, a Hashtable of flags under string keys
 * such as "device_id", "can_reuse" and "deviceInfo". toWindowInfo later reads those same keys
 * back, so writers and reader must agree on key names and value types. buildHandleKey and the
 * ShareOptLinkMode ordinal link an HTTP video camera to the talker later built for the same
 * window.
 */
package com.mm.android.playmodule.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DirectPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DirectPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.FileCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.FileCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.HttpPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.HttpPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DirectRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DirectRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.camera.inner.HttpExtInfo;
import com.android.dahua.dhplaycomponent.camera.inner.M3uExtInfo;
import com.android.dahua.dhplaycomponent.common.LoginExtInfo;
import com.android.dahua.dhplaycomponent.common.OpenUserInfo;
import com.android.dahua.dhplaycomponent.common.RecordFileInfo;
import com.android.dahua.dhplaycomponent.common.RtspExtInfo;
import com.android.dahua.dhplaycomponent.playManagerInner.WindowChannelInfo;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.commonmodule.DeviceLoginModeCache;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.RecordInfo;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.TcpRelayCache;
import com.mm.android.mobilecommon.utils.MD5Helper;
import com.mm.android.mobilecommon.utils.PreferencesHelper;
import com.mm.android.mobilecommon.utils.SDCardUtil;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.base.PBRecordType;
import com.mm.android.playmodule.base.PlayRequest;
import com.mm.android.playmodule.router.PlayActions;
import com.mm.android.playmodule.dipatcher.StreamType;
import com.mm.android.playmodule.manager.PlayController;
import com.mm.android.playmodule.mvp.control.DeviceProvider;
import com.mm.android.playmodule.talker.BaseTalker;
import com.mm.android.playmodule.talker.DHHttpTalker;
import com.mm.android.playmodule.talker.DHHttpTalkerParam;
import com.mm.android.playmodule.talker.DirectTalker;
import com.mm.android.playmodule.talker.DirectTalkerParam;
import com.mm.android.playmodule.talker.RTSPExtInfo;
import com.mm.android.playmodule.talker.RTSPTalker;
import com.mm.android.playmodule.talker.RTSPTalkerParam;
import com.mm.db.Messages;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Only static helpers and nested enums, with no static state: every call reads the DAOs, managers
 * and ProviderRouter providers afresh. The one cache, the per-call device map inside
 * buildRealPlayParams, lives only for that call.
 */
public class PlayHelper {
    /**
     * Returns true only for RTSP or HTTP realtime/playback cameras whose device, looked up by the
     * SN in the camera's ext info, exists and has platform value 2. Null, direct, file and
     * cloud-record cameras, and SNs with no stored device, all give false.
     */
    public static boolean isCloudPlatformCamera(Camera camera, Context context) {
        if (camera == null) {
            return false;
        }
        if (camera != null && (camera instanceof RTSPRTCamera || camera instanceof RTSPPBCamera || camera instanceof HttpRTCamera || camera instanceof HttpPBCamera)) {
            DeviceEntity dvrDevice = null;
            // The DAO is opened for the user name from getUsername(3), as in every DeviceDao and
            // ChannelDao lookup in this class, so results depend on which user name that provider
            // returns.
            DeviceDao deviceDao = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
            if (camera instanceof RTSPPBCamera) {
                dvrDevice = deviceDao.getDeviceBySN(((RTSPPBCamera)camera).getCameraParam().getRtspExtInfo().getDeviceSN());
            } else if (camera instanceof RTSPRTCamera) {
                dvrDevice = deviceDao.getDeviceBySN(((RTSPRTCamera)camera).getCameraParam().getRtspExtInfo().getDeviceSN());
            } else if (camera instanceof HttpPBCamera) {
                dvrDevice = deviceDao.getDeviceBySN(((HttpPBCamera)camera).getCameraParam().getHttpExtInfo().getDeviceSN());
            } else if (camera instanceof HttpRTCamera) {
                dvrDevice = deviceDao.getDeviceBySN(((HttpRTCamera)camera).getCameraParam().getHttpExtInfo().getDeviceSN());
            }
            return dvrDevice != null && dvrDevice.getDevPlatform() == 2;
        }
        return false;
    }

    /**
     * Converts entries in order. A null or empty input gives an empty list, never null, but an
     * entry that is null or has no camera adds a null element, because toWindowInfo returns null
     * for it.
     */
    public static List<WindowInfo> toWindowInfoList(List<WindowChannelInfo> windowChannelInfoList) {
        List<WindowInfo> windowInfoList = new ArrayList<WindowInfo>();
        if (windowChannelInfoList != null && windowChannelInfoList.size() > 0) {
            for (WindowChannelInfo windowChannelInfo : windowChannelInfoList) {
                windowInfoList.add(toWindowInfo(windowChannelInfo));
            }
        }
        return windowInfoList;
    }

    /**
     * Rebuilds a WindowInfo from the flag table the build methods attached to the window and from
     * the camera's own parameters. Returns null when the info or its camera is missing; the flag
     * part and the camera part are filled independently.
     */
    public static WindowInfo toWindowInfo(WindowChannelInfo windowChannelInfo) {
        if (windowChannelInfo == null || windowChannelInfo.cameraParam == null) {
            return null;
        }
        Camera camera = windowChannelInfo.cameraParam;
        WindowInfo windowInfo = new WindowInfo();
        // Flags are read only when device_id is present. Once it is, can_reuse and can_opt_talk
        // are cast and unboxed with no null check, so any code that writes device_id must also
        // write both booleans, as all three build methods do.
        if (windowChannelInfo.getExtandAttributeValue("device_id") != null) {
            windowInfo.setDeviceId(String.valueOf(windowChannelInfo.getExtandAttributeValue("device_id")));
            windowInfo.setChannelId(String.valueOf(windowChannelInfo.getExtandAttributeValue("channel_id")));
            windowInfo.setCanReuse(((Boolean)windowChannelInfo.getExtandAttributeValue("can_reuse")).booleanValue());
            windowInfo.setCanOptTalk(((Boolean)windowChannelInfo.getExtandAttributeValue("can_opt_talk")).booleanValue());
            if (windowChannelInfo.getExtandAttributeValue("deviceInfo") != null) {
                windowInfo.setDevice((Device)windowChannelInfo.getExtandAttributeValue("deviceInfo"));
            }
            if (windowChannelInfo.getExtandAttributeValue("channelInfo") != null) {
                windowInfo.setChannel((Channel)windowChannelInfo.getExtandAttributeValue("channelInfo"));
            }
            // start_play_time and play_request_id are written only by buildRealPlayParams, so
            // windows built for playback leave these WindowInfo fields at their defaults.
            if (windowChannelInfo.getExtandAttributeValue("start_play_time") != null) {
                windowInfo.setStartPlayTime(((Long)windowChannelInfo.getExtandAttributeValue("start_play_time")).longValue());
            }
            if (windowChannelInfo.getExtandAttributeValue("play_request_id") != null) {
                windowInfo.setPlayRequestId((String)windowChannelInfo.getExtandAttributeValue("play_request_id"));
            }
            if (windowChannelInfo.getExtandAttributeValue("is_offline_device") != null) {
                windowInfo.setOfflineDevice(((Boolean)windowChannelInfo.getExtandAttributeValue("is_offline_device")).booleanValue());
            }
        }
        // Channel number and SN come from different places per camera kind: direct cameras take
        // the channel from their parameters and the SN from the device_sn flag, while RTSP, HTTP
        // and cloud cameras take both from their ext info. A file camera only gets its type, so
        // channel number and SN stay unset.
        if (camera instanceof DirectRTCamera || camera instanceof DirectPBCamera) {
            windowInfo.setCameraType(WindowInfo.CameraType.direct);
            if (camera instanceof DirectRTCamera) {
                windowInfo.setChannelNum(((DirectRTCamera)camera).getCameraParam().getChannelId());
                // String.valueOf on an absent flag yields the text "null", not a null SN, so a
                // direct camera without a device_sn flag gets that text as its SN.
                windowInfo.setDeviceSN(String.valueOf(windowChannelInfo.getExtandAttributeValue("device_sn")));
            } else {
                windowInfo.setChannelNum(((DirectPBCamera)camera).getCameraParam().getChannelId());
                windowInfo.setDeviceSN(String.valueOf(windowChannelInfo.getExtandAttributeValue("device_sn")));
            }
        } else if (camera instanceof RTSPRTCamera || camera instanceof RTSPPBCamera) {
            windowInfo.setCameraType(WindowInfo.CameraType.rtsp);
            if (camera instanceof RTSPRTCamera) {
                RTSPRTCamera rtspCamera = (RTSPRTCamera)camera;
                windowInfo.setChannelNum(rtspCamera.getCameraParam().getRtspExtInfo().getChannelId());
                windowInfo.setDeviceSN(rtspCamera.getCameraParam().getRtspExtInfo().getDeviceSN());
            } else {
                RTSPPBCamera rtspCamera = (RTSPPBCamera)camera;
                windowInfo.setChannelNum(rtspCamera.getCameraParam().getRtspExtInfo().getChannelId());
                windowInfo.setDeviceSN(rtspCamera.getCameraParam().getRtspExtInfo().getDeviceSN());
            }
        } else if (camera instanceof HttpRTCamera || camera instanceof HttpPBCamera) {
            windowInfo.setCameraType(WindowInfo.CameraType.http);
            if (camera instanceof HttpRTCamera) {
                HttpRTCamera httpCamera = (HttpRTCamera)camera;
                windowInfo.setChannelNum(httpCamera.getCameraParam().getHttpExtInfo().getChannelId());
                windowInfo.setDeviceSN(httpCamera.getCameraParam().getHttpExtInfo().getDeviceSN());
            } else {
                HttpPBCamera httpCamera = (HttpPBCamera)camera;
                windowInfo.setChannelNum(httpCamera.getCameraParam().getHttpExtInfo().getChannelId());
                windowInfo.setDeviceSN(httpCamera.getCameraParam().getHttpExtInfo().getDeviceSN());
            }
        } else if (camera instanceof FileCamera) {
            windowInfo.setCameraType(WindowInfo.CameraType.file);
        } else if (camera instanceof CloudPBCamera) {
            windowInfo.setCameraType(WindowInfo.CameraType.cloud);
            CloudPBCamera cloudPBCamera = (CloudPBCamera)camera;
            windowInfo.setChannelNum(cloudPBCamera.getCameraParam().getM3uExtInfo().getChannelId());
            windowInfo.setDeviceSN(cloudPBCamera.getCameraParam().getM3uExtInfo().getDeviceSN());
        }
        // The source info is kept so createTalker, isSharedDevice and isDeviceOnline can reach the
        // camera again through the WindowInfo.
        windowInfo.setWindowChannelInfo(windowChannelInfo);
        return windowInfo;
    }

    /**
     * 构造实况播放参数
     *
     * @param beginIndex    开始播放的window号
     * @param playControl   播放管理器
     * @param channelIdList 播放索引列表
     */
    public static PlayParams buildRealPlayParams(final Context context, int beginIndex, final PlayController playControl, List<Integer> channelIdList) {
        // Returns null for a null or empty list. Otherwise each channel id yields at most one
        // camera and one flag table stored under the controller's window index; a local channel
        // whose device cannot be found is skipped entirely.
        if (channelIdList == null || (channelIdList != null && channelIdList.size() == 0)) {
            return null;
        }
        PlayParams playParams = new PlayParams();
        List<Camera> cameraList = new ArrayList<>();
        // cameraFlag maps window index to the flag table later read by toWindowInfo. closeIds
        // gathers each distinct device id so its play id is released once after the loop.
        // deviceCache lets several channels of one device share a single Device and a single
        // password lookup.
        HashMap<Integer, Hashtable<String, Object>> cameraFlag = new HashMap<>();
        List<String> closeIds = new ArrayList<>();
        HashMap<String, Device> deviceCache = new HashMap<>();

        for (Integer channedId : channelIdList) {
            Hashtable<String, Object> hashtable = new Hashtable<>();
            Channel channel = null;
            Device device = null;
            DeviceEntity dvrDevice = null;
            // These defaults of "0" remain when an offset channel id has no matching channel
            // entity; no camera is built then, but a flag table with device_id "0" is still
            // written for the window.
            String deviceId = "0";
            String deviceSN = "0";
            boolean isOfflineDevice = false;
            boolean canReuse = false;
            boolean canOptTalk = false;
            // A fresh request id and start time per channel tie the collected play event to the
            // play_request_id and start_play_time flags stored with the window, so the two can be
            // matched later.
            String requestId = ProviderRouter.getEventCollectionProvider().createRequestId();
            long currentTimeMillis = System.currentTimeMillis();

            // The controller maps the running beginIndex to an actual window. The local skip path
            // below continues before beginIndex++, so a skipped channel consumes no window: with
            // channels [a, b] where a has no device, b is placed with the beginIndex a would have
            // used.
            int index = playControl.getWindowIndex(beginIndex);
            // Offset ids are resolved through ChannelDao with 1000000 subtracted, e.g. channel id
            // 1000007 reads channel entity 7 for the current user name.
            if (channedId >= 1000000) {
                ChannelEntity channelEntity = ChannelDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelEntityById(channedId - 1000000);
                if (channelEntity != null) {
                    channel = channelEntity.toChannel();
                    // On this path the cache is keyed by device SN, so a second channel of the
                    // same device reuses the Device built for the first, together with the
                    // password already set on it.
                    device = deviceCache.get(channelEntity.getDeviceSN());
                    String pwd;
                    if (device != null) {
                        dvrDevice = device.getCloudDevice();
                        pwd = device.getPassWord();
                    } else {
                        // First channel of a device: load the entity by SN, take its real
                        // password, convert it to a Device carrying that password and cache it
                        // under the entity's SN for later channels.
                        dvrDevice = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(channelEntity.getDeviceSN());
                        pwd = dvrDevice.getRealPwd();
                        device = dvrDevice.toDevice();
                        device.setPassWord(pwd);
                        deviceCache.put(dvrDevice.getSN(), device);
                    }
                    // The offline result is only stored in the is_offline_device flag; it does not
                    // stop the camera from being built.
                    isOfflineDevice = isOffline(dvrDevice);
                    // Platform value 2 chooses between the HTTP and RTSP camera kinds below; every
                    // other platform uses a direct P2P login camera.
                    if (dvrDevice.getDevPlatform() == 2) {
                        boolean supportsRealtime = supportsRealtimeStream(dvrDevice);
                        boolean supportsTalk = supportsTalk(dvrDevice);
                        canOptTalk = supportsTalk;
                        // Link sharing is allowed only when the device has both realtime-stream
                        // and talk abilities; can_opt_talk follows the talk ability alone, and
                        // both are stored in the flags for createTalker.
                        if (supportsRealtime && supportsTalk) {
                            canReuse = true;
                        } else {
                            canReuse = false;
                        }
                        // The PSK is derived from the channel's device SN, but a non-empty cloud
                        // free password takes precedence and is encoded instead.
                        String psk = MD5Helper.encryptPsk(channelEntity.getDeviceSN());
                        if (!TextUtils.isEmpty(dvrDevice.getCloudFreePwd())) {
                            psk = MD5Helper.encryptPsk(dvrDevice.getCloudFreePwd());
                        }

                        DeviceEntity dvr = dvrDevice;
                        if (supportsRealtime) {
                            HttpRTCameraParam httpRTCameraParam = new HttpRTCameraParam();
                            httpRTCameraParam.setUserName(dvr.getUserName());
                            httpRTCameraParam.setPwd(pwd);
                            httpRTCameraParam.setPsk(psk);
                            httpRTCameraParam.setEncrypt(true);

                            // If the controller already holds a shared link for this SN+channel
                            // key at this window, the camera joins it as a sub link; otherwise it
                            // opens the main link when sharing is allowed, or an unshared link.
                            // Only the enum ordinal is sent, so the order of ShareOptLinkMode
                            // matters.
                            if (playControl.hasSharedLink(index, buildHandleKey(dvr.getSN(), channelEntity.getNum()))) {
                                httpRTCameraParam.setSharedLinkMode(ShareOptLinkMode.subLink.ordinal());
                            } else {
                                httpRTCameraParam.setSharedLinkMode((canReuse ? ShareOptLinkMode.mainLink : ShareOptLinkMode.noShared).ordinal());
                            }
                            httpRTCameraParam.setHandleKey(buildHandleKey(dvr.getSN(), channelEntity.getNum()));
                            httpRTCameraParam.setIsAuth(0);
                            httpRTCameraParam.setTls(false);

                            HttpExtInfo httpExtInfo = new HttpExtInfo();
                            httpExtInfo.setDeviceSN(dvr.getSN());
                            httpExtInfo.setChannelId(channelEntity.getNum());
                            // StreamType.SUB_STREAM is sent as 1 and any other preview stream as
                            // 0; getPreviewStreamType reads it from the channel entity for offset
                            // channels.
                            httpExtInfo.setStreamType((getPreviewStreamType(channel) == StreamType.SUB_STREAM ? 1 : 0));
                            httpExtInfo.setUseRep(false);
                            httpExtInfo.setIsForceMts(false);
                            // In open-user login an OpenUserInfo is attached; it carries the
                            // open-user token only when user info exists, and is attached empty
                            // otherwise.
                            if (isOpenUserLogin()) {
                                OpenUserInfo openUserInfo = new OpenUserInfo();
                                if (ProviderRouter.getUserProvider().getUserInfo() != null) {
                                    openUserInfo.setToken(ProviderRouter.getUserProvider().getUserInfo().getOpenUserToken());
                                }
                                httpExtInfo.setOpenUserInfo(openUserInfo);
                            }
                            httpRTCameraParam.setHttpExtInfo(httpExtInfo);
                            httpRTCameraParam.setRequestId(requestId);
                            // The play event is collected under the same request id that is set on
                            // the parameters, before the camera object is created.
                            ProviderRouter.getEventCollectionProvider().collectPlayEvent(requestId, httpRTCameraParam, "HTTP", currentTimeMillis);
                            HttpRTCamera httpCamera = new HttpRTCamera(httpRTCameraParam);
                            // Every HTTP and RTSP camera built by this class has
                            // setThrowP2PAuthErr(true) set.
                            httpCamera.setThrowP2PAuthErr(true);
                            cameraList.add(httpCamera);
                        } else {
                            // Without the realtime-stream ability on platform 2, an RTSP camera is
                            // built with the same credentials, PSK and stream choice, but with no
                            // shared-link mode or handle key.
                            RTSPRTCameraParam rtspRTCameraParam = new RTSPRTCameraParam();
                            rtspRTCameraParam.setEncrypt(true);
                            rtspRTCameraParam.setPwd(pwd);
                            rtspRTCameraParam.setUserName(dvr.getUserName());
                            rtspRTCameraParam.setPsk(psk);

                            RtspExtInfo rtspExtInfo = new RtspExtInfo();
                            rtspExtInfo.setChannelId(channelEntity.getNum());
                            rtspExtInfo.setDeviceSN(channelEntity.getDeviceSN());
                            rtspExtInfo.setForceMts(false);
                            rtspExtInfo.setOpt(true);
                            rtspExtInfo.setStreamType((getPreviewStreamType(channel) == StreamType.SUB_STREAM ? 1 : 0));
                            rtspExtInfo.setUseRep(false);

                            if (isOpenUserLogin()) {
                                OpenUserInfo openUserInfo = new OpenUserInfo();
                                if (ProviderRouter.getUserProvider().getUserInfo() != null) {
                                    openUserInfo.setToken(ProviderRouter.getUserProvider().getUserInfo().getOpenUserToken());
                                }
                                rtspExtInfo.setOpenUserInfo(openUserInfo);
                            }
                            rtspRTCameraParam.setRtspExtInfo(rtspExtInfo);
                            rtspRTCameraParam.setRequestId(requestId);
                            ProviderRouter.getEventCollectionProvider().collectPlayEvent(requestId, rtspRTCameraParam, "RTSP", currentTimeMillis);
                            RTSPRTCamera rtspCamera = new RTSPRTCamera(rtspRTCameraParam);
                            rtspCamera.setThrowP2PAuthErr(true);
                            cameraList.add(rtspCamera);
                        }
                    } else {
                        // Other platforms log in directly through P2P with an empty IP; the device
                        // SN placed in the login info identifies the device.
                        DirectRTCameraParam rtCameraParam = new DirectRTCameraParam();
                        rtCameraParam.setChannelId(channelEntity.getNum());

                        LoginExtInfo loginExtInfo = new LoginExtInfo();
                        int loginDevType = LoginModule.LoginDevType.dahua_p2p.ordinal();
                        String ip = "";
                        loginExtInfo.setDeviceType(loginDevType);
                        loginExtInfo.setIP(ip);
                        rtCameraParam.setUserName(dvrDevice.getUserName());
                        rtCameraParam.setPwd(pwd);
                        // Port rule used throughout this class: an empty port string keeps
                        // LoginModule.DEFAULT_DEV_PORT and a parsed 0 is also replaced by it; a
                        // non-numeric string makes Integer.parseInt throw NumberFormatException.
                        int port = LoginModule.DEFAULT_DEV_PORT;
                        String _port = dvrDevice.getPort();
                        if (!TextUtils.isEmpty(_port)) {
                            port = Integer.parseInt(_port);
                            if (port == 0) {
                                port = LoginModule.DEFAULT_DEV_PORT;
                            }
                        }

                        int loginType = 1;
                        // The login-mode cache is keyed by the offset device id for these devices,
                        // e.g. entity id 7 is looked up as 1000007. The initial loginType of 1 is
                        // always overwritten by the cache result.
                        long deviceId_ = dvrDevice.getId() + 1000000;
                        loginType = DeviceLoginModeCache.newInstance().get(deviceId_);
                        LogHelper.d("loginopt", "PlayHelper, RT, tag one, deviceID:" + deviceId_ + ", mode:" + loginType, null);

                        loginExtInfo.setLoginType(loginType);
                        loginExtInfo.setPort(port);
                        loginExtInfo.setDeviceSN(dvrDevice.getSN());
                        rtCameraParam.setLoginExtInfo(loginExtInfo);
                        rtCameraParam.setStreamType((getPreviewStreamType(channel) == StreamType.SUB_STREAM ? 1 : 0));
                        rtCameraParam.setRequestId(requestId);
                        ProviderRouter.getEventCollectionProvider().collectPlayEvent(requestId, rtCameraParam, "P2P", currentTimeMillis);
                        cameraList.add(new DirectRTCamera(rtCameraParam));
                    }
                    // Offset devices report their id with 1000000 added and their real SN, the
                    // form that isCloudDevice, getChannel and getDevice test for.
                    deviceId = String.valueOf(dvrDevice.getId() + 1000000);
                    deviceSN = dvrDevice.getSN();
                }
            } else {
                // Local ids go through ChannelManager. A missing channel only logs and leaves the
                // cache key empty, so the device then found by channel id is used but not cached.
                channel = ChannelManager.instance().getChannelByID(channedId);
                String temp = "";
                if (channel != null) {
                    temp = String.valueOf(channel.getdId());
                } else {
                    LogHelper.i("orlan", "play channel is null", null);
                }
                device = deviceCache.get(temp);
                if (device == null) {
                    device = DeviceManager.instance().getDeviceByChannelID(channedId);
                    if (!TextUtils.isEmpty(temp)) {
                        deviceCache.put(temp, device);
                    }
                }

                // No device means no camera, no flag table and no device id to release, and
                // beginIndex is not advanced.
                if (device == null) {
                    LogHelper.i("orlan", "play device is null", null);
                    continue;
                }

                DirectRTCameraParam directRTCameraParam = new DirectRTCameraParam();
                directRTCameraParam.setUserName(device.getUserName());
                directRTCameraParam.setPwd(device.getPassWord());

                LoginExtInfo loginExtInfo = new LoginExtInfo();
                int loginDevType = LoginModule.LoginDevType.dahua_p2p.ordinal();
                String ip = "";
                int port = LoginModule.DEFAULT_DEV_PORT;
                String _port = device.getPort();
                if (!TextUtils.isEmpty(_port)) {
                    port = Integer.parseInt(_port);
                    if (port == 0) {
                        port = LoginModule.DEFAULT_DEV_PORT;
                    }
                }
                // For non-IP devices the value held in the device's ip field is passed as the
                // login SN with an empty IP. For IP-type devices the real IP is sent, the device
                // id string fills the SN field and the login device type switches to ip.
                String deviceNameOrSN = "";
                if (null != device) {
                    deviceNameOrSN = device.getIp();
                    if (LoginModule.instance().isIPType(device)) {
                        deviceNameOrSN = String.valueOf(device.getId());
                        ip = device.getIp();
                        loginDevType = LoginModule.LoginDevType.ip.ordinal();
                    }
                }

                int loginType = 1;
                // Local devices key the login-mode cache by their plain id, with no offset.
                loginType = DeviceLoginModeCache.newInstance().get(device.getId());
                LogHelper.d("loginopt", "PlayHelper, RT, tag two, deviceID:" + device.getId() + ", mode:" + loginType, null);

                loginExtInfo.setLoginType(loginType);
                loginExtInfo.setDeviceType(loginDevType);
                loginExtInfo.setIP(ip);
                loginExtInfo.setDeviceSN(deviceNameOrSN);
                loginExtInfo.setPort(port);
                // The TCP relay setting is looked up per device id string. The realtime builder
                // and both talker builders set it; the playback builders do not.
                loginExtInfo.setIsTcpRelay(TcpRelayCache.newInstance().getTcpRelayInfoByDeviceId(String.valueOf(device.getId())));
                directRTCameraParam.setLoginExtInfo(loginExtInfo);

                if (channel != null) {
                    // A non-negative channel number is an ordinary channel; a negative number
                    // marks a combined preview whose real channel is computed below.
                    if (channel.getNum() >= 0) {
                        directRTCameraParam.setStreamType((getPreviewStreamType(channel) + 2 == StreamType.SUB_STREAM ? 1 : 0));
                        directRTCameraParam.setChannelId(channel.getNum());
                    } else {
                        // Worked numbers: with previewNo 4, channel number -1 gives channel id 0
                        // and -2 gives 4; for other combined views the step is 16, so -2 gives 16
                        // and -3 gives 32.
                        if (channel.getPreviewNo() == 4) {
                            // 4合一预览
                            directRTCameraParam.setStreamType(5);
                            // 4合一预览取的通道号需要进行加工
                            directRTCameraParam.setChannelId((-channel.getNum() - 1) * 4);
                        } else {
                            // 9合一、16合一预览
                            directRTCameraParam.setStreamType(8);
                            // 9合一、16合一预览取的通道号需要进行加工
                            directRTCameraParam.setChannelId((-channel.getNum() - 1) * 16);
                        }
                    }
                } else {
                    // Without a channel the device's own preview type picks the stream and channel
                    // 0 is played.
                    directRTCameraParam.setStreamType((device.getPreviewType() + 2 == StreamType.SUB_STREAM ? 1 : 0));
                    directRTCameraParam.setChannelId(0);
                }
                directRTCameraParam.setRequestId(requestId);
                ProviderRouter.getEventCollectionProvider().collectPlayEvent(requestId, directRTCameraParam, "P2P", currentTimeMillis);
                cameraList.add(new DirectRTCamera(directRTCameraParam));

                // Local devices store the ip field value as their device_sn flag, which is what
                // toWindowInfo later shows as the SN for direct cameras.
                deviceId = String.valueOf(device.getId());
                deviceSN = device.getIp();
            }

            // These keys and value types are the contract read back by toWindowInfo; channel_id
            // keeps the id as passed in, offset included.
            hashtable.put("channel_id", channedId);
            hashtable.put("device_id", deviceId);
            hashtable.put("device_sn", deviceSN);
            hashtable.put("can_reuse", canReuse);
            hashtable.put("can_opt_talk", canOptTalk);
            if (device != null) {
                hashtable.put("deviceInfo", device);
            }
            if (channel != null) {
                hashtable.put("channelInfo", channel);
            }
            hashtable.put("start_play_time", currentTimeMillis);
            hashtable.put("play_request_id", requestId);
            hashtable.put("is_offline_device", isOfflineDevice);
            // The flags are stored under the controller's window index, not under beginIndex, so
            // they line up with where the camera is shown.
            cameraFlag.put(index, hashtable);
            beginIndex++;
            // Each device id is added once even when several of its channels are played.
            if (!closeIds.contains(deviceId)) {
                closeIds.add(deviceId);
            }
        }

        // Play ids are released for every device touched, including "0" for unresolved offset
        // channels, after all cameras are built and before the params are returned.
        releasePlayIds(closeIds);
        playParams.setCameras(cameraList);
        playParams.setCameraFlags(cameraFlag);
        return playParams;
    }

    /**
     * Calls the main provider's releasePlayId once per device id, in list order.
     */
    private static void releasePlayIds(List<String> closeIds) {
        for (String deviceId : closeIds) {
            ProviderRouter.getDMSSMainProvider().releasePlayId(deviceId);
        }
    }

    /**
     * 构造回放参数
     *
     * @param beginIndex      开始播放的window号
     * @param channelIds      播放索引列表
     * @param offsetTime      偏离的时间
     */
    public static PlayParams buildPlaybackParams(final Context context, int beginIndex, List<Integer> channelIds, int
            begainTime, int endTime, String fileName, int recordType, int streamType, String psk, int offsetTime) {
        // The PSK itself is not written to the log.
        LogHelper.i("pbopt", "PlayHelper.getPBPlayParmsByChannelId, " +
                        String.format("winIndex:%d, startTime:%d, endTime:%d, fileName:%s, recordType:%d, streamType:%d",
                                beginIndex,
                                begainTime,
                                endTime,
                                fileName,
                                recordType,
                                streamType),
                null);
        // Returns null for a null or empty list, after the entry has already been logged. Each
        // handled channel gets one playback camera at fixed speed 1 and a flag table; a local
        // channel without a device is skipped without advancing beginIndex.
        if (channelIds == null || (channelIds != null && channelIds.size() == 0)) {
            return null;
        }
        int speed = 1;
        PlayParams playParams = new PlayParams();
        List<Camera> cameraList = new ArrayList<>();
        HashMap<Integer, Hashtable<String, Object>> cameraFlag = new HashMap<>();
        for (Integer channelId : channelIds) {
            // Unlike the realtime builder, the window index here is beginIndex itself, with no
            // controller mapping, rising by one per handled channel.
            int index = beginIndex;
            Hashtable<String, Object> hashtable = new Hashtable<>();
            boolean canReuse = false;
            boolean canOptTalk = false;
            Channel channel = null;
            Device device = null;
            DeviceEntity dvrDevice = null;
            String deviceId = "0";
            String deviceSN = "0";

            // Offset channels: the device entity is loaded afresh for each channel, with no cache,
            // and its real password is copied onto the converted Device that goes into the flags.
            if (channelId >= 1000000) {
                ChannelEntity channelEntity = ChannelDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelEntityById(channelId - 1000000);
                if (channelEntity != null) {
                    dvrDevice = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(channelEntity.getDeviceSN());
                    device = dvrDevice.toDevice();
                    channel = channelEntity.toChannel();

                    String pwd = dvrDevice.getRealPwd();
                    device.setPassWord(pwd);
                    // psk_ is derived from the SN or the non-empty cloud free password and is used
                    // only by the HTTP and RTSP cameras; the direct branch uses the caller's psk
                    // instead and enables encryption only when that is non-empty.
                    String psk_ = MD5Helper.encryptPsk(channelEntity.getDeviceSN());

                    if (dvrDevice.getCloudFreePwd() != null && !"".equals(dvrDevice.getCloudFreePwd())) {
                        psk_ = MD5Helper.encryptPsk(dvrDevice.getCloudFreePwd());
                    }

                    // Camera choice: NVR-type device with a playback ability gives HTTP playback,
                    // NVR-type without it gives RTSP playback, any other type gives direct
                    // playback by time. isNvrDeviceType reads the entity without a null check.
                    if (isNvrDeviceType(dvrDevice) && supportsPlayback(dvrDevice)) {
                        DeviceEntity dvr_ = dvrDevice;
                        HttpPBCameraParam httpPBCameraParam = new HttpPBCameraParam();
                        httpPBCameraParam.setHttpURL("");
                        httpPBCameraParam.setEncrypt(true);
                        httpPBCameraParam.setPsk(psk_);
                        httpPBCameraParam.setOffsetTime(offsetTime);
                        httpPBCameraParam.setSpeed(speed);
                        httpPBCameraParam.setPwd(pwd);
                        httpPBCameraParam.setUserName(dvr_.getUserName());
                        // Playback HTTP links are never shared, yet a handle key in the SN+channel
                        // form is still set.
                        httpPBCameraParam.setSharedLinkMode(ShareOptLinkMode.noShared.ordinal());
                        httpPBCameraParam.setHandleKey(buildHandleKey(dvr_.getSN(), channelEntity.getNum()));
                        httpPBCameraParam.setIsAuth(0);
                        httpPBCameraParam.setTls(false);

                        HttpExtInfo httpExtInfo = new HttpExtInfo();
                        httpExtInfo.setDeviceSN(dvr_.getSN());
                        httpExtInfo.setChannelId(channelEntity.getNum());
                        httpExtInfo.setStreamType(streamType);
                        httpExtInfo.setIsForceMts(false);
                        httpExtInfo.setUseRep(false);
                        // An empty file name plays the begin-to-end time range; a non-empty one
                        // plays that file id and the times are not sent.
                        if (TextUtils.isEmpty(fileName)) {
                            httpExtInfo.setBeginTime(begainTime);
                            httpExtInfo.setEndTime(endTime);
                        } else {
                            httpExtInfo.setFileId(fileName);
                        }
                        if (isOpenUserLogin()) {
                            OpenUserInfo openUserInfo = new OpenUserInfo();
                            if (ProviderRouter.getUserProvider().getUserInfo() != null) {
                                openUserInfo.setToken(ProviderRouter.getUserProvider().getUserInfo().getOpenUserToken());
                            }
                            httpExtInfo.setOpenUserInfo(openUserInfo);
                        }
                        httpPBCameraParam.setHttpExtInfo(httpExtInfo);

                        HttpPBCamera httpPBCamera = new HttpPBCamera(httpPBCameraParam);
                        httpPBCamera.setThrowP2PAuthErr(true);
                        cameraList.add(httpPBCamera);
                    } else if (isNvrDeviceType(dvrDevice)) {
                        DeviceEntity dvr_ = dvrDevice;
                        RTSPPBCameraParam rtspPBCameraParam = new RTSPPBCameraParam();
                        rtspPBCameraParam.setEncrypt(true);
                        rtspPBCameraParam.setRtspURL("");
                        rtspPBCameraParam.setOffsetTime(offsetTime);
                        rtspPBCameraParam.setSpeed(speed);
                        rtspPBCameraParam.setPwd(pwd);
                        rtspPBCameraParam.setUserName(dvr_.getUserName());
                        rtspPBCameraParam.setPsk(psk_);

                        RtspExtInfo rtspExtInfo = new RtspExtInfo();
                        rtspExtInfo.setChannelId(channelEntity.getNum());
                        rtspExtInfo.setDeviceSN(channelEntity.getDeviceSN());
                        rtspExtInfo.setForceMts(false);
                        rtspExtInfo.setOpt(true);
                        rtspExtInfo.setStreamType(streamType);
                        rtspExtInfo.setUseRep(false);
                        if (TextUtils.isEmpty(fileName)) {
                            rtspExtInfo.setBeginTime(begainTime);
                            rtspExtInfo.setEndTime(endTime);
                        } else {
                            rtspExtInfo.setFileId(fileName);
                        }
                        if (isOpenUserLogin()) {
                            OpenUserInfo openUserInfo = new OpenUserInfo();
                            if (ProviderRouter.getUserProvider().getUserInfo() != null) {
                                openUserInfo.setToken(ProviderRouter.getUserProvider().getUserInfo().getOpenUserToken());
                            }
                            rtspExtInfo.setOpenUserInfo(openUserInfo);
                        }
                        rtspPBCameraParam.setRtspExtInfo(rtspExtInfo);

                        RTSPPBCamera rtspPBCamera = new RTSPPBCamera(rtspPBCameraParam);
                        rtspPBCamera.setThrowP2PAuthErr(true);
                        cameraList.add(rtspPBCamera);
                    } else {
                        // Direct playback for non-NVR devices uses the P2P login and always plays
                        // the begin-to-end range; the file name is not used on this path.
                        DirectPBCameraParam pbCameraParam = new DirectPBCameraParam();
                        pbCameraParam.setUserName(dvrDevice.getUserName());
                        pbCameraParam.setPwd(pwd);
                        pbCameraParam.setChannelId(channelEntity.getNum());
                        // In this builder both direct paths play by time; the request-based
                        // builder sets this false and supplies record files instead.
                        pbCameraParam.isPlayBackByTime = true;

                        LoginExtInfo loginExtInfo = new LoginExtInfo();
                        int loginDevType = LoginModule.LoginDevType.dahua_p2p.ordinal();
                        loginExtInfo.setDeviceType(loginDevType);
                        int port = LoginModule.DEFAULT_DEV_PORT;
                        String _port = dvrDevice.getPort();
                        if (!TextUtils.isEmpty(_port)) {
                            port = Integer.parseInt(_port);
                            if (port == 0) {
                                port = LoginModule.DEFAULT_DEV_PORT;
                            }
                        }

                        int loginType = 1;
                        // The login-mode key is the converted Device's id plus 1000000, the same
                        // offset form the realtime builder uses.
                        int deviceId_ = device.getId() + 1000000;
                        loginType = DeviceLoginModeCache.newInstance().get(deviceId_);
                        LogHelper.d("loginopt", "PlayHelper, PB, tag one, deviceID:" + deviceId_ + ", mode:" + loginType, null);

                        loginExtInfo.setLoginType(loginType);
                        loginExtInfo.setPort(port);
                        loginExtInfo.setIP("");
                        loginExtInfo.setDeviceSN(dvrDevice.getSN());
                        if (isOpenUserLogin()) {
                            OpenUserInfo openUserInfo = new OpenUserInfo();
                            if (ProviderRouter.getUserProvider().getUserInfo() != null) {
                                openUserInfo.setToken(ProviderRouter.getUserProvider().getUserInfo().getOpenUserToken());
                            }
                            loginExtInfo.setOpenUserInfo(openUserInfo);
                        }

                        pbCameraParam.setLoginExtInfo(loginExtInfo);
                        pbCameraParam.setStreamType(streamType);
                        pbCameraParam.setStartTime(begainTime);
                        pbCameraParam.setEndTime(endTime);
                        // Record type is fixed at 0 for every direct camera built here; the
                        // recordType parameter is only logged.
                        pbCameraParam.setRecordType(0);
                        if (!TextUtils.isEmpty(psk)) {
                            pbCameraParam.setEncrypt(true);
                            pbCameraParam.setPsk(psk);
                        }
                        cameraList.add(new DirectPBCamera(pbCameraParam));
                    }
                    deviceId = String.valueOf(dvrDevice.getId() + 1000000);
                    deviceSN = dvrDevice.getSN();
                }
            } else {
                // Local ids look up channel and device separately by channel id; only a missing
                // device skips the channel.
                channel = ChannelManager.instance().getChannelByID(channelId);
                device = DeviceManager.instance().getDeviceByChannelID(channelId);

                if (device == null) {
                    continue;
                }

                DirectPBCameraParam pbCameraParam = new DirectPBCameraParam();
                pbCameraParam.setUserName(device.getUserName());
                pbCameraParam.setPwd(device.getPassWord());
                pbCameraParam.isPlayBackByTime = true;
                // A missing channel plays channel 0 of the device.
                if (channel == null) {
                    pbCameraParam.setChannelId(0);
                } else {
                    pbCameraParam.setChannelId(channel.getNum());
                }

                LoginExtInfo loginExtInfo = new LoginExtInfo();
                int loginDevType = LoginModule.LoginDevType.dahua_p2p.ordinal();
                String ip = "";
                int port = LoginModule.DEFAULT_DEV_PORT;
                String _port = device.getPort();
                if (!TextUtils.isEmpty(_port)) {
                    port = Integer.parseInt(_port);
                    if (port == 0) {
                        port = LoginModule.DEFAULT_DEV_PORT;
                    }
                }
                String deviceNameOrSN = "";
                if (null != device) {
                    deviceNameOrSN = device.getIp();
                    if (LoginModule.instance().isIPType(device)) {
                        deviceNameOrSN = String.valueOf(device.getId());
                        ip = device.getIp();
                        loginDevType = LoginModule.LoginDevType.ip.ordinal();
                    }
                }

                int loginType = 1;

                loginType = DeviceLoginModeCache.newInstance().get(device.getId());
                LogHelper.d("loginopt", "PlayHelper, PB, tag two, deviceID:" + device.getId() + ", mode:" + loginType, null);

                loginExtInfo.setLoginType(loginType);
                loginExtInfo.setDeviceType(loginDevType);
                loginExtInfo.setIP(ip);
                loginExtInfo.setDeviceSN(deviceNameOrSN);
                loginExtInfo.setPort(port);
                pbCameraParam.setLoginExtInfo(loginExtInfo);

                pbCameraParam.setStreamType(streamType);
                pbCameraParam.setStartTime(begainTime);
                pbCameraParam.setEndTime(endTime);
                pbCameraParam.setRecordType(0);
                if (!TextUtils.isEmpty(psk)) {
                    pbCameraParam.setEncrypt(true);
                    pbCameraParam.setPsk(psk);
                }
                cameraList.add(new DirectPBCamera(pbCameraParam));

                deviceId = String.valueOf(device.getId());
                deviceSN = device.getIp();
            }

            // Playback windows always store can_reuse, can_opt_talk and is_offline_device as
            // false, so createTalker never picks the HTTP talker for them.
            hashtable.put("channel_id", channelId);
            hashtable.put("device_id", deviceId);
            hashtable.put("device_sn", deviceSN);
            hashtable.put("can_reuse", canReuse);
            hashtable.put("can_opt_talk", canOptTalk);
            if (device != null) {
                hashtable.put("deviceInfo", device);
            }
            if (channel != null) {
                hashtable.put("channelInfo", channel);
            }
            hashtable.put("is_offline_device", false);
            // The table is stored under beginIndex as it was before this channel's increment.
            cameraFlag.put(index, hashtable);
            beginIndex++;
        }
        playParams.setCameras(cameraList);
        playParams.setCameraFlags(cameraFlag);
        return playParams;
    }

    /**
     * Request-driven variant of buildPlaybackParams with the same camera choice, except that
     * direct cameras play the request's record files rather than a time range. The request must be
     * non-null.
     */
    public static PlayParams buildPlaybackParamsFromRequest(PlayRequest request) {
        LogHelper.i("pbopt", "PlayHelper.getPBPlayParams, begin...", null);
        if (request.channelIds == null || (request.channelIds != null && request.channelIds.size() == 0)) {
            return null;
        }
        // The caller's request object is changed here: recordType becomes 0 before use, so every
        // direct camera gets record type 0 and the caller sees the reset value afterwards.
        request.recordType = 0;
        PlayParams params = new PlayParams();
        List<Camera> cameraList = new ArrayList<>();
        HashMap<Integer, Hashtable<String, Object>> cameraFlag = new HashMap<>();
        int beginIndex = request.beginIndex;
        for (Integer channelId : request.channelIds) {
            int index = beginIndex;
            Hashtable<String, Object> hashtable = new Hashtable<>();
            boolean canReuse = false;
            boolean canOptTalk = false;
            Channel channel = null;
            Device device = null;
            DeviceEntity dvrDevice = null;
            String deviceId = "0";
            String deviceSN = "0";

            if (channelId >= 1000000) {
                ChannelEntity channelEntity = ChannelDao.getInstance(request.context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelEntityById(channelId - 1000000);
                if (channelEntity != null) {
                    dvrDevice = DeviceDao.getInstance(request.context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(channelEntity.getDeviceSN());
                    device = dvrDevice.toDevice();
                    channel = channelEntity.toChannel();

                    String pwd = dvrDevice.getRealPwd();
                    device.setPassWord(pwd);
                    String psk_ = MD5Helper.encryptPsk(channelEntity.getDeviceSN());

                    if (dvrDevice.getCloudFreePwd() != null && !"".equals(dvrDevice.getCloudFreePwd())) {
                        psk_ = MD5Helper.encryptPsk(dvrDevice.getCloudFreePwd());
                    }

                    // Same HTTP, RTSP and direct selection as buildPlaybackParams, with every
                    // value taken from the request.
                    if (isNvrDeviceType(dvrDevice) && supportsPlayback(dvrDevice)) {
                        DeviceEntity dvr_ = dvrDevice;
                        HttpPBCameraParam httpPBCameraParam = new HttpPBCameraParam();
                        httpPBCameraParam.setHttpURL("");
                        httpPBCameraParam.setEncrypt(true);
                        httpPBCameraParam.setPsk(psk_);
                        httpPBCameraParam.setOffsetTime(request.offsetTime);
                        httpPBCameraParam.setSpeed(1);
                        httpPBCameraParam.setPwd(pwd);
                        httpPBCameraParam.setUserName(dvr_.getUserName());
                        httpPBCameraParam.setSharedLinkMode(ShareOptLinkMode.noShared.ordinal());
                        httpPBCameraParam.setHandleKey(buildHandleKey(dvr_.getSN(), channelEntity.getNum()));
                        httpPBCameraParam.setIsAuth(0);
                        httpPBCameraParam.setTls(false);

                        HttpExtInfo httpExtInfo = new HttpExtInfo();
                        httpExtInfo.setDeviceSN(dvr_.getSN());
                        httpExtInfo.setChannelId(channelEntity.getNum());
                        httpExtInfo.setStreamType(request.streamType);
                        httpExtInfo.setIsForceMts(false);
                        httpExtInfo.setUseRep(false);

                        if (TextUtils.isEmpty(request.fileName)) {
                            httpExtInfo.setBeginTime(request.startTime);
                            httpExtInfo.setEndTime(request.endTime);
                        } else {
                            httpExtInfo.setFileId(request.fileName);
                        }
                        if (isOpenUserLogin()) {
                            OpenUserInfo openUserInfo = new OpenUserInfo();
                            if (ProviderRouter.getUserProvider().getUserInfo() != null) {
                                openUserInfo.setToken(ProviderRouter.getUserProvider().getUserInfo().getOpenUserToken());
                            }
                            httpExtInfo.setOpenUserInfo(openUserInfo);
                        }
                        httpPBCameraParam.setHttpExtInfo(httpExtInfo);

                        HttpPBCamera httpPBCamera = new HttpPBCamera(httpPBCameraParam);
                        httpPBCamera.setThrowP2PAuthErr(true);
                        cameraList.add(httpPBCamera);
                    } else if (isNvrDeviceType(dvrDevice)) {
                        DeviceEntity dvr_ = dvrDevice;
                        RTSPPBCameraParam rtspPBCameraParam = new RTSPPBCameraParam();
                        rtspPBCameraParam.setEncrypt(true);
                        rtspPBCameraParam.setRtspURL("");
                        rtspPBCameraParam.setOffsetTime(request.offsetTime);
                        rtspPBCameraParam.setSpeed(1);
                        rtspPBCameraParam.setPwd(pwd);
                        rtspPBCameraParam.setUserName(dvr_.getUserName());
                        rtspPBCameraParam.setPsk(psk_);

                        RtspExtInfo rtspExtInfo = new RtspExtInfo();
                        rtspExtInfo.setChannelId(channelEntity.getNum());
                        rtspExtInfo.setDeviceSN(channelEntity.getDeviceSN());
                        rtspExtInfo.setForceMts(false);
                        rtspExtInfo.setOpt(true);
                        rtspExtInfo.setStreamType(request.streamType);
                        rtspExtInfo.setUseRep(false);
                        if (TextUtils.isEmpty(request.fileName)) {
                            rtspExtInfo.setBeginTime(request.startTime);
                            rtspExtInfo.setEndTime(request.endTime);
                        } else {
                            rtspExtInfo.setFileId(request.fileName);
                        }
                        if (isOpenUserLogin()) {
                            OpenUserInfo openUserInfo = new OpenUserInfo();
                            if (ProviderRouter.getUserProvider().getUserInfo() != null) {
                                openUserInfo.setToken(ProviderRouter.getUserProvider().getUserInfo().getOpenUserToken());
                            }
                            rtspExtInfo.setOpenUserInfo(openUserInfo);
                        }
                        rtspPBCameraParam.setRtspExtInfo(rtspExtInfo);

                        RTSPPBCamera rtspPBCamera = new RTSPPBCamera(rtspPBCameraParam);
                        rtspPBCamera.setThrowP2PAuthErr(true);
                        cameraList.add(rtspPBCamera);
                    } else {
                        DirectPBCameraParam pbCameraParam = new DirectPBCameraParam();
                        pbCameraParam.setUserName(dvrDevice.getUserName());
                        pbCameraParam.setPwd(pwd);
                        pbCameraParam.setChannelId(channelEntity.getNum());

                        LoginExtInfo loginExtInfo = new LoginExtInfo();
                        int loginDevType = LoginModule.LoginDevType.dahua_p2p.ordinal();
                        loginExtInfo.setDeviceType(loginDevType);
                        int port = LoginModule.DEFAULT_DEV_PORT;
                        String _port = dvrDevice.getPort();
                        if (!TextUtils.isEmpty(_port)) {
                            port = Integer.parseInt(_port);
                            if (port == 0) {
                                port = LoginModule.DEFAULT_DEV_PORT;
                            }
                        }

                        int loginType = 1;
                        // Login mode is looked up by the offset device id, as in the other
                        // builders.
                        long deviceId_ = device.getId() + 1000000;
                        loginType = DeviceLoginModeCache.newInstance().get(deviceId_);
                        LogHelper.d("loginopt", "PlayHelper, PB FILE, tag one, deviceID:" + deviceId_ + ", mode:" + loginType, null);

                        loginExtInfo.setLoginType(loginType);
                        loginExtInfo.setPort(port);
                        loginExtInfo.setIP("");
                        loginExtInfo.setDeviceSN(dvrDevice.getSN());
                        if (isOpenUserLogin()) {
                            OpenUserInfo openUserInfo = new OpenUserInfo();
                            if (ProviderRouter.getUserProvider().getUserInfo() != null) {
                                openUserInfo.setToken(ProviderRouter.getUserProvider().getUserInfo().getOpenUserToken());
                            }
                            loginExtInfo.setOpenUserInfo(openUserInfo);
                        }
                        pbCameraParam.setLoginExtInfo(loginExtInfo);

                        pbCameraParam.setStreamType(request.streamType);
                        pbCameraParam.setStartTime(request.startTime);
                        pbCameraParam.setEndTime(request.endTime);
                        pbCameraParam.setRecordType(request.recordType);
                        if (!TextUtils.isEmpty(request.psk)) {
                            pbCameraParam.setEncrypt(true);
                            pbCameraParam.setPsk(request.psk);
                        }
                        // Direct playback here is by file: each NET_RECORDFILE_INFO in
                        // request.recordFiles is copied field by field into a RecordFileInfo, so
                        // recordFiles must be non-null whenever a direct camera is built.
                        pbCameraParam.isPlayBackByTime = false;
                        for (NET_RECORDFILE_INFO tmp : request.recordFiles) {
                            RecordFileInfo info = new RecordFileInfo();
                            info.ch = tmp.ch;
                            info.size = tmp.size;
                            info.driveNo = tmp.driveno;
                            info.startCluster = tmp.startcluster;
                            info.recordFileType = tmp.nRecordFileType;
                            info.importantReCId = tmp.bImportantRecID;
                            info.hint = tmp.bHint;
                            info.recType = tmp.bRecType;
                            info.fileName = new String(tmp.filename);
                            // Start and end times are converted to seconds by
                            // TimeUtils.NetTimeToSecode and narrowed to int.
                            info.beginTime = (int)TimeUtils.NetTimeToSecode(tmp.starttime);
                            info.endTime = (int)TimeUtils.NetTimeToSecode(tmp.endtime);
                            pbCameraParam.addRecordFile(info);
                        }
                        cameraList.add(new DirectPBCamera(pbCameraParam));
                    }
                    deviceId = String.valueOf(dvrDevice.getId() + 1000000);
                    deviceSN = dvrDevice.getSN();
                }
            } else {
                channel = ChannelManager.instance().getChannelByID(channelId);
                device = DeviceManager.instance().getDeviceByChannelID(channelId);

                if (device == null) {
                    continue;
                }

                DirectPBCameraParam pbCameraParam = new DirectPBCameraParam();
                pbCameraParam.setUserName(device.getUserName());
                pbCameraParam.setPwd(device.getPassWord());
                if (channel == null) {
                    pbCameraParam.setChannelId(0);
                } else {
                    pbCameraParam.setChannelId(channel.getNum());
                }

                LoginExtInfo loginExtInfo = new LoginExtInfo();
                int loginDevType = LoginModule.LoginDevType.dahua_p2p.ordinal();
                int port = LoginModule.DEFAULT_DEV_PORT;
                String _port = device.getPort();
                if (!TextUtils.isEmpty(_port)) {
                    port = Integer.parseInt(_port);
                    if (port == 0) {
                        port = LoginModule.DEFAULT_DEV_PORT;
                    }
                }
                String ip = "";
                String deviceNameOrSN = "";
                if (null != device) {
                    deviceNameOrSN = device.getIp();
                    if (LoginModule.instance().isIPType(device)) {
                        deviceNameOrSN = String.valueOf(device.getId());
                        ip = device.getIp();
                        loginDevType = LoginModule.LoginDevType.ip.ordinal();
                    }
                }

                int loginType = 1;

                loginType = DeviceLoginModeCache.newInstance().get(device.getId());
                LogHelper.d("loginopt", "PlayHelper, PB FILE, tag two, deviceID:" + device.getId() + ", mode:" + loginType, null);

                loginExtInfo.setLoginType(loginType);
                loginExtInfo.setDeviceType(loginDevType);
                loginExtInfo.setIP(ip);
                loginExtInfo.setDeviceSN(deviceNameOrSN);
                loginExtInfo.setPort(port);
                pbCameraParam.setLoginExtInfo(loginExtInfo);

                pbCameraParam.setStreamType(request.streamType);
                pbCameraParam.setStartTime(request.startTime);
                pbCameraParam.setEndTime(request.endTime);
                pbCameraParam.setRecordType(request.recordType);
                if (!TextUtils.isEmpty(request.psk)) {
                    pbCameraParam.setEncrypt(true);
                    pbCameraParam.setPsk(request.psk);
                }
                pbCameraParam.isPlayBackByTime = false;
                // Local devices get the same record-file copy, so the same non-null requirement on
                // recordFiles applies.
                for (NET_RECORDFILE_INFO tmp : request.recordFiles) {
                    RecordFileInfo info = new RecordFileInfo();
                    info.ch = tmp.ch;
                    info.size = tmp.size;
                    info.driveNo = tmp.driveno;
                    info.startCluster = tmp.startcluster;
                    info.recordFileType = tmp.nRecordFileType;
                    info.importantReCId = tmp.bImportantRecID;
                    info.hint = tmp.bHint;
                    info.recType = tmp.bRecType;
                    info.fileName = new String(tmp.filename);
                    info.beginTime = (int)TimeUtils.NetTimeToSecode(tmp.starttime);
                    info.endTime = (int)TimeUtils.NetTimeToSecode(tmp.endtime);
                    pbCameraParam.addRecordFile(info);
                }
                cameraList.add(new DirectPBCamera(pbCameraParam));
                deviceId = String.valueOf(device.getId());
                deviceSN = device.getIp();
            }

            hashtable.put("channel_id", channelId);
            hashtable.put("device_id", deviceId);
            hashtable.put("device_sn", deviceSN);
            hashtable.put("can_reuse", canReuse);
            hashtable.put("can_opt_talk", canOptTalk);
            if (device != null) {
                hashtable.put("deviceInfo", device);
            }
            if (channel != null) {
                hashtable.put("channelInfo", channel);
            }
            hashtable.put("is_offline_device", false);
            cameraFlag.put(index, hashtable);
            beginIndex++;
        }
        params.setCameras(cameraList);
        params.setCameraFlags(cameraFlag);
        return params;
    }

    /**
     * 构造云录像回放播放参数
     *
     * @param recordInfo    录像对象
     * @param psk           密码
     * @param playSpeed     速度
     */
    public static PlayParams buildCloudPlaybackParams(RecordInfo recordInfo,
                                                      String psk, int playSpeed) {
        // Builds exactly one cloud playback camera for one record and sets no camera flags, so
        // toWindowInfo finds no device_id and fills only the type, channel and SN from the M3u ext
        // info.
        PlayParams playParams = new PlayParams();
        List<Camera> cameraList = new ArrayList<>();
        CloudPBCameraParam cameraParam = new CloudPBCameraParam();
        cameraParam.setEncrypt(true);
        // The protocol type, start time 0 and timeout 50 are the same for every cloud record; only
        // the PSK and speed come from the caller.
        cameraParam.setIProtoType(PlayConstants.CLOUD_PROTO_TYPE);
        cameraParam.setStartTime(0);
        cameraParam.setTimeout(50);
        cameraParam.setPsk(psk);
        cameraParam.setSpeed(playSpeed);

        M3uExtInfo m3uExtInfo = new M3uExtInfo();
        // The record's channel index is a string parsed as int; a non-numeric value throws
        // NumberFormatException.
        m3uExtInfo.setChannelId(Integer.parseInt(recordInfo.getChannelIndex()));
        m3uExtInfo.setDeviceSN(recordInfo.getDeviceSnCode());
        m3uExtInfo.setRecordId(String.valueOf(recordInfo.getId()));
        m3uExtInfo.setRecordType(recordInfo.getRecordEventType());
        m3uExtInfo.setRegion(recordInfo.region);
        m3uExtInfo.setRecordPath(recordInfo.getCloudUrl());
        cameraParam.setM3uExtInfo(m3uExtInfo);
        CloudPBCamera cloudPBCamera = new CloudPBCamera(cameraParam);
        cameraList.add(cloudPBCamera);
        playParams.setCameras(cameraList);
        return playParams;
    }

    /**
     * 构建本地录像文件回放播放参数
     */
    public static PlayParams buildFilePlaybackParams(String filePath, int fileType) {
        // One file camera with encryption off and an empty PSK; no flags are set, so toWindowInfo
        // only marks the window as file type.
        PlayParams params = new PlayParams();
        List<Camera> cameraList = new ArrayList<Camera>();
        FileCameraParam cameraParam = new FileCameraParam();
        cameraParam.setFilePath(filePath);
        cameraParam.setFileType(fileType);
        cameraParam.setEncrypt(false);
        cameraParam.setPsk("");
        cameraList.add(new FileCamera(cameraParam));
        params.setCameras(cameraList);
        return params;
    }

    /**
     * 创建对讲功能对象
     *
     * @param context         上下文
     * @param windowInfo      一路video下的信息
     * @param talkMode        对讲模式, 设备对讲或通道对讲
     * @param talkType        对讲或者呼叫
     * @param isToUseSubVideo 是否使用子链路
     */
    public static BaseTalker createTalker(Context context, WindowInfo windowInfo,
                                          TalkMode talkMode, TalkType talkType, boolean isToUseSubVideo) {
        // Returns null for any camera other than RTSP realtime, HTTP realtime or direct realtime,
        // such as playback, file or cloud cameras. windowInfo and its WindowChannelInfo must be
        // non-null.
        BaseTalker talker = null;

        Camera camera = windowInfo.getWindowChannelInfo().cameraParam;
        String requestId = ProviderRouter.getEventCollectionProvider().createRequestId();
        long currentTimeMillis = System.currentTimeMillis();
        // The talk request id and start time are saved to preferences before any branch runs, so
        // they are replaced even when no talker is returned.
        PreferencesHelper.getInstance(context).set("talk_request_id", requestId);
        PreferencesHelper.getInstance(context).set("talk_start_time", currentTimeMillis);

        if (camera instanceof RTSPRTCamera || camera instanceof HttpRTCamera) {
            // The device is looked up by the window's SN only to choose the subtype and the talker
            // kind; when it is missing an RTSP talker is still built with subtype 0.
            DeviceEntity dvrDevice = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(windowInfo.getDeviceSN());
            RTSPExtInfo rtspExtInfo = new RTSPExtInfo();
            String deviceSN = "";
            String userName = "";
            String pwd = "";
            String psk = "";
            int channelId = 0;
            // Credentials and PSK are copied from the video camera's parameters, so the talker
            // authenticates exactly as the video link did.
            if (camera instanceof RTSPRTCamera) {
                RTSPRTCamera rtspRTCamera = (RTSPRTCamera)camera;
                channelId = rtspRTCamera.getCameraParam().getRtspExtInfo().getChannelId();
                deviceSN = rtspRTCamera.getCameraParam().getRtspExtInfo().getDeviceSN();
                userName = rtspRTCamera.getCameraParam().getUserName();
                pwd = rtspRTCamera.getCameraParam().getPwd();
                psk = rtspRTCamera.getCameraParam().getPsk();
            } else {
                HttpRTCamera httpCamera = (HttpRTCamera)camera;
                channelId = httpCamera.getCameraParam().getHttpExtInfo().getChannelId();
                deviceSN = httpCamera.getCameraParam().getHttpExtInfo().getDeviceSN();
                userName = httpCamera.getCameraParam().getUserName();
                pwd = httpCamera.getCameraParam().getPwd();
                psk = httpCamera.getCameraParam().getPsk();
            }

            // Device talk mode always uses channel 0; channel talk uses the camera's channel.
            rtspExtInfo.setChannelId(talkMode == TalkMode.device ? 0 : channelId);
            rtspExtInfo.setForceMts(false);
            // Subtype 5 is chosen for devices with more than one channel and 0 otherwise; the same
            // condition is passed to the event collector as its last argument.
            int subType = (dvrDevice != null && dvrDevice.getChannelCount() > 1) ? 5 : 0;
            rtspExtInfo.setSubtype(subType);
            rtspExtInfo.setDeviceSN(deviceSN);
            rtspExtInfo.setDeviceType(talkMode.name());
            rtspExtInfo.setTalkType(talkType.name());
            if (isOpenUserLogin()) {
                OpenUserInfo openUserInfo = new OpenUserInfo();
                if (ProviderRouter.getUserProvider().getUserInfo() != null) {
                    openUserInfo.setToken(ProviderRouter.getUserProvider().getUserInfo().getOpenUserToken());
                }
                rtspExtInfo.setOpenUserInfo(openUserInfo);
            }

            // The HTTP talker is used only on platform 2 and when the window was built with
            // can_opt_talk. Its link mode mirrors the video: sub link when asked, main link if the
            // window may reuse its link, otherwise unshared. Its handle key, from the window's SN
            // and channel number, equals the key given to the HTTP video camera.
            if (dvrDevice != null && dvrDevice.getDevPlatform() == 2 && windowInfo.isCanOptTalk()) {
                DHHttpTalkerParam param = new DHHttpTalkerParam();
                param.setUserName(userName);
                param.setPwd(pwd);
                param.setPsk(psk);
                param.setEncrypt(true);
                if (isToUseSubVideo) {
                    param.setSharedLinkMode(ShareOptLinkMode.subLink.ordinal());
                } else {
                    param.setSharedLinkMode((windowInfo.isCanReuse() ? ShareOptLinkMode.mainLink : ShareOptLinkMode.noShared).ordinal());
                }
                param.setHandleKey(buildHandleKey(windowInfo.getDeviceSN(), windowInfo.getChannelNum()));
                param.setIsAuth(0);
                param.setTls(false);

                // The RTSP ext info built above also serves as the HTTP talker's ext info, so both
                // talker kinds send identical channel, subtype and talk fields.
                param.setHttpExtInfo(rtspExtInfo);
                param.setRequestId(requestId);
                ProviderRouter.getEventCollectionProvider().collectTalkEvent(requestId, param, "HTTP", currentTimeMillis, isToUseSubVideo, talkMode.name(), talkType.name(), subType == 5);
                talker = new DHHttpTalker(param);
            } else {
                RTSPTalkerParam talkerParam = new RTSPTalkerParam();
                talkerParam.setEncrypt(true);
                talkerParam.setPsk(psk);
                talkerParam.setPwd(pwd);
                talkerParam.setUserName(userName);
                talkerParam.setRtspExtInfo(rtspExtInfo);
                talkerParam.setRequestId(requestId);
                ProviderRouter.getEventCollectionProvider().collectTalkEvent(requestId, talkerParam, "RTSP", currentTimeMillis, isToUseSubVideo, talkMode.name(), talkType.name(), subType == 5);
                talker = new RTSPTalker(talkerParam);
            }
        } else if (camera instanceof DirectRTCamera) {
            // Direct talkers send audio with fixed sample rate, depth, encode type and pack type,
            // and let the library decide further parameters.
            DirectTalkerParam talkerParam = new DirectTalkerParam();
            talkerParam.setPwd(((DirectRTCamera)camera).getCameraParam().getPwd());
            talkerParam.setUserName(((DirectRTCamera)camera).getCameraParam().getUserName());

            // NOTE 设置发送端的采样率。
            talkerParam.setSampleRate(8000);
            // NOTE 设置码流为16位。
            talkerParam.setSampleDepth(16);

            talkerParam.setEncodeType(14);
            talkerParam.setPackType(0);

            talkerParam.setTalkWithChannel(talkMode.equals(TalkMode.channel));

            talkerParam.setAutoDecideParam(true);
            // The login handle and channel id are taken from the direct camera's parameters.
            talkerParam.setLoginHandle(((DirectRTCamera)camera).getCameraParam().getLoginHandle());
            talkerParam.setChannelId(((DirectRTCamera)camera).getCameraParam().getChannelId());

            com.mm.android.playmodule.talker.LoginExtInfo loginExtInfo = new com.mm.android.playmodule.talker.LoginExtInfo();
            // The window device id must parse as an integer, and a device must exist for it, or
            // this throws. Cloud windows carry the offset id and use the device stored with the
            // window.
            int windowDeviceId = Integer.parseInt(windowInfo.getDeviceId());
            Device device = windowDeviceId >= 1000000 ? windowInfo.getDevice() : DeviceManager.instance().getDeviceByID(windowDeviceId);
            int loginDevType = LoginModule.LoginDevType.dahua_p2p.ordinal();
            int port = LoginModule.DEFAULT_DEV_PORT;
            String _port = device.getPort();
            if (!TextUtils.isEmpty(_port)) {
                port = Integer.parseInt(_port);
                if (port == 0) {
                    port = LoginModule.DEFAULT_DEV_PORT;
                }
            }
            // Same ip and SN rule as the realtime builder: the ip field is sent as SN unless the
            // device is IP-type, in which case the id string becomes the SN and the real IP is
            // sent.
            String deviceNameOrSN = device.getIp();
            String ip = "";
            if (LoginModule.instance().isIPType(device)) {
                deviceNameOrSN = String.valueOf(device.getId());
                ip = device.getIp();
                loginDevType = LoginModule.LoginDevType.ip.ordinal();
            }

            int loginType = 1;
            // Login mode is keyed by device.getId(); for an offset window this is the id on the
            // Device stored with the window.
            loginType = DeviceLoginModeCache.newInstance().get(device.getId());
            LogHelper.d("loginopt", "PlayHelper, TK, tag one, deviceID:" + device.getId() + ", mode:" + loginType, null);

            loginExtInfo.setLoginType(loginType);
            loginExtInfo.setDeviceType(loginDevType);
            loginExtInfo.setIP(ip);
            loginExtInfo.setDeviceSN(deviceNameOrSN);
            loginExtInfo.setPort(port);
            loginExtInfo.setIsTcpRelay(TcpRelayCache.newInstance().getTcpRelayInfoByDeviceId(String.valueOf(device.getId())));
            talkerParam.setLoginExtInfo(loginExtInfo);
            talkerParam.setRequestId(requestId);
            // Channel count above one is reported to the event collector as the multi-channel
            // flag.
            ProviderRouter.getEventCollectionProvider().collectTalkEvent(requestId, talkerParam, "P2P", currentTimeMillis, isToUseSubVideo, talkMode.name(), talkType.name(), device.getChannelCount() > 1);
            talker = new DirectTalker(talkerParam);
        }
        return talker;
    }

    /**
     * 根据通道对象创建对讲
     */
    public static BaseTalker createTalkerById(int channelId, TalkMode talkMode, TalkType talkType, DeviceProvider deviceProvider) {
        // Builds a talker from an id rather than a playing window. Offset ids resolve through
        // deviceProvider.getCloudDevice with the offset removed and return null if no device
        // exists; platform 2 gives an RTSP talker, other platforms fall through to a direct
        // talker. Local ids use deviceProvider.getDevice(channelId).
        BaseTalker talker = null;

        String requestId = ProviderRouter.getEventCollectionProvider().createRequestId();
        long currentTimeMillis = System.currentTimeMillis();
        // As in createTalker, the talk request id and start time are saved to preferences first,
        // here through the app context.
        PreferencesHelper.getInstance(ProviderRouter.getAppProvider().getAppContext()).set("talk_request_id", requestId);
        PreferencesHelper.getInstance(ProviderRouter.getAppProvider().getAppContext()).set("talk_start_time", currentTimeMillis);

        Device temp = null;
        if (channelId >= 1000000) {
            DeviceEntity dvrDevice = deviceProvider.getCloudDevice(channelId - 1000000);
            if (dvrDevice == null) {
                return null;
            }
            if (dvrDevice.getDevPlatform() == 2) {
                RTSPTalkerParam talkerParam = new RTSPTalkerParam();
                talkerParam.setEncrypt(true);
                // PSK rule as in the builders: SN-derived, replaced by the cloud free password's
                // form when that is non-empty.
                String psk = MD5Helper.encryptPsk(dvrDevice.getSN());
                if (dvrDevice.getCloudFreePwd() != null && !"".equals(dvrDevice.getCloudFreePwd())) {
                    psk = MD5Helper.encryptPsk(dvrDevice.getCloudFreePwd());
                }
                talkerParam.setPsk(psk);

                RTSPExtInfo rtspExtInfo = new RTSPExtInfo();
                // The channel is always 0 here; talkMode only fills the device-type field.
                rtspExtInfo.setChannelId(0);
                rtspExtInfo.setForceMts(false);
                rtspExtInfo.setDeviceSN(dvrDevice.getSN());
                rtspExtInfo.setDeviceType(talkMode.name());
                int subType = (dvrDevice != null && dvrDevice.getChannelCount() > 1) ? 5 : 0;
                rtspExtInfo.setSubtype(subType);
                rtspExtInfo.setTalkType(talkType.name());
                talkerParam.setRtspExtInfo(rtspExtInfo);
                // The RTSP path takes the real password straight from the entity.
                talkerParam.setPwd(dvrDevice.getRealPwd());
                talkerParam.setUserName(dvrDevice.getUserName());
                talkerParam.setRequestId(requestId);
                ProviderRouter.getEventCollectionProvider().collectTalkEvent(requestId, talkerParam, "RTSP", currentTimeMillis, false, talkMode.name(), talkType.name(), subType == 5);
                talker = new RTSPTalker(talkerParam);
                return talker;
            } else {
                // For cloud devices not on platform 2, the stored password is decrypted with
                // AES-256 using the user's access token before it is used for the direct login.
                temp = dvrDevice.toDevice();
                String passWord = temp.getPassWord();
                passWord = Easy4IpComponentApi.instance().AesDecrypt256(ProviderRouter.getUserProvider().getAccessToken(), passWord);
                temp.setPassWord(passWord);
            }
        } else {
            temp = deviceProvider.getDevice(channelId);
        }

        // Direct talker for local devices and for cloud devices not on platform 2, with the same
        // fixed audio settings as createTalker.
        DirectTalkerParam talkerParam = new DirectTalkerParam();
        talkerParam.setPwd(temp.getPassWord());
        talkerParam.setUserName(temp.getUserName());
        // NOTE 设置发送端的采样率。
        talkerParam.setSampleRate(8000);
        // NOTE 设置码流为16位。
        talkerParam.setSampleDepth(16);

        talkerParam.setEncodeType(14);
        talkerParam.setPackType(0);

        talkerParam.setTalkWithChannel(talkMode.equals(TalkMode.channel));
        talkerParam.setAutoDecideParam(true);
        // A talker built from an id always uses channel 0; whether it talks with a channel depends
        // only on talkMode.
        talkerParam.setChannelId(0);

        com.mm.android.playmodule.talker.LoginExtInfo loginExtInfo = new com.mm.android.playmodule.talker.LoginExtInfo();
        int loginDevType = LoginModule.LoginDevType.dahua_p2p.ordinal();
        int port = LoginModule.DEFAULT_DEV_PORT;
        String _port = temp.getPort();
        if (!TextUtils.isEmpty(_port)) {
            port = Integer.parseInt(_port);
            if (port == 0) {
                port = LoginModule.DEFAULT_DEV_PORT;
            }
        }
        String deviceNameOrSN = temp.getIp();
        String ip = "";
        if (LoginModule.instance().isIPType(temp)) {
            deviceNameOrSN = String.valueOf(temp.getId());
            ip = temp.getIp();
            loginDevType = LoginModule.LoginDevType.ip.ordinal();
        }

        int loginType = 1;
        loginType = DeviceLoginModeCache.newInstance().get(temp.getId());
        LogHelper.d("loginopt", "PlayHelper, TK, tag two, deviceID:" + temp.getId() + ", mode:" + loginType, null);

        loginExtInfo.setLoginType(loginType);
        loginExtInfo.setDeviceType(loginDevType);
        loginExtInfo.setIP(ip);
        loginExtInfo.setDeviceSN(deviceNameOrSN);
        loginExtInfo.setPort(port);
        loginExtInfo.setIsTcpRelay(TcpRelayCache.newInstance().getTcpRelayInfoByDeviceId(String.valueOf(temp.getId())));
        talkerParam.setLoginExtInfo(loginExtInfo);
        talkerParam.setRequestId(requestId);
        // isToUseSubVideo is reported as false because no video window is involved.
        ProviderRouter.getEventCollectionProvider().collectTalkEvent(requestId, talkerParam, "P2P", currentTimeMillis, false, talkMode.name(), talkType.name(), temp.getChannelCount() > 1);
        talker = new DirectTalker(talkerParam);
        return talker;
    }

    /**
     * Both branches return the window's stored channel; the only difference is that an offset
     * device id also needs a non-empty access token, otherwise null is returned. The device id
     * must parse as an integer.
     */
    public static Channel getChannel(WindowInfo windowInfo) {
        Channel channel = null;
        if (Integer.parseInt(windowInfo.getDeviceId()) >= 1000000) {
            if (TextUtils.isEmpty(ProviderRouter.getUserProvider().getAccessToken())) {
                return null;
            }
            channel = windowInfo.getChannel();
        } else {
            channel = windowInfo.getChannel();
        }
        return channel;
    }

    /**
     * Same rule as getChannel for the window's device: offset device ids need a non-empty access
     * token, local ids do not; a null window gives null.
     */
    public static Device getDevice(WindowInfo windowInfo) {
        if (windowInfo == null)
            return null;

        Device device = null;
        if (Integer.parseInt(windowInfo.getDeviceId()) >= 1000000) {
            if (TextUtils.isEmpty(ProviderRouter.getUserProvider().getAccessToken())) {
                return null;
            }
            device = windowInfo.getDevice();
        } else {
            device = windowInfo.getDevice();
        }
        return device;
    }

    /**
     * Fish-eye correction needs a device's stream: a window without a camera, a local file or a
     * cloud record has none.
     */
    public static boolean isFishEyeUnavailable(WindowChannelInfo windowChannelInfo) {
        return windowChannelInfo == null || windowChannelInfo.cameraParam == null
                || windowChannelInfo.cameraParam instanceof FileCamera || windowChannelInfo.cameraParam instanceof CloudPBCamera;
    }

    /**
     * True only for a direct realtime camera on a local device, id below 1000000, whose channel
     * exists and has a preview number other than -1.
     */
    public static boolean isDirectPreview(WindowChannelInfo windowChannelInfo) {
        if (windowChannelInfo == null || (windowChannelInfo != null && windowChannelInfo.cameraParam == null)) {
            return false;
        }
        Camera camera = windowChannelInfo.cameraParam;
        if (!(camera instanceof DirectRTCamera)) {
            return false;
        } else {
            // The WindowInfo is rebuilt from the flags to reach the device id and channel, so the
            // window must carry a numeric device_id flag.
            WindowInfo windowInfo = toWindowInfo(windowChannelInfo);
            int deviceId = Integer.valueOf(windowInfo.getDeviceId()).intValue();
            if (deviceId >= 1000000) {
                return false;
            }
            Channel channel = getChannel(windowInfo);
            // getChannel is only reached for local ids here, so the access-token check does not
            // apply.
            return channel != null && channel.getPreviewNo() != -1;
        }
    }

    /**
     * Only RTSP and HTTP realtime cameras are checked; any other camera, including null, is
     * reported as having the ability. For those two, the device's abilities are checked first and
     * the channel's, found by SN and channel number, second.
     */
    public static boolean hasCameraAbility(Context context, Camera camera, String ability) {
        boolean isAbility = true;
        if (camera instanceof RTSPRTCamera || camera instanceof HttpRTCamera) {
            String deviceSN;
            int channelId;
            DeviceEntity dvrDevice;
            DeviceDao dao = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
            if (camera instanceof RTSPRTCamera) {
                RTSPRTCamera rtspCamera = (RTSPRTCamera)camera;
                deviceSN = rtspCamera.getCameraParam().getRtspExtInfo().getDeviceSN();
                channelId = rtspCamera.getCameraParam().getRtspExtInfo().getChannelId();
                dvrDevice = dao.getDeviceBySN(rtspCamera.getCameraParam().getRtspExtInfo().getDeviceSN());
            } else {
                HttpRTCamera httpCamera = (HttpRTCamera)camera;
                deviceSN = httpCamera.getCameraParam().getHttpExtInfo().getDeviceSN();
                channelId = httpCamera.getCameraParam().getHttpExtInfo().getChannelId();
                dvrDevice = dao.getDeviceBySN(httpCamera.getCameraParam().getHttpExtInfo().getDeviceSN());
            }
            // A device missing from the DAO gives false without consulting the channel.
            if (dvrDevice != null) {
                if (dvrDevice.getAbility() != null && dvrDevice.getAbility().contains(ability)) {
                    return isAbility;
                } else {
                    ChannelDao channelDao = ChannelDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
                    ChannelEntity channel = channelDao.getChannelBySNAndNum(deviceSN, channelId);
                    if (channel != null && channel.getAbility() != null && channel.getAbility().contains(ability)) {
                        return isAbility;
                    }
                }
            }
            return false;
        }
        return isAbility;
    }

    /**
     * A camera counts as having a light when it has SearchLight, or both WhiteLight and Siren;
     * e.g. WhiteLight without Siren and no SearchLight gives false. Since hasCameraAbility answers
     * true for non-RTSP/HTTP cameras, those always report true here.
     */
    public static boolean hasLight(Context context, Camera camera) {
        boolean hasSearchLight = false;
        boolean hasWhiteLight = false;
        boolean hasLoudSpeaker = false;

        hasSearchLight = hasCameraAbility(context, camera, "SearchLight");
        hasWhiteLight = hasCameraAbility(context, camera, "WhiteLight");
        hasLoudSpeaker = hasCameraAbility(context, camera, "Siren");

        boolean hasLoudSpeakerAndWhiteLight = (hasWhiteLight && hasLoudSpeaker) ? true : false;
        return (hasLoudSpeakerAndWhiteLight || hasSearchLight) ? true : false;
    }

    /**
     * Same light rule applied directly to an entity's abilities; a null entity or null ability
     * gives false rather than the default true of hasCameraAbility.
     */
    public static boolean hasLightAbility(DeviceEntity deviceEntity) {
        boolean hasWhiteLightAndLoudSpeaker = false;
        boolean hasSearchLight = false;
        boolean hasWhiteLight = false;
        boolean hasLoudSpeaker = false;
        if (null != deviceEntity && null != deviceEntity.getAbility()) {
            hasSearchLight = deviceEntity.getAbility().contains("SearchLight");
            hasWhiteLight = deviceEntity.getAbility().contains("WhiteLight");
            hasLoudSpeaker = deviceEntity.getAbility().contains("Siren");
        }
        hasWhiteLightAndLoudSpeaker = (hasWhiteLight && hasLoudSpeaker);
        return hasWhiteLightAndLoudSpeaker || hasSearchLight;
    }

    /**
     * Joins SN and channel with "+", e.g. SN "AB1" and channel 3 give "AB1+3". The HTTP realtime
     * camera, HTTP playback camera and HTTP talker all build their key this way, so changing the
     * format separates talkers from their video links.
     */
    public static String buildHandleKey(String deviceSN, int channelId) {
        return deviceSN + "+" + channelId;
    }

    /**
     * Starts the module for the package through PlayActions with no extras.
     */
    public static void launchModule(String packageName) {
        PlayActions actions = new PlayActions(packageName);
        actions.start();
    }

    /**
     * Same as launchModule, with the given bundle added as extras before starting.
     */
    public static void launchModuleWithBundle(String packageName, Bundle bundle) {
        PlayActions actions = new PlayActions(packageName);
        actions.putExtras(bundle);
        actions.start();
    }

    /**
     * Maps 1, 4, 9 and 16 windows to their split; any other count, e.g. 2 or 6, falls back to
     * four.
     */
    public static SpliteMode toSpliteMode(int playCount) {
        SpliteMode splitMode = SpliteMode.four;
        switch (playCount) {
            case 1: {
                splitMode = SpliteMode.one;
                break;
            }
            case 4: {
                splitMode = SpliteMode.four;
                break;
            }
            case 9: {
                splitMode = SpliteMode.nine;
                break;
            }
            case 16: {
                splitMode = SpliteMode.sixteen;
                break;
            }
        }
        return splitMode;
    }

    /**
     * The result of delete is ignored, so the caller learns nothing if the file remains.
     */
    public static void deleteFileIfExists(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Requires an access token and platform 101 together.
     */
    public static boolean isOpenUserLogin() {
        return !TextUtils.isEmpty(ProviderRouter.getUserProvider().getAccessToken()) && ProviderRouter.getAppProvider().getPlatform() == 101;
    }

    /**
     * Only the ordinal is sent to camera and talker parameters (noShared 0, mainLink 1, subLink
     * 2), so reordering the constants changes what the player receives.
     */
    public static enum ShareOptLinkMode {
        noShared,
        mainLink,
        subLink
    }

    public static enum ScreenMode {
        port,
        land
    }

    public static enum WinState {
        NORMAL,  //正常
        PROGRESS, //缓冲进度条
        REFRESH, //刷新
        REPLAY, //重播
        PLAYING, //播放中
        NONE,  //默认状态
        LOCK  //锁定状态
    }

    /**
     * name() is sent as the device type in talker ext info and to the event collector, and channel
     * turns on channel talk for direct talkers; device mode forces channel 0 for RTSP and HTTP
     * talkers.
     */
    public static enum TalkMode {
        device, channel
    }

    public static enum FlashBtn {
        eptz, talk, record
    }

    /**
     * name() is sent as the talk type in talker ext info and to the event collector, so renaming a
     * constant changes the sent value.
     */
    public static enum TalkType {
        talk, call
    }

    public static enum PageChangeType {
        page_trun, page_max, page_resume
    }

    public static enum FunctionMode {
        camera, door, alarmbox
    }

    public static enum PlayDeviceType {
        door, door_cloud, alarmbox, common_push, alarmbox_push, door_push, common, common_cloud, preview_nav;
    }

    public static enum PlayState {
        STATUS_PLAYING, STATUS_STOPED, STATUS_PAUSE, STATUS_REQUESTING, STATUS_FAILED, STATUS_SEEKING
    }

    public static enum PlayMode {
        preview, calling, playback, cloud_playback, file;
    }

    /**
     * The values toSpliteMode returns for 1, 4, 9 and 16 windows.
     */
    public static enum SpliteMode {
        one, four, nine, sixteen
    }

    public static enum VideoType {
        dav, mp4, online_dav
    }

    public static enum WindowMode {
        ptz, fisheye, focus, recordcut, common
    }

    /**
     * Device types 5, 8 and 9 count as NVR type for choosing HTTP or RTSP playback; the entity
     * must be non-null.
     */
    public static boolean isNvrDeviceType(DeviceEntity devicedEntity) {
        return devicedEntity.getDeviceType() == 5 || devicedEntity.getDeviceType() == 8 || devicedEntity.getDeviceType() == 9;
    }

    /**
     * Either version of the playback ability is enough; a null entity or null ability list gives
     * false.
     */
    public static boolean supportsPlayback(DeviceEntity devicedEntity) {
        if (devicedEntity == null || devicedEntity.getAbility() == null) return false;
        return devicedEntity.hasAbility("PBSV1") || devicedEntity.hasAbility("PBSV2");
    }

    /**
     * Either version of the talk ability is enough; null entity or ability gives false.
     */
    public static boolean supportsTalk(DeviceEntity devicedEntity) {
        if (devicedEntity == null || devicedEntity.getAbility() == null) return false;
        return devicedEntity.hasAbility("TSV1") || devicedEntity.hasAbility("TSV2");
    }

    /**
     * Either version of the realtime-stream ability is enough; null entity or ability gives false.
     */
    public static boolean supportsRealtimeStream(DeviceEntity devicedEntity) {
        if (devicedEntity == null || devicedEntity.getAbility() == null) return false;
        return devicedEntity.hasAbility("RTSV1") || devicedEntity.hasAbility("RTSV2");
    }

    /**
     * Offset channels read the preview stream from their channel entity, local channels from the
     * channel itself; the channel must be non-null.
     */
    public static int getPreviewStreamType(Channel channel) {
        int type = 0;
        if (channel.getId() >= 1000000) {
            type = channel.getChannelEntity().getPreviewStream();
        } else {
            type = channel.getPreviewStream();
        }
        return type;
    }

    /**
     * Builds the cover snapshot path under snapshot/cover on the SD card. The name is the MD5 of
     * the device id, the channel number and 1 or 0 for isJustPhoto, prefixed with the user name
     * only for just-photo covers.
     */
    public static String buildSnapshotCoverPath(String deviceId, int cid, boolean isJustPhoto, boolean hasMaskBmp, String mask){
        String tmpUserName = "";
        if (isJustPhoto) {
            tmpUserName = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
        }
        // Example: device "12", channel 3, not just-photo gives the MD5 of "12" followed by
        // "_3_0"; with isJustPhoto and a user name the same name is prefixed by that name and "_",
        // ending in "_1".
        String coverFilename = MD5Helper.encode(deviceId) + "_" + cid + "_" + (isJustPhoto ? 1 : 0);
        if (!TextUtils.isEmpty(tmpUserName)) {
            coverFilename = tmpUserName + "_" + coverFilename;
        }

        File file = new File(SDCardUtil.getSDCardPath().getPath() + File.separator + "snapshot/cover/" + coverFilename + ".jpg");
        // An existing .jpg cover is renamed to the .jpg.xxxx name, and that .jpg.xxxx path is
        // returned unless the mask case below applies.
        if (file.exists()) {
            file.renameTo(new File(SDCardUtil.getSDCardPath().getPath() + File.separator + "snapshot/cover/" + coverFilename + ".jpg.xxxx"));
        }
        String recordFile = SDCardUtil.getSDCardPath().getPath() + File.separator + "snapshot/cover/" + coverFilename + ".jpg.xxxx";
        // With a mask bitmap, a non-empty mask and an existing .jpg.xxxx file, the returned path
        // gets "_" plus the mask inserted before .jpg.xxxx.
        if (hasMaskBmp && !TextUtils.isEmpty(mask) && new File(recordFile).exists()) {
            recordFile = SDCardUtil.getSDCardPath().getPath() + File.separator + "snapshot/cover/" + coverFilename + "_" + mask + ".jpg.xxxx";
            file.renameTo(new File(recordFile));
        }
        return recordFile;
    }

    /**
     * Decodes an image file, halving it when large or when memory runs out; a null name gives
     * null.
     */
    public static Bitmap decodeSampledBitmap(String fileName) {
        if (fileName == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the dimensions; -1 in either one means the file could not
            // be decoded and null is returned.
            opts.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(fileName, opts);
            if (opts.outWidth == -1 || opts.outHeight == -1) {
                return null;
            }
            // Above 10*1024*1024 = 10485760 pixels the image is halved in each dimension:
            // 4000x3000 = 12000000 pixels decodes as 2000x1500, while 3000x3000 = 9000000 decodes
            // at full size.
            if (opts.outWidth * opts.outHeight > 10 * 1024 * 1024) {
                opts.inSampleSize = 2;
            }
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(fileName, opts);
        }
        catch(OutOfMemoryError error){
            // On out-of-memory the file is decoded once more with fresh options at half size; a
            // second out-of-memory escapes this method. Other exceptions are printed and the
            // bitmap assigned so far is returned, which is null after the bounds-only pass.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(fileName, opts);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * alarmInfo is split on "::" and must hold at least five parts: device name, device id,
     * channel number, alarm type and alarm time. The bundle names the channel to play back and a
     * time window around the alarm.
     */
    public static Bundle buildAlarmBundle(Context context,
                                          int[] alarmBoxChannelIds,
                                          String alarmInfo) {
        Bundle bundle = new Bundle();
        String[] infos = alarmInfo.split("::");
        String deviceName = infos[0];
        String deviceId = infos[1];// 报警设备 id
        String channelNum = infos[2];// 报警通道号
        String alarmTime = infos[4];// 报警时间

        int did = Integer.parseInt(deviceId);
        List<Channel> channels = new ArrayList<Channel>();
        // Offset device ids load the entity by id minus 1000000 and take all its channels by SN;
        // local ids take the normal channels of the device.
        if (did >= 1000000) {
            DeviceEntity deviceEntity = DeviceDao.getInstance(
                    context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceById(did - 1000000);
            List<ChannelEntity> channelEntitys = ChannelDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelListBySN(deviceEntity.getSN());
            for (ChannelEntity channelEntity : channelEntitys) {
                channels.add(channelEntity.toChannel());
            }
        } else {
            channels = ChannelManager.instance().getNormalChannelsByDid(did);
        }

        // For local alarms the channel number is clamped to the last channel: with 4 channels an
        // alarm on channel 6 plays channel 3.
        if (infos[3].equals("AlarmLocal")) {
            int chnNum = Integer.valueOf(channelNum);
            if (channels.size() - 1 < chnNum) { // 报警通道号超出通道数时，播放最后一路
                channelNum = "" + (channels.size() - 1);
            }
        }
        // A non-empty alarm-box channel list overrides the alarm's channel with its first entry.
        if(alarmBoxChannelIds != null && alarmBoxChannelIds.length > 0) {
            channelNum = String.valueOf(alarmBoxChannelIds[0]);
        }
        // The channel number is used as a list position, so it must lie within the channel list or
        // get throws.
        Channel channel = channels.get(Integer.parseInt(channelNum));
        int channelId = -1;
        String channelName = null;
        // A null entry leaves channelId at -1 and the channel name null.
        if (channel != null) {
            channelId = channel.getId();
            channelName = channel.getName();
        }

        bundle.putInt("channelId", channelId);
        try {
            bundle.putInt("channelNum", Integer.parseInt(channelNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("channelName", channelName);
        bundle.putString("deviceName", deviceName);

        bundle.putBoolean("isPushEvent", true);
        // The alarm time must match yyyy-MM-dd HH:mm:ss; when it does not parse, the trace is
        // printed and no date or time keys are written.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = null;
        try {
            date = simpleDateFormat.parse(alarmTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int recordTime = getPreRecordSeconds();

        if (date != null) {
            // The window starts 15 seconds before the alarm and ends getPreRecordSeconds after it:
            // with mode 1 an alarm at 10:00:00 gives 09:59:45 to 10:00:30. Year, month and day
            // come from the start time only.
            Date playStartTime = TimeUtils.addDate(date, Calendar.SECOND, -15);
            Date playEndTime = TimeUtils.addDate(date, Calendar.SECOND, +recordTime);
            Calendar startCalendar = TimeUtils.Date2Calendar(playStartTime);
            Calendar endCalendar = TimeUtils.Date2Calendar(playEndTime);
            bundle.putInt("year", startCalendar.get(Calendar.YEAR));
            bundle.putInt("month", startCalendar.get(Calendar.MONTH) + 1);/* 在bundle中保证月份是 1~12 */
            bundle.putInt("day", startCalendar.get(Calendar.DAY_OF_MONTH));

            bundle.putInt("startHour", startCalendar.get(Calendar.HOUR_OF_DAY));
            bundle.putInt("startMinute", startCalendar.get(Calendar.MINUTE));
            bundle.putInt("startSecond", startCalendar.get(Calendar.SECOND));

            bundle.putInt("endHour", endCalendar.get(Calendar.HOUR_OF_DAY));
            bundle.putInt("endMinute", endCalendar.get(Calendar.MINUTE));
            bundle.putInt("endSecond", endCalendar.get(Calendar.SECOND));

            bundle.putInt("playbackType", -1);
        }
        return bundle;
    }

    /**
     * Fills the incoming bundle in place and returns it; it must carry a Messages under "Message"
     * and an int "ChannelID". If the channel is not found, the bundle comes back unchanged.
     */
    public static Bundle buildAlarmBoxBundle(Bundle bun) {
        Messages msg = (Messages) bun.getSerializable("Message");
        String deviceName = msg.getDeviceName();
        String alarmTime = msg.getAlarmTime();
        int channelId = bun.getInt("ChannelID");
        Channel channel = ChannelManager.instance().getChannelByID(channelId);
        if (channel != null) {
            // playbackType is set before the alarm time is parsed, whereas buildAlarmBundle writes
            // it only when the time parses.
            bun.putInt("playbackType", -1);
            bun.putInt("channelId", channelId);
            bun.putInt("channelNum", channel.getNum());
            bun.putString("channelName", channel.getName());
            bun.putString("deviceName", deviceName);

            bun.putBoolean("isAlarmBoxPushEvent", true);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = null;
            try {
                date = simpleDateFormat.parse(alarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            int recordTime = getPreRecordSeconds();

            // Same window rule as buildAlarmBundle: 15 seconds before the alarm to the pre-record
            // length after it, with the date taken from the start.
            if (date != null) {
                Date playStartTime = TimeUtils.addDate(date, Calendar.SECOND, -15);
                Date playEndTime = TimeUtils.addDate(date, Calendar.SECOND, +recordTime);
                Calendar startCalendar = TimeUtils.Date2Calendar(playStartTime);
                Calendar endCalendar = TimeUtils.Date2Calendar(playEndTime);
                bun.putInt("year", startCalendar.get(Calendar.YEAR));
                bun.putInt("month", startCalendar.get(Calendar.MONTH) + 1);/* 在bundle中保证月份是 1~12 */
                bun.putInt("day", startCalendar.get(Calendar.DAY_OF_MONTH));
                bun.putInt("startHour", startCalendar.get(Calendar.HOUR_OF_DAY));
                bun.putInt("startMinute", startCalendar.get(Calendar.MINUTE));
                bun.putInt("startSecond", startCalendar.get(Calendar.SECOND));
                bun.putInt("endHour", endCalendar.get(Calendar.HOUR_OF_DAY));
                bun.putInt("endMinute", endCalendar.get(Calendar.MINUTE));
                bun.putInt("endSecond", endCalendar.get(Calendar.SECOND));

            }
        }
        return bun;
    }

    /**
     * Maps the stored pre-record mode 0 to 4 to 15, 30, 60, 120 and 300 seconds; any other mode
     * gives 15.
     */
    public static int getPreRecordSeconds() {
        int recordMode = ProviderRouter.getDMSSLocalDataProvider().getPreRecordMode();
        int recordTime = 15;
        switch (recordMode) {
            case 0:
                recordTime = 15;
                break;
            case 1:
                recordTime = 30;
                break;
            case 2:
                recordTime = 60;
                break;
            case 3:
                recordTime = 120;
                break;
            case 4:
                recordTime = 300;
                break;
        }
        return recordTime;
    }

    /**
     * Normalises the three known modes to their canonical spelling whatever their case, e.g.
     * "manual" becomes "Manual"; any other value, null included, is returned unchanged.
     */
    public static String convertLightMode(String alarmMode) {
        if ("Manual".equalsIgnoreCase(alarmMode)) {
            alarmMode = "Manual";
        } else if ("Dusk to Dawn".equalsIgnoreCase(alarmMode)) {
            alarmMode = "Dusk to Dawn";
        } else if ("Motion Activation".equalsIgnoreCase(alarmMode)) {
            alarmMode = "Motion Activation";
        }
        return alarmMode;
    }

    /**
     * Maps codes -1 to 3 to a labelled PBRecordType carrying the same code; any unknown code gives
     * the "all" type with -1.
     */
    public static PBRecordType createRecordType(Context ctx, int type) {
        PBRecordType pbRecordType = new PBRecordType(ctx.getString(ResourceIds.string.pb_record_all), -1);
        switch (type) {
            case -1://all type
                pbRecordType = new PBRecordType(ctx.getString(ResourceIds.string.pb_record_all), -1);
                break;
            case 0:
                pbRecordType = new PBRecordType(ctx.getString(ResourceIds.string.pb_record_normal), 0);
                break;
            case 1:
                pbRecordType = new PBRecordType(ctx.getString(ResourceIds.string.pb_record_alarm), 1);
                break;
            case 2:
                pbRecordType = new PBRecordType(ctx.getString(ResourceIds.string.pb_record_motion), 2);
                break;
            case 3:
                pbRecordType = new PBRecordType(ctx.getString(ResourceIds.string.pb_record_smart), 3);
                break;
        }
        return pbRecordType;
    }

    /**
     * Only cloud-sourced devices are checked; a null window, a missing device or a local device
     * counts as not offline.
     */
    public static boolean isCloudDeviceOffline(WindowInfo playingWinInfo){
        if (playingWinInfo == null) {
            return false;
        }
        Device device = playingWinInfo.getDevice();
        if (device != null && device.isFromCloud()) {
            return isOffline(device.getCloudDevice());
        }
        return false;
    }

    /**
     * A null entity is not offline; otherwise any online value other than "true" in any case, null
     * included, counts as offline.
     */
    public static boolean isOffline(DeviceEntity dvr) {
        if (dvr == null) {
            return false;
        }
        return !"true".equalsIgnoreCase(dvr.getIsOnline());
    }

    /**
     * RTSP, HTTP and cloud cameras find their entity by SN from the ext info, and direct cameras
     * by the window's device id minus 1000000. Shared means getIsShared() == 1; a missing entity
     * or any other camera kind gives false.
     */
    public static boolean isSharedDevice(WindowInfo windowInfo, Context context) {
        if (windowInfo == null) return false;
        Camera camera = windowInfo.getWindowChannelInfo().cameraParam;
        DeviceEntity dvrDevice;
        if(camera != null && (camera instanceof RTSPRTCamera || camera instanceof RTSPPBCamera || camera instanceof HttpRTCamera || camera instanceof HttpPBCamera || camera instanceof CloudPBCamera)){
            DeviceDao deviceDao = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
            dvrDevice = null;
            if(camera instanceof RTSPPBCamera){
                dvrDevice = deviceDao.getDeviceBySN(((RTSPPBCamera)camera).getCameraParam().getRtspExtInfo().getDeviceSN());
            }
            else if(camera instanceof RTSPRTCamera){
                dvrDevice = deviceDao.getDeviceBySN(((RTSPRTCamera)camera).getCameraParam().getRtspExtInfo().getDeviceSN());
            }
            else if(camera instanceof HttpPBCamera){
                dvrDevice = deviceDao.getDeviceBySN(((HttpPBCamera)camera).getCameraParam().getHttpExtInfo().getDeviceSN());
            }
            else if(camera instanceof HttpRTCamera){
                dvrDevice = deviceDao.getDeviceBySN(((HttpRTCamera)camera).getCameraParam().getHttpExtInfo().getDeviceSN());
            }
            else if(camera instanceof CloudPBCamera){
                dvrDevice = deviceDao.getDeviceBySN(((CloudPBCamera)camera).getCameraParam().getM3uExtInfo().getDeviceSN());
            }

            if(dvrDevice != null)
                return dvrDevice.getIsShared() == 1;
            else
                return false;
        }
        else if ((camera instanceof DirectRTCamera || camera instanceof DirectPBCamera)) {
            dvrDevice = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceById(Integer.parseInt(windowInfo.getDeviceId()) - 1000000);
            return dvrDevice != null ? dvrDevice.getIsShared() == 1 : false;
        } else return false;
    }

    /**
     * True only for an offset device id whose entity exists with a platform other than 0; the id
     * must parse as an integer.
     */
    public static boolean isCloudDevice(WindowInfo windowInfo, Context context) {
        if (windowInfo == null) return false;
        int aid = Integer.parseInt(windowInfo.getDeviceId());
        if(aid < 1000000) return false;
        DeviceEntity parent = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceById(aid - 1000000);
        if(parent != null && parent.getDevPlatform() != 0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Same lookup as isSharedDevice except that cloud playback cameras are not included and give
     * false; online means "true" ignoring case, and a missing entity gives false.
     */
    public static boolean isDeviceOnline(WindowInfo windowInfo, Context context) {
        if (windowInfo == null) return false;
        Camera camera = windowInfo.getWindowChannelInfo().cameraParam;
        DeviceEntity dvrDevice;
        if(camera != null && (camera instanceof RTSPRTCamera || camera instanceof RTSPPBCamera || camera instanceof HttpRTCamera || camera instanceof HttpPBCamera)){
            DeviceDao deviceDao = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
            dvrDevice = null;
            if(camera instanceof RTSPPBCamera){
                dvrDevice = deviceDao.getDeviceBySN(((RTSPPBCamera)camera).getCameraParam().getRtspExtInfo().getDeviceSN());
            }
            else if(camera instanceof RTSPRTCamera){
                dvrDevice = deviceDao.getDeviceBySN(((RTSPRTCamera)camera).getCameraParam().getRtspExtInfo().getDeviceSN());
            }
            else if(camera instanceof HttpPBCamera){
                dvrDevice = deviceDao.getDeviceBySN(((HttpPBCamera)camera).getCameraParam().getHttpExtInfo().getDeviceSN());
            }
            else if(camera instanceof HttpRTCamera){
                dvrDevice = deviceDao.getDeviceBySN(((HttpRTCamera)camera).getCameraParam().getHttpExtInfo().getDeviceSN());
            }

            if(dvrDevice != null)
                return "true".equalsIgnoreCase(dvrDevice.getIsOnline());
            else
                return false;
        }
        else if ((camera instanceof DirectRTCamera || camera instanceof DirectPBCamera)) {
            dvrDevice = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceById(Integer.parseInt(windowInfo.getDeviceId()) - 1000000);
            return dvrDevice != null ? "true".equalsIgnoreCase(dvrDevice.getIsOnline()) : false;
        } else return false;
    }

    /**
     * Device types 1, 2 and 3 are supported; null is not.
     */
    public static boolean isSupportedDeviceType(Device device){
        return device != null && (
            (device.getDeviceType() == 3)
            || (device.getDeviceType() == 2)
            || (device.getDeviceType() == 1)
        );
    }
}
