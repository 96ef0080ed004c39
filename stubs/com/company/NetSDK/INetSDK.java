package com.company.NetSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the device SDK (the real one is a native library that speaks to cameras, recorders, door
 * stations and alarm hubs). It plays the devices in memory: a login gives a handle to a device kept here
 * (made at the first login to an address, with that login's account where its user or password is not set yet); what the app sets on a device
 * (configs, password, push subscriptions, PTZ and lens moves, door controls) is kept and given back by the
 * matching get; what a device reports (capabilities, files, pictures) is read from its state, which a test
 * may fill through {@link #device(String, int)}; downloads complete and call back.
 */
public class INetSDK {
    public static final int ERR_INVALID_HANDLE = 0x80000004;
    public static final int ERR_ILLEGAL_PARAM = 0x80000007;
    public static final int ERR_NO_RECORD = 0x80000013;
    public static final int ERR_BUFFER_TOO_SMALL = 0x80000016;
    public static final int ERR_PASSWORD = 0x80000064;
    public static final int ERR_USER = 0x80000065;

    /** One device: its account and everything that the app set on it or that it reports. */
    public static class Device {
        public String user;
        public String password;
        /** Configs and reports, by key: "cfg:cmd:channel", "new:name:channel", or the SDK call's name. */
        public final Map<String, Object> state = new ConcurrentHashMap<>();
        /** Files on the device by their path on it. */
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();
        public final List<MEDIAFILE_FACE_DETECTION_INFO> facePictures = new CopyOnWriteArrayList<>();
        /** Record files on the device, searched with file type 0. */
        public final List<NET_RECORDFILE_INFO> records = new CopyOnWriteArrayList<>();
        public final Map<String, NET_IN_ADD_MOBILE_PUSHER_NOTIFICATION> pushers = new ConcurrentHashMap<>();
        public final List<String> transmitted = new CopyOnWriteArrayList<>();
        public volatile boolean pushEnabled;
        /** Last PTZ command per channel: command, param1, param2, stopped (1/0). */
        public final Map<Integer, int[]> ptz = new ConcurrentHashMap<>();
        /** Lens position per channel: zoom, focus. */
        public final Map<Integer, int[]> lens = new ConcurrentHashMap<>();
    }

    private static final Map<String, Device> devices = new ConcurrentHashMap<>();
    private static final Map<Long, Device> logins = new ConcurrentHashMap<>();
    private static final Map<Long, List<Object>> finds = new ConcurrentHashMap<>();
    private static final Map<Long, Thread> downloads = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1000);
    private static final ThreadLocal<Integer> lastError = ThreadLocal.withInitial(() -> 0);

    /** The device at this address (made empty if there is none yet). */
    public static Device device(String ip, int port) {
        return devices.computeIfAbsent(ip + ":" + port, k -> new Device());
    }

    /**
     * Only the address, user and password are used here: specCap, capParam, error and deviceInfo
     * are ignored, so deviceInfo comes back unfilled. This is unlike the real SDK, which connects
     * to the device and fills deviceInfo with what the device reports.
     */
    public static long LoginEx2(String ip, int port, String user, String password, int specCap, Object capParam,
                                Object deviceInfo, Integer error) {
        Device d = device(ip, port);
        synchronized (d) {
            if (d.user == null) {
                d.user = user;
            }
            if (d.password == null) {
                d.password = password;
            }
        }
        if (!Objects.equals(d.user, user)) return fail(ERR_USER, 0L);
        if (!Objects.equals(d.password, password)) return fail(ERR_PASSWORD, 0L);
        long h = nextHandle.incrementAndGet();
        logins.put(h, d);
        return ok(h);
    }

    public static boolean Logout(long handle) {
        return logins.remove(handle) != null ? ok(true) : fail(ERR_INVALID_HANDLE, false);
    }

    public static int GetLastError() {
        return lastError.get();
    }

    // ---- configs ----

    public static boolean GetConfig(long handle, int command, int channel, Object out, int timeout, Object reserved) {
        // The timeout is ignored. A config that was never set leaves out as it was and still
        // returns true, whereas the real SDK asks the device and waits up to timeout for its
        // answer.
        return give(handle, "cfg:" + command + ":" + channel, out);
    }

    public static boolean SetConfig(long handle, int command, int channel, Object in, int timeout, Integer restart,
                                    Object reserved) {
        return keep(handle, "cfg:" + command + ":" + channel, in);
    }

    public static boolean GetNewDevConfig(long handle, String command, int channel, char[] buffer, int bufferLen,
                                          Integer error, int timeout) {
        Device d = dev(handle);
        return d != null && encode(d.state.get("new:" + command + ":" + channel), buffer, bufferLen);
    }

    public static boolean SetNewDevConfig(long handle, String command, int channel, char[] buffer, int bufferLen,
                                          Integer error, Integer restart, int timeout) {
        Device d = dev(handle);
        if (d == null) return false;
        Object value = decode(buffer);
        if (value == null) return fail(ERR_ILLEGAL_PARAM, false);
        d.state.put("new:" + command + ":" + channel, value);
        return ok(true);
    }

    public static boolean QueryNewSystemInfo(long handle, String command, int channel, char[] buffer, Integer error,
                                             int timeout) {
        Device d = dev(handle);
        return d != null && encode(d.state.get("sys:" + command + ":" + channel), buffer, buffer.length);
    }

    /** Turns a buffer from GetNewDevConfig / QueryNewSystemInfo into the struct; an empty one leaves its defaults. */
    public static boolean ParseData(String command, char[] buffer, Object out, Object reserved) {
        // Buffers in this stub hold Base64 text of Java serialisation made by encode, not the
        // device's JSON text that the real SDK parses, so only buffers made by this class's own
        // calls decode.
        if (buffer == null || buffer.length == 0 || buffer[0] == 0) return ok(true);
        Object value = decode(buffer);
        if (value == null || value.getClass() != out.getClass()) return fail(ERR_ILLEGAL_PARAM, false);
        copyFields(value, out);
        return ok(true);
    }

    public static boolean PacketData(String command, Object in, char[] buffer, int bufferLen) {
        return encode(in, buffer, bufferLen);
    }

    // ---- queries of what the device reports ----

    public static boolean QueryDevInfo(long handle, int type, Object in, Object out, Object reserved, int timeout) {
        return give(handle, "QueryDevInfo:" + type, out);
    }

    public static boolean QueryDevState(long handle, int type, Object out, int timeout) {
        return give(handle, "QueryDevState:" + type, out);
    }

    public static boolean QueryIOControlState(long handle, int type, Object out, Integer count, int timeout) {
        return give(handle, "QueryIOControlState:" + type, out);
    }

    public static boolean GetDevCaps(long handle, int type, Object in, Object out, int timeout) {
        return give(handle, "GetDevCaps:" + type, out);
    }

    public static boolean QueryProductionDefinition(long handle, SDK_PRODUCTION_DEFNITION out, int timeout) {
        return give(handle, "QueryProductionDefinition", out);
    }

    public static boolean GetRemoteLowRateWPANCaps(long handle, NET_IN_GET_REMOTELOWRATEWPAN_CAPS in,
                                                   NET_OUT_GET_REMOTELOWRATEWPAN_CAPS out, int timeout) {
        return give(handle, "GetRemoteLowRateWPANCaps", out);
    }

    public static boolean GetMobilePusherCaps(long handle, NET_IN_GET_MOBILE_PUSHER_CAPS in,
                                              NET_OUT_GET_MOBILE_PUSHER_CAPS out, int timeout) {
        return give(handle, "GetMobilePusherCaps", out);
    }

    public static boolean GetMobilePusherEventList(long handle, NET_IN_GET_MOBILE_PUSHER_EVNET_LIST in,
                                                   NET_OUT_GET_MOBILE_PUSHER_EVNET_LIST out, int timeout) {
        return give(handle, "GetMobilePusherEventList", out);
    }

    public static boolean FindGroupInfo(long handle, NET_IN_FIND_GROUP_INFO in, NET_OUT_FIND_GROUP_INFO out, int timeout) {
        return give(handle, "FindGroupInfo", out);
    }

    public static boolean GetLensInfo(long handle, NET_IN_GETLENSINFO in, NET_OUT_GETLENSINFO out, int timeout) {
        return give(handle, "GetLensInfo", out);
    }

    // ---- controls ----

    public static boolean SDKPTZControl(long handle, int channel, int command, byte param1, byte param2, byte param3,
                                        boolean stop) {
        // Nothing moves: the command is only recorded in ptz and param3 is dropped, whereas the
        // real SDK sends the command to the camera.
        Device d = dev(handle);
        if (d == null) return false;
        d.ptz.put(channel, new int[]{command, param1, param2, stop ? 1 : 0});
        return ok(true);
    }

    public static boolean AdjustRelativeLensFocus(long handle, NET_IN_ADJUSTRELATIVELENSFOCUS in,
                                                  NET_OUT_ADJUSTRELATIVELENSFOCUS out, int timeout) {
        Device d = dev(handle);
        if (d == null) return false;
        int[] pos = d.lens.computeIfAbsent(in.nChannel, k -> new int[2]);
        pos[0] += in.stuCmdInfo.nZoom;
        pos[1] += in.stuCmdInfo.nFocus;
        return ok(true);
    }

    public static boolean ControlDevice(long handle, int type, Object param, int timeout) {
        // The control is only copied and stored under its type, so a later read of state can see
        // it; the real SDK has the device carry it out.
        return keep(handle, "ControlDevice:" + type, param);
    }

    /** Type 6 changes the password of the user named in oldInfo, whose old password must match. */
    public static boolean OperateUserInfoNew(long handle, int type, Object newInfo, Object oldInfo, int timeout) {
        Device d = dev(handle);
        if (d == null) return false;
        if (type != 6) return keep(handle, "OperateUserInfoNew:" + type, newInfo);
        USER_INFO_NEW old = (USER_INFO_NEW) oldInfo;
        if (!Objects.equals(d.user, text(old.name))) return fail(ERR_USER, false);
        if (!Objects.equals(d.password, text(old.passWord))) return fail(ERR_PASSWORD, false);
        d.password = text(((USER_INFO_NEW) newInfo).passWord);
        return ok(true);
    }

    // ---- push ----

    public static boolean EnablePushMobilePusher(long handle, NET_IN_ENABLE_PUSH_MOBILE_PUSHER in,
                                                 NET_OUT_ENABLE_PUSH_MOBILE_PUSHER out, int timeout) {
        Device d = dev(handle);
        if (d == null) return false;
        d.pushEnabled = in.bEnablePush;
        return ok(true);
    }

    public static boolean AddMobilePusherNotification(long handle, NET_IN_ADD_MOBILE_PUSHER_NOTIFICATION in,
                                                      NET_OUT_ADD_MOBILE_PUSHER_NOTIFICATION out, int timeout) {
        Device d = dev(handle);
        if (d == null) return false;
        d.pushers.put(text(in.szRegisterID) + "|" + text(in.szAppID), copy(in));
        return ok(true);
    }

    public static boolean DelMobilePusherNotification(long handle, NET_IN_DEL_MOBILE_PUSHER_NOTIFICATION in,
                                                      NET_OUT_DEL_MOBILE_PUSHER_NOTIFICATION out, int timeout) {
        Device d = dev(handle);
        if (d == null) return false;
        return d.pushers.remove(text(in.szRegisterID) + "|" + text(in.szAppID)) != null ? ok(true) : fail(ERR_NO_RECORD, false);
    }

    public static boolean SetMobileSubscribe(long handle, NET_MOBILE_PUSH_NOTIFY in, Integer error, Integer restart,
                                             int timeout) {
        return keep(handle, "SetMobileSubscribe", in);
    }

    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*(\\d+)");

    /** Takes a JSON request for the device and answers it with a result for the same id. */
    public static boolean TransmitInfoForWeb(long handle, String request, byte[] out, int timeout) {
        // Every request gets the same answer, result true, echoing the first "id" found or 0; the
        // real SDK passes the request to the device and copies the device's own answer into out.
        Device d = dev(handle);
        if (d == null) return false;
        if (request == null) return fail(ERR_ILLEGAL_PARAM, false);
        d.transmitted.add(request);
        Matcher m = ID.matcher(request);
        byte[] answer = ("{\"id\":" + (m.find() ? m.group(1) : "0") + ",\"result\":true}").getBytes();
        if (answer.length > out.length) return fail(ERR_BUFFER_TOO_SMALL, false);
        System.arraycopy(answer, 0, out, 0, answer.length);
        return ok(true);
    }

    // ---- files ----

    public static boolean DownloadRemoteFile(long handle, SDK_IN_DOWNLOAD_REMOTE_FILE in, SDK_OUT_DOWNLOAD_REMOTE_FILE out,
                                             int timeout) {
        // The copy is made here, before returning, from files kept in memory; the real SDK fetches
        // the file from the device over the network.
        Device d = dev(handle);
        if (d == null) return false;
        byte[] data = d.files.get(in.pszFileName);
        if (data == null) return fail(ERR_NO_RECORD, false);
        return write(in.pszFileDst, data) ? ok(true) : fail(ERR_ILLEGAL_PARAM, false);
    }

    /**
     * Type 0 finds record files of the condition's channel that overlap its time range (the condition's
     * public fields channel, startTime and endTime); type 6 finds face pictures of the channel within the time range.
     */
    public static long FindFileEx(long handle, int type, Object condition, int timeout) {
        Device d = dev(handle);
        if (d == null) return 0L;
        List<Object> found = new ArrayList<>();
        if (type == 0) {
            try {
                int channel = condition.getClass().getField("channel").getInt(condition);
                long start = time((NET_TIME) condition.getClass().getField("startTime").get(condition));
                long end = time((NET_TIME) condition.getClass().getField("endTime").get(condition));
                for (NET_RECORDFILE_INFO info : d.records) {
                    if (info.ch == channel && time(info.endtime) >= start && time(info.starttime) <= end) found.add(info);
                }
            } catch (ReflectiveOperationException e) {
                return fail(ERR_ILLEGAL_PARAM, 0L);
            }
        } else if (type == 6) {
            MEDIAFILE_FACE_DETECTION_PARAM p = (MEDIAFILE_FACE_DETECTION_PARAM) condition;
            for (MEDIAFILE_FACE_DETECTION_INFO info : d.facePictures) {
                if (info.ch == p.nChannelID && time(info.starttime) >= time(p.stuStartTime)
                        && time(info.starttime) <= time(p.stuEndTime)) found.add(info);
            }
        }
        long h = nextHandle.incrementAndGet();
        finds.put(h, found);
        return ok(h);
    }

    /** Fills the given array with the next found entries and returns how many it filled. */
    public static int FindNextFileEx(long findHandle, int type, Object out, int timeout) {
        List<Object> found = finds.get(findHandle);
        if (found == null) return fail(ERR_INVALID_HANDLE, -1);
        Object[] slots = (Object[]) out;
        int n = 0;
        while (n < slots.length && !found.isEmpty()) copyFields(found.remove(0), slots[n++]);
        return ok(n);
    }

    public static boolean FindCloseEx(long findHandle) {
        return finds.remove(findHandle) != null ? ok(true) : fail(ERR_INVALID_HANDLE, false);
    }

    /** Copies the device's file named in the record to savePath, then calls back with -1 (finished). */
    public static long DownloadByRecordFile(long handle, NET_RECORDFILE_INFO record, String savePath,
                                            CB_fDownLoadPosCallBack callBack) {
        Device d = dev(handle);
        if (d == null) return 0L;
        byte[] data = d.files.get(text(record.filename));
        if (data == null) return fail(ERR_NO_RECORD, 0L);
        long h = nextHandle.incrementAndGet();
        // The whole file is written at once, and the callback gets the total and then -1 with no
        // progress steps between, unlike the real SDK, which reports progress as data arrives from
        // the device. A StopDownload that comes before the thread checks downloads silences the
        // callback, but the file is still written.
        Thread t = new Thread(() -> {
            boolean written = write(savePath, data);
            if (callBack != null && downloads.containsKey(h)) {
                callBack.invoke(h, data.length, written ? data.length : 0);
                if (written) callBack.invoke(h, data.length, -1);
            }
        });
        downloads.put(h, t);
        t.start();
        return ok(h);
    }

    public static boolean StopDownload(long downloadHandle) {
        return downloads.remove(downloadHandle) != null ? ok(true) : fail(ERR_INVALID_HANDLE, false);
    }

    // ---- LAN search ----

    /** The devices that answer a search on the phone's LAN (a test puts them here). */
    public static final List<DEVICE_NET_INFO_EX> lan = new CopyOnWriteArrayList<>();
    private static final Map<Long, CB_fSearchDevicesCB> searches = new ConcurrentHashMap<>();

    /** Searches the LAN: each device that answers goes to the callback; the handle stops the search. */
    public static long StartSearchDevices(CB_fSearchDevicesCB callback) {
        if (callback == null) return fail(ERR_ILLEGAL_PARAM, 0L);
        long h = nextHandle.incrementAndGet();
        searches.put(h, callback);
        // Callbacks run on the caller's thread before the handle is returned, unlike the real SDK,
        // whose answers arrive later on its own threads while the search runs. Devices added to
        // lan after this call are never reported.
        for (DEVICE_NET_INFO_EX info : lan) {
            callback.invoke(copy(info));
        }
        return ok(h);
    }

    public static boolean StopSearchDevices(long handle) {
        return searches.remove(handle) != null ? ok(true) : fail(ERR_INVALID_HANDLE, false);
    }

    // ---- helpers ----

    private static Device dev(long handle) {
        Device d = logins.get(handle);
        if (d == null) lastError.set(ERR_INVALID_HANDLE);
        return d;
    }

    private static <T> T ok(T value) {
        lastError.set(0);
        return value;
    }

    private static <T> T fail(int error, T value) {
        lastError.set(error);
        return value;
    }

    private static boolean keep(long handle, String key, Object value) {
        Device d = dev(handle);
        if (d == null) return false;
        if (value == null) return fail(ERR_ILLEGAL_PARAM, false);
        d.state.put(key, copy(value));
        return ok(true);
    }

    private static boolean give(long handle, String key, Object out) {
        Device d = dev(handle);
        if (d == null) return false;
        Object value = d.state.get(key);
        if (value != null && out != null) copyFields(copy(value), out);
        return ok(true);
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("not a device structure: " + value.getClass().getName(), e);
        }
    }

    static void copyFields(Object from, Object to) {
        if (from.getClass() != to.getClass()) return;
        for (Field f : to.getClass().getFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isFinal(m)) continue;
            try {
                f.set(to, f.get(from));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    private static boolean encode(Object value, char[] buffer, int bufferLen) {
        int len = Math.min(bufferLen, buffer.length);
        String text = value == null ? "" : Base64.getEncoder().encodeToString(serialize(value));
        if (text.length() >= len && text.length() > 0) return fail(ERR_BUFFER_TOO_SMALL, false);
        text.getChars(0, text.length(), buffer, 0);
        if (text.length() < len) buffer[text.length()] = 0;
        return ok(true);
    }

    private static Object decode(char[] buffer) {
        String text = text(buffer);
        if (text.isEmpty()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] serialize(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new IllegalArgumentException("not a device structure: " + value.getClass().getName(), e);
        }
    }

    private static boolean write(String path, byte[] data) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String text(char[] chars) {
        if (chars == null) return "";
        int n = 0;
        while (n < chars.length && chars[n] != 0) n++;
        return new String(chars, 0, n);
    }

    private static String text(byte[] bytes) {
        if (bytes == null) return "";
        int n = 0;
        while (n < bytes.length && bytes[n] != 0) n++;
        return new String(bytes, 0, n);
    }

    private static long time(NET_TIME t) {
        return ((((t.dwYear * 100L + t.dwMonth) * 100 + t.dwDay) * 100 + t.dwHour) * 100 + t.dwMinute) * 100 + t.dwSecond;
    }

    private static final Map<Long, Device> talks = new ConcurrentHashMap<>();

    /** Opens a talk to the device logged in under handle (its state "Talk" is true while one runs); 0 when the login is unknown. */
    public static long StartTalkEx(long handle, Object audioCallback) {
        // No audio flows: audioCallback is never called, while the real SDK streams the device's
        // audio to it.
        Device d = dev(handle);
        if (d == null) return 0L;
        long talk = nextHandle.incrementAndGet();
        talks.put(talk, d);
        d.state.put("Talk", Boolean.TRUE);
        return ok(talk);
    }

    public static boolean StopTalkEx(long talkHandle) {
        Device d = talks.remove(talkHandle);
        if (d == null) return fail(ERR_INVALID_HANDLE, false);
        if (!talks.containsValue(d)) d.state.put("Talk", Boolean.FALSE);
        return ok(true);
    }

    /** The device that a login handle is logged in to, or null. */
    public static Device loginDevice(long handle) {
        return logins.get(handle);
    }
}
