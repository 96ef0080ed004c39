/*
 * Holds only the callback type through which a time-zone result is reported.
 */
package com.cloud.buss.adddevice;

/**
 * Sets the time zone of a newly added device; its listener hears the result (0 on success).
 */
public class SetDeviceTimeZoneTask {

    public interface OnSetDeviceTimeZoneListener {
        void onSetDeviceTimeZoneResult(int result);
    }
}
