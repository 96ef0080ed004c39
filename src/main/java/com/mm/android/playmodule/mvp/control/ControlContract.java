/*
 * Declares the live view's device operations. Most take the target window's WindowInfo and a
 * Handler for the asynchronous answer. getGroups and getGroup return their values directly.
 * controlPtz, sendPtzControl and sendPtzStep take no handler, so they report nothing back.
 */
package com.mm.android.playmodule.mvp.control;

import android.os.Handler;

import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.playmodule.controller.PlayController;
import com.mm.android.playmodule.dipatcher.PTZDispatcher;
import com.mm.android.playmodule.helper.WindowInfo;

import java.util.List;

/** The device controls of the live view: each reports through its handler (what 1 a result, what 2 an error). */
public interface ControlContract {
    List<Group> getGroups(int type);

    Group getGroup(int position);

    /**
     * The windows are passed as a list together with the split count.
     */
    void savePreviewWindows(boolean isDoor, int split, List<WindowInfo> windows, Handler handler);

    void loadPreviewWindows(boolean isDoor, Handler handler);

    void checkPtzRights(WindowInfo windowInfo, boolean isCheck, Handler handler);

    /**
     * isStop and isContinue travel separately from the operation type, so one call can start or
     * stop a move.
     */
    void controlPtz(PTZDispatcher.PtzOperationType ptzOperationType, boolean isStop, WindowInfo windowInfo, boolean isContinue, int focusSpeed);

    void sendPtzControl(int nCommand, boolean bStop, byte nParam1, byte nParam2, WindowInfo info);

    void sendPtzStep(int nCommand, byte nParam1, byte nParam2, WindowInfo info);

    /**
     * Takes the PlayController itself so that the handle can be resolved from the given window.
     */
    void getChannelHandle(int windowIndex, PlayController controller, int type, Handler handler);

    void enableLetrackRule(WindowInfo info, Handler handler);

    void queryRainBrushControl(WindowInfo windowInfo, Handler handler);

    void hasWiper(WindowInfo info, Handler handler);

    void checkSirenLight(WindowInfo windowInfo, boolean isChannel, Handler handler);

    void checkAccessControlCaps(WindowInfo windowInfo, Handler handler);

    void openDoor(WindowInfo windowInfo, int doorId, Handler handler);

    void controlAccess(WindowInfo windowInfo, int type, Handler handler);

    void queryLeaveWordAbility(WindowInfo windowInfo, Handler handler);

    void getSoundCameraStatus(WindowInfo windowInfo, boolean isChannel, String startTime, Handler handler);

    void toggleSiren(WindowInfo windowInfo, boolean isChannel, Handler handler);

    void getSirenStatus(WindowInfo windowInfo, String startTime, Handler handler);

    void setWhiteLightMode(WindowInfo windowInfo, boolean isOpen, Handler handler);

    /**
     * Unlike most operations here, this one and checkDeviceAccess identify the target by string
     * ids instead of a WindowInfo.
     */
    void getMotionRegion(String deviceId, String channlId, Handler handler);

    void checkDeviceAccess(String deviceCode, String phoneToken, String token, Handler handler);
}
