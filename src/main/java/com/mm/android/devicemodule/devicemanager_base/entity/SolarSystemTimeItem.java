package com.mm.android.devicemodule.devicemanager_base.entity;

import java.io.Serializable;

/**
 * One time slot of a solar powered device's charge history.
 */
public class SolarSystemTimeItem implements Serializable {
}
