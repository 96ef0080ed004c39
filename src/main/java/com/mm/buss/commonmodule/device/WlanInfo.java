package com.mm.buss.commonmodule.device;

import java.io.Serializable;

/**
 * A Wi-Fi network that a device in soft-AP mode reports while it is being added.
 */
public class WlanInfo implements Serializable {
}
