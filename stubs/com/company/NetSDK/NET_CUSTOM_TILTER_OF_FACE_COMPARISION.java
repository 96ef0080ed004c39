package com.company.NetSDK;

/** Stand-in for the device SDK's NET_CUSTOM_TILTER_OF_FACE_COMPARISION structure (no native SDK here): the fields that the app reads and writes. */
public class NET_CUSTOM_TILTER_OF_FACE_COMPARISION implements java.io.Serializable {
    public int nRegisterGroupCount;
    public NET_FACE_GROUP_FILTER[] stuRegisterGroup = new NET_FACE_GROUP_FILTER[64];

    public NET_CUSTOM_TILTER_OF_FACE_COMPARISION() {
        for (int i = 0; i < stuRegisterGroup.length; i++) stuRegisterGroup[i] = new NET_FACE_GROUP_FILTER();
    }
}
