package com.mm.android.messagemodule.phone;

/**
 * The events of a perimeter (cross-line or cross-region) alarm: the alarm's device, channel, type
 * and time, with its playback, picture and live tabs.
 */
public class PerimeterDetailActivity extends EventsTabActivity {
}
