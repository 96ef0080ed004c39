/*
 * Names twelve PTZ moves: eight directions, zoom in and out, and focus add and decrease.
 */
package com.mm.android.playmodule.dipatcher;

/** PTZ of a live window: the moves that the window's gestures and the PTZ panel ask of the camera. */
public class PTZDispatcher {

    public enum PtzOperationType {
        left, right, up, down, leftUp, leftDown, rightUp, rightDown, zoomin, zoomout, focus_add, focus_dec
    }
}
