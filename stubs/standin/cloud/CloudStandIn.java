/*
 * start() binds a fresh server with empty state and replaces the static instance. Requests run on
 * daemon pool threads, but every state read or change holds the instance lock, as do the
 * synchronized seeding methods that tests reach through get(). handle sends /openapi/ to openApi
 * and /ddns to ddnsDevices; every other path goes through authenticate and then dispatch, which
 * maps the apiName to a handler that returns the data object or throws Failure. A null from either
 * dispatcher becomes a 404 with no body. Handlers share the device map: bind sets the owner and an
 * increasing bindId that the device list pages by, while release clears the owner and shares, and
 * also the alarms unless an unbind asks to retain them. The open API reuses the same handlers and
 * translates their failure codes through openCode.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the cloud (SaaS) server, which can't be had here. A small HTTP server on
 * 127.0.0.1 that keeps accounts, validation codes, tokens, devices, channels, shares, alarm and
 * system messages, push settings and upgrades in memory and computes every answer from them. It also
 * serves the DDNS service (POST /ddns: an account's devices).
 * <p>
 * It speaks the app's wire format (com.mm.android.cloud.CloudClient): POST /&lt;apiName&gt; with
 * the request's data as JSON, the key in x-access-key and an HMAC-SHA256 of apiName, timestamp,
 * nonce and body in x-sign; the answer is {"code":int,"msg":String,"data":{...}}, 10000 on
 * success. Keys: "account\&lt;account&gt;" with the password's lowercase MD5 as secret (GetToken
 * and the DCloud GetTokenAndLogin only), "uuid\&lt;username&gt;" with the issued token as secret
 * (everything a user does); any other key is the app's and may only reach the calls made before
 * login.
 * <p>
 * Failures, as the app knows them: 2010 wrong password, 2021 unknown account, 2001 account
 * taken, 2022 wrong validation code, 2027 token expired or unknown, 3001 unknown device,
 * 3003 device already bound by this account, 3006 device bound by another account, 3005 device
 * not bound by this account, 3012 share target unknown, 3007 bad share, 2 bad request.
 */
public final class CloudStandIn {

    public static final int SUCCESS = 10000;
    public static final int BAD_REQUEST = 2;
    public static final int ACCOUNT_EXISTS = 2001;
    public static final int PASSWORD_ERROR = 2010;
    public static final int INVALID_ACCOUNT = 2021;
    public static final int INVALID_VALID_CODE = 2022;
    public static final int TOKEN_EXPIRED = 2027;
    public static final int DEVICE_NOT_EXIST = 3001;
    public static final int DEVICE_ADDED_BY_SELF = 3003;
    public static final int DEVICE_NOT_ADDED = 3005;
    public static final int DEVICE_ADDED_BY_OTHER = 3006;
    public static final int SHARE_INFO_ERROR = 3007;
    public static final int SHARE_USER_NOT_EXIST = 3012;

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static CloudStandIn instance;

    /** An account. */
    public static final class Account {
        public final long userId;
        public final String account;
        public String passwordMd5;
        public String nickname = "";
        public String country = "";
        public String avatarUrl = "";
        /** The key that seals the devices' logins (playToken) in this account's device details; getPlayTokenKey gives it. */
        final String playTokenKey = UUID.randomUUID().toString();

        Account(long userId, String account, String passwordMd5) {
            this.userId = userId;
            this.account = account;
            this.passwordMd5 = passwordMd5;
        }
    }

    /** A device the cloud knows, bound to an account or not. */
    public static final class Device {
        public final String deviceId;
        public String name;
        public String model;
        public String owner;
        public long bindId;
        public String version = "1.0.0";
        /** The device class the app reads its type from ("ARC" for an alarm hub). */
        public String catalog = "IPC";
        /** The appeal against its bind (SetUnbindOrder): the appealing account and the picture addresses. */
        public JsonObject appeal;
        /** The account that last unbound it (the DCloud UnBindDevice that follows the open API's comes from it). */
        public String unboundBy;
        /** What deviceAbilityEnableQuery gives (deviceAbilityEnableConfig sets): "type" of the device or "channelId:type", to "on" or "off" ("off" unset). */
        public final Map<String, String> abilityEnables = new LinkedHashMap<>();
        /** The device's abilities, comma separated (DHPenetrate: it may be deposited with a company). */
        public String ability = "PTZ,AudioTalk";
        /** The video encryption key that setRecordSecretKey sets; null when the video is not encrypted. */
        public String secretKey;
        /** Doorbell and chime settings: ring volume (percent), the chosen ring, the chime type, linked chimes. */
        public int ringVolume = 60;
        public int ringIndex;
        public int chimeType;
        public final List<String> linkedChimes = new ArrayList<>();
        /** The storage card: its size and use in bytes, and how often it was formatted. */
        public long totalBytes = 32L << 30;
        public long usedBytes = 8L << 30;
        public int formats;
        public String newVersion;
        public String packageUrl;
        public int upgradePercent = -1;
        public final List<String> channelNames = new ArrayList<>();
        public final List<Share> shares = new ArrayList<>();

        Device(String deviceId, String model, int channels) {
            this.deviceId = deviceId;
            this.name = deviceId;
            this.model = model;
            for (int i = 0; i < channels; i++) {
                channelNames.add("Channel " + (i + 1));
            }
        }
    }

    /** A share of a device (or one channel of it) with another account. */
    public static final class Share {
        public final String account;
        public final String channelId;
        public final String functions;
        public final String time;

        Share(String account, String channelId, String functions, String time) {
            this.account = account;
            this.channelId = channelId;
            this.functions = functions;
            this.time = time;
        }
    }

    /** An alarm message of a device channel. */
    public static final class Alarm {
        public final long alarmId;
        public final String deviceId;
        public final String channelId;
        public final String type;
        public final String time;
        public boolean read;
        /** The addresses of its thumbnail and pictures, where the device uploaded them. */
        public String thumbUrl = "";
        public final List<String> picUrls = new ArrayList<>();

        Alarm(long alarmId, String deviceId, String channelId, String type, String time) {
            this.alarmId = alarmId;
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.type = type;
            this.time = time;
        }
    }

    private static final class SystemMessage {
        final long msgId;
        final String title;
        final String content;
        final String url;
        final String time;

        SystemMessage(long msgId, String title, String content, String url, String time) {
            this.msgId = msgId;
            this.title = title;
            this.content = content;
            this.url = url;
            this.time = time;
        }
    }

    private static final class Session {
        final String account;
        final String token;
        final String sessionId;
        boolean expired;

        Session(String account, String token, String sessionId) {
            this.account = account;
            this.token = token;
            this.sessionId = sessionId;
        }
    }

    private static final class Failure extends Exception {
        final int code;
        /** What the open API sends with the failure code, or null. */
        JsonObject data;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> validCodes = new LinkedHashMap<>();
    /** Uploaded pictures by their address. */
    private final Map<String, String> images = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Alarm> alarms = new ArrayList<>();
    private final List<SystemMessage> systemMessages = new ArrayList<>();
    private final Map<String, JsonObject> pushConfigs = new LinkedHashMap<>();
    private final List<String> exports = new ArrayList<>();
    private long nextUserId = 1;
    private long nextBindId = 1;
    private long nextAlarmId = 1;
    private long nextMessageId = 1;

    private CloudStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a stand-in with empty state on 127.0.0.1 and a free port (stopping one started
     * before) and returns the port.
     */
    public static synchronized int start() {
        stop();
        try {
            instance = new CloudStandIn();
        } catch (IOException e) {
            throw new IllegalStateException("cloud stand-in did not start", e);
        }
        return instance.port();
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    /** The running stand-in, for reading and seeding its state. */
    public static synchronized CloudStandIn get() {
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    // ------------ state a test reads or seeds ------------

    /** The last validation code sent to the account (what the real server would mail or text). */
    public synchronized String validCode(String account) {
        return validCodes.get(account);
    }

    /** An account made directly, as if registered before. */
    public synchronized Account addAccount(String account, String password) {
        Account a = new Account(nextUserId++, account, md5(password));
        accounts.put(account, a);
        return a;
    }

    public synchronized Account account(String account) {
        return accounts.get(account);
    }

    /** A device that the cloud knows and that nobody has bound yet. */
    public synchronized Device addDevice(String deviceId, String model, int channels) {
        Device d = new Device(deviceId, model, channels);
        devices.put(deviceId, d);
        return d;
    }

    public synchronized Device device(String deviceId) {
        return devices.get(deviceId);
    }

    public synchronized long addAlarm(String deviceId, String channelId, String type, String time) {
        Alarm alarm = new Alarm(nextAlarmId++, deviceId, channelId, type, time);
        alarms.add(alarm);
        return alarm.alarmId;
    }

    public synchronized Alarm alarmOf(long alarmId) {
        return alarms.stream().filter(a -> a.alarmId == alarmId).findFirst().orElse(null);
    }

    public synchronized List<Long> alarmIds(String deviceId) {
        List<Long> ids = new ArrayList<>();
        for (Alarm alarm : alarms) {
            if (alarm.deviceId.equals(deviceId)) {
                ids.add(alarm.alarmId);
            }
        }
        return ids;
    }

    public synchronized long addSystemMessage(String title, String content, String url, String time) {
        SystemMessage message = new SystemMessage(nextMessageId++, title, content, url, time);
        systemMessages.add(message);
        return message.msgId;
    }

    /** A newer firmware that the device may be upgraded to. */
    public synchronized void offerUpgrade(String deviceId, String version, String packageUrl) {
        Device d = devices.get(deviceId);
        d.newVersion = version;
        d.packageUrl = packageUrl;
    }

    /** Lets the user's tokens run out: the next call made with one fails with 2027. */
    public synchronized void expireTokens(String account) {
        for (Session session : sessions.values()) {
            if (session.account.equals(account)) {
                session.expired = true;
            }
        }
    }

    public synchronized JsonObject pushConfig(String clientPushId) {
        return pushConfigs.get(clientPushId);
    }

    public synchronized List<String> exports() {
        return new ArrayList<>(exports);
    }

    /** An account of the DDNS service (POST /ddns): its password's MD5, its type and its devices. */
    public static final class DdnsAccount {
        final String passwordMd5;
        final int type;
        /** Each {"name","address","port","userName","password","channels"}. */
        public final JsonArray devices = new JsonArray();

        DdnsAccount(String passwordMd5, int type) {
            this.passwordMd5 = passwordMd5;
            this.type = type;
        }
    }

    private final Map<String, DdnsAccount> ddnsAccounts = new LinkedHashMap<>();

    public synchronized DdnsAccount addDdnsAccount(String name, String password, int type) {
        DdnsAccount a = new DdnsAccount(md5(password), type);
        ddnsAccounts.put(name, a);
        return a;
    }

    /** The account's devices; null (401) when the account, its password (MD5 for types 1 and 2) or type don't match. */
    private JsonObject ddnsDevices(JsonObject req) {
        DdnsAccount a = ddnsAccounts.get(str(req, "account"));
        int type = req.get("type").getAsInt();
        String password = str(req, "password");
        if (a == null || a.type != type || !a.passwordMd5.equals(type == 1 || type == 2 ? password : md5(password))) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.add("devices", a.devices.deepCopy());
        return data;
    }

    // ------------ HTTP ------------

    private void handle(HttpExchange exchange) throws IOException {
        String api = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] bytes = read(exchange.getRequestBody());
        String body = new String(bytes, StandardCharsets.UTF_8);
        JsonObject reply = new JsonObject();
        int status = 200;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
        } else if (api.startsWith("openapi/")) {
            synchronized (this) {
                reply = openApi(api.substring("openapi/".length()), body);
            }
            status = reply == null ? 404 : 200;
        } else if ("ddns".equals(api)) {
            synchronized (this) {
                reply = ddnsDevices(JsonParser.parseString(body).getAsJsonObject());
            }
            status = reply == null ? 401 : 200;
        } else {
            try {
                JsonObject data;
                synchronized (this) {
                    JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                    String user = authenticate(exchange, api, body);
                    data = dispatch(api, user, request);
                }
                if (data == null) {
                    status = 404;
                } else {
                    reply.addProperty("code", SUCCESS);
                    reply.addProperty("msg", "success");
                    reply.add("data", data);
                }
            } catch (Failure f) {
                reply.addProperty("code", f.code);
                reply.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                reply.addProperty("code", BAD_REQUEST);
                reply.addProperty("msg", "bad request: " + e);
            }
        }
        byte[] out = status == 200 ? reply.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
        exchange.close();
    }

    /**
     * The account the request is made by, or null for the app's own key. A user key whose
     * signature does not hold fails: wrong password for an account key, 2027 for a token.
     */
    private String authenticate(HttpExchange exchange, String api, String body) throws Failure {
        String key = header(exchange, "x-access-key");
        String sign = header(exchange, "x-sign");
        String timestamp = header(exchange, "x-timestamp");
        String nonce = header(exchange, "x-nonce");
        if (key.startsWith("account\\")) {
            Account account = accounts.get(key.substring("account\\".length()));
            if (account == null) {
                throw new Failure(INVALID_ACCOUNT, "account does not exist");
            }
            if (!sign(account.passwordMd5, api, timestamp, nonce, body).equals(sign)) {
                throw new Failure(PASSWORD_ERROR, "wrong password");
            }
            if (!"user.account.GetToken".equals(api) && !"dclouduser.account.GetTokenAndLogin".equals(api)) {
                throw new Failure(TOKEN_EXPIRED, "log in first");
            }
            return account.account;
        }
        if (key.startsWith("uuid\\")) {
            Session session = sessions.get(key.substring("uuid\\".length()));
            if (session == null || session.expired || !accounts.containsKey(session.account)
                    || !sign(session.token, api, timestamp, nonce, body).equals(sign)) {
                throw new Failure(TOKEN_EXPIRED, "token expired");
            }
            return session.account;
        }
        return null;
    }

