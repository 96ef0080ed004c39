/*
 * Holds the two inputs of a play request, which callers fill through the setters. Both stay null
 * until they are set.
 */
package com.mm.android.playmodule.helper;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * What a play request hands to the player: the cameras in window order and, by window index,
 * the attributes kept with each window (device, channel, link flags).
 */
public class PlayParams {
    private List<Camera> cameras;
    /**
     * Keyed by window index. It is read back through getExtras, not through a getter named after
     * the field.
     */
    private HashMap<Integer, Hashtable<String, Object>> cameraFlags;

    public List<Camera> getCameras() {
        return cameras;
    }

    public void setCameras(List<Camera> cameras) {
        this.cameras = cameras;
    }

    /**
     * Returns the stored map itself, so changes to it reach this object.
     */
    public HashMap<Integer, Hashtable<String, Object>> getExtras() {
        return cameraFlags;
    }

    public void setCameraFlags(HashMap<Integer, Hashtable<String, Object>> cameraFlags) {
        this.cameraFlags = cameraFlags;
    }
}
