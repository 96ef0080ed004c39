/*
 * Serves only as a container for the nested UploadType enum.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class UploadInfo implements Serializable {
    /** What a file token is asked for; its name is sent as the business type. */
    public enum UploadType {
    }
}