    private JsonObject dispatch(String api, String user, JsonObject req) throws Failure {
        switch (api) {
            // ---- before login ----
            case "common.service.GetServerConfig":
                return serverConfig();
            case "common.validcode.GetValidCode":
                return sendValidCode(req);
            case "common.validcode.CheckValidCode":
                return checkValidCode(req);
            case "user.account.Register":
                return register(req);
            case "user.account.ForgetPassword":
                return forgetPassword(req);
            case "user.account.GetToken":
                return getToken(need(user));
            // ---- account ----
            case "user.account.Login":
                return login(need(user));
            case "user.account.Logout":
                return logout(need(user));
            case "user.account.ModifyPassword":
                return modifyPassword(need(user), req);
            case "user.info.ModifyUserNickname":
                accounts.get(need(user)).nickname = str(req, "nickname");
                return new JsonObject();
            case "user.account.CheckCancellation":
                return cancellationInfo(need(user));
            case "user.account.Cancellation":
                return cancel(need(user), req);
            case "user.account.ExportAccountInfo":
                return export(need(user), req);
            case "user.push.SetClientPushConfig":
            case "user.push.UpdateClientPushConfig":
                need(user);
                pushConfigs.put(str(req, "clientPushId"), req);
                return new JsonObject();
            case "user.push.GetClientPushConfig":
                need(user);
                JsonObject config = pushConfigs.get(str(req, "clientPushId"));
                return config == null ? new JsonObject() : config;
            // ---- devices ----
            case "device.list.DeviceBasicListPageGet":
                return deviceList(need(user), req);
            case "device.list.DeviceDetailsInfoGetByDeviceIds":
                return deviceDetails(need(user), req);
            case "device.list.DeviceDetailsInfoGetByDeviceId":
                return deviceDetail(need(user), req);
            case "device.manager.UserDeviceInfoToBindGet":
                return bindInfo(need(user), req);
            case "device.manager.UserDeviceBind":
                return bind(need(user), req);
            case "device.manager.UserDeviceUnbind":
                return unbind(need(user), req);
            case "device.manager.DeviceNameModify":
                return rename(need(user), req);
            case "share.device.ShareDeviceAdd":
                return share(need(user), req);
            case "share.device.ShareDeviceDelete":
                return unshare(need(user), req);
            case "share.device.DeviceShareGetPlus":
                return shareInfo(need(user), req);
            case "device.manager.DeviceVersionGet":
                return version(need(user), req);
            case "device.password.ResetRequest":
                return resetRequest(need(user), req);
            case "transfer.upgrade.UpgradeExcute":
                return upgrade(need(user), req);
            case "transfer.upgrade.UpgradePercentGet":
            case "transfer.upgrade.RemoteUpgradePercentGet":
                return upgradeStatus(need(user), req);
            // ---- messages ----
            case "cloud.message.GetDeviceAlarmMessage":
                return alarmList(need(user), req);
            case "cloud.message.GetDeviceLatestAlarmMessage":
                return latestAlarms(need(user), req);
            case "cloud.message.DeleteDeviceAlarmMessage":
                return deleteAlarms(need(user), req);
            case "cloud.message.DeleteDeviceAlarmMessageByTime":
                return deleteAlarmsByTime(need(user), req);
            case "cloud.message.GetSystemMessageList":
                need(user);
                return systemMessageList(req);
            case "cloud.message.GetDCloudDeviceLatestAlarmMessage":
                return latestAlarms(need(user), req);
            case "cloud.message.GetDCloudDeviceAlarmMessage":
                return alarmList(need(user), req);
            case "cloud.message.DeleteDCloudDeviceAlarmMessage":
                return deleteAlarms(need(user), req);
            case "cloud.message.DeleteDCloudDeviceAlarmMessageByTime":
                return deleteAlarmsByTime(need(user), req);
            case "cloud.message.GetDCloudSystemMessageList":
                need(user);
                return systemMessageList(req);
            case "cloud.message.GetSystemMessageDetail":
            case "cloud.message.GetDCloudSystemMessageDetail":
                need(user);
                return systemMessageDetail(req);
            case "cloud.message.GetUserLatestMessage":
            case "cloud.message.GetDCloudUserLatestMessage":
                return latestMessages(need(user), req);
            case "cloud.message.GetUserPushMessageList":
                return personalMessageList(need(user), req);
            case "cloud.message.GetUserPushMessageDetail":
                return personalMessageDetail(need(user), req);
            case "dclouduser.abnormal.AbnormalList":
                return faultList(need(user), req);
            case "dclouduser.abnormal.AbnormalDetails":
                return fault(faultById(need(user), req));
            case "dclouduser.abnormal.AbnormalConfirmRepair":
                faultById(need(user), req).solved = "1";
                return new JsonObject();
            case "dclouduser.abnormal.AbnormalScore":
                faultById(need(user), req).appraise = str(req, "appraise");
                return new JsonObject();
            case "dclouduser.info.UpdatePhoneConfig":
                phoneConfigs.put(need(user), str(req, "configContent"));
                JsonObject updated = new JsonObject();
                updated.addProperty("result", phoneConfigs.get(user));
                return updated;
            case "dclouduser.help.GetKeywordQueryNum":
                return helpHits(str(req, "keywordName"));
            case "dclouduser.help.SetKeywordHighLight":
                return helpPage(str(req, "itemName"), str(req, "keywordName"));
            case "dclouduser.account.GetTokenAndLogin":
                return tokenAndLogin(dcloudAccount(need(user)));
            case "device.manage.DeviceInfoBind":
                return relate(need(user), req);
            case "device.manage.GetDeviceInfoBind":
                return relations(need(user), req);
            case "device.manage.DeleteBind":
                return unrelate(need(user), req);
            case "device.manage.GetCode":
                return resetCode(need(user), req);
            case "dclouduser.account.Login":
                return login(need(user));
            case "dclouduser.info.UploadImage":
                return uploadImage(need(user), req);
            case "dclouduser.info.SetUnbindOrder":
                return unbindOrder(need(user), req);
            case "dclouduser.share.GetDeviceSharedInfo":
            case "dclouduser.share.SetShareDevice":
            case "dclouduser.share.DeleteShareDevice":
            case "dclouduser.devicemanager.UnBindDevice":
                return deviceOperation(api.substring(api.lastIndexOf('.') + 1), need(user), req);
            case "dclouddms.alarmgateway.AddSmartDev":
                return pair(need(user), req);
            case "dclouddms.alarmgatewayview.GetListInfo":
                return hubInfos(need(user), req);
            case "dclouddms.alarmgatewayview.GetAllAreaRoomInfo":
            case "dclouddms.alarmgatewayview.GetSmartDevInfo":
            case "dclouddms.alarmgatewayview.GetOneNetworkInfo":
            case "dclouddms.alarmgatewayview.GetAddApInfo":
            case "dclouddms.alarmgateway.SetAllAreaAlarmMode":
            case "dclouddms.alarmgateway.AddRoom":
            case "dclouddms.alarmgateway.DeleteRoom":
            case "dclouddms.alarmgateway.UpdateRoom":
            case "dclouddms.alarmgateway.DeleteSmartDev":
            case "dclouddms.alarmgateway.UpdateSmartDev":
            case "dclouddms.alarmgatewayview.GetScenseMode":
            case "dclouddms.alarmgateway.AddScenseMode":
            case "dclouddms.alarmgateway.UpdateScenseMode":
            case "dclouddms.alarmgateway.DeleteScenseMode":
            case "dclouddms.alarmgatewayview.GetCommunicationList":
            case "dclouddms.alarmgateway.AddCommunicationList":
            case "dclouddms.alarmgateway.UpdateCommunicationList":
            case "dclouddms.alarmgateway.DeleteCommunicationList":
            case "dclouddms.alarmgateway.TestPhone":
            case "dclouddms.alarmgateway.GetWiredNetwork":
            case "dclouddms.alarmgateway.SetWiredNetwork":
            case "dclouddms.alarmgateway.GetCellular":
            case "dclouddms.alarmgateway.SetCellular":
            case "dclouddms.alarmgateway.GetWifiList":
            case "dclouddms.alarmgateway.UpdateGateway":
            case "dclouddms.alarmgatewayview.GetChassisIntrusion":
            case "dclouddms.alarmgateway.UpdateChassisIntrusion":
            case "dclouddms.alarmgatewayview.GetDisableBeepLinkage":
            case "dclouddms.alarmgateway.SetDisableBeepLinkage":
            case "dclouddms.alarmgatewayview.GetAreaArmModeInfo":
            case "dclouddms.alarmgateway.UpdateAreaArmMode":
            case "dclouddms.alarmgatewayview.GetAccessoryStatus":
            case "dclouddms.alarmgateway.UpgradeAp":
            case "dclouddms.alarmgatewayview.GetApUpgradeProgress":
                return hubOperation(api.substring(api.lastIndexOf('.') + 1), need(user), req);
            case "things.ptz.PtzMove":
            case "things.control.StartSiren":
            case "things.control.StopSiren":
            case "transfer.device.ChannelsSirenStart":
            case "transfer.device.ChannelsSirenStop":
            case "transfer.device.SirenLightsStatusQuery":
            case "transfer.device.SearchLightWorkModeGet":
            case "things.enable.TransferSetEnable":
            case "transfer.alarm.MotionDetectParamGet":
            case "device.password.VerifyPassword":
            case "dclouduser.device.GetAccessControlNum":
            case "dclouduser.device.OpenAccessControl":
                return playOperation(api.substring(api.lastIndexOf('.') + 1), need(user), req);
            case "dmss.manage.UserDeviceAdd":
                localDevices.computeIfAbsent(need(user), a -> new JsonArray()).add(req);
                return new JsonObject();
            case "dmss.manage.UserDevicesGet": {
                JsonObject data = new JsonObject();
                data.add("deviceList", localDevices.getOrDefault(need(user), new JsonArray()));
                return data;
            }
            case "cloud.record.QueryCloudRecordBitmap":
            case "cloud.record.QueryCloudRecords":
            case "cloud.record.GenerateRecordUrlById":
                return cloudRecordOperation(api.substring(api.lastIndexOf('.') + 1), need(user), req);
            default:
                return null;
        }
    }

    // ------------ accounts ------------

    private JsonObject serverConfig() {
        JsonObject data = new JsonObject();
        JsonArray services = new JsonArray();
        JsonObject service = new JsonObject();
        service.addProperty("type", "saas");
        service.addProperty("host", "127.0.0.1");
        service.addProperty("port", port());
        services.add(service);
        data.add("services", services);
        data.addProperty("pushType", 0);
        return data;
    }

    private JsonObject sendValidCode(JsonObject req) throws Failure {
        String account = str(req, "account");
        if (account.isEmpty()) {
            throw new Failure(BAD_REQUEST, "no account");
        }
        validCodes.put(account, String.format(Locale.US, "%06d", random.nextInt(1000000)));
        return new JsonObject();
    }

    private JsonObject checkValidCode(JsonObject req) throws Failure {
        useValidCode(str(req, "account"), str(req, "validCode"), false);
        JsonObject data = new JsonObject();
        data.addProperty("valid", true);
        data.addProperty("accessToken", UUID.randomUUID().toString());
        return data;
    }

    private void useValidCode(String account, String code, boolean consume) throws Failure {
        String expected = validCodes.get(account);
        if (expected == null || !expected.equals(code)) {
            throw new Failure(INVALID_VALID_CODE, "wrong validation code");
        }
        if (consume) {
            validCodes.remove(account);
        }
    }

    private JsonObject register(JsonObject req) throws Failure {
        String account = str(req, "account");
        if (accounts.containsKey(account)) {
            throw new Failure(ACCOUNT_EXISTS, "account exists");
        }
        useValidCode(account, str(req, "validCode"), true);
        Account a = new Account(nextUserId++, account, md5(openPassword(str(req, "password"))));
        a.country = str(req, "country");
        accounts.put(account, a);
        return new JsonObject();
    }

    private JsonObject forgetPassword(JsonObject req) throws Failure {
        Account a = accounts.get(str(req, "account"));
        if (a == null) {
            throw new Failure(INVALID_ACCOUNT, "account does not exist");
        }
        useValidCode(a.account, str(req, "validCode"), true);
        a.passwordMd5 = md5(openPassword(str(req, "password")));
        dropSessions(a.account);
        return new JsonObject();
    }

    /**
     * The password field of a register or a reset, as the app seals it: the MD5 of the password, AES-CBC with the
     * key and IV of the account protocol, Base64. Gives the MD5 inside.
     */
    private static String openPassword(String sealed) throws Failure {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5("EXAMPLEKEY").getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("0a52uuEvqlOLc5TO".getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sealed)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Failure(BAD_REQUEST, "password not sealed");
        }
    }

