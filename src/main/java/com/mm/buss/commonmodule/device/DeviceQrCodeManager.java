/*
 * parseDeviceQrCode parses the text once and checks the card in a fixed order: unparsable, then
 * encrypted, then module. Only after those checks does it import each entry through importDevice,
 * which writes to DeviceManager. A card is therefore either rejected whole with nothing imported,
 * or walked entry by entry, where one bad entry does not stop the rest. The result map holds
 * either exactly one rejection key or both the 0 and -1 lists.
 */
package com.mm.buss.commonmodule.device;

import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Imports a device card, the QR code of an exported device list: a JSON object with the module
 * type it was made for ("module"), whether a password locks it ("encrypted") and its devices
 * ("devices": name, ip, port, username, password, channels, type). The result maps -99 to a card
 * that needs its password, -11 to a card of another module than the one asked for (-1 takes any),
 * and otherwise 0 and -1 to the indexes of the imported and the failed devices; a text that is no
 * card gives two empty lists.
 */
public class DeviceQrCodeManager {
    private static DeviceQrCodeManager instance;

    /**
     * Created on the first call; synchronized so concurrent first callers still share one
     * instance.
     */
    public static synchronized DeviceQrCodeManager getInstance() {
        if (instance == null) {
            instance = new DeviceQrCodeManager();
        }
        return instance;
    }

    public HashMap<Integer, List<Integer>> parseDeviceQrCode(String text, int moduleType) {
        HashMap<Integer, List<Integer>> result = new HashMap<Integer, List<Integer>>();
        List<Integer> succeed = new ArrayList<Integer>();
        List<Integer> failed = new ArrayList<Integer>();
        JSONObject card;
        JSONArray devices;
        try {
            // Null text, non-JSON text and a missing or non-array "devices" all land in the catch.
            card = new JSONObject(text);
            devices = card.getJSONArray("devices");
        } catch (Exception e) {
            result.put(0, succeed);
            result.put(-1, failed);
            return result;
        }
        // The password check comes before the module check, so an encrypted card made for another
        // module still gives -99.
        if (card.optBoolean("encrypted")) {
            result.put(-99, new ArrayList<Integer>());
            return result;
        }
        // A card without "module" passes, since the default equals moduleType. Example: asking for
        // 3, a card with module 5 gives -11.
        if (moduleType != -1 && card.optInt("module", moduleType) != moduleType) {
            result.put(-11, new ArrayList<Integer>());
            return result;
        }
        for (int i = 0; i < devices.length(); i++) {
            // The lists hold positions in the card's array: with three devices where the second
            // fails, 0 maps to [0, 2] and -1 to [1].
            if (importDevice(devices.optJSONObject(i))) {
                succeed.add(i);
            } else {
                failed.add(i);
            }
        }
        result.put(0, succeed);
        result.put(-1, failed);
        return result;
    }

    /** Adds one device of the card; one without an address, or already added, fails. */
    private boolean importDevice(JSONObject item) {
        // Entries that are not JSON objects come in as null and count as failed.
        if (item == null || item.optString("ip").isEmpty()) {
            return false;
        }
        // A missing port defaults to "37777" and a missing type to 0; together with the ip they
        // form the duplicate check.
        String port = item.optString("port", "37777");
        int type = item.optInt("type", 0);
        if (DeviceManager.instance().isDevExist(item.optString("ip"), port, type)) {
            return false;
        }
        Device device = new Device();
        // A device without a name is listed under its ip.
        device.setDeviceName(item.optString("name", item.optString("ip")));
        device.setIp(item.optString("ip"));
        device.setPort(port);
        device.setUserName(item.optString("username"));
        device.setPassWord(item.optString("password"));
        device.setChannelCount(item.optInt("channels", 1));
        device.setType(type);
        DeviceManager.instance().addDevice(device);
        return true;
    }
}
