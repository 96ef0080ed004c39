package com.mm.android.devicemodule.devicemanager_base.entity;

import java.io.Serializable;

/**
 * One day of a solar powered device's charge history.
 */
public class SolarSystemDateItem implements Serializable {
}
