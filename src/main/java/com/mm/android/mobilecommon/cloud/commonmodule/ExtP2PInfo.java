/*
 * Holds the destination port of one extra forwarded P2P port.
 */
package com.mm.android.mobilecommon.cloud.commonmodule;

import java.io.Serializable;

public class ExtP2PInfo implements Serializable {
    private int dstPort;

    public void setDstPort(int dstPort) {
        this.dstPort = dstPort;
    }
}
