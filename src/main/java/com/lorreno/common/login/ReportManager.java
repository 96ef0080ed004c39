/*
 * Records the report server and the pulled streams, each kept as deviceId/channelId/type text. A
 * stop report then removes the matching pull. Pull reports succeed only after init has set a
 * server, and unInit empties both.
 */
package com.lorreno.common.login;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the SDK's native stream report manager: it keeps the report server and the
 * devices and pulls that it is told of.
 */
public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    private final List<String> pulls = new ArrayList<>();
    private String server = "";
    private String deviceInfo = "";

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(String pssAddress, char pssPort, int maxUpNum, int reportFrequency) {
        // The char port is cast to int so its number is printed, not a character. For example,
        // port 8080 gives "host:8080".
        server = pssAddress + ":" + (int) pssPort;
        return true;
    }

    public synchronized void unInit() {
        server = "";
        pulls.clear();
    }

    public synchronized void addDeviceInfo(String deviceJson) {
        // Null is kept as empty text, and each call replaces the earlier value.
        deviceInfo = deviceJson == null ? "" : deviceJson;
    }

    public void getStreamMode(String deviceId, int type, int channelId, Integer mode) {
    }

    public synchronized boolean reportPullStream(String deviceId, String url, int type, int channelId, Integer pullStreamRet) {
        if (server.isEmpty()) {
            return false;
        }
        // The same stream may be added twice, and each stop report then removes one copy.
        pulls.add(deviceId + "/" + channelId + "/" + type);
        return true;
    }

    public synchronized boolean reportStopPullStream(String deviceId, String url, int type, int channelId) {
        // Removes the first matching entry. Returns false when none matches, for example on a stop
        // without a pull.
        return pulls.remove(deviceId + "/" + channelId + "/" + type);
    }
}
