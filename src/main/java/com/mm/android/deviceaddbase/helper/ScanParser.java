/*
 * Adds two result keys on top of the map that DeviceQrCodeManager returns for a scanned text. This
 * lets the caller tell an imported card from a text that matched no card.
 */
package com.mm.android.deviceaddbase.helper;

import com.mm.buss.commonmodule.device.DeviceQrCodeManager;

import java.util.HashMap;
import java.util.List;

/**
 * Sorts a scanned text for the add screen. A device card (the QR code of an exported device list)
 * is imported by DeviceQrCodeManager, whose keys are kept: -99 a card that needs its password, -11
 * a card of another module, 0 and -1 the imported and the failed entries. On top of those, 100
 * marks a card whose devices were imported and -100 a text that is no card, that is a device's own
 * code.
 */
public class ScanParser {
    private static ScanParser instance;

    public static synchronized ScanParser getInstance() {
        if (instance == null) {
            instance = new ScanParser();
        }
        return instance;
    }

    /**
     * The map returned is the manager's own map, changed in place. With -99 or -11 present nothing
     * is added. Imported entries are also put under 100 as the same list object. When there are
     * neither imported nor failed entries, -100 is put with that null or empty list. When there
     * are only failed entries, no key is added.
     */
    public HashMap<Integer, List<Integer>> parse(String text) {
        HashMap<Integer, List<Integer>> result = DeviceQrCodeManager.getInstance().parseDeviceQrCode(text, -1);
        if (result.containsKey(-99) || result.containsKey(-11)) {
            return result;
        }
        List<Integer> imported = result.get(0);
        List<Integer> failed = result.get(-1);
        if (imported != null && !imported.isEmpty()) {
            result.put(100, imported);
        } else if ((imported == null || imported.isEmpty()) && (failed == null || failed.isEmpty())) {
            result.put(-100, imported);
        }
        return result;
    }
}
