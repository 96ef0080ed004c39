package com.mm.android.messagemodule.phone;

/**
 * The events of a face-comparison alarm whose push carries no stranger fields: the alarm's
 * device, channel, type and time, with its playback, picture and live tabs.
 */
public class FaceDetectDetail extends EventsTabActivity {
}
