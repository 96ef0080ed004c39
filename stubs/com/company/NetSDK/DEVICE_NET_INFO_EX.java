package com.company.NetSDK;

/** Stand-in for the device SDK's DEVICE_NET_INFO_EX structure (no native SDK here): the fields that the app reads and writes. */
public class DEVICE_NET_INFO_EX implements java.io.Serializable {
}
