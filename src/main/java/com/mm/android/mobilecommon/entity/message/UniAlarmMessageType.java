/*
 * Fixed set of alarm type names. Renaming a constant changes its name() and breaks matching
 * against incoming text, and valueOf is case-sensitive.
 */
package com.mm.android.mobilecommon.entity.message;

/**
 * Alarm message types as the cloud and the push payloads name them; callers compare by name().
 */
public enum UniAlarmMessageType {
    upgradeSuccess, upgradeFail, accessUpgradeSuccess, accessUpgradeFail,
    whiteLightOn, whiteLightOff, sirenOn, sirenOff, searchLightOn, searchLightOff,
    videoMotion, mobileDetect, human, callBellEvent, callEvent, callNoAnswered,
    electricity, magnetomerAlarm, videoBlind, alarmPIR
}
