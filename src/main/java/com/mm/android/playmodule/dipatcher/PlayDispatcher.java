/*
 * Routes player callbacks for a set of play windows back to the view and the presenter. The
 * constructor registers an inner listener with the play controller, and each status callback is
 * re-posted onto a handler before it reads the window's camera info and updates the window's
 * state, cover, loading indicator and messages. The status is first normalized by
 * resolvePlayStatus. End-of-file states may chain to the next record file through playNextRecord
 * and setPlaybackFile, and dispatchPlayResult then picks a message and message type from the
 * camera class and error code. Per-window state is kept in mPlayManager under the string tags
 * "waiting_preview", "status_seek", "record_current_index" and "winCell".
 */
package com.mm.android.playmodule.dipatcher;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.dahua.dhplaycomponent.FishEyeComputeHelper;
import com.android.dahua.dhplaycomponent.IMediaPlayListener;
import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DirectPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.FileCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.HttpPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.HttpPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DirectRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.aspect.annotation.TraceLog;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.FileUtils;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.P2PLoginHelper;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.base.BaseCustomView;
import com.mm.android.playmodule.base.BaseDispatcher;
import com.mm.android.playmodule.constant.PlayActions;
import com.mm.android.playmodule.controller.PlayController;
import com.mm.android.playmodule.controller.StreamController;
import com.mm.android.playmodule.helper.PlayConstants;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.helper.WindowInfo;
import com.mm.android.playmodule.mvp.contract.play.PlayView;
import com.mm.android.playmodule.mvp.control.DeviceProvider;
import com.mm.android.playmodule.mvp.presenter.AbstractPlayPresenter;
import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;
import com.mm.android.playmodule.playback.WinCell;
import com.mm.android.playphone.playback.camera.PlaybackFragment;
import com.mm.android.playphone.preview.camera.PreviewFragment;
import com.mm.android.playphone.preview.door.DoorPreviewFragment;
import com.mm.android.playphone.views.FloatPlayWindow;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Generic over the view and provider types so one dispatcher serves any play view. The view is
 * only reached through the weak reference mView handed to the base class, and each call
 * dereferences it again.
 */
public class PlayDispatcher<T extends PlayView, F extends DeviceProvider> extends BaseDispatcher<T, F> {

    /**
     * Single listener instance, registered with the play controller in the constructor. Player
     * events for every window arrive through it and are told apart by window index.
     */
    PlayDispatcher.PlayDispatcherListener playListener = new PlayDispatcher.PlayDispatcherListener();
    /**
     * Bound to the looper of the thread that builds the dispatcher. Status handling and the
     * delayed password messages run on that thread.
     */
    Handler handler;
    /**
     * May be null, so onResolutionChanged checks it before use.
     */
    private FishEyeComputeHelper fishEyeHelper;

    /**
     * The no-argument Handler constructor uses the calling thread's Looper and throws if that
     * thread has none, so the dispatcher must be built on a looper thread.
     */
    public PlayDispatcher(WeakReference<T> mView, F provide, PlayController playController, StreamController streamController, AbstractPlayPresenter mPresenter,
                          FishEyeComputeHelper fishEyeHelper) {
        super(mView, provide, playController, streamController, mPresenter);
        playController.setPlayListener(playListener);
        handler = new Handler();
        this.fishEyeHelper = fishEyeHelper;
    }

    /**
     * Only acts for HTTP real-time cameras whose "waiting_preview" tag is set. When that tag is
     * true and the presenter is a PreviewPresenter, it clears both the tag and the presenter's
     * waiting flag. With any other presenter the tag stays true.
     */
    private void resumeWaitingPreview(int winIndex, WindowInfo windowInfo) {
        if (windowInfo != null && (windowInfo.getCameraEntity().cameraParam instanceof HttpRTCamera)
                &&  mPlayManager.getTag(winIndex, "waiting_preview") != null) {
            // The null check above keeps this unboxing from throwing. The tag is expected to hold
            // a Boolean.
            boolean isWaiting = (boolean) mPlayManager.getTag(winIndex, "waiting_preview");
            LogHelper.d("kestrel", "talk waiting:" + isWaiting, null);
            if (isWaiting) {
                if (mPresenter instanceof PreviewPresenter) {
                    mPlayManager.setTag(winIndex, "waiting_preview", false);
                    ((PreviewPresenter) mPresenter).setWaitingPreview(false);
                }

            }
        }
    }

