/*
 * Asks the cloud service, off the main thread, to change a device's password for a given user.
 * doInBackground picks one of two ways to encode the user name, old password and new password,
 * both tied to the device serial. It calls modifyDevicePassword once and maps the outcome to an
 * integer. onPostExecute hands that integer to the listener together with the new password.
 */
package com.cloud.buss.task;

import android.os.AsyncTask;

import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.StringUtils;

import java.io.UnsupportedEncodingException;

public class ModifyPwdTask extends AsyncTask<String, String, Integer> {

    /**
     * Timeout given to modifyDevicePassword: 15 * 1000 = 15000.
     */
    private static final int TIME_OUT = 15 * 1000;
    private String sn;
    private ModifyPwdListener listener;
    private String username;
    private String oldPwd;
    private String newPwd;

    public interface ModifyPwdListener {

        void onModifyPwdResult(int result, String newPwd);
    }

    public ModifyPwdTask(String sn, String username, String oldPwd, String newPwd, ModifyPwdListener l) {
        this.sn = sn;
        this.username = username;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.listener = l;
    }

    @Override
    protected Integer doInBackground(String... params) {
        boolean res = false;
        try {
            // account type 101 sends the credentials encrypted with the device serial
            if (ProviderRouter.getAppProvider().getLogicAccountCustomProvider() == 101) {
                // Buffer size is the length rounded down to a multiple of 16, plus one 16-byte
                // block, times 4/3, plus 5. For example, 20 input bytes give (16 + 16) * 4 / 3 + 5 = 47
                // bytes.
                byte[] cryptData_username = new byte[(username.getBytes().length / 16 * 16 + 16) * 4 / 3 + 3 + 2];
                byte[] cryptData_oldPwd = new byte[(oldPwd.getBytes().length / 16 * 16 + 16) * 4 / 3 + 3 + 2];
                byte[] cryptData_newPwd = new byte[(newPwd.getBytes().length / 16 * 16 + 16) * 4 / 3 + 3 + 2];
                // One-element arrays act as out-parameters: encryptDeviceInfo writes the actual
                // length of each encrypted result into index 0.
                int[] cryptData_username_len = {0};
                int[] cryptData_oldPwd_len = {0};
                int[] cryptData_newPwd_len = {0};
                String data_username_str = null;
                String data_oldPwd_str = null;
                String data_newPwd_str = null;
                try {
                    LCOpenSDK_Crypter.encryptDeviceInfo(username.getBytes(), username.getBytes().length, sn, ProviderRouter.getAppProvider().getStatisticsProvider(), cryptData_username, cryptData_username_len);
                    LCOpenSDK_Crypter.encryptDeviceInfo(oldPwd.getBytes(), oldPwd.getBytes().length, sn, ProviderRouter.getAppProvider().getStatisticsProvider(), cryptData_oldPwd, cryptData_oldPwd_len);
                    LCOpenSDK_Crypter.encryptDeviceInfo(newPwd.getBytes(), newPwd.getBytes().length, sn, ProviderRouter.getAppProvider().getStatisticsProvider(), cryptData_newPwd, cryptData_newPwd_len);
                    // Only the first len bytes the crypter wrote become text; the rest of the
                    // oversized buffer is dropped.
                    data_username_str = new String(cryptData_username, 0, cryptData_username_len[0], "utf-8");
                    data_oldPwd_str = new String(cryptData_oldPwd, 0, cryptData_oldPwd_len[0], "utf-8");
                    data_newPwd_str = new String(cryptData_newPwd, 0, cryptData_newPwd_len[0], "utf-8");
                    // The serial is passed as given, alongside the three encrypted strings in
                    // place of the plain credentials.
                    res = ProviderRouter.getSaasProvider().modifyDevicePassword(sn, data_username_str, data_oldPwd_str, data_newPwd_str, TIME_OUT);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // An encoding failure ends the task with -1 before any server call is made.
                    return -1;
                }

            } else {
                // Any other account type runs each credential through getRTSPAuthPassword,
                // combined with the serial, instead of the crypter.
                res = ProviderRouter.getSaasProvider().modifyDevicePassword(sn, StringUtils.getRTSPAuthPassword(username, sn), StringUtils.getRTSPAuthPassword(oldPwd, sn), StringUtils.getRTSPAuthPassword(newPwd, sn), TIME_OUT);
            }
        } catch (BusinessException e) {
            e.printStackTrace();
            // A BusinessException hands its own errorCode to the listener instead of 20000 or -1.
            return e.errorCode;
        }
        // 20000 when the provider returns true, -1 when it returns false.
        return (res ? 20000 : -1);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onModifyPwdResult(result, newPwd);

        }
    }

}
