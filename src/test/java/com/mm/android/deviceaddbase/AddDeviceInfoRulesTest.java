/*
 * Unit tests of AddDeviceInfo's type rules: an instance with only its device type set is asked for
 * its category, add mode and cloud flag. A wired camera gives category 0 and a doorbell gives 1. A
 * null or unknown type gives -1 yet still falls back to the camera add mode. The last test goes
 * through DeviceAddManager's shared instance and clears it before and after, so no other test
 * inherits its type.
 */
package com.mm.android.deviceaddbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mm.android.deviceaddbase.bean.AddDeviceInfo;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;

import org.junit.Test;

/**
 * Choosing the device type: the type decides the stored category, the add kind and whether the
 * status is read from the cloud (doorbells) or probed over P2P (cameras, recorders).
 */
public class AddDeviceInfoRulesTest {

    private static AddDeviceInfo ofType(String type) {
        AddDeviceInfo info = new AddDeviceInfo();
        info.setDeviceType(type);
        return info;
    }

    @Test
    public void wiredCameraIsALocalCameraOfTheRecorderKind() {
        AddDeviceInfo info = ofType(DeviceAddManager.WIRED_CAMERA);
        assertEquals(0, info.resolveDeviceCategory());
        assertEquals(DeviceAddManager.KIND_NVR, info.resolveAddMode());
        assertFalse(info.isCloudDevice());
    }

    @Test
    public void doorbellIsADoorDeviceOfTheCloudKind() {
        AddDeviceInfo info = ofType(DeviceAddManager.MODEL_DB11);
        assertEquals(1, info.resolveDeviceCategory());
        assertTrue(info.isCloudDevice());
    }

    @Test
    public void unknownOrMissingTypeHasNoCategory() {
        assertEquals(-1, ofType(null).resolveDeviceCategory());
        assertEquals(-1, ofType("XYZ").resolveDeviceCategory());
        assertEquals(DeviceAddManager.KIND_CAMERA, ofType("XYZ").resolveAddMode());
    }

    @Test
    public void detectorModelsAreAlarmParts() {
        DeviceAddManager.clearAddInfo();
        DeviceAddManager.getAddInfo().setDeviceType(DeviceAddManager.MODEL_ARD323);
        // isSpecialDevice follows the type set last: true for the detector model, then false once
        // the same instance is switched to the wired camera.
        assertTrue(DeviceAddManager.getAddInfo().isSpecialDevice());
        DeviceAddManager.getAddInfo().setDeviceType(DeviceAddManager.WIRED_CAMERA);
        assertFalse(DeviceAddManager.getAddInfo().isSpecialDevice());
        DeviceAddManager.clearAddInfo();
    }
}
