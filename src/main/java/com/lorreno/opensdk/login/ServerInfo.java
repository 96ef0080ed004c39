/*
 * Plain mutable holder of two host and port pairs; hosts start empty and ports start at zero.
 */
package com.lorreno.opensdk.login;

/**
 * The P2P and report servers that the SDK's server query gives; code is "OK" when it answered.
 */
public class ServerInfo {
    public String code = "";
    public String p2pHost = "";
    public int p2pPort;
    public String pssHost = "";
    public int pssPort;
}
