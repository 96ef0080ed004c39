package com.company.NetSDK;

/** Stand-in for the device SDK's SDK_OUT_DOWNLOAD_REMOTE_FILE structure (no native SDK here): the fields that the app reads and writes. */
public class SDK_OUT_DOWNLOAD_REMOTE_FILE implements java.io.Serializable {
}
