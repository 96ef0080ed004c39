/*
 * Keeps the service address of the current session in a singleton; the static setters store it and
 * the instance getters read it back.
 */
package com.mm.android.base.utils;

import com.mm.android.mobilecommon.entity.ServiceAddressInfo;

/**
 * The service address that the signed-in account was given at log in; the web pages (policies,
 * help) are served from the same host.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private ServiceAddressInfo serviceAddressInfo;

    public static AppConfig getInstance() {
        return instance;
    }

    public static void setServiceAddressInfo(ServiceAddressInfo info) {
        // Replaces any earlier address; null is accepted and makes getViewWeb_Addr return "".
        instance.serviceAddressInfo = info;
    }

    public static void setServiceAddress(ServiceAddressInfo info) {
        setServiceAddressInfo(info);
    }

    public ServiceAddressInfo getServiceAddressInfo() {
        return serviceAddressInfo;
    }

    /** The web host of the service address, "" before a log in gave one. */
    public String getViewWeb_Addr() {
        // Returns "" rather than null before any address is set, or when its getAll_Addr is null.
        if (serviceAddressInfo == null || serviceAddressInfo.getAll_Addr() == null) {
            return "";
        }
        return serviceAddressInfo.getAll_Addr();
    }
}
