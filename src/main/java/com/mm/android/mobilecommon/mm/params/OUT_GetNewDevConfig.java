/*
 * outData is typed Object, so the reader must cast it to the structure it expects.
 */
package com.mm.android.mobilecommon.mm.params;

import java.io.Serializable;

/**
 * Receives a config read from a device: outData is the SDK structure of the command, filled in place.
 */
public class OUT_GetNewDevConfig implements Serializable {
    public Object outData;
}
