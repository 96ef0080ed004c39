/*
 * Receives an upgrade's outcome: onPrgress for each stage, onError with two codes, and
 * onUpgradeFinshed at the end.
 */
package com.mm.easy4IpApi;

/**
 * Stand-in for the device component's upgrade listener (the component is a native library, not here).
 * onPrgress flags: 1 download, 2 upgrade, 3 reboot, 4 done.
 */
public interface IAppListener {
    void onUpgradeFinshed();

    void onError(int errorId, int error);

    void onPrgress(int flag, int progress);
}