    private JsonObject getToken(String account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session session = new Session(account, token, UUID.randomUUID().toString());
        sessions.put(account, session);
        JsonObject data = new JsonObject();
        data.addProperty("username", account);
        data.addProperty("token", token);
        data.addProperty("sessionId", session.sessionId);
        return data;
    }

    private JsonObject login(String account) {
        Account a = accounts.get(account);
        JsonObject data = new JsonObject();
        data.addProperty("userId", a.userId);
        data.addProperty("country", a.country);
        data.addProperty("email", a.account.contains("@") ? a.account : "");
        data.addProperty("phone", a.account.contains("@") ? "" : a.account);
        data.addProperty("nickname", a.nickname);
        data.addProperty("avatarUrl", a.avatarUrl);
        data.addProperty("hasPwd", true);
        data.add("thirdAccounts", new JsonArray());
        // the open API's token (params.token there) is the session's token
        data.addProperty("openUserToken", sessions.containsKey(account) ? sessions.get(account).token : "");
        // the address of this cloud, from which the app fetches the device list after a log in
        data.addProperty("entryUrl", "http://127.0.0.1:" + port());
        return data;
    }

    private JsonObject logout(String account) {
        dropSessions(account);
        return new JsonObject();
    }

    private JsonObject modifyPassword(String account, JsonObject req) throws Failure {
        Account a = accounts.get(account);
        if (!a.passwordMd5.equals(md5(str(req, "oldPassword")))) {
            throw new Failure(PASSWORD_ERROR, "wrong password");
        }
        a.passwordMd5 = md5(str(req, "newPassword"));
        return new JsonObject();
    }

    private JsonObject cancellationInfo(String account) {
        JsonObject data = new JsonObject();
        data.addProperty("bHaveBindDev", !ownedBy(account).isEmpty());
        data.addProperty("bHaveShareDev", !sharedTo(account).isEmpty());
        data.addProperty("bOpenUser", false);
        return data;
    }

    private JsonObject cancel(String account, JsonObject req) throws Failure {
        useValidCode(account, str(req, "validCode"), true);
        JsonObject data = cancellationInfo(account);
        for (Device d : ownedBy(account)) {
            release(d, true);
        }
        for (Device d : devices.values()) {
            d.shares.removeIf(s -> s.account.equals(account));
        }
        accounts.remove(account);
        dropSessions(account);
        return data;
    }

    private JsonObject export(String account, JsonObject req) throws Failure {
        useValidCode(account, str(req, "validCode"), true);
        exports.add(account);
        return new JsonObject();
    }

    private void dropSessions(String account) {
        sessions.values().removeIf(s -> s.account.equals(account));
    }

    /** Accounts still on the old platform: the DCloud log in refuses them (2031). */
    private final java.util.Set<String> oldPlatformAccounts = new java.util.HashSet<>();

    /** An account made directly on the old platform, as if registered there before. */
    public synchronized Account addOldPlatformAccount(String account, String password) {
        oldPlatformAccounts.add(account);
        return addAccount(account, password);
    }

    private String dcloudAccount(String account) throws Failure {
        if (oldPlatformAccounts.contains(account)) {
            throw new Failure(2031, "account is on the old platform");
        }
        return account;
    }

    /** Devices related to an account with the check tool (serial number to account), in the order related. */
    private final Map<String, String> relatedDevices = new LinkedHashMap<>();

    /** Relates the device whose code the app read (SN) to the user; its secret value SV came out of that code. */
    private JsonObject relate(String account, JsonObject req) throws Failure {
        String sn = str(req, "SN");
        if (sn.isEmpty() || str(req, "SV").isEmpty()) {
            throw new Failure(BAD_REQUEST, "no device code");
        }
        if (relatedDevices.containsKey(sn)) {
            throw new Failure(16005, "device already related");
        }
        relatedDevices.put(sn, account);
        return new JsonObject();
    }

