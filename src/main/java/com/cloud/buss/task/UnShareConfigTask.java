/*
 * Walks a copy of the given device list and sends one share configuration per device for username,
 * with an empty function string. It stops at the first device whose call throws. One code, 20000
 * if every call returned or -1 after the first failure, goes to the listener.
 */
package com.cloud.buss.task;

import android.os.AsyncTask;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.share.ShareInfo;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 取消配置设备分享的任务类
 */
public class UnShareConfigTask extends AsyncTask<Integer, Integer, Integer>{

    private OnShareConfigResultListener mListener;
    private List<DeviceEntity> devices = new ArrayList<DeviceEntity>() ;

    private String username = null;

    public interface OnShareConfigResultListener{
        void onShareConfigResult(int resCode);
    }
    public UnShareConfigTask(String username, List<DeviceEntity> devices, OnShareConfigResultListener listener){
        this.username = username ;
        this.mListener = listener ;
        // Copying means later changes to the caller's list don't change which devices are
        // processed; a null list throws here.
        this.devices.addAll(devices);
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        int errorCode;

        for(DeviceEntity device : devices){
            List<ShareInfo> reqInfo = new ArrayList<ShareInfo>();
            ShareInfo info = null ;
            info = new ShareInfo() ;
            info.setAccount(username);
            info.setFunctions("");
            info.setAccountType(UniAccountUniversalInfo.AccountType.Email.name());
            reqInfo.add(info);

            // reqInfo holds a reference to info, so this call changes the same object that is
            // sent.
            info.setAccountType("userId");

            try {
                ProviderRouter.getSaasProvider().configDeviceShare(device.getSN(),"",reqInfo,15*1000);
                errorCode = 20000;
            } catch (BusinessException e) {
                e.printStackTrace();
                errorCode = -1;
            }
            // Devices after the first failure are not tried, and earlier calls are not reverted.
            if (errorCode != 20000) {
                return errorCode;
            }
        }
        return 20000;
    }


    @Override
    protected void onPostExecute(Integer result) {
        if (mListener != null) {
            mListener.onShareConfigResult(result);
        }
    }
}