    /**
     * Only direct cameras with a nonzero code and an unknown status are promoted to ePlayFailed.
     * For example, DirectRTCamera with eStatusUnknow and code 5 becomes ePlayFailed, while the
     * same camera with code 0, or an HTTP camera with code 5, keeps eStatusUnknow.
     */
    private PlayStatusType resolvePlayStatus(WindowInfo windowInfo, PlayStatusType playStatusType, int errorCode) {
        if (windowInfo == null) {
            return playStatusType;
        }
        boolean isDirectCamera = windowInfo.getCameraEntity().cameraParam instanceof DirectRTCamera || windowInfo.getCameraEntity().cameraParam instanceof DirectPBCamera;
        if (isDirectCamera && (errorCode != 0) && (playStatusType == PlayStatusType.eStatusUnknow)) {
            playStatusType = PlayStatusType.ePlayFailed;
        }
        return playStatusType;
    }

    /**
     * Runs last in the status callback, after window state has been updated, and turns the status
     * and code into a window message. The outer branches pick by camera class: network cameras,
     * local files, then cloud playback. No message is shown for a class not listed here.
     */
    private void dispatchPlayResult(final int winIndex, WindowInfo windowInfo, PlayStatusType playStatusType, int errorCode) {
        LogHelper.i("loginopt", "PlayDispatcher.dispatchPlayResult, winIndex:" + winIndex + ", status type:"
                + playStatusType + ", code:" + errorCode, null);

        // Callers already checked the view reference for null, so only the active flag is tested
        // again here.
        if (!mView.get().isViewActive()) {
            return;
        }
        // These three codes are passed to handleErrorCode in addition to the normal flow below,
        // which continues without returning.
        if (errorCode == 12001 || errorCode == 12002 || errorCode == 2027) {
            mView.get().handleErrorCode(errorCode);
        }

        // The code is compared as text against string literals below. For example, errorCode -1
        // becomes "-1" and matches the HTTP branch.
        String aliCode = String.valueOf(errorCode);

        // Without window info there is no camera to inspect, so the window is reset to NORMAL and
        // nothing is shown.
        if (windowInfo == null) {
            mPlayManager.setWinState(PlayHelper.WinState.NORMAL, winIndex, "");
            return;
        }

        // All six real-time and playback network camera classes need the device and the channel to
        // build messages.
        if (windowInfo.getCameraEntity().cameraParam instanceof DirectRTCamera || windowInfo.getCameraEntity().cameraParam instanceof RTSPRTCamera || windowInfo.getCameraEntity().cameraParam instanceof HttpRTCamera
                || windowInfo.getCameraEntity().cameraParam instanceof DirectPBCamera || windowInfo.getCameraEntity().cameraParam instanceof RTSPPBCamera || windowInfo.getCameraEntity().cameraParam instanceof HttpPBCamera) {
            Device device = PlayHelper.getDevice(windowInfo);
            Channel channel = PlayHelper.getChannel(windowInfo);
            // If either lookup fails, the push_chn_not_exist text is shown with type 1001 and
            // processing stops, even when the stream did play.
            if (device == null || channel == null) {
                String errorMessage = mView.get().getContextInfo().getResources().getString(ResourceIds.string.push_chn_not_exist) + PlayConstants.ERROR_CODE_SEPARATOR + errorCode;
                mView.get().showWindowMessage(winIndex, 1001, errorMessage);
                return;
            }
            // Success path for network cameras. Only real-time cameras take a snapshot, and both
            // live and playback show the channel name with type 1000.
            if (playStatusType == PlayStatusType.eStreamPlayed) {
                if ((windowInfo.getCameraEntity().cameraParam instanceof DirectRTCamera || windowInfo.getCameraEntity().cameraParam instanceof RTSPRTCamera || windowInfo.getCameraEntity().cameraParam instanceof HttpRTCamera) && mView.get().isViewActive()) {

                    // A cloud device that is offline keeps its cover, so the offline cover set at
                    // stream start stays visible.
                    if (!PlayHelper.isCloudDeviceOffline(windowInfo)) {
                        //不是云设备离线的情况下
                        BaseCustomView customView1 = mPresenter.getWindowView(winIndex);
                        if (customView1 != null) {
                            customView1.hideCover();
                        }
                    }
                    // The snapshot path is derived from the device IP, channel number, device
                    // port, the supported-type check, and whether the channel id exceeds 1000000.
                    String snapFile = ProviderRouter.getSnapshotProvider().getSnapshotPath(device.getIp(), channel.getNum(), channel.getId() > 1000000, PlayHelper.isSupportedDeviceType(device), device.getPort());
                    mPlayManager.snapshot(winIndex, snapFile, false);

                    // Listeners of "device_snapshot_action" receive the device IP under "ip" and
                    // the snapshot path under "captureFile".
                    Bundle bundle = new Bundle();
                    bundle.putString("ip", device.getIp());
                    bundle.putString("captureFile", snapFile);
                    new DeviceManagerCommonEvent("device_snapshot_action", bundle).notifyEvent();
                }

                // Playback cameras only drop the cover on success. No snapshot is taken for them.
                if ((windowInfo.getCameraEntity().cameraParam instanceof DirectPBCamera || windowInfo.getCameraEntity().cameraParam instanceof RTSPPBCamera || windowInfo.getCameraEntity().cameraParam instanceof HttpPBCamera) && mView.get().isViewActive()) {
                    BaseCustomView customView = mPresenter.getWindowView(winIndex);
                    if (customView != null) {
                        customView.hideCover();
                    }
                }

                String errorMessage = channel.getName() + PlayConstants.ERROR_CODE_SEPARATOR + errorCode;
                mView.get().showWindowMessage(winIndex, 1000, errorMessage);
            } else {
                // Failure statuses get the provider's text for the code, followed by the channel
                // name and the code. For codes 199 and 4001, a device event is sent instead and
                // the method returns, so the protocol-specific handling below is skipped.
                if (playStatusType == PlayStatusType.ePlayFailed || playStatusType == PlayStatusType.eBadFile
                        || playStatusType == PlayStatusType.eStatusTimeOut) {
                    String errorMessage = ProviderRouter.getErrorCodeProvider().getErrorMessage((Context) mView.get().getContextInfo(), errorCode, "") + "-" + channel.getName() +
                            PlayConstants.ERROR_CODE_SEPARATOR + errorCode;

                    if ((199 == errorCode || 4001 == errorCode)) {
                        sendDeviceEvent(device.getId(), device.getType());
                        return;
                    }
                    mView.get().showWindowMessage(winIndex, 1001, errorMessage);
                }

                // RTSP cameras: codes 7, 3, 9050 and 13005 are login failures. Code 7 uses the
                // cloud password text with type 1004, and the others use the modify-login text
                // with type 1005. For example, 9050 yields "<modify-login
                // text>-<channel><separator>9050" with type 1005.
                if (windowInfo.getCameraEntity().cameraParam instanceof RTSPRTCamera || windowInfo.getCameraEntity().cameraParam instanceof RTSPPBCamera) {
                    if (aliCode.equalsIgnoreCase("7") || aliCode.equalsIgnoreCase("3") || aliCode.equalsIgnoreCase("9050") || aliCode.equalsIgnoreCase("13005")) {
                        String errorText;
                        int errorType = 1004;
                        if (aliCode.equalsIgnoreCase("7")) {
                            errorText = mView.get().getContextInfo().getResources().getString(ResourceIds.string.preview_cloud_pwd_error);
                        } else {
                            errorText = mView.get().getContextInfo().getResources().getString(ResourceIds.string.common_msg_pwd_modify_login_error);
                            errorType = 1005;
                        }
                        final String errorMessage = errorText + "-" + channel.getName() + PlayConstants.ERROR_CODE_SEPARATOR + errorCode;
                        final int delayedErrorType = errorType;
                        // Posted 5 ms later, so this call comes after any showWindowMessage made
                        // above for the same window during this pass.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mView.get().showWindowMessage(winIndex, delayedErrorType, errorMessage);
                            }
                        }, 5);
                    } else if (aliCode.equalsIgnoreCase("13031")) {
                        // Code 13031 closes the window, marks it REFRESH so it can be reopened,
                        // and shows the generic text with type 1001.
                        mPresenter.closeWindow(winIndex);
                        mPlayManager.setWinState(PlayHelper.WinState.REFRESH, winIndex, "");
                        String errorMessage = ProviderRouter.getErrorCodeProvider().getErrorMessage((Context) mView.get().getContextInfo(), errorCode, "") + "-" + channel.getName() + PlayConstants.ERROR_CODE_SEPARATOR + errorCode;
                        mView.get().showWindowMessage(winIndex, 1001, errorMessage);
                    }
                } else if (windowInfo.getCameraEntity().cameraParam instanceof HttpRTCamera || windowInfo.getCameraEntity().cameraParam instanceof HttpPBCamera) {
                    // HTTP cameras: code 1000005 uses the cloud password text with type 1004,
                    // while 401000, 9050 and 13005 use the modify-login text with type 1005. Both
                    // cases also release a pending preview wait.
                    if (aliCode.equalsIgnoreCase("1000005") || aliCode.equalsIgnoreCase("401000") || aliCode.equalsIgnoreCase("9050") || aliCode.equalsIgnoreCase("13005")) {
                        String errorText;
                        int errorType = 1004;
                        if (aliCode.equalsIgnoreCase("1000005")) {
                            errorText = mView.get().getContextInfo().getResources().getString(ResourceIds.string.preview_cloud_pwd_error);
                        } else {
                            errorText = mView.get().getContextInfo().getResources().getString(ResourceIds.string.common_msg_pwd_modify_login_error);
                            errorType = 1005;
                        }
                        final String errorMessage = errorText + "-" + channel.getName() + PlayConstants.ERROR_CODE_SEPARATOR + errorCode;
                        final int delayedErrorType = errorType;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mView.get().showWindowMessage(winIndex, delayedErrorType, errorMessage);
                            }
                        }, 5);
                        resumeWaitingPreview(winIndex, windowInfo);
                    } else if (aliCode.equalsIgnoreCase("400000") || aliCode.equalsIgnoreCase("-1")
                            || aliCode.equalsIgnoreCase("403000") || aliCode.equalsIgnoreCase("404000") || aliCode.equalsIgnoreCase("408000")
                            || aliCode.equalsIgnoreCase("500000") || aliCode.equalsIgnoreCase("503000") || aliCode.equalsIgnoreCase("504000") || aliCode.equalsIgnoreCase("503006") || aliCode.equalsIgnoreCase("13031")) {
                        // These HTTP codes close the window, mark it REFRESH, show the generic
                        // message and release a pending preview wait.
                        mPresenter.closeWindow(winIndex);
                        mPlayManager.setWinState(PlayHelper.WinState.REFRESH, winIndex, "");
                        String errorMessage = ProviderRouter.getErrorCodeProvider().getErrorMessage((Context) mView.get().getContextInfo(), errorCode, "") + "-" + channel.getName() + PlayConstants.ERROR_CODE_SEPARATOR + errorCode;
                        mView.get().showWindowMessage(winIndex, 1001, errorMessage);
                        resumeWaitingPreview(winIndex, windowInfo);
                    }
                } else {
                    // Only direct cameras reach this branch. A zero code here only finishes a
                    // pending seek: for a DirectPBCamera with "status_seek" true, loading is
                    // hidden and the tag is cleared.
                    if (errorCode == 0) {
                        if (mPlayManager.getTag(winIndex, "status_seek") != null) {
                            boolean isSeek = (boolean) mPlayManager.getTag(winIndex, "status_seek");
                            if (isSeek && windowInfo.getCameraEntity().cameraParam instanceof DirectPBCamera) {
                                BaseCustomView customView = mPlayManager.getCustomView(winIndex);
                                if (customView != null) {
                                    customView.hideLoading();
                                }
                                mPlayManager.setTag(winIndex, "status_seek", false);
                            }
                        }

                    } else {
                        // For direct cameras, any nonzero code shows the generic provider text
                        // with the channel name.
                        String errorMessage = ProviderRouter.getErrorCodeProvider().getErrorMessage((Context) mView.get().getContextInfo(), errorCode, "") + "-" + channel.getName()
                                + PlayConstants.ERROR_CODE_SEPARATOR + errorCode;
                        if (P2PLoginHelper.isDevPwdError(errorCode)) {
                            //密码错误时删除设备登录数据
                            LoginModule.instance().delDevicesLoginByDevice(device);

                            int errorType = 1001;
                            // Password errors use type 1005 when isDevPwdErrorWithoutUnlock holds,
                            // and 1001 otherwise.
                            if (P2PLoginHelper.isDevPwdErrorWithoutUnlock(errorCode)) {
                                errorType = 1005;
                            }
                            mView.get().showWindowMessage(winIndex, errorType, errorMessage);
                        } else {
                            mView.get().showWindowMessage(winIndex, 1001, errorMessage);
                        }
                    }
                }
            }
        } else if (windowInfo.getCameraEntity().cameraParam instanceof FileCamera) {
            // Local files show no channel name. Success shows status 1000, and failures show the
            // provider text plus the code.
            if (playStatusType == PlayStatusType.eStreamPlayed) {
                mView.get().showWindowStatus(winIndex, 1000);
            } else if (playStatusType == PlayStatusType.ePlayFailed || playStatusType == PlayStatusType.eBadFile
                    || playStatusType == PlayStatusType.eStatusTimeOut) {
                String errorMessage = ProviderRouter.getErrorCodeProvider().getErrorMessage((Context) mView.get().getContextInfo(), errorCode, "") + PlayConstants.ERROR_CODE_SEPARATOR + errorCode;
                mView.get().showWindowMessage(winIndex, 1001, errorMessage);
            }
        } else if (windowInfo.getCameraEntity().cameraParam instanceof CloudPBCamera) {
            // Cloud playback: success shows type 1000 with empty text. Code 11 shows the cloud
            // password text with type 1004, codes 0, 7, 13 and 4 show the generic text with type
            // 1001, and any other code shows nothing.
            if (playStatusType == PlayStatusType.eStreamPlayed) {
                mView.get().showWindowMessage(winIndex, 1000, "");
            } else {
                if (aliCode.equalsIgnoreCase("11")) {
                    String errorMessage = mView.get().getContextInfo().getResources().getString(ResourceIds.string.preview_cloud_pwd_error) + PlayConstants.ERROR_CODE_SEPARATOR + errorCode;
                    mView.get().showWindowMessage(winIndex, 1004, errorMessage);
                } else if (aliCode.equalsIgnoreCase("0") || aliCode.equalsIgnoreCase("7") || aliCode.equalsIgnoreCase("13") || aliCode.equalsIgnoreCase("4")) {
                    String errorMessage = ProviderRouter.getErrorCodeProvider().getErrorMessage((Context) mView.get().getContextInfo(), errorCode, "") + PlayConstants.ERROR_CODE_SEPARATOR + errorCode;
                    mView.get().showWindowMessage(winIndex, 1001, errorMessage);
                }
            }
        }
    }

    /**
     * Launches the DEVICE_EVENT module with the device id under "deviceID" and its type under
     * "deviceType". It is called for failure codes 199 and 4001.
     */
    public void sendDeviceEvent(int deviceId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("deviceID", deviceId);
        bundle.putInt("deviceType", type);
        PlayHelper.launchModuleWithBundle(PlayActions.DEVICE_EVENT, bundle);
    }

    /**
     * Advances an RTSP or HTTP playback window to its next record file. The index comes from
     * "record_current_index" (default 0, so the first call moves to 1). Returns true only when a
     * new file was started. With 3 files at index 0, it plays file 1 and returns true. At index 2,
     * the next index 3 wraps to 0 with fileComplete set: the camera is pointed at file 0 but not
     * restarted, and false is returned so the caller closes the window as finished.
     */
    private boolean playNextRecord(int winIndex) {
        WindowInfo windowInfo = PlayHelper.toWindowInfo(mPlayManager.getWindowParam(winIndex));
        if (windowInfo == null || windowInfo.getCameraEntity().cameraParam == null) {
            return false;
        }
        Camera camera = windowInfo.getCameraEntity().cameraParam;
        if (camera instanceof RTSPPBCamera || camera instanceof HttpPBCamera) {
            int playIndex = 0;
            if (mPlayManager.getTag(winIndex, "record_current_index") != null) {
                playIndex = (int) mPlayManager.getTag(winIndex, "record_current_index");
            }
            playIndex++;
            // Without a "winCell" tag or a non-empty record list, the method returns false and the
            // caller treats playback as ended.
            WinCell cell = (WinCell) mPlayManager.getTag(winIndex, "winCell");
            if (cell != null) {
                List<NET_RECORDFILE_INFO> winRecords = cell.getRecordFiles();
                if (winRecords != null && winRecords.size() > 0) {
                    boolean fileComplete = false;
                    if (playIndex >= winRecords.size()) {
                        playIndex = 0;
                        fileComplete = true;
                    }
                    NET_RECORDFILE_INFO recordFileInfo = winRecords.get(playIndex);
                    String filename = recordFileInfo.filename == null ? null : String.valueOf(recordFileInfo.filename);
                    LogHelper.i("kestrel_pb", playIndex + " next  " + filename, null);
                    setPlaybackFile(winIndex, windowInfo, playIndex, recordFileInfo, fileComplete, 0L);
                    if (!fileComplete) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Writes the file id and start offset into the camera's RTSP or HTTP parameters, then stores
     * the camera, its extras and the index. The window is restarted by a close followed by a play
     * only when fileComplete is false. Other camera classes and null window info are ignored.
     */
    public void setPlaybackFile(int winIndex, WindowInfo windowInfo, int playIndex, NET_RECORDFILE_INFO recordFileInfo, boolean fileComplete, long offset) {
        if (windowInfo == null || windowInfo.getCameraEntity().cameraParam== null) {
            return;
        }
        Camera camera = windowInfo.getCameraEntity().cameraParam;
        String fileName = recordFileInfo.filename == null ? null : String.valueOf(recordFileInfo.filename);
        if (camera instanceof RTSPPBCamera || camera instanceof HttpPBCamera) {
            if (camera instanceof RTSPPBCamera) {
                RTSPPBCameraParam rtspPBCameraParam = (RTSPPBCameraParam) ((RTSPPBCamera) camera).getCameraParam();
                rtspPBCameraParam.getRtspExtInfo().setFileId(fileName);
                // The long offset is narrowed to int before it is stored.
                rtspPBCameraParam.setOffsetTime((int) offset);
            } else if (camera instanceof HttpPBCamera) {
                HttpPBCameraParam httpPBCameraParam = ((HttpPBCamera) camera).getCameraParam();
                httpPBCameraParam.getHttpExtInfo().setFileId(fileName);
                httpPBCameraParam.setOffsetTime((int) offset);
            }
            // Camera, extras and index are stored before the close-and-play below, so the restart
            // happens with this file already set.
            mPlayManager.setCamera(winIndex, camera);
            mPlayManager.applyExtras(windowInfo.getExtras());
            mPlayManager.setTag(winIndex, "record_current_index", playIndex);

            if (!fileComplete) {
                mPresenter.closeWindow(winIndex);
                mPresenter.playWindow(winIndex);
            }
        }
    }

    /**
     * Receives every player event. Status changes are moved onto the handler's thread, while the
     * remaining callbacks act directly on the thread that delivers them.
     */
    public class PlayDispatcherListener extends IMediaPlayListener {

        @Override
        public void onPlayeStatusCallback(final int winIndex, final PlayStatusType playStatusType, final int code) {
            LogUtil.i("loginopt", "PlayDispatcher.onPlayeStatusCallback, winIndex:" + winIndex + ",playStatusType:" + playStatusType + ", playStatusType:" + code
                    + "--mView.get():" + mView.get() + "--" + (mView.get() != null && mView.get().isViewActive()) + "--mPresenter.isInCurPage(winIndex):" + mPresenter.isWindowInRange(winIndex));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mView.get() == null || !mView.get().isViewActive() || !mPresenter.isWindowInRange(winIndex)) {
                        return;
                    }
                    PlayStatusType psType = playStatusType;
                    WindowInfo windowInfo = PlayHelper.toWindowInfo(mPlayManager.getWindowParam(winIndex));
                    // A stream-start request only prepares the window: cover, loading indicator,
                    // started flag and PLAYING state. It returns before dispatchPlayResult, so no
                    // message is shown.
                    if (psType == PlayStatusType.eStreamStartRequest) {
                        BaseCustomView customView = mPresenter.getWindowView(winIndex);
                        LogUtil.d("loginopt", "windowInfo:" + windowInfo + "--customView:" + customView);
                        if (customView != null) {
                            boolean isCloudOffline = PlayHelper.isCloudDeviceOffline(windowInfo);
                            // Only these four view classes, with window info present, get a cached
                            // snapshot as the cover. Any other view gets a loading indicator and
                            // an offline cover with no picture.
                            if (windowInfo != null && (
                                    mView.get() instanceof PreviewFragment
                            || mView.get() instanceof DoorPreviewFragment
                            || mView.get() instanceof PlaybackFragment
                            || mView.get() instanceof FloatPlayWindow)) {
                                String port = windowInfo.getDevice() != null ? windowInfo.getDevice().getPort() : "";
                                // The channel id is parsed as an int, which throws
                                // NumberFormatException for a non-numeric id. For example,
                                // "1000000" gives true for the flag and "999999" gives false.
                                String picPath = PlayHelper.buildSnapshotCoverPath(windowInfo.getIp(),
                                        windowInfo.getChannelNum(),
                                        (Integer.parseInt(windowInfo.getChannelId()) >= 1000000),
                                        PlayHelper.isSupportedDeviceType(windowInfo.getDevice()),
                                        port);
                                // A path whose file does not exist is replaced by an empty string,
                                // so the cover is set without a picture.
                                if (!FileUtils.isExistFile(picPath)) {
                                    picPath = "";
                                }

                                //云设备下
                                if (isCloudOffline && !(mView.get() instanceof PlaybackFragment)) {
                                    customView.setOfflineCover(isCloudOffline, picPath);

                                } else {
                                    customView.setCoverPath(picPath);

                                    customView.showLoading();
                                }
                            } else {
                                customView.showLoading();
                                customView.setOfflineCover(isCloudOffline, "");

                            }
                            // Both the started flag and the PLAYING state are set before
                            // eStreamPlayed arrives.
                            customView.setStreamStarted(true);
                            mPlayManager.setWinState(PlayHelper.WinState.PLAYING, winIndex, "");
                        }
                        return;
                    }
                    // From here on the normalized status is used, so a direct camera's unknown
                    // status with a nonzero code is handled as a failure.
                    PlayStatusType type = resolvePlayStatus(windowInfo, psType, code);
                    // Statistics are reported only when the window has a non-empty statistics id.
                    // The status is sent by its enum name.
                    if (windowInfo != null && !TextUtils.isEmpty(windowInfo.getStatisticsId())) {
                        ProviderRouter.getPlayStatistics().reportPlayStatus(windowInfo.getStatisticsId(), windowInfo.getCameraEntity().cameraParam,
                                windowInfo.getStatisticsInfo(), type.name(), code);
                    }
                    LogUtil.i("loginopt", "PlayDispatcher.onPlayeStatusCallback, type:" + type + ", code:" + code);
                    // Terminal statuses: end and over may move to the next file, and the other
                    // three are failures.
                    if (type == PlayStatusType.ePlayEnd ||
                            type == PlayStatusType.ePlayOver ||
                            type == PlayStatusType.ePlayFailed ||
                            type == PlayStatusType.eBadFile ||
                            type == PlayStatusType.eStatusTimeOut) {

                        // When no next record is started, the window is closed, set to REPLAY,
                        // marked not playing, and given status 1002. In both cases the return
                        // skips dispatchPlayResult.
                        if (type == PlayStatusType.ePlayEnd || type == PlayStatusType.ePlayOver) {
                            if (!playNextRecord(winIndex)) {
                                mPresenter.closeWindow(winIndex);
                                mPlayManager.setWinState(PlayHelper.WinState.REPLAY, winIndex, "");
                                mPlayManager.setPlaying(winIndex, false);
                                mView.get().showWindowStatus(winIndex, 1002);
                            }
                            return;
                        }

                        // Only ePlayFailed closes the window. Bad-file and timeout statuses leave
                        // it open but still show the error state.
                        if (type == PlayStatusType.ePlayFailed) {
                            mPresenter.closeWindow(winIndex);
                        }
                        // An offline cloud device keeps its current state instead of REFRESH.
                        if (!PlayHelper.isCloudDeviceOffline(windowInfo)) {
                            mPlayManager.setWinState(PlayHelper.WinState.REFRESH, winIndex, "");
                        }
                        if (mPresenter.getWindowView(winIndex) != null) {
                            mPresenter.getWindowView(winIndex).showError();
                        }

                        resumeWaitingPreview(winIndex, windowInfo);

                    } else if (type == PlayStatusType.eStreamPlayed) {
                        // Local file playback calls closeAudioIfSelected for this window once the
                        // stream plays.
                        if (windowInfo != null && WindowInfo.CameraType.file.equals(windowInfo.getCameraType())) {
                            mPresenter.closeAudioIfSelected(winIndex);
                        }
                        // Stream-played, PLAYING and playing flags are all set before the view is
                        // updated.
                        mPlayManager.setStreamPlayed(winIndex, true);
                        mPlayManager.setWinState(PlayHelper.WinState.PLAYING, winIndex, "");
                        mPlayManager.setPlaying(winIndex, true);
                        if (mPresenter.getWindowView(winIndex) != null) {
                            final BaseCustomView customView = mPresenter.getWindowView(winIndex);
                            customView.onStreamPlayed();
                            customView.hideLoading();
                            // The cover is hidden 500 ms after loading is hidden, through the
                            // view's own message queue.
                            customView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    customView.hideCover();
                                }
                            }, 500);
                        }
                        if (windowInfo != null && !TextUtils.isEmpty(windowInfo.getStatisticsId())) {
                            ProviderRouter.getPlayStatistics().reportPlaySuccess(windowInfo.getStatisticsId(), windowInfo.getCameraEntity().cameraParam,
                                    windowInfo.getStatisticsInfo());
                        }
                        resumeWaitingPreview(winIndex, windowInfo);
                    }

                    // Reached for failures, for successes and for any other non-terminal status.
                    // It shows the message that matches the camera class and code.
                    dispatchPlayResult(winIndex, windowInfo, type, code);
                }
            });
        }

        @Override
        public void onShowBitrate(int i, float v) {
            LogHelper.i("player_tag_bitrate", "" + v, null);
        }

        @Override
        public void onReceiveData(int playWindowIndex, int dataSize) {
            LogHelper.i("player_tag_bitrate",  playWindowIndex + "  " + dataSize, null);
            super.onReceiveData(playWindowIndex, dataSize);
            if (mPresenter.getWindowView(playWindowIndex) != null) {
                mPresenter.getWindowView(playWindowIndex).setDataSize(dataSize);
            }
        }

        @Override
        public void onReceiveData(int i, byte[] bytes, int i1) {
            super.onReceiveData(i, bytes, i1);
            LogHelper.i("player_tag_bitrate1", "" + i1, null);
        }

        /**
         * Forwards the play time straight to the view on the calling thread.
         */
        @Override
        public void onPlayTime(int winIndex, long time) {
            mView.get().updatePlayTime(winIndex, time);
            LogHelper.i("player_tag", "" + time, null);
        }

        @Override
        public void onPlayerTimeAndStamp(int winIndex, long time, long stamp) {
            mView.get().updatePlayTimeAndStamp(winIndex, time, stamp);
            LogHelper.i("player_tag_Stamp", time + "  " + stamp, null);
        }

        @Override
        public void onFileTime(int winIndex, long startTime, long totalTime) {
            mView.get().updateFileTime(winIndex, startTime, totalTime);
            LogHelper.i("player_tag_file", startTime + "  " + totalTime, null);
        }

        @Override
        public void onResolutionChanged(int windowIndex, int originW, int originH) {
            LogHelper.i("player_tag_resolution", "width:" + originW + "height" + originH, null);
            if (fishEyeHelper != null) {
                fishEyeHelper.setPlayWindowResolution(originH, originW);
            }

            //宽高比不小于2:1或设备类型为4时，上报宽高比
            WindowInfo windowInfo = mPresenter.getWindowInfo(windowIndex);
            if ((originW / originH) >= 2 ||
                    (windowInfo != null && windowInfo.getDevice() != null
                            && windowInfo.getDevice().getType() == 4)) {
                mPlayManager.setResolution(windowIndex, originW, originH);
            }

        }

        /**
         * Only delegates to the base listener. The override exists to carry the TraceLog
         * annotation with the PlayDispatcher tag.
         */
        @Override
        @TraceLog(tag = "PlayDispatcher")
        public void onStreamLogInfo(int winIndex, String info) {
            super.onStreamLogInfo(winIndex, info);
        }


        /**
         * Only delegates to the base listener, under the same TraceLog tag.
         */
        @Override
        @TraceLog(tag = "PlayDispatcher")
        public void onProgressStatus(int status, String msg) {
            super.onProgressStatus(status, msg);
        }
    }
}
