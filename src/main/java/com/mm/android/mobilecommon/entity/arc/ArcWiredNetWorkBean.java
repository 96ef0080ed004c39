/*
 * Holds a wired network setup: a DHCP flag, an ip, a subnet mask and a default gateway as text,
 * and a list of DNS servers, all read and written through accessors.
 */
package com.mm.android.mobilecommon.entity.arc;

import java.io.Serializable;
import java.util.*;

public class ArcWiredNetWorkBean implements Serializable {
    /**
     * The static address fields may still hold values while dhcpEnable is true, because nothing
     * here clears them.
     */
    private boolean dhcpEnable;
    private String ipAddress;
    private String subnetMask;
    private String defaultGateway;
    private List<String> dnsServers;

    public boolean isDhcpEnable() {
        return dhcpEnable;
    }

    public void setDhcpEnable(boolean dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getDefaultGateway() {
        return defaultGateway;
    }

    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public List<String> getDnsServers() {
        return dnsServers;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here; getDnsServers
     * returns null until this is called.
     */
    public void setDnsServers(List<String> dnsServers) {
        this.dnsServers = dnsServers;
    }
}
