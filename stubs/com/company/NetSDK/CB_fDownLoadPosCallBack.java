package com.company.NetSDK;

/** Stand-in for the device SDK's download progress callback: nDownLoadSize -1 tells that the download finished. */
public interface CB_fDownLoadPosCallBack {
    void invoke(long lPlayHandle, int nTotalSize, int nDownLoadSize);
}
