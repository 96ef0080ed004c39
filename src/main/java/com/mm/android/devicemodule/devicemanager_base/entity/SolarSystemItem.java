package com.mm.android.devicemodule.devicemanager_base.entity;

import java.io.Serializable;

/**
 * The parameters of a solar powered device that its parameter screen shows.
 */
public class SolarSystemItem implements Serializable {
}
