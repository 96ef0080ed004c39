package com.company.NetSDK;

/** Stand-in for the device SDK's NET_OUT_FIND_GROUP_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class NET_OUT_FIND_GROUP_INFO implements java.io.Serializable {
    public int nMaxGroupNum;
    public int nRetGroupNum;
    public NET_FACE_GROUP_INFO[] pGroupInfos;

    public NET_OUT_FIND_GROUP_INFO(int nMaxGroupNum) {
        this.nMaxGroupNum = nMaxGroupNum;
        pGroupInfos = new NET_FACE_GROUP_INFO[nMaxGroupNum];
        for (int i = 0; i < nMaxGroupNum; i++) pGroupInfos[i] = new NET_FACE_GROUP_INFO();
    }
}
