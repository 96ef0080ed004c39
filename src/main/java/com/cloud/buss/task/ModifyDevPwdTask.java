/*
 * Changes a device's login password over its login handle and, only when that works, hands the new
 * password to a separate device-info task. The constructor sets up the device to log in with its
 * real password. BaseTask then runs doTask with a handle, and the integer it returns reaches
 * onPostExecute. That method tells the listener and, only on 0, starts the follow-up task.
 */
package com.cloud.buss.task;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.USER_INFO_NEW;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.mm.base.BaseTask;
import com.mm.android.mobilecommon.utils.JsonUtil;
import com.mm.android.mobilecommon.utils.StringUtility;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import org.json.JSONObject;

public class ModifyDevPwdTask extends BaseTask {

    private OnModifyPwdResultListener mListener;
    private String mToken;
    private String mNewPassword;
    private String mOldPassword;

    public interface OnModifyPwdResultListener {
        void onModifyPwdResult2(int errcode, String newPwd);
    }

    /**
     * The device logs in with the entity's real password, not with oldPassword; oldPassword is
     * only sent inside the change request.
     */
    public ModifyDevPwdTask(DeviceEntity entity, String oldPassword, String newPassword, String token, OnModifyPwdResultListener listener) {
        String realPwd = entity.getRealPwd();
        Device device = entity.toDevice();
        device.setPassWord(realPwd);
        mLoginDevice = device;
        mOldPassword = oldPassword;
        mNewPassword = newPassword;
        mToken = token;
        mListener = listener;
    }

    @Override
    protected Integer doTask(LoginHandle handle, String... params) {
        int error;
        // newInfoIn carries the current user name and old password that identify the account;
        // newPwdInfo carries only the new password.
        USER_INFO_NEW newInfoIn = new USER_INFO_NEW();
        USER_INFO_NEW newPwdInfo = new USER_INFO_NEW();

        char[] oldPassword = StringUtility.StringToCharArray(mOldPassword, "UTF-8");
        char[] newPassword = StringUtility.StringToCharArray(mNewPassword, "UTF-8");

        newInfoIn.name = StringUtility.StringToCharArray(mLoginDevice.getUserName(), "UTF-8");
        newInfoIn.passWord = oldPassword;
        newPwdInfo.passWord = newPassword;

        // Operation code 6 with a 5000 timeout; a false result means the SDK has an error that
        // GetLastError reads straight after.
        boolean result = INetSDK.OperateUserInfoNew(handle.handle, 6, newPwdInfo, newInfoIn, 5000);
        if (!result) {
            error = INetSDK.GetLastError();
            return error;

        } else {
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        if (mListener != null) {
            mListener.onModifyPwdResult2(code, mNewPassword);
        }
        // The listener hears every result first. Only code 0 goes on to send the new password,
        // AES-encrypted with mToken, through ModifyDeviceInfoTask run with the device IP.
        if(code == 0){
            JSONObject json = JsonUtil.devPwdToJSON(Easy4IpComponentApi.instance().AesEncrypt(mToken, mNewPassword));
            new ModifyDeviceInfoTask(null, json.toString()).execute(mLoginDevice.getIp());
        }

    }
}
