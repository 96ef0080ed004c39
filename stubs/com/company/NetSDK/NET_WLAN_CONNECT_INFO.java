package com.company.NetSDK;

/** Stand-in for the device SDK's Wi-Fi config structure (no native SDK here): the network that the device joins and its password. */
public class NET_WLAN_CONNECT_INFO implements java.io.Serializable {
    public byte[] szSSID = new byte[36];
    public byte[] szPassword = new byte[64];
}
