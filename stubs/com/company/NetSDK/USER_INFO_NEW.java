package com.company.NetSDK;

/** Stand-in for the device SDK's USER_INFO_NEW structure (no native SDK here): the fields that the app reads and writes. */
public class USER_INFO_NEW implements java.io.Serializable {
    public char[] name = new char[128];
    public char[] passWord = new char[128];
}