    /** A page (from 1) of the user's related devices. */
    private JsonObject relations(String account, JsonObject req) {
        int size = Integer.parseInt(str(req, "prePage"));
        int from = (Integer.parseInt(str(req, "page")) - 1) * size;
        JsonArray list = new JsonArray();
        int index = 0;
        for (Map.Entry<String, String> e : relatedDevices.entrySet()) {
            if (e.getValue().equals(account) && index++ >= from && list.size() < size) {
                JsonObject o = new JsonObject();
                o.addProperty("sn", e.getKey());
                o.addProperty("state", "related");
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("sninfo", list);
        return data;
    }

    private JsonObject unrelate(String account, JsonObject req) throws Failure {
        if (!account.equals(relatedDevices.get(str(req, "SN")))) {
            throw new Failure(DEVICE_NOT_ADDED, "device not related to this account");
        }
        relatedDevices.remove(str(req, "SN"));
        return new JsonObject();
    }

    /** The last reset code given for each device. */
    private final Map<String, String> resetCodes = new LinkedHashMap<>();

    /** A new code that resets a related device's password; a device not related to the user fails with 16006. */
    private JsonObject resetCode(String account, JsonObject req) throws Failure {
        String sn = str(req, "DeviceInfo");
        if (!account.equals(relatedDevices.get(sn))) {
            throw new Failure(16006, "device not related to this account");
        }
        resetCodes.put(sn, String.format(Locale.US, "%08d", random.nextInt(100000000)));
        JsonObject data = new JsonObject();
        data.addProperty("code", resetCodes.get(sn));
        return data;
    }

    public synchronized String resetCode(String sn) {
        return resetCodes.get(sn);
    }

    public synchronized List<String> relatedDevices(String account) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> e : relatedDevices.entrySet()) {
            if (e.getValue().equals(account)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    // ------------ devices ------------

    private List<Device> ownedBy(String account) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (account.equals(d.owner)) {
                list.add(d);
            }
        }
        return list;
    }

    private List<Device> sharedTo(String account) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            for (Share s : d.shares) {
                if (s.account.equals(account)) {
                    list.add(d);
                    break;
                }
            }
        }
        return list;
    }

    private boolean visible(Device d, String account) {
        return account.equals(d.owner) || sharedTo(account).contains(d);
    }

    private Device owned(String account, String deviceId) throws Failure {
        Device d = devices.get(deviceId);
        if (d == null) {
            throw new Failure(DEVICE_NOT_EXIST, "device does not exist");
        }
        if (!account.equals(d.owner)) {
            throw new Failure(DEVICE_NOT_ADDED, "device not bound by this account");
        }
        return d;
    }

    private Device visibleDevice(String account, String deviceId) throws Failure {
        Device d = devices.get(deviceId);
        if (d == null) {
            throw new Failure(DEVICE_NOT_EXIST, "device does not exist");
        }
        if (!visible(d, account)) {
            throw new Failure(DEVICE_NOT_ADDED, "device not bound by this account");
        }
        return d;
    }

    /** A page of the user's devices (bound, and shared with him for "bindAndShare") after bindId. */
    private JsonObject deviceList(String account, JsonObject req) {
        long after = req.has("bindId") ? req.get("bindId").getAsLong() : -1;
        int limit = req.has("limit") ? req.get("limit").getAsInt() : 128;
        boolean withShared = !"bind".equals(str(req, "type"));
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.owner != null && d.bindId > after && (account.equals(d.owner) || (withShared && visible(d, account)))) {
                list.add(d);
            }
        }
        list.sort((a, b) -> Long.compare(a.bindId, b.bindId));
        JsonArray array = new JsonArray();
        for (Device d : list.subList(0, Math.min(limit, list.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("deviceId", d.deviceId);
            o.addProperty("deviceName", d.name);
            o.addProperty("bindId", d.bindId);
            o.addProperty("deviceModel", d.model);
            o.addProperty("channelNum", String.valueOf(d.channelNames.size()));
            o.addProperty("catalog", d.catalog);
            JsonArray channels = new JsonArray();
            for (int i = 0; i < d.channelNames.size(); i++) {
                JsonObject c = new JsonObject();
                c.addProperty("channelId", String.valueOf(i));
                c.addProperty("channelName", d.channelNames.get(i));
                channels.add(c);
            }
            o.add("channels", channels);
            o.add("aplist", new JsonArray());
            array.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("deviceList", array);
        return data;
    }

    private JsonObject details(Device d, String account) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", d.deviceId);
        o.addProperty("name", d.name);
        o.addProperty("status", "online");
        o.addProperty("deviceModel", d.model);
        o.addProperty("deviceModelName", d.model);
        o.addProperty("catalog", d.catalog);
        o.addProperty("accessType", "PaaS");
        o.addProperty("ability", d.ability);
        o.addProperty("encryptMode", d.secretKey == null ? 0 : 1);
        PlayState state = playState(d.deviceId);
        JsonObject login = new JsonObject();
        login.addProperty("devLoginName", state.username);
        login.addProperty("devLoginPassword", state.password);
        login.addProperty("streamPort", "37777");
        login.addProperty("encryptMode", String.valueOf(d.secretKey == null ? 0 : 1));
        o.addProperty("playToken", seal(login.toString(), accounts.get(account).playTokenKey, d.deviceId));
        o.addProperty("version", d.version);
        o.addProperty("channelNum", String.valueOf(d.channelNames.size()));
        o.addProperty("port", "37777");
        o.addProperty("shareStatus", account.equals(d.owner) ? "owner" : "share");
        Account owner = accounts.get(d.owner);
        o.addProperty("ownerId", owner == null ? 0 : owner.userId);
        JsonArray channels = new JsonArray();
        for (int i = 0; i < d.channelNames.size(); i++) {
            JsonObject c = new JsonObject();
            c.addProperty("channelId", String.valueOf(i));
            c.addProperty("channelName", d.channelNames.get(i));
            c.addProperty("status", "online");
            c.addProperty("ability", "PTZ");
            channels.add(c);
        }
        o.add("channels", channels);
        o.add("aplist", new JsonArray());
        return o;
    }

    private JsonObject deviceDetails(String account, JsonObject req) {
        JsonArray array = new JsonArray();
        for (JsonElement e : arr(req, "deviceList")) {
            Device d = devices.get(str(e.getAsJsonObject(), "deviceId"));
            if (d != null && visible(d, account)) {
                array.add(details(d, account));
            }
        }
        JsonObject data = new JsonObject();
        data.add("deviceList", array);
        return data;
    }

    private JsonObject deviceDetail(String account, JsonObject req) throws Failure {
        JsonArray array = new JsonArray();
        array.add(details(visibleDevice(account, str(req, "deviceId")), account));
        JsonObject data = new JsonObject();
        data.add("deviceList", array);
        return data;
    }

    private JsonObject bindInfo(String account, JsonObject req) {
        Device d = devices.get(str(req, "deviceId"));
        JsonObject data = new JsonObject();
        data.addProperty("deviceExist", d == null ? "notExist" : "exist");
        if (d == null) {
            return data;
        }
        data.addProperty("bindStatus", d.owner == null ? "unbind" : account.equals(d.owner) ? "bindByMe" : "bindByOther");
        data.addProperty("userAccount", d.owner == null || account.equals(d.owner) ? "" : d.owner);
        data.addProperty("status", "online");
        data.addProperty("deviceModel", d.model);
        data.addProperty("modelName", d.model);
        data.addProperty("catalog", d.catalog);
        data.addProperty("accessType", "PaaS");
        data.addProperty("ability", "PTZ,AudioTalk");
        data.addProperty("channelNum", String.valueOf(d.channelNames.size()));
        data.addProperty("port", "37777");
        data.addProperty("canBeBind", d.owner == null ? "true" : "false");
        return data;
    }

    private JsonObject bind(String account, JsonObject req) throws Failure {
        Device d = devices.get(str(req, "deviceId"));
        if (d == null) {
            throw new Failure(DEVICE_NOT_EXIST, "device does not exist");
        }
        if (account.equals(d.owner)) {
            throw new Failure(DEVICE_ADDED_BY_SELF, "device already bound by this account");
        }
        if (d.owner != null) {
            throw new Failure(DEVICE_ADDED_BY_OTHER, "device bound by another account");
        }
        d.owner = account;
        d.bindId = nextBindId++;
        JsonObject data = new JsonObject();
        data.addProperty("bindStatus", "bindByMe");
        data.addProperty("deviceName", d.name);
        data.addProperty("userAccount", account);
        data.addProperty("recordSaveDays", "0");
        data.addProperty("streamType", "main");
        data.addProperty("seviceTime", "-1");
        return data;
    }

    private JsonObject unbind(String account, JsonObject req) throws Failure {
        release(owned(account, str(req, "deviceId")), !"retain".equals(str(req, "deleteCloudAlarms")));
        return new JsonObject();
    }

    private void release(Device d, boolean dropAlarms) {
        d.unboundBy = d.owner;
        d.owner = null;
        d.bindId = 0;
        d.name = d.deviceId;
        d.shares.clear();
        if (dropAlarms) {
            alarms.removeIf(a -> a.deviceId.equals(d.deviceId));
        }
    }

    private JsonObject rename(String account, JsonObject req) throws Failure {
        Device d = owned(account, str(req, "deviceId"));
        String name = str(req, "name");
        if (name.isEmpty()) {
            throw new Failure(BAD_REQUEST, "no name");
        }
        String channelId = str(req, "channelId");
        if (channelId.isEmpty()) {
            d.name = name;
        } else {
            int index = Integer.parseInt(channelId);
            if (index < 0 || index >= d.channelNames.size()) {
                throw new Failure(BAD_REQUEST, "no such channel");
            }
            d.channelNames.set(index, name);
        }
        return new JsonObject();
    }

    private JsonObject resetRequest(String account, JsonObject req) throws Failure {
        String qrCode = str(req, "qrCode");
        if (qrCode.isEmpty()) {
            throw new Failure(BAD_REQUEST, "no reset code");
        }
        // the code names its device by serial: "{SN:<serial>,DT:<type>}", or the serial alone
        int at = qrCode.indexOf("SN:");
        if (!devices.containsKey(at < 0 ? qrCode : qrCode.substring(at + 3).split("[,}]")[0])) {
            throw new Failure(DEVICE_NOT_EXIST, "device does not exist");
        }
        return new JsonObject();
    }

    private JsonObject share(String account, JsonObject req) throws Failure {
        Device d = owned(account, str(req, "deviceId"));
        String channelId = str(req, "channelId");
        String userId = "";
        for (JsonElement e : arr(req, "shareInfos")) {
            JsonObject info = e.getAsJsonObject();
            String target = str(info, "account");
            Account friend = accounts.get(target);
            if (friend == null) {
                throw new Failure(SHARE_USER_NOT_EXIST, "share account does not exist");
            }
            if (target.equals(account)) {
                throw new Failure(SHARE_INFO_ERROR, "can't share with oneself");
            }
            d.shares.removeIf(s -> s.account.equals(target) && s.channelId.equals(channelId));
            d.shares.add(new Share(target, channelId, str(info, "functions"), now()));
            userId = String.valueOf(friend.userId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        return data;
    }

    private JsonObject unshare(String account, JsonObject req) throws Failure {
        Device d = owned(account, str(req, "deviceId"));
        for (JsonElement e : arr(req, "shareInfos")) {
            String target = str(e.getAsJsonObject(), "account");
            d.shares.removeIf(s -> s.account.equals(target));
        }
        return new JsonObject();
    }

    private JsonObject shareInfo(String account, JsonObject req) throws Failure {
        Device d = owned(account, str(req, "deviceId"));
        JsonArray list = new JsonArray();
        for (Share s : d.shares) {
            Account friend = accounts.get(s.account);
            JsonObject o = new JsonObject();
            o.addProperty("userId", friend == null ? "" : String.valueOf(friend.userId));
            o.addProperty("account", s.account);
            o.addProperty("functions", s.functions);
            o.addProperty("shareTime", s.time);
            o.addProperty("accountStatus", friend == null ? "deleted" : "normal");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("shareCount", String.valueOf(d.shares.size()));
        data.addProperty("allowShareCount", "10");
        data.addProperty("leftShareCount", String.valueOf(10 - d.shares.size()));
        data.addProperty("ownerAccount", d.owner);
        data.add("shareInfos", list);
        return data;
    }

    private JsonObject version(String account, JsonObject req) throws Failure {
        Device d = visibleDevice(account, str(req, "deviceId"));
        JsonObject data = new JsonObject();
        data.addProperty("version", d.version);
        boolean canUpgrade = d.newVersion != null && !d.newVersion.equals(d.version);
        data.addProperty("canBeUpgrade", canUpgrade);
        if (canUpgrade) {
            JsonObject info = new JsonObject();
            info.addProperty("version", d.newVersion);
            info.addProperty("description", "Firmware " + d.newVersion);
            info.addProperty("packageUrl", d.packageUrl);
            data.add("upgradeInfo", info);
        }
        return data;
    }

    private JsonObject upgrade(String account, JsonObject req) throws Failure {
        Device d = owned(account, str(req, "deviceId"));
        if (d.newVersion == null) {
            throw new Failure(3024, "no upgrade for the device");
        }
        d.upgradePercent = 0;
        return new JsonObject();
    }

    /** Each status query moves a running upgrade on by half; at 100 the new version is in place. */
    private JsonObject upgradeStatus(String account, JsonObject req) throws Failure {
        Device d = visibleDevice(account, str(req, "deviceId"));
        JsonObject data = new JsonObject();
        if (d.upgradePercent < 0) {
            data.addProperty("status", "idle");
            data.addProperty("percent", "0");
            return data;
        }
        d.upgradePercent = Math.min(100, d.upgradePercent + 50);
        if (d.upgradePercent == 100) {
            d.version = d.newVersion;
            d.newVersion = null;
            d.upgradePercent = -1;
            data.addProperty("status", "success");
            data.addProperty("percent", "100");
        } else {
            data.addProperty("status", "upgrading");
            data.addProperty("percent", String.valueOf(d.upgradePercent));
        }
        return data;
    }

    /** A picture for a device's appeal: kept under an address of its own, which the answer gives. */
    private JsonObject uploadImage(String account, JsonObject req) throws Failure {
        String deviceId = str(req, "deviceId");
        String pic = str(req, "pic");
        if (!devices.containsKey(deviceId)) {
            throw new Failure(DEVICE_NOT_EXIST, "device does not exist");
        }
        if (pic.isEmpty()) {
            throw new Failure(BAD_REQUEST, "no picture");
        }
        String url = "image/" + deviceId + "/" + images.size();
        images.put(url, pic);
        JsonObject data = new JsonObject();
        data.addProperty("avatarUrl", url);
        data.addProperty("smallPicUrl", url);
        return data;
    }

    /** An appeal against another account's bind of a device, with pictures uploaded before. */
    private JsonObject unbindOrder(String account, JsonObject req) throws Failure {
        Device d = devices.get(str(req, "deviceId"));
        if (d == null || d.owner == null || d.owner.equals(account)) {
            throw new Failure(DEVICE_NOT_EXIST, "no device bound by another account");
        }
        if (!images.containsKey(str(req, "deviceImageUrl"))) {
            throw new Failure(BAD_REQUEST, "no device picture");
        }
        d.appeal = req.deepCopy();
        d.appeal.addProperty("account", account);
        JsonObject data = new JsonObject();
        data.addProperty("result", "ok");
        return data;
    }

    // ------------ messages ------------

    private JsonObject alarm(Alarm a) {
        JsonObject o = new JsonObject();
        o.addProperty("alarmId", a.alarmId);
        o.addProperty("alarmIdStr", String.valueOf(a.alarmId));
        o.addProperty("channelId", a.channelId);
        o.addProperty("type", a.type);
        o.addProperty("time", a.time);
        o.addProperty("title", a.type);
        o.addProperty("token", "");
        o.addProperty("thumbUrl", a.thumbUrl);
        JsonArray pictures = new JsonArray();
        a.picUrls.forEach(pictures::add);
        o.add("picUrl", pictures);
        return o;
    }

    /**
     * A channel's alarms, newest first: within beginTime..endTime when given, older than
     * beginAlarmId and newer than endAlarmId when those are above 0, at most count.
     */
    private JsonObject alarmList(String account, JsonObject req) throws Failure {
        Device d = visibleDevice(account, str(req, "deviceId"));
        String channelId = str(req, "channelId");
        String begin = str(req, "beginTime");
        String end = str(req, "endTime");
        long beforeId = req.has("beginAlarmId") ? req.get("beginAlarmId").getAsLong() : 0;
        long afterId = req.has("endAlarmId") ? req.get("endAlarmId").getAsLong() : 0;
        int count = req.has("count") ? req.get("count").getAsInt() : 0;
        List<Alarm> list = new ArrayList<>();
        for (Alarm a : alarms) {
            if (a.deviceId.equals(d.deviceId) && (channelId.isEmpty() || a.channelId.equals(channelId))
                    && (begin.isEmpty() || a.time.compareTo(begin) >= 0) && (end.isEmpty() || a.time.compareTo(end) <= 0)
                    && (beforeId <= 0 || a.alarmId < beforeId) && (afterId <= 0 || a.alarmId > afterId)) {
                list.add(a);
            }
        }
        list.sort((x, y) -> Long.compare(y.alarmId, x.alarmId));
        JsonArray array = new JsonArray();
        for (Alarm a : count > 0 ? list.subList(0, Math.min(count, list.size())) : list) {
            array.add(alarm(a));
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", d.name);
        data.add("alarms", array);
        return data;
    }

    private JsonObject latestAlarms(String account, JsonObject req) {
        JsonArray result = new JsonArray();
        for (JsonElement e : arr(req, "deviceList")) {
            Device d = devices.get(str(e.getAsJsonObject(), "deviceId"));
            if (d == null || !visible(d, account)) {
                continue;
            }
            JsonArray channels = new JsonArray();
            for (int i = 0; i < d.channelNames.size(); i++) {
                Alarm latest = null;
                int unread = 0;
                for (Alarm a : alarms) {
                    if (a.deviceId.equals(d.deviceId) && a.channelId.equals(String.valueOf(i))) {
                        if (latest == null || a.alarmId > latest.alarmId) {
                            latest = a;
                        }
                        unread += a.read ? 0 : 1;
                    }
                }
                if (latest != null) {
                    JsonObject o = alarm(latest);
                    o.addProperty("unread", unread);
                    o.addProperty("name", d.channelNames.get(i));
                    channels.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("deviceId", d.deviceId);
            o.add("chnAlarms", channels);
            o.add("apAlarms", new JsonArray());
            result.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("alarmList", result);
        return data;
    }

    private JsonObject deleteAlarms(String account, JsonObject req) throws Failure {
        Device d = visibleDevice(account, str(req, "deviceId"));
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : arr(req, "alarmIds")) {
            ids.add(e.getAsLong());
        }
        // no ids: the app marks the channel's alarms read
        String channelId = str(req, "channelId");
        alarms.forEach(a -> a.read |= ids.isEmpty() && a.deviceId.equals(d.deviceId) && a.channelId.equals(channelId));
        alarms.removeIf(a -> a.deviceId.equals(d.deviceId) && ids.contains(a.alarmId));
        return new JsonObject();
    }

    private JsonObject deleteAlarmsByTime(String account, JsonObject req) throws Failure {
        Device d = visibleDevice(account, str(req, "deviceId"));
        String channelId = str(req, "channelId");
        String begin = str(req, "beginTime");
        String end = str(req, "endTime");
        alarms.removeIf(a -> a.deviceId.equals(d.deviceId) && (channelId.isEmpty() || a.channelId.equals(channelId))
                && a.time.compareTo(begin) >= 0 && a.time.compareTo(end) <= 0);
        return new JsonObject();
    }

    /** System messages, newest first, older than msgId when it is above 0, at most count. */
    private JsonObject systemMessageList(JsonObject req) {
        long before = req.has("msgId") ? req.get("msgId").getAsLong() : 0;
        int count = req.has("count") ? req.get("count").getAsInt() : 0;
        JsonArray array = new JsonArray();
        for (int i = systemMessages.size() - 1; i >= 0 && (count <= 0 || array.size() < count); i--) {
            SystemMessage m = systemMessages.get(i);
            if (before <= 0 || m.msgId < before) {
                JsonObject o = new JsonObject();
                o.addProperty("msgId", m.msgId);
                o.addProperty("title", m.title);
                o.addProperty("url", m.url);
                o.addProperty("time", m.time);
                array.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("messages", array);
        return data;
    }

    /** A message sent to one account (a personal message). */
    private static final class PersonalMessage {
        final long msgId;
        final String account;
        final String title;
        final String content;
        final String time;

        PersonalMessage(long msgId, String account, String title, String content, String time) {
            this.msgId = msgId;
            this.account = account;
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }

    /**
     * A fault (repair order) of a device of an account, begun at beginTime (epoch milliseconds):
     * solved "3" waits for the user's confirmation, "1" is fixed.
     */
    public static final class Fault {
        public final int id;
        public final String account;
        public final String deviceId;
        public final String type;
        public final long beginTime;
        public String solved = "3";
        public String appraise = "";

        Fault(int id, String account, String deviceId, String type, long beginTime) {
            this.id = id;
            this.account = account;
            this.deviceId = deviceId;
            this.type = type;
            this.beginTime = beginTime;
        }
    }

    private final List<PersonalMessage> personalMessages = new ArrayList<>();
    private final List<Fault> faults = new ArrayList<>();

    public synchronized long addPersonalMessage(String account, String title, String content, String time) {
        PersonalMessage message = new PersonalMessage(nextMessageId++, account, title, content, time);
        personalMessages.add(message);
        return message.msgId;
    }

    public synchronized Fault addFault(String account, String deviceId, String type, long beginTime) {
        Fault fault = new Fault(faults.size() + 1, account, deviceId, type, beginTime);
        faults.add(fault);
        return fault;
    }

    private JsonObject systemMessageDetail(JsonObject req) throws Failure {
        long id = req.get("msgId").getAsLong();
        for (SystemMessage m : systemMessages) {
            if (m.msgId == id) {
                JsonObject data = new JsonObject();
                data.addProperty("msgId", m.msgId);
                data.addProperty("title", m.title);
                data.addProperty("content", m.content);
                data.addProperty("url", m.url);
                data.addProperty("imgUrl", "");
                data.addProperty("time", m.time);
                return data;
            }
        }
        throw new Failure(BAD_REQUEST, "no such message");
    }

    /** The newest message id of each asked type (system, personal, fault) that the account has. */
    private JsonObject latestMessages(String account, JsonObject req) {
        JsonArray array = new JsonArray();
        for (JsonElement e : arr(req, "msgType")) {
            long id = 0;
            if ("SystemMessage".equals(e.getAsString()) && !systemMessages.isEmpty()) {
                id = systemMessages.get(systemMessages.size() - 1).msgId;
            } else if ("UserPushMessage".equals(e.getAsString())) {
                for (PersonalMessage m : personalMessages) {
                    id = m.account.equals(account) ? m.msgId : id;
                }
            } else if ("FaultOperateMessage".equals(e.getAsString())) {
                for (Fault f : faults) {
                    id = f.account.equals(account) ? f.id : id;
                }
            }
            if (id > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("msgId", id);
                o.addProperty("msgType", e.getAsString());
                array.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("messages", array);
        return data;
    }

    private JsonObject personal(PersonalMessage m) {
        JsonObject o = new JsonObject();
        o.addProperty("msgId", m.msgId);
        o.addProperty("title", m.title);
        o.addProperty("content", m.content);
        o.addProperty("type", "userPush");
        o.addProperty("time", m.time);
        return o;
    }

    /** The account's personal messages, newest first, older than msgId when it is above 0, at most count. */
    private JsonObject personalMessageList(String account, JsonObject req) {
        long before = req.has("msgId") ? req.get("msgId").getAsLong() : 0;
        int count = req.has("count") ? req.get("count").getAsInt() : 0;
        JsonArray array = new JsonArray();
        for (int i = personalMessages.size() - 1; i >= 0 && (count <= 0 || array.size() < count); i--) {
            PersonalMessage m = personalMessages.get(i);
            if (m.account.equals(account) && (before <= 0 || m.msgId < before)) {
                array.add(personal(m));
            }
        }
        JsonObject data = new JsonObject();
        data.add("messages", array);
        return data;
    }

    private JsonObject personalMessageDetail(String account, JsonObject req) throws Failure {
        long id = req.get("msgId").getAsLong();
        for (PersonalMessage m : personalMessages) {
            if (m.msgId == id && m.account.equals(account)) {
                return personal(m);
            }
        }
        throw new Failure(BAD_REQUEST, "no such message");
    }

    private Fault faultById(String account, JsonObject req) throws Failure {
        for (Fault f : faults) {
            if (String.valueOf(f.id).equals(str(req, "id")) && f.account.equals(account)) {
                return f;
            }
        }
        throw new Failure(BAD_REQUEST, "no such fault");
    }

    private JsonObject fault(Fault f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("deviceId", f.deviceId);
        o.addProperty("abnormalType", f.type);
        o.addProperty("exceptionType", f.type);
        o.addProperty("abnormalBeginTime", String.valueOf(f.beginTime));
        o.addProperty("abnormalHandleTime", String.valueOf(f.beginTime + 60000));
        o.addProperty("handlingTime", "60000");
        o.addProperty("solved", f.solved);
        o.addProperty("appraise", f.appraise);
        o.addProperty("userAccount", f.account);
        return o;
    }

    /** A page (pageNum from 1, pageSize each) of the account's faults, newest first. */
    private JsonObject faultList(String account, JsonObject req) {
        int size = Integer.parseInt(str(req, "pageSize"));
        int page = Integer.parseInt(str(req, "pageNum"));
        List<Fault> mine = new ArrayList<>();
        for (int i = faults.size() - 1; i >= 0; i--) {
            if (faults.get(i).account.equals(account)) {
                mine.add(faults.get(i));
            }
        }
        JsonArray array = new JsonArray();
        for (Fault f : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
            array.add(fault(f));
        }
        JsonObject data = new JsonObject();
        data.addProperty("currentPage", page);
        data.addProperty("pageSize", size);
        data.addProperty("totalRows", mine.size());
        data.addProperty("totalPage", (mine.size() + size - 1) / size);
        data.add("pageData", array);
        return data;
    }

    // ------------ helpers ------------

    private static String need(String user) throws Failure {
        if (user == null) {
            throw new Failure(TOKEN_EXPIRED, "log in first");
        }
        return user;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static String now() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }

    /** A password as the server keeps it: its lowercase MD5 (a 32-digit hex value is one already). */
    static String md5(String password) {
        if (password.matches("[0-9a-f]{32}")) {
            return password;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text sealed as the app opens a device's playToken: AES-128-CBC, key and IV the SHA-256 of key and serial, Base64. */
    static String seal(String text, String key, String serial) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((key + serial).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sign(String secret, String api, String timestamp, String nonce, String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = secret.getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((api + "\n" + timestamp + "\n" + nonce + "\n" + body).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private final Map<String, String> phoneConfigs = new LinkedHashMap<>();
    private final Map<String, String> helpPages = new LinkedHashMap<>();

    /** A help topic that the help search finds: its type (e.g. "help_Preview") and its page. */
    public synchronized void addHelpPage(String item, String html) {
        helpPages.put(item, html);
    }

    /** The help topics holding the keyword, each with how often it occurs there. */
    private JsonObject helpHits(String keyword) throws Failure {
        if (keyword.isEmpty()) {
            throw new Failure(BAD_REQUEST, "no keyword");
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, String> page : helpPages.entrySet()) {
            int count = page.getValue().toLowerCase(Locale.ROOT)
                    .split(java.util.regex.Pattern.quote(keyword.toLowerCase(Locale.ROOT)), -1).length - 1;
            if (count > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("item", page.getKey());
                item.addProperty("count", String.valueOf(count));
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("itemName", items);
        return data;
    }

    /** A help topic's page, in Base64, with the keyword marked. */
    private JsonObject helpPage(String item, String keyword) throws Failure {
        String html = helpPages.get(item);
        if (html == null) {
            throw new Failure(BAD_REQUEST, "no help topic " + item);
        }
        if (!keyword.isEmpty()) {
            html = html.replaceAll("(?i)(" + java.util.regex.Pattern.quote(keyword) + ")", "<mark>$1</mark>");
        }
        JsonObject data = new JsonObject();
        data.addProperty("itemName", java.util.Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8)));
        return data;
    }

    /** The DCloud log in: a token as GetToken issues it, with the account as Login answers it. */
    private JsonObject tokenAndLogin(String account) {
        JsonObject data = getToken(account);
        data.add("loginInfo", login(account));
        return data;
    }

    /** The companies that take deposits: id (as their code gives it) to name. */
    public final Map<String, String> companies = new LinkedHashMap<>();

    /** Deposits of devices with companies (DCloud share type "1"): device id + "\\" + company id to the entry listed. */
    private final Map<String, JsonObject> deposits = new LinkedHashMap<>();

    /** The DCloud share list, share (operate type "0") or deposit (1 to 3), unshare or cancel, and unbind. */
    private JsonObject deviceOperation(String op, String account, JsonObject req) throws Failure {
        String deviceId = req.has("deviceCode") ? str(req, "deviceCode") : str(req, "deviceId");
        Device free = devices.get(deviceId);
        if ("UnBindDevice".equals(op) && free != null && free.owner == null && account.equals(free.unboundBy)) {
            // the app removes the device this way right after the open API unbind has freed it
            return new JsonObject();
        }
        Device d = owned(account, deviceId);
        JsonObject byId = new JsonObject();
        byId.addProperty("deviceId", deviceId);
        switch (op) {
            case "GetDeviceSharedInfo": {
                JsonObject data = shareInfo(account, byId);
                JsonArray list = data.remove("shareInfos").getAsJsonArray();
                for (JsonElement e : list) {
                    e.getAsJsonObject().addProperty("shareType", "0");
                }
                for (Map.Entry<String, JsonObject> e : deposits.entrySet()) {
                    if (e.getKey().startsWith(deviceId + "\\")) {
                        list.add(e.getValue());
                    }
                }
                data.add("shareInfoList", list);
                return data;
            }
            case "SetShareDevice": {
                String operateType = str(req, "operateType");
                if ("0".equals(operateType)) {
                    JsonArray infos = new JsonArray();
                    JsonObject info = new JsonObject();
                    info.addProperty("account", str(req, "account"));
                    info.addProperty("functions", str(req, "functions"));
                    infos.add(info);
                    byId.add("shareInfos", infos);
                    return share(account, byId);
                }
                String companyId = str(req, "account");
                String companyName = companies.get(companyId);
                if (companyName == null) {
                    throw new Failure(SHARE_INFO_ERROR, "no company");
                }
                JsonObject deposit = new JsonObject();
                deposit.addProperty("shareType", "1");
                deposit.addProperty("account", companyId);
                deposit.addProperty("companyId", companyId);
                deposit.addProperty("companyName", companyName);
                deposit.addProperty("functions", str(req, "functions"));
                deposit.addProperty("status", "0");
                deposit.addProperty("date", str(req, "endTime"));
                deposit.addProperty("shareTime", now());
                deposits.put(deviceId + "\\" + companyId, deposit);
                JsonObject data = new JsonObject();
                data.addProperty("userId", companyId);
                return data;
            }
            case "DeleteShareDevice": {
                JsonArray infos = new JsonArray();
                for (String target : str(req, "account").split(",")) {
                    deposits.remove(deviceId + "\\" + target);
                    JsonObject info = new JsonObject();
                    info.addProperty("account", accountOf(target, str(req, "accountType")));
                    infos.add(info);
                }
                byId.add("shareInfos", infos);
                return unshare(account, byId);
            }
            default:
                deposits.keySet().removeIf(k -> k.startsWith(deviceId + "\\"));
                release(d, true);
                return new JsonObject();
        }
    }

    // ------------ hubs ------------

    /**
     * An alarm hub as the cloud reaches it: its areas ({id, name, mode, enable, zone}) and its
     * parts ({sn, name, model, type, online, subSystems, ...}), kept as the answers give them.
     * Modes: "D" disarmed, "p1" armed at home, "T" armed away.
     */
    public static final class Hub {
        public final JsonArray areas = new JsonArray();
        public final JsonArray parts = new JsonArray();
        /** Timed arming schedules, as GetScenseMode lists them ({timeProfileId, timeName, time, ...}). */
        public final JsonArray timeDefences = new JsonArray();
        /** Phone slots ({mobile, smsEventType, callEventType}); a deleted number leaves its slot empty. */
        public final JsonArray phones = new JsonArray();
        /** The phone tests made, as "slot:CALL" or "slot:SMS". */
        public final List<String> phoneTests = new ArrayList<>();
        /** The wired network ({dhcpEnable, ipAddress, subnetMask, defaultGateway, dnsServers}). */
        public JsonObject wired = JsonParser.parseString("{\"dhcpEnable\":false,\"ipAddress\":\"192.168.1.20\","
                + "\"subnetMask\":\"255.255.255.0\",\"defaultGateway\":\"192.168.1.1\",\"dnsServers\":[\"192.168.1.1\",\"8.8.8.8\"]}").getAsJsonObject();
        /** The cellular settings: enable, and one block per SIM (w3g, w3g1, w3g2, w3g3). */
        public final JsonObject cellular = JsonParser.parseString("{\"enable\":true,\"w3g\":{\"enable\":true,\"activate\":true,"
                + "\"dailNumber\":\"*99#\",\"apn\":\"internet\",\"authMode\":\"NoAuth\",\"userName\":\"\",\"password\":\"\"},"
                + "\"w3g1\":{\"enable\":true,\"activate\":true,\"dailNumber\":\"*99#\",\"apn\":\"internet\",\"authMode\":\"NoAuth\",\"userName\":\"\",\"password\":\"\"}}").getAsJsonObject();
        /** The Wi-Fi networks in the hub's reach ({ssid, encryption, strength}), as its scan finds them. */
        public final JsonArray wifiNetworks = new JsonArray();
        /** The hub's own switches as the app sets them (alarmBellEnable, enable, systemStatusCheckEnable, heartbeat...). */
        public final JsonObject settings = new JsonObject();
        int nextRoomId = 1;
    }

    private final Map<String, Hub> hubs = new LinkedHashMap<>();

    /** An alarm hub bound to the account, with no areas or parts yet. */
    public synchronized Hub addHub(String deviceId, String name, String owner) {
        Device d = addDevice(deviceId, "ARC3000H", 0);
        d.catalog = "ARC";
        d.name = name;
        d.owner = owner;
        d.bindId = nextBindId++;
        Hub hub = new Hub();
        hubs.put(deviceId, hub);
        return hub;
    }

    public synchronized Hub hub(String deviceId) {
        return hubs.get(deviceId);
    }

    /** An area of the hub, disarmed and enabled. */
    public synchronized JsonObject addArea(String deviceId, String name) {
        Hub hub = hubs.get(deviceId);
        JsonObject area = new JsonObject();
        area.addProperty("id", hub.nextRoomId++);
        area.addProperty("name", name);
        area.addProperty("mode", "D");
        area.addProperty("enable", true);
        area.add("zone", new JsonArray());
        hub.areas.add(area);
        return area;
    }

    /** A part (detector, siren, keypad, ...) of the hub, online, in the area areaId. */
    public synchronized JsonObject addPart(String deviceId, String sn, String name, String type, int areaId) {
        Hub hub = hubs.get(deviceId);
        JsonObject part = new JsonObject();
        part.addProperty("sn", sn);
        part.addProperty("name", name);
        part.addProperty("model", type);
        part.addProperty("type", type);
        part.addProperty("version", "1.0.0");
        part.addProperty("online", 1);
        part.addProperty("batteryPercent", 100);
        part.addProperty("intensity", 5);
        part.addProperty("signal", 5);
        part.addProperty("tamper", "Normal");
        part.addProperty("enable", true);
        // the next zone number that no part holds
        int shortAddr = 1;
        for (int i = 0; i < hub.parts.size(); i++) {
            if (hub.parts.get(i).getAsJsonObject().get("shortAddr").getAsInt() == shortAddr) {
                shortAddr++;
                i = -1;
            }
        }
        part.addProperty("shortAddr", shortAddr);
        JsonArray subSystems = new JsonArray();
        subSystems.add(areaId);
        part.add("subSystems", subSystems);
        hub.parts.add(part);
        for (JsonElement a : hub.areas) {
            if (a.getAsJsonObject().get("id").getAsInt() == areaId) {
                a.getAsJsonObject().getAsJsonArray("zone").add(shortAddr - 1);
            }
        }
        return part;
    }

    private JsonObject hubOperation(String op, String account, JsonObject req) throws Failure {
        String deviceId = str(req, "deviceId");
        visibleDevice(account, deviceId);
        Hub hub = hubs.get(deviceId);
        if (hub == null) {
            throw new Failure(DEVICE_NOT_EXIST, "not an alarm hub");
        }
        JsonObject data = new JsonObject();
        switch (op) {
            case "GetAllAreaRoomInfo":
                data.add("results", hub.areas.deepCopy());
                return data;
            case "GetSmartDevInfo": {
                JsonArray results = new JsonArray();
                // a room holds the parts that its zone list names (a part's zone is its short address less one)
                boolean byRoom = req.has("roomId") && !req.get("roomId").isJsonNull();
                JsonArray zone = new JsonArray();
                for (JsonElement a : hub.areas) {
                    if (byRoom && a.getAsJsonObject().get("id").getAsInt() == req.get("roomId").getAsInt()) {
                        zone = a.getAsJsonObject().getAsJsonArray("zone");
                    }
                }
                for (JsonElement p : hub.parts) {
                    boolean inRoom = !byRoom;
                    for (JsonElement z : zone) {
                        inRoom |= z.getAsInt() == p.getAsJsonObject().get("shortAddr").getAsInt() - 1;
                    }
                    if (inRoom && (str(req, "sn").isEmpty() || str(req, "sn").equals(p.getAsJsonObject().get("sn").getAsString()))) {
                        results.add(p.deepCopy());
                    }
                }
                data.add("results", results);
                return data;
            }
            case "GetOneNetworkInfo":
                data.addProperty("deviceId", deviceId);
                data.addProperty("name", devices.get(deviceId).name);
                data.addProperty("version", devices.get(deviceId).version);
                data.addProperty("ethState", "Connected");
                data.addProperty("wifiState", "Disconnected");
                data.addProperty("cellularState", "Disconnected");
                data.addProperty("batteryPercent", 100);
                data.add("systemInfoList", hub.parts.deepCopy());
                return data;
            case "GetAddApInfo":
                for (JsonElement p : hub.parts) {
                    if (p.getAsJsonObject().get("sn").getAsString().equals(str(req, "sn"))) {
                        JsonObject part = p.getAsJsonObject();
                        data.addProperty("isExist", true);
                        data.addProperty("apVersion", part.get("version").getAsString());
                        // a newer firmware offered for the part (upgradeVersion, upgradeUrl)
                        data.addProperty("canBeUpgrade", part.has("upgradeVersion"));
                        data.add("upgradeVersion", part.get("upgradeVersion"));
                        data.add("upgradeUrl", part.get("upgradeUrl"));
                        return data;
                    }
                }
                data.addProperty("isExist", false);
                return data;
            case "SetAllAreaAlarmMode": {
                JsonArray roomIds = arr(req, "roomIds");
                List<JsonObject> chosen = new ArrayList<>();
                JsonArray detail = new JsonArray();
                for (JsonElement a : hub.areas) {
                    JsonObject area = a.getAsJsonObject();
                    if (area.get("enable").getAsBoolean() && (roomIds.size() == 0 || roomIds.contains(area.get("id")))) {
                        chosen.add(area);
                        // a part of the area that is open, tampered or offline is a fault
                        JsonArray zoneAbnormal = new JsonArray();
                        for (JsonElement p : hub.parts) {
                            JsonObject part = p.getAsJsonObject();
                            String reason = str(part, "doorState").equals("on") ? "Open" : str(part, "tamper").equals("on") ? "Tamper"
                                    : str(part, "online").equals("0") ? "Offline" : "";
                            boolean inArea = false;
                            for (JsonElement z : area.getAsJsonArray("zone")) {
                                inArea |= z.getAsInt() == part.get("shortAddr").getAsInt() - 1;
                            }
                            if (inArea && !reason.isEmpty()) {
                                JsonObject zone = new JsonObject();
                                zone.addProperty("name", str(part, "name"));
                                zone.addProperty("index", str(part, "shortAddr"));
                                zone.addProperty("reason", reason);
                                zoneAbnormal.add(zone);
                            }
                        }
                        if (zoneAbnormal.size() > 0) {
                            JsonObject areaDetail = new JsonObject();
                            // a fault names its area by number, one above the area's room id
                            areaDetail.addProperty("area", area.get("id").getAsInt() + 1);
                            areaDetail.add("zoneAbnormal", zoneAbnormal);
                            detail.add(areaDetail);
                        }
                    }
                }
                // faults keep the areas as they are when arming, unless the arming is forced
                boolean refused = detail.size() > 0 && !str(req, "mode").equals("D") && !str(req, "profile").equals("Force");
                if (!refused) {
                    for (JsonObject area : chosen) {
                        area.addProperty("mode", str(req, "mode"));
                    }
                }
                data.addProperty("armResult", refused ? 1 : 0);
                data.add("detail", refused ? detail : new JsonArray());
                data.add("deviceFault", new JsonArray());
                return data;
            }
            case "AddRoom": {
                String name = str(req, "roomName");
                if (name.isEmpty()) {
                    throw new Failure(BAD_REQUEST, "no area name");
                }
                data.addProperty("roomId", addArea(deviceId, name).get("id").getAsInt());
                return data;
            }
            case "DeleteRoom":
                for (int i = 0; i < hub.areas.size(); i++) {
                    if (hub.areas.get(i).getAsJsonObject().get("id").getAsInt() == req.get("roomId").getAsInt()) {
                        hub.areas.remove(i);
                        data.add("options", new JsonArray());
                        return data;
                    }
                }
                throw new Failure(BAD_REQUEST, "no such area");
            case "UpdateRoom":
                for (JsonElement r : arr(req, "rooms")) {
                    JsonObject room = r.getAsJsonObject();
                    for (JsonElement a : hub.areas) {
                        JsonObject area = a.getAsJsonObject();
                        if (area.get("id").getAsInt() == room.get("roomId").getAsInt()) {
                            for (String key : new String[] {"enable", "zone"}) {
                                if (room.has(key)) {
                                    area.add(key, room.get(key));
                                }
                            }
                            if (room.has("roomName")) {
                                area.add("name", room.get("roomName"));
                            }
                        }
                    }
                }
                data.add("options", new JsonArray());
                return data;
            case "GetAccessoryStatus":
                for (JsonElement p : hub.parts) {
                    if (str(p.getAsJsonObject(), "sn").equals(str(req, "sn"))) {
                        return p.getAsJsonObject().deepCopy();
                    }
                }
                throw new Failure(BAD_REQUEST, "no such part");
            case "UpgradeAp":
            case "GetApUpgradeProgress":
                for (JsonElement p : hub.parts) {
                    JsonObject part = p.getAsJsonObject();
                    if (str(part, "sn").equals(str(req, "sn"))) {
                        if (op.equals("UpgradeAp")) {
                            // the part takes the offered firmware at once
                            boolean offered = part.has("upgradeUrl") && str(part, "upgradeUrl").equals(str(req, "packageUrl"));
                            if (offered) {
                                part.add("version", part.remove("upgradeVersion"));
                                part.remove("upgradeUrl");
                                part.addProperty("upgraded", true);
                            }
                            data.addProperty("result", offered);
                            return data;
                        }
                        data.addProperty("status", "idle");
                        data.addProperty("percent", part.has("upgraded") ? "100" : "0");
                        data.addProperty("version", str(part, "version"));
                        return data;
                    }
                }
                throw new Failure(BAD_REQUEST, "no such part");
            case "DeleteSmartDev":
            case "UpdateSmartDev":
                for (int i = 0; i < hub.parts.size(); i++) {
                    JsonObject part = hub.parts.get(i).getAsJsonObject();
                    if (part.get("sn").getAsString().equals(str(req, "sn"))) {
                        if (op.equals("DeleteSmartDev")) {
                            hub.parts.remove(i);
                            // its zone leaves its area, so a part paired later may take the number
                            for (JsonElement a : hub.areas) {
                                a.getAsJsonObject().getAsJsonArray("zone").remove(new JsonPrimitive(part.get("shortAddr").getAsInt() - 1));
                            }
                        } else {
                            for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                                // a setting that the request leaves empty stays as the hub keeps it
                                boolean empty = e.getValue().isJsonNull() || e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() == 0;
                                if (!e.getKey().startsWith("dev") && !empty) {
                                    part.add(partField(e.getKey()), e.getValue());
                                }
                            }
                        }
                        data.addProperty("result", true);
                        return data;
                    }
                }
                data.addProperty("result", false);
                return data;
            default:
                return hubSettingOperation(op, hub, req);
        }
    }

    /** A part's field as the part lists answer it, for the name that UpdateSmartDev sets it under. */
    private static String partField(String key) {
        for (String prefix : new String[] {"smartDevList", "wirelessDevConfig", "alarm"}) {
            if (key.startsWith(prefix)) {
                key = key.substring(prefix.length());
                return Character.toLowerCase(key.charAt(0)) + key.substring(1);
            }
        }
        return key;
    }

    private static final String[] HUB_REQUEST_KEYS = {"deviceId", "userId", "devUser", "devPassword", "authUserId"};

    /** Schedules, phones, network and the hub's own switches: each set is kept and given back. */
    private JsonObject hubSettingOperation(String op, Hub hub, JsonObject req) throws Failure {
        JsonObject data = new JsonObject();
        JsonObject given = req.deepCopy();
        for (String key : HUB_REQUEST_KEYS) {
            given.remove(key);
        }
        switch (op) {
            case "GetScenseMode":
                data.add("results", hub.timeDefences.deepCopy());
                return data;
            case "AddScenseMode":
            case "UpdateScenseMode": {
                int id = op.equals("AddScenseMode") ? given.get("timeProfileId").getAsInt() : given.remove("profileId").getAsInt();
                JsonObject entry = timeDefence(hub, id);
                if (entry == null) {
                    if (op.equals("UpdateScenseMode")) {
                        throw new Failure(BAD_REQUEST, "no such schedule");
                    }
                    entry = new JsonObject();
                    hub.timeDefences.add(entry);
                }
                for (Map.Entry<String, JsonElement> e : given.entrySet()) {
                    entry.add(e.getKey(), e.getValue());
                }
                entry.addProperty("timeProfileId", id);
                JsonArray names = new JsonArray();
                for (JsonElement areaId : arr(entry, "profileAddress")) {
                    for (JsonElement a : hub.areas) {
                        if (a.getAsJsonObject().get("id").equals(areaId)) {
                            names.add(a.getAsJsonObject().get("name"));
                        }
                    }
                }
                entry.add("profileAddressName", names);
                return data;
            }
            case "DeleteScenseMode": {
                JsonObject entry = timeDefence(hub, given.get("scenseId").getAsInt());
                if (entry == null) {
                    throw new Failure(BAD_REQUEST, "no such schedule");
                }
                hub.timeDefences.remove(entry);
                return data;
            }
            case "GetCommunicationList":
                data.add("mobiles", hub.phones.deepCopy());
                return data;
            case "AddCommunicationList": {
                int slot = 0;
                while (slot < hub.phones.size() && !str(hub.phones.get(slot).getAsJsonObject(), "mobile").isEmpty()) {
                    slot++;
                }
                if (slot >= 5) {
                    throw new Failure(BAD_REQUEST, "no free phone slot");
                }
                if (slot == hub.phones.size()) {
                    hub.phones.add(given);
                } else {
                    hub.phones.set(slot, given);
                }
                return data;
            }
            case "UpdateCommunicationList":
            case "DeleteCommunicationList": {
                int slot = given.remove("index").getAsInt();
                if (slot < 0 || slot >= hub.phones.size()) {
                    throw new Failure(BAD_REQUEST, "no such phone slot");
                }
                if (op.equals("DeleteCommunicationList")) {
                    given.addProperty("mobile", "");
                    given.add("smsEventType", new JsonArray());
                    given.add("callEventType", new JsonArray());
                }
                hub.phones.set(slot, given);
                return data;
            }
            case "TestPhone": {
                int slot = given.get("index").getAsInt();
                boolean there = slot >= 0 && slot < hub.phones.size() && !str(hub.phones.get(slot).getAsJsonObject(), "mobile").isEmpty();
                if (there) {
                    hub.phoneTests.add(slot + ":" + str(given, "testType"));
                }
                data.addProperty("result", there);
                return data;
            }
            case "GetWiredNetwork":
                return hub.wired.deepCopy();
            case "SetWiredNetwork":
                hub.wired = given;
                return data;
            case "GetCellular":
                return hub.cellular.deepCopy();
            case "SetCellular":
                for (Map.Entry<String, JsonElement> e : given.entrySet()) {
                    if (e.getValue().isJsonObject() && hub.cellular.has(e.getKey())) {
                        for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                            hub.cellular.getAsJsonObject(e.getKey()).add(f.getKey(), f.getValue());
                        }
                    } else {
                        hub.cellular.add(e.getKey(), e.getValue());
                    }
                }
                return data;
            case "GetWifiList":
                data.add("results", hub.wifiNetworks.deepCopy());
                return data;
            case "GetChassisIntrusion":
            case "GetDisableBeepLinkage":
            case "GetAreaArmModeInfo":
                return hub.settings.deepCopy();
            case "UpdateGateway":
                // the parts report the hub's heartbeat in their info
                for (JsonElement p : hub.parts) {
                    for (Map.Entry<String, JsonElement> e : given.entrySet()) {
                        p.getAsJsonObject().add(e.getKey(), e.getValue());
                    }
                }
                // fall through: the hub keeps it among its switches too
            case "UpdateChassisIntrusion":
            case "SetDisableBeepLinkage":
            case "UpdateAreaArmMode":
                for (Map.Entry<String, JsonElement> e : given.entrySet()) {
                    hub.settings.add(e.getKey(), e.getValue());
                }
                return data;
            default:
                return null;
        }
    }

    private static JsonObject timeDefence(Hub hub, int timeProfileId) {
        for (JsonElement t : hub.timeDefences) {
            if (t.getAsJsonObject().get("timeProfileId").getAsInt() == timeProfileId) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** How long a siren sounds once started, in seconds. */
    public static final int SIREN_SECONDS = 30;

    /** What the live-view controls change on a device. */
    public static final class PlayState {
        /** Channel id to {horizontal, vertical, zoom}, the sum of the moves made. */
        public final Map<String, double[]> ptz = new LinkedHashMap<>();
        /** When the device-wide siren stops (ms), 0 when silent. */
        public long sirenUntil;
        /** Channel number to when its siren stops (ms). */
        public final Map<Integer, Long> channelSirenUntil = new LinkedHashMap<>();
        /** Light type (whiteLight, searchLight) of a channel ("type:channelId") to on. */
        public final Map<String, Boolean> lights = new LinkedHashMap<>();
        /** The search light's work modes by index, and the index in use. */
        public final Map<Integer, String> lightModes = new LinkedHashMap<>();
        public int lightMode;
        /** Channel id to its motion detect parameters. */
        public final Map<String, JsonObject> motionRegions = new LinkedHashMap<>();
        /** The device's own login, checked by VerifyPassword. */
        public String username = "admin";
        public String password = "admin";
        /** Access-control doors of the device, and the door indexes opened, in order. */
        public int doors = 1;
        public final List<Integer> openedDoors = new ArrayList<>();

        PlayState() {
            lightModes.put(0, "Manual");
            lightModes.put(1, "Dusk to Dawn");
            lightModes.put(2, "Motion Activation");
        }
    }

    private final Map<String, PlayState> playStates = new LinkedHashMap<>();

    /** The play state of a device, made on first use. */
    public synchronized PlayState playState(String deviceId) {
        return playStates.computeIfAbsent(deviceId, id -> new PlayState());
    }

    private JsonObject playOperation(String op, String account, JsonObject req) throws Failure {
        String deviceId = str(req, "deviceId");
        visibleDevice(account, deviceId);
        PlayState state = playState(deviceId);
        JsonObject content = req.has("content") ? req.getAsJsonObject("content") : new JsonObject();
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        switch (op) {
            case "PtzMove": {
                double[] position = state.ptz.computeIfAbsent(str(req, "channelId"), c -> new double[3]);
                position[0] += req.get("horizontal").getAsDouble();
                position[1] += req.get("vertical").getAsDouble();
                position[2] += req.get("zoom").getAsDouble();
                return data;
            }
            case "StartSiren":
                state.sirenUntil = now + SIREN_SECONDS * 1000L;
                data.addProperty("time", SIREN_SECONDS);
                data.addProperty("clientLocalTime", str(req, "clientLocalTime"));
                return data;
            case "StopSiren":
                state.sirenUntil = 0;
                return data;
            case "ChannelsSirenStart": {
                JsonArray channels = new JsonArray();
                for (JsonElement c : arr(content, "channels")) {
                    state.channelSirenUntil.put(c.getAsInt(), now + SIREN_SECONDS * 1000L);
                    JsonObject channel = new JsonObject();
                    channel.addProperty("channelId", c.getAsInt());
                    channel.addProperty("time", SIREN_SECONDS);
                    channels.add(channel);
                }
                data.add("channels", channels);
                data.addProperty("clientLocalTime", str(content, "clientLocalTime"));
                return data;
            }
            case "ChannelsSirenStop":
                for (JsonElement c : arr(content, "channels")) {
                    state.channelSirenUntil.remove(c.getAsInt());
                }
                return data;
            case "SirenLightsStatusQuery":
                data.addProperty("time", (int) Math.max(0, (state.sirenUntil - now + 999) / 1000));
                data.addProperty("clientLocalTime", str(content, "clientLocalTime"));
                data.addProperty("whiteLight", lightOn(state, "whiteLight") ? "on" : "off");
                data.addProperty("searchLight", lightOn(state, "searchLight") ? "on" : "off");
                return data;
            case "SearchLightWorkModeGet": {
                JsonObject modes = new JsonObject();
                for (Map.Entry<Integer, String> e : state.lightModes.entrySet()) {
                    modes.addProperty(String.valueOf(e.getKey()), e.getValue());
                }
                data.addProperty("index", state.lightMode);
                data.add("responseMap", modes);
                return data;
            }
            case "TransferSetEnable":
                state.lights.put(str(req, "type") + ":" + str(req, "channelId"), "on".equals(str(req, "enable")));
                return data;
            case "MotionDetectParamGet": {
                JsonObject region = state.motionRegions.get(str(req, "channelId"));
                return region == null ? data : region;
            }
            case "VerifyPassword":
                if (!state.username.equals(str(req, "username")) || !state.password.equals(str(req, "password"))) {
                    throw new Failure(PASSWORD_ERROR, "wrong device password");
                }
                return data;
            case "GetAccessControlNum":
                data.addProperty("accessControlNum", String.valueOf(state.doors));
                return data;
            case "OpenAccessControl": {
                int door = Integer.parseInt(str(req, "doorIndex"));
                if (door < 0 || door >= state.doors) {
                    throw new Failure(BAD_REQUEST, "no such door");
                }
                state.openedDoors.add(door);
                data.addProperty("result", "true");
                return data;
            }
            default:
                return null;
        }
    }

    /** A light is on when any channel has it on. */
    private static boolean lightOn(PlayState state, String type) {
        for (Map.Entry<String, Boolean> e : state.lights.entrySet()) {
            if (e.getKey().startsWith(type + ":") && e.getValue()) {
                return true;
            }
        }
        return false;
    }

    // ------------ cloud records ------------

    /** A record that the cloud keeps of a device's channel, from beginTime to endTime (local, "yyyy-MM-dd HH:mm:ss"). */
    public static final class CloudRecord {
        public final long recordId;
        public final String deviceId;
        public final String channelId;
        public final String beginTime;
        public final String endTime;

        CloudRecord(long recordId, String deviceId, String channelId, String beginTime, String endTime) {
            this.recordId = recordId;
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.beginTime = beginTime;
            this.endTime = endTime;
        }
    }

    private final List<CloudRecord> cloudRecords = new ArrayList<>();
    /** The local devices that the app uploaded (synced) to each account with UserDeviceAdd, in the order uploaded. */
    public final Map<String, JsonArray> localDevices = new LinkedHashMap<>();
    private long nextRecordId = 1;

    /** A record that the device's channel put in the cloud; returns its id. */
    public synchronized long addCloudRecord(String deviceId, String channelId, String beginTime, String endTime) {
        CloudRecord record = new CloudRecord(nextRecordId++, deviceId, channelId, beginTime, endTime);
        cloudRecords.add(record);
        return record.recordId;
    }

    /**
     * The cloud records of a channel that the user sees: the month's days that have one (a bitmap,
     * one char a day), the records that begin in a time span (oldest first, up to count), and the
     * play address of one (5001 when the cloud does not hold it).
     */
    private JsonObject cloudRecordOperation(String op, String account, JsonObject req) throws Failure {
        String deviceId = str(req, "deviceId");
        visibleDevice(account, deviceId);
        String channelId = str(req, "channelId");
        List<CloudRecord> held = new ArrayList<>();
        for (CloudRecord record : cloudRecords) {
            if (record.deviceId.equals(deviceId) && record.channelId.equals(channelId)) {
                held.add(record);
            }
        }
        JsonObject data = new JsonObject();
        switch (op) {
            case "QueryCloudRecordBitmap": {
                int year = req.get("year").getAsInt();
                int month = req.get("month").getAsInt();
                int days = java.time.YearMonth.of(year, month).lengthOfMonth();
                char[] bitmap = new char[days];
                Arrays.fill(bitmap, '0');
                String prefix = String.format(Locale.US, "%04d-%02d-", year, month);
                for (CloudRecord record : held) {
                    if (record.beginTime.startsWith(prefix)) {
                        bitmap[Integer.parseInt(record.beginTime.substring(8, 10)) - 1] = '1';
                    }
                }
                data.addProperty("bitmap", new String(bitmap));
                return data;
            }
            case "QueryCloudRecords": {
                String begin = str(req, "localBeginTime");
                String end = str(req, "localEndTime");
                int count = req.has("count") ? req.get("count").getAsInt() : held.size();
                held.sort((a, b) -> a.beginTime.compareTo(b.beginTime));
                JsonArray array = new JsonArray();
                for (CloudRecord record : held) {
                    if (record.beginTime.compareTo(begin) >= 0 && record.beginTime.compareTo(end) <= 0 && array.size() < count) {
                        JsonObject o = new JsonObject();
                        o.addProperty("recordId", record.recordId);
                        o.addProperty("channelId", record.channelId);
                        o.addProperty("beginTime", record.beginTime);
                        o.addProperty("endTime", record.endTime);
                        o.addProperty("type", "all");
                        o.addProperty("region", "local");
                        array.add(o);
                    }
                }
                data.add("records", array);
                return data;
            }
            case "GenerateRecordUrlById": {
                long recordId = req.get("recordId").getAsLong();
                for (CloudRecord record : held) {
                    if (record.recordId == recordId) {
                        data.addProperty("url", "http://127.0.0.1:" + port() + "/cloud/record/" + recordId + ".m3u8");
                        data.addProperty("token", UUID.randomUUID().toString());
                        return data;
                    }
                }
                throw new Failure(5001, "cloud record not found");
            }
            default:
                return null;
        }
    }

    /** A detector paired with a hub (AddSmartDev): it joins the hub's parts, in its first area. */
    private JsonObject pair(String account, JsonObject req) throws Failure {
        String deviceId = str(req, "deviceId");
        visibleDevice(account, deviceId);
        Hub hub = hubs.get(deviceId);
        if (hub == null || str(req, "sn").isEmpty()) {
            throw new Failure(BAD_REQUEST, "no hub or no detector");
        }
        JsonObject data = new JsonObject();
        for (JsonElement p : hub.parts) {
            if (str(p.getAsJsonObject(), "sn").equals(str(req, "sn"))) {
                data.addProperty("result", false);
                return data;
            }
        }
        int areaId = hub.areas.size() == 0 ? -1 : hub.areas.get(0).getAsJsonObject().get("id").getAsInt();
        addPart(deviceId, str(req, "sn"), str(req, "model"), str(req, "type"), areaId).addProperty("model", str(req, "model"));
        data.addProperty("result", true);
        return data;
    }

    /** The hubs of the request (GetListInfo), each with its parts as systemInfoList. */
    private JsonObject hubInfos(String account, JsonObject req) throws Failure {
        JsonArray results = new JsonArray();
        for (JsonElement e : arr(req, "param")) {
            String deviceId = str(e.getAsJsonObject(), "deviceId");
            visibleDevice(account, deviceId);
            Hub hub = hubs.get(deviceId);
            if (hub != null) {
                JsonObject o = new JsonObject();
                o.addProperty("deviceId", deviceId);
                o.addProperty("name", devices.get(deviceId).name);
                o.add("systemInfoList", hub.parts.deepCopy());
                results.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        return data;
    }

    // ------------ open API ------------

    /**
     * The open API (com.lorreno.opensdk.api.client.Client): POST /openapi/&lt;method&gt; with
     * {"id","params"}, the user's token (the one GetTokenAndLogin gives as openUserToken) in
     * params.token; the answer is {"id","result":{"code","msg","data"}}, code "0" on success.
     * Null for a method it doesn't serve (HTTP 404).
     */
    private JsonObject openApi(String method, String body) {
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject params = request.has("params") && request.get("params").isJsonObject()
                ? request.getAsJsonObject("params") : new JsonObject();
        JsonObject result = new JsonObject();
        try {
            JsonObject data = openDispatch(method, openUser(params), params);
            if (data == null) {
                return null;
            }
            result.addProperty("code", "0");
            result.addProperty("msg", "success");
            result.add("data", data);
        } catch (Failure f) {
            result.addProperty("code", openCode(f.code));
            result.addProperty("msg", f.getMessage());
            if (f.data != null) {
                result.add("data", f.data);
            }
        } catch (RuntimeException e) {
            result.addProperty("code", "OP1001");
            result.addProperty("msg", "bad request: " + e);
        }
        JsonObject reply = new JsonObject();
        reply.add("id", request.get("id"));
        reply.add("result", result);
        return reply;
    }

    private JsonObject openDispatch(String method, String user, JsonObject params) throws Failure {
        switch (method) {
            // ---- devices ----
            case "deviceOpenList":
                return deviceList(need(user), params);
            case "deviceOpenDetailList":
                return deviceDetails(need(user), params);
            case "unBindDevice":
                return unbind(need(user), params);
            case "deviceVersionList":
                return openVersions(need(user), params);
            case "upgradeDevice":
                return upgrade(need(user), params);
            case "upgradeProcessDevice":
            case "remoteDeviceUpgradeProgressGet":
                return openUpgradeStatus(need(user), params);
            case "setRecordSecretKey":
                return openSecretKey(need(user), params);
            case "deviceAbilityEnableQuery":
                return openAbilityEnables(need(user), params);
            case "deviceAbilityEnableConfig":
                return openAbilityEnablesSet(need(user), params);
            case "modifyDevicePwd":
                return openDevicePassword(need(user), params);
            case "queryCloudRecordBitmap":
                return cloudRecordOperation("QueryCloudRecordBitmap", need(user), params);
            case "queryCloudRecords": {
                // the records that begin in beginTime..endTime, the ones of queryRange ("first-last", from 1)
                String[] range = str(params, "queryRange").split("-");
                int first = Integer.parseInt(range[0]);
                params.add("localBeginTime", params.get("beginTime"));
                params.add("localEndTime", params.get("endTime"));
                params.addProperty("count", Integer.parseInt(range[1]));
                JsonObject data = cloudRecordOperation("QueryCloudRecords", need(user), params);
                JsonArray records = new JsonArray();
                JsonArray all = data.getAsJsonArray("records");
                for (int i = first - 1; i < all.size(); i++) {
                    records.add(all.get(i));
                }
                data.add("records", records);
                return data;
            }
            case "getPlayTokenKey": {
                JsonObject data = new JsonObject();
                data.addProperty("playTokenKey", accounts.get(need(user)).playTokenKey);
                return data;
            }
            case "getDoorbellMusicVolume":
            case "setDoorbellMusicVolume":
            case "listDoorbellMusic":
            case "setDoorbellMusic":
            case "otherRingTypeList":
            case "otherRingTypeNotify":
            case "bellsLinkageList":
            case "doorbellLinkageAdd":
            case "doorbellLinkageDelete":
            case "deviceStorage":
            case "recoverSDCard":
                return openDeviceSetting(method, need(user), params);
            // ---- add ----
            case "unBindDeviceInfo":
                return openBindInfo(need(user), params);
            case "bindDevice":
                return bind(need(user), params);
            case "bindDeviceInfo":
                return openBoundInfo(need(user), params);
            case "modifyDeviceName":
                return rename(need(user), params);
            // ---- messages (the operations before 2021-01-11) ----
            case "alarmMessageList":
                return alarmList(need(user), params);
            case "deleteDeviceAlarmMessageByTime":
                return deleteAlarmsByTime(need(user), params);
            case "deleteDeviceAlarmMessage":
                params.add("alarmIds", params.get("alarmId"));
                return deleteAlarms(need(user), params);
            default:
                return null;
        }
    }

    /** The account whose open API token the request carries, or null. */
    private String openUser(JsonObject params) throws Failure {
        String token = str(params, "token");
        if (token.isEmpty()) {
            return null;
        }
        for (Session session : sessions.values()) {
            if (session.token.equals(token) && !session.expired && accounts.containsKey(session.account)) {
                return session.account;
            }
        }
        throw new Failure(TOKEN_EXPIRED, "token expired");
    }

    /** The open API's return code for a failure. */
    private static String openCode(int code) {
        switch (code) {
            case TOKEN_EXPIRED:
                return "TK1002";
            case DEVICE_NOT_EXIST:
                return "DV1001";
            case DEVICE_NOT_ADDED:
            case DEVICE_ADDED_BY_SELF:
                return "DV1003";
            case DEVICE_ADDED_BY_OTHER:
                return "DV1001";
            case BAD_REQUEST:
                return "OP1001";
            case PASSWORD_ERROR:
                return "OP1009";
            default:
                return String.valueOf(code);
        }
    }

    /** The versions of the devices in deviceIds (comma separated), as DeviceVersionGet gives each. */
    private JsonObject openVersions(String account, JsonObject params) throws Failure {
        JsonArray list = new JsonArray();
        for (String deviceId : str(params, "deviceIds").split(",")) {
            JsonObject byId = new JsonObject();
            byId.addProperty("deviceId", deviceId);
            JsonObject version = version(account, byId);
            version.addProperty("deviceId", deviceId);
            list.add(version);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("deviceVersionList", list);
        return data;
    }

    /**
     * A device before its bind: as UserDeviceInfoToBindGet gives it; a bound one answers DV1003
     * (this account's) or DV1001 with its owner.
     */
    private JsonObject openBindInfo(String account, JsonObject params) throws Failure {
        JsonObject data = bindInfo(account, params);
        Device d = devices.get(str(params, "deviceId"));
        if (d != null && d.owner != null) {
            Failure bound = new Failure(account.equals(d.owner) ? DEVICE_ADDED_BY_SELF : DEVICE_ADDED_BY_OTHER, "device bound");
            data.addProperty("owner", d.owner);
            bound.data = data;
            throw bound;
        }
        return data;
    }

    /** The ability and channels of a device that this account has bound. */
    private JsonObject openBoundInfo(String account, JsonObject params) throws Failure {
        Device d = owned(account, str(params, "deviceId"));
        JsonArray channels = new JsonArray();
        for (int i = 0; i < d.channelNames.size(); i++) {
            JsonObject c = new JsonObject();
            c.addProperty("channelId", i);
            c.addProperty("channelName", d.channelNames.get(i));
            c.addProperty("channelAbility", "PTZ");
            channels.add(c);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ability", "PTZ,AudioTalk");
        data.addProperty("channelNum", d.channelNames.size());
        data.add("channels", channels);
        return data;
    }

    /** The upgrade's progress as the open API gives it: a finished upgrade is "idle" at 100. */
    private JsonObject openUpgradeStatus(String account, JsonObject params) throws Failure {
        JsonObject data = upgradeStatus(account, params);
        if ("success".equals(str(data, "status"))) {
            data.addProperty("status", "idle");
        }
        return data;
    }

    /**
     * Video encryption: secretKey the new key ("" turns it off), oldSecretKey the key in use,
     * which must match while the video is encrypted.
     */
    private JsonObject openSecretKey(String account, JsonObject params) throws Failure {
        Device d = owned(account, str(params, "deviceId"));
        if (d.secretKey != null && !d.secretKey.equals(str(params, "oldSecretKey"))) {
            throw new Failure(PASSWORD_ERROR, "wrong encryption password");
        }
        d.secretKey = str(params, "secretKey").isEmpty() ? null : str(params, "secretKey");
        return new JsonObject();
    }

    /** The enables of the abilities asked for, the device's and each asked channel's, in the order asked. */
    private JsonObject openAbilityEnables(String account, JsonObject params) throws Failure {
        Device d = visibleDevice(account, str(params, "deviceId"));
        JsonArray device = new JsonArray();
        for (JsonElement e : arr(params, "device")) {
            String type = str(e.getAsJsonObject(), "type");
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("enable", d.abilityEnables.getOrDefault(type, "off"));
            device.add(o);
        }
        JsonArray channels = new JsonArray();
        for (JsonElement e : arr(params, "channels")) {
            String channelId = str(e.getAsJsonObject(), "channelId");
            JsonArray detail = new JsonArray();
            for (JsonElement type : arr(e.getAsJsonObject(), "type")) {
                JsonObject o = new JsonObject();
                o.addProperty("type", type.getAsString());
                o.addProperty("enable", d.abilityEnables.getOrDefault(channelId + ":" + type.getAsString(), "off"));
                detail.add(o);
            }
            JsonObject channel = new JsonObject();
            channel.addProperty("channelId", Integer.parseInt(channelId));
            channel.add("detail", detail);
            channels.add(channel);
        }
        JsonObject data = new JsonObject();
        data.add("device", device);
        data.add("channels", channels);
        return data;
    }

    /** Sets the enables given, the device's and each channel's detail, as deviceAbilityEnableQuery reads them back. */
    private JsonObject openAbilityEnablesSet(String account, JsonObject params) throws Failure {
        Device d = owned(account, str(params, "deviceId"));
        for (JsonElement e : arr(params, "device")) {
            d.abilityEnables.put(str(e.getAsJsonObject(), "type"), str(e.getAsJsonObject(), "enable"));
        }
        for (JsonElement e : arr(params, "channels")) {
            String channelId = str(e.getAsJsonObject(), "channelId");
            for (JsonElement detail : arr(e.getAsJsonObject(), "detail")) {
                d.abilityEnables.put(channelId + ":" + str(detail.getAsJsonObject(), "type"), str(detail.getAsJsonObject(), "enable"));
            }
        }
        return new JsonObject();
    }

    /** The device's own login (the one VerifyPassword checks): the old password must match. */
    private JsonObject openDevicePassword(String account, JsonObject params) throws Failure {
        owned(account, str(params, "deviceId"));
        PlayState state = playState(str(params, "deviceId"));
        if (!state.username.equals(str(params, "username")) || !state.password.equals(str(params, "oldPwd"))) {
            throw new Failure(PASSWORD_ERROR, "wrong device password");
        }
        if (str(params, "newPwd").isEmpty()) {
            throw new Failure(BAD_REQUEST, "no new password");
        }
        state.password = str(params, "newPwd");
        return new JsonObject();
    }

    private static final String[] RINGS = {"Ding dong", "Phone ring", "Smartphone"};

    /** A doorbell's or chime's ring, its linked chimes, and the storage card. */
    private JsonObject openDeviceSetting(String method, String account, JsonObject params) throws Failure {
        Device d = visibleDevice(account, params.has("doorId") ? str(params, "doorId") : str(params, "deviceId"));
        JsonObject data = new JsonObject();
        switch (method) {
            case "getDoorbellMusicVolume":
                data.addProperty("percent", d.ringVolume);
                return data;
            case "setDoorbellMusicVolume":
                d.ringVolume = params.get("percent").getAsInt();
                return data;
            case "listDoorbellMusic": {
                JsonArray list = new JsonArray();
                for (int i = 0; i < RINGS.length; i++) {
                    JsonObject ring = new JsonObject();
                    ring.addProperty("index", i);
                    ring.addProperty("name", RINGS[i]);
                    ring.addProperty("type", "system");
                    ring.addProperty("state", i == d.ringIndex ? "on" : "off");
                    list.add(ring);
                }
                data.add("list", list);
                data.addProperty("ringIndex", d.ringIndex);
                return data;
            }
            case "setDoorbellMusic": {
                int index = params.get("index").getAsInt();
                if (index < 0 || index >= RINGS.length) {
                    throw new Failure(BAD_REQUEST, "no such ring");
                }
                d.ringIndex = index;
                return data;
            }
            case "otherRingTypeList":
                data.addProperty("type", d.chimeType);
                return data;
            case "otherRingTypeNotify":
                d.chimeType = params.get("type").getAsInt();
                return data;
            case "bellsLinkageList": {
                JsonArray list = new JsonArray();
                for (String chimeId : d.linkedChimes) {
                    JsonObject chime = new JsonObject();
                    chime.addProperty("bellId", chimeId);
                    chime.addProperty("bellName", devices.containsKey(chimeId) ? devices.get(chimeId).name : chimeId);
                    list.add(chime);
                }
                data.add("infos", list);
                return data;
            }
            case "doorbellLinkageAdd":
            case "doorbellLinkageDelete":
                for (JsonElement e : arr(params, "bellIds")) {
                    String chimeId = e.getAsString();
                    d.linkedChimes.remove(chimeId);
                    if (method.equals("doorbellLinkageAdd")) {
                        visibleDevice(account, chimeId);
                        d.linkedChimes.add(chimeId);
                    }
                }
                return data;
            case "deviceStorage":
                data.addProperty("totalBytes", d.totalBytes);
                data.addProperty("usedBytes", d.usedBytes);
                return data;
            default:
                owned(account, d.deviceId);
                d.usedBytes = 0;
                d.formats++;
                data.addProperty("result", "start-recover");
                return data;
        }
    }

    /** The account that a user id names (accountType "userId"), or the target as given. */
    private String accountOf(String target, String accountType) {
        if ("userId".equals(accountType)) {
            for (Account a : accounts.values()) {
                if (String.valueOf(a.userId).equals(target)) {
                    return a.account;
                }
            }
        }
        return target;
    }
}
