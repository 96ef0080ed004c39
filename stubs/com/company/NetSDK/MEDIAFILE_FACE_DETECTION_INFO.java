package com.company.NetSDK;

/** Stand-in for the device SDK's MEDIAFILE_FACE_DETECTION_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class MEDIAFILE_FACE_DETECTION_INFO implements java.io.Serializable {
    public int ch;
    public byte[] szFilePath = new byte[260];
    public int size;
    public NET_TIME starttime = new NET_TIME();
    public NET_TIME endtime = new NET_TIME();
    public int nPicIndex;
    public byte bDriveNo;
    public int nCluster;
}
