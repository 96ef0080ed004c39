/*
 * Stores one volatile process-wide client id and turns null into an empty string.
 */
package com.lorreno.opensdk.login;

/**
 * The client id that stream reports carry.
 */
public class ReportService {

    private static volatile String clientId = "";

    public static void setClientId(String id) {
        clientId = id == null ? "" : id;
    }
}
