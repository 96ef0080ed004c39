/*
 * Groups the SDK's shared integer and string codes into nested holder classes, one per domain:
 * player and login states, stream and media choices, encryption and conversion results, and result
 * codes for each protocol. Nothing here runs; other code compares incoming values against these
 * fields. Values are distinct within each group but repeat across groups, so "0" or "-1" means
 * different things depending on where it came from. Integer groups compare with ==, while the
 * protocol result codes are Strings and need equals(). Four groups (PlayerStatus, DBModule,
 * DBStage and RealPlayType) declare their fields without public, so only code in
 * com.lorreno.opensdk can read them.
 */
package com.lorreno.opensdk;

public class LCOpenSDK_Define {

    /**
     * Log tag string for the SDK; LCOpenSDK_Download declares its own TAG instead of reusing this
     * one.
     */
    public static final String TAG = "LCOpenSDK";

    /**
     * Three rule versions, numbered 0 to 2 in declaration order.
     */
    public static class RuleVersion {
        public static final int RULE_EASY4IP = 0;
        public static final int RULE_LORRENO = 1;
        public static final int RULE_DAHUAPASS = 2;
    }

    /**
     * Player states 0 to 5; the fields are package-private, so callers outside com.lorreno.opensdk
     * cannot reference them even though the holder class is public.
     */
    public static class PlayerStatus {
        static final int PLAYERSTATUS_PLAYING = 0;
        static final int PLAYERSTATUS_STOPED = 1;
        static final int PLAYERSTATUS_PAUSE = 2;
        static final int PLAYERSTATUS_REQUESTING = 3;
        static final int PLAYERSTATUS_FAILED = 4;
        static final int PLAYERSTATUS_SEEKING = 5;
    }

    /**
     * Module labels as strings; PLAY holds "REALPLAY", not "PLAY", which is the same text as
     * LogMudule.MODULE_REALPLAY, so matching on the field name's own text would not find it.
     */
    public static class DBModule {
        static final String LOGIN = "LOGIN";
        static final String PLAY = "REALPLAY";
        static final String PLAYBACK = "PLAYBACK";
        static final String TALK = "TALK";
        static final String DOWNLOAD = "DOWNLOAD";
    }

    /**
     * Realplay stage labels; the string values drop the REALPLAY_ prefix, so REALPLAY_GET_URL is
     * stored as "getUrl".
     */
    public static class DBStage {

        static final String REALPLAY_START = "start";

        static final String REALPLAY_GET_URL = "getUrl";

        static final String REALPLAY_GET_STREAM = "getStream";

        static final String REALPLAY_ONPLAYBEGIN = "onPlayBegin";

        static final String REALPLAY_ONPLAYERRESULT = "onPlayerResult";

        static final String REALPLAY_STOP = "stop";

    }

    /**
     * Values 0 to 12 are contiguous, but SDK_RType_Realplay_Test jumps to 255, so a range check of
     * 0..12 would reject it.
     */
    public static class RealPlayType {
        static final int SDK_RType_Realplay = 0;

        static final int SDK_RType_Multiplay = 1;

        static final int SDK_RType_Realplay_0 = 2;

        static final int SDK_RType_Realplay_1 = 3;

        static final int SDK_RType_Realplay_2 = 4;

        static final int SDK_RType_Realplay_3 = 5;

        static final int SDK_RType_Multiplay_1 = 6;

        static final int SDK_RType_Multiplay_4 = 7;

        static final int SDK_RType_Multiplay_8 = 8;

        static final int SDK_RType_Multiplay_9 = 9;

        static final int SDK_RType_Multiplay_16 = 10;

        static final int SDK_RType_Multiplay_6 = 11;

        static final int SDK_RType_Multiplay_12 = 12;

        static final int SDK_RType_Realplay_Test = 255;
    }

    /**
     * Login states start at 1, not 0, so a zero-initialised int holding a state matches none of
     * them.
     */
    public static class LoginState {
        /**
         * 登录状态：已初始化
         */
        public static final int LOGIN_STATE_INIT = 1;

        /**
         * 登录状态：已与保活服务器连接
         */
        public static final int LOGIN_STATE_P2P_SUCCESS = 2;

        /**
         * 登录状态：与保活服务器连接失败
         */
        public static final int LOGIN_STATE_P2P_FAILED = 3;

        /**
         * 登录状态：登录成功
         */
        public static final int LOGIN_STATE_LOGIN_SUCCESS = 4;

        /**
         * 登录状态：登录失败
         */
        public static final int LOGIN_STATE_LOGIN_FAILED = 5;

    }

    /**
     * Declared in descending order: UNCERTAINTY is 0, P2P 1 and MTS 2, so 0 is the value for a
     * transport that is not yet known.
     */
    public static class StreamMode {
        /**
         * 音视频数据传输方式 MTS
         */
        public static final int STREAM_MODE_MTS = 2;

        /**
         * 音视频数据传输方式 P2P
         */
        public static final int STREAM_MODE_P2P = 1;

        /**
         * 音视频数据传输方式 不确定
         */
        public static final int STREAM_MODE_UNCERTAINTY = 0;
    }

    /**
     * Only two prefix modes, 0 and 1; any other number matches neither.
     */
    public static class SlicePrefixType {
        /**
         * 切片前缀带host
         */
        public static final int SLICE_PREFIX_WITH_HOST = 0;

        /**
         * 切片前缀从rul取
         */
        public static final int SLICE_PREFIX_FORM_RUL = 1;
    }

    /**
     * Record types cover 0 to 5 without gaps but are declared in no numeric order;
     * CLOUD_RECORD_ALARM is 3 here.
     */
    public static class CloudRecordType {

        /**
         * 录像类型：报警录像
         */
        public static final int CLOUD_RECORD_ALARM = 3;

        public static final int CLOUD_RECORD_HEAD_CHECK = 4;

        public static final int CLOUD_RECORD_TIMING = 5;

        public static final int CLOUD_RECORD_ASK_HELP = 2;

        /**
         * 录像类型：留言
         */
        public static final int CLOUD_RECORD_LEAVE_MSG = 1;

        /**
         * 录像类型：手动
         */
        public static final int CLOUD_RECORD_MANUAL = 0;
    }

    /**
     * ALL (2) is its own value, not a bit combination of VIDEO and AUDIO: 0 | 1 gives 1, which is
     * AUDIO.
     */
    public static class MediaType {
        /**
         * 媒体类型： 视频
         */
        public static final int MEDIA_TYPE_VIDEO = 0;

        /**
         * 媒体类型： 音频
         */
        public static final int MEDIA_TYPE_AUDIO = 1;

        /**
         * 媒体类型： 音视频
         */
        public static final int MEDIA_TYPE_ALL = 2;
    }

    /**
     * Values 0 to 9 match MediaConvertType one for one in name and number; note that MOV64 (7) is
     * declared before MP464 (6).
     */
    public static class MediaFormat {
        /**
         * 媒体格式：DAV
         */
        public static final int MEDIA_DAV = 0;

        /**
         * 媒体格式：MP4
         */
        public static final int MEDIA_MP4 = 1;

        /**
         * 媒体格式：AVI
         */
        public static final int MEDIA_AVI = 2;

        /**
         * 媒体格式：ASF
         */
        public static final int MEDIA_ASF = 3;

        /**
         * 媒体格式：FLV
         */
        public static final int MEDIA_FLV = 4;

        /**
         * 媒体格式：MOV
         */
        public static final int MEDIA_MOV = 5;

        /**
         * 媒体格式：MOV64
         */
        public static final int MEDIA_MOV64 = 7;

        /**
         * 媒体格式：MP464
         */
        public static final int MEDIA_MP464 = 6;

        /**
         * 媒体格式：MP4NOSEEK
         */
        public static final int MEDIA_MP4NOSEEK = 8;

        /**
         * 媒体格式：WAV
         */
        public static final int MEDIA_WAV = 9;
    }

    /**
     * SERVER_TYPE_ALL (0) stands for both the P2P (1) and the PSS (2) types together, not for a
     * third kind of server.
     */
    public static class Server {
        /**
         * p2p和大云盘两个类型都通知
         */
        public static final int SERVER_TYPE_ALL = 0;

        /**
         * 流媒体：p2p服务器
         */
        public static final int SERVER_TYPE_P2P = 1;

        /**
         * 流媒体：大云盘
         */
        public static final int SERVER_TYPE_PSS = 2;
    }

    /**
     * Encrypt and decrypt results share 0 for success but differ after it: 3 is ENC_BUF_NOT_ENOUGH
     * here yet DEC_UNENCRYPTED in DecryptResult, so a result must be read against the group of the
     * call that produced it.
     */
    public static class EncryptResult {
        /**
         * 加密成功
         */
        public static final int ENC_SUCCESS = 0;

        /**
         * 输入数据不完整
         */
        public static final int ENC_NOT_WHOLE = 1;

        /**
         * 存在加密片段
         */
        public static final int ENC_ENCRYPTED = 2;

        /**
         * 输出缓冲区空间不足
         */
        public static final int ENC_BUF_NOT_ENOUGH = 3;

        /**
         * 结果码：内部错误
         */
        public static final int ENC_INTERNAL_ERROR = 4;
    }

    /**
     * Seven results, 0 to 6; buffer shortage is 5 and internal error 6 here, compared with 3 and 4
     * in EncryptResult.
     */
    public static class DecryptResult {
        /**
         * 解密成功
         */
        public static final int DEC_SUCCESS = 0;

        /**
         * 输入数据不完整
         */
        public static final int DEC_NOT_WHOLE = 1;

        /**
         * 存在解密片段但秘钥不对
         */
        public static final int DEC_KEY_ERROR = 2;

        /**
         * 不存在加密片段
         */
        public static final int DEC_UNENCRYPTED = 3;

        /**
         * 不支持的加密方式
         */
        public static final int DEC_UNSUPPORT_ENCRYPTION = 4;

        /**
         * 数据空间不足
         */
        public static final int DEC_BUF_NOT_ENOUGH = 5;

        /**
         * 内部错误
         */
        public static final int DEC_INTERNAL_ERROR = 6;
    }

    /**
     * Playback types are 0, 1, 4 and 5, and live types are 2 and 3, so playback and live cannot be
     * told apart by a single range check.
     */
    public static class HLSType {
        /**
         * 回放DH HLS
         */
        public static final int PLAYBACK_DH_HLS = 0;

        /**
         * 回放标准HLS
         */
        public static final int PLAYBACK_STANDARD_HLS = 1;

        /**
         * 直播DH HLS
         */
        public static final int LIVE_DH_HLS = 2;

        /**
         * 直播标准HLS
         */
        public static final int LIVE_STANDARD_HLS = 3;

        /**
         * 回放AMAZON HLS
         */
        public static final int PLAYBACK_AMAZON_HLS = 4;

        /**
         * 回放SAAS HLS
         */
        public static final int PLAYBACK_SAAS_HLS = 5;
    }

    /**
     * Extends the MediaFormat numbering with TS (10), PS (11) and JPEG (12); any MediaFormat value
     * equals the same-named format here, so no translation table is needed.
     */
    public static class MediaConvertType {
        /**
         * 录像转换格式：DAV
         */
        public static final int MEDIA_CONVERT_DAV = 0;

        /**
         * 录像转换格式：MP4
         */
        public static final int MEDIA_CONVERT_MP4 = 1;

        /**
         * 录像转换格式：AVI
         */
        public static final int MEDIA_CONVERT_AVI = 2;

        /**
         * 录像转换格式：ASF
         */
        public static final int MEDIA_CONVERT_ASF = 3;

        /**
         * 录像转换格式：FLV
         */
        public static final int MEDIA_CONVERT_FLV = 4;

        /**
         * 录像转换格式：MOV
         */
        public static final int MEDIA_CONVERT_MOV = 5;

        /**
         * 录像转换格式：MP464
         */
        public static final int MEDIA_CONVERT_MP464 = 6;

        /**
         * 录像转换格式：MOV64
         */
        public static final int MEDIA_CONVERT_MOV64 = 7;

        /**
         * 录像转换格式：MP4NOSEEK
         */
        public static final int MEDIA_CONVERT_MP4NOSEEK = 8;

        /**
         * 录像转换格式：WAV
         */
        public static final int MEDIA_CONVERT_WAV = 9;

        /**
         * 录像转换格式：TS
         */
        public static final int MEDIA_CONVERT_TS = 10;

        /**
         * 录像转换格式：PS
         */
        public static final int MEDIA_CONVERT_PS = 11;

        /**
         * 录像转换格式：jpeg
         */
        public static final int MEDIA_CONVERT_JPEG = 12;
    }

    /**
     * Errors are numbered 0 to 14 without gaps; 0 (NOERROR) is the only value that does not mark a
     * failure.
     */
    public static class ConvertError {
        public static final int CONVERT_ERROR_NOERROR = 0;
        public static final int CONVERT_ERROR_INVALID_HANDLE = 1;
        public static final int CONVERT_ERROR_UNSUPPORT = 2;
        public static final int CONVERT_ERROR_THREAD = 3;

        public static final int CONVERT_ERROR_PARAM = 4;
        public static final int CONVERT_ERROR_FILE_OPEN = 5;
        public static final int CONVERT_ERROR_FILE_READ = 6;
        public static final int CONVERT_ERROR_FILE_WRITE = 7;
        public static final int CONVERT_ERROR_FORMAT = 8;
        public static final int CONVERT_ERROR_BUFFER_OVER_FLOW = 9;
        public static final int CONVERT_ERROR_SYSOUTOFMEM = 10;
        public static final int CONVERT_ERROR_NO_IDR_FRAME = 11;
        public static final int CONVERT_ERROR_NO_OUTPUT = 12;
        public static final int CONVERT_ERROR_ORDER = 13;
        public static final int CONVERT_ERROR_ENCRYPT_KEY = 14;
    }

    public static class StreamType {
        public static final int STREAM_MAIN = 0; /* 主码流 */
        public static final int STREAM_MINOR_1 = 1; /* 辅码流 1 */
        public static final int STREAM_MINOR_2 = 2; /* 辅码流 2 */
        public static final int STREAM_MINOR_3 = 3; /* 辅码流 3 */
    }

    /**
     * NOCACHE is -1, outside the 0 to 3 range of the other states, so it cannot serve as an array
     * index alongside them.
     */
    public static class DeviceState {
        public static final int DEVICE_STATE_ONLINE = 0;
        public static final int DEVICE_STATE_OFFLINE = 1;
        public static final int DEVICE_STATE_NOTP2P = 2;
        public static final int DEVICE_STATE_UNKNOWN = 3;
        public static final int DEVICE_STATE_NOCACHE = -1;
    }

    /**
     * Levels rise with verbosity from FATAL (0) to ALL (5); a filter such as level <=
     * LOGLEVEL_INFO keeps fatal, error, warning and info.
     */
    public static class LogLevel {
        public static final int LOGLEVEL_FATAL = 0;
        public static final int LOGLEVEL_ERR = 1;
        public static final int LOGLEVEL_WARNNING = 2;
        public static final int LOGLEVEL_INFO = 3;
        public static final int LOGLEVEL_DEBUG = 4;
        public static final int LOGLEVEL_ALL = 5;
    }

    /**
     * Codes 0 to 14 are contiguous; 0 is LOGIN_ERROR_P2P_FAILED, so in this group 0 does not mean
     * success.
     */
    public static class LoginErrorCode {
        public static final int LOGIN_ERROR_P2P_FAILED = 0;
        public static final int LOGIN_ERROR_KEY_MISMATCH = 1;
        public static final int LOGIN_ERROR_USER_NOTEXIST = 2;
        public static final int LOGIN_ERROR_TIMEOUT = 3;
        public static final int LOGIN_ERROR_LOGIN_REPEAT = 4;
        public static final int LOGIN_ERROR_USER_LOCKED = 5;
        public static final int LOGIN_ERROR_USER_BLACKLIST = 6;
        public static final int LOGIN_ERROR_SYSTEM_BUSY = 7;
        public static final int LOGIN_ERROR_SUBCONNECT_FAILED = 8;
        public static final int LOGIN_ERROR_MAINCONNECT_FAILED = 9;
        public static final int LOGIN_ERROR_OVER_MAX_CONNECT = 10;

        public static final int LOGIN_ERROR_ONLY_SUPPORT_THREE_PROTOCOL = 11;
        public static final int LOGIN_ERROR_NO_USB_KEY = 12;
        public static final int LOGIN_ERROR_IP_UNAUTHORIZED = 13;
        public static final int LOGIN_ERROR_KEY_MISMATCH_OR_USER_NOTEXIST = 14;
    }

    public static class RecsourceType {
        /**
         * 支持设备本地和平台查询
         */
        public static final int RECSOURCE_TYPE_ALL = 0;

        /**
         * 设备本地查询
         */
        public static final int RECSOURCE_TYPE_DEVICE = 1;

        /**
         * 平台查询
         */
        public static final int RECSOURCE_TYPE_PLATFORM = 2;
    }

    /**
     * Each value n stands for a 2^n speed multiplier: 1 gives 2x, 3 gives 8x and 4 gives 16x, and
     * NORMAL (0) fits the same rule as 2^0 = 1x.
     */
    public static class SpeedMode {
        /**
         * 正常速度
         */
        public static final int SPEED_MODE_NORMAL = 0;

        /**
         * 2 倍速
         */
        public static final int SPEED_MODE_DOWNLOAD_2 = 1;

        /**
         * 4 倍速
         */
        public static final int SPEED_MODE_DOWNLOAD_4 = 2;

        /**
         * 8 倍速
         */
        public static final int SPEED_MODE_DOWNLOAD_8 = 3;

        /**
         * 16 倍速
         */
        public static final int SPEED_MODE_DOWNLOAD_16 = 4;
    }

    /**
     * Talk status codes run from 1 to 6; this group has no 0 value.
     */
    public static class IndustryPltmTalkCode {

        /***************业务层的状态码***************/


        /**
         * 对讲开启成功
         */
        public static final int START_TALK_SUCCESS = 1;

        /**
         * 对讲开启失败
         */
        public static final int START_TALK_FAILED = 2;

        /**
         * 断开重连对讲
         */
        public static final int RESTART_TALK = 3;

        /**
         * 关闭对讲失败
         */
        public static final int STOP_TALK_FAILED = 4;

        /**
         * 关闭对讲成功
         */
        public static final int STOP_TALK_SUCCESS = 5;

        /**
         * 对讲异常
         */
        public static final int TALK_EXCEPTION = 6;
    }


    /**
     * Values 1 to 10 with no gaps, though declared out of order: NO_AUTHORITY (10) comes before
     * CROSS_BORDER (8) and DATA_OVER (9).
     */
    public static class IndustryPltmPlayCode {

        //首次播放流
        public static final int PLAY_FIRSTSTREAM = 1;
        //播放结束
        public static final int PLAY_END = 2;
        //网络原因播放中断
        public static final int PLAY_NETWORK_ABORT = 3;
        //播放失败
        public static final int PLAY_FAILED = 4;
        //流错误
        public static final int PLAY_BAD_FILE = 5;
        //流seek失败
        public static final int PLAY_SEEK_FAILED = 6;
        //流seek成功
        public static final int PLAY_SEEK_SUCCESS = 7;
        //该流没有授权
        public static final int PLAY_NO_AUTHORITY = 10;
        //流跨域
        public static final int PLAY_CROSS_BORDER = 8;
        //数据结束
        public static final int PLAY_DATA_OVER = 9;
    }

    /**
     * RTSP results are Strings and must be compared with equals(); "100" is the base of the
     * user-info codes, with stream limit "101" and concurrent limit "102" above it. The lower
     * codes reuse text found in other groups, e.g. "0" is a frame-packing error here but success
     * in NetSDKCode.
     */
    public static class RTSPCode {

        /***************业务层的状态码***************/

        /**
         * 用户信息状态码起始值
         */
        public static final String STATE_RTSP_USER_INFO_BASE_START = "100";

        /**
         * 流限制
         */
        public static final String RESULT_STREAM_LIMIT_NOTIFY = "101";

        /**
         * 并发业务限制
         */
        public static final String RESULT_CONCURRENT_LIMIT_NOTIFY = "102";

        /**
         * 服务不可用
         */
        public static final String STATE_RTSP_SERVICE_UNAVAILABLE = "99";

        /**
         * 组件调用异常
         */
        public static final String STATE_RTSP_COMPONENT_ERROR = "-1";

        /**
         * 帧打包异常
         */
        public static final String STATE_PACKET_FRAME_ERROR = "0";

        /**
         * TEARDOWN返回异常
         */
        public static final String STATE_RTSP_TEARDOWN_ERROR = "1";

        /**
         * 鉴权失败
         */
        public static final String STATE_RTSP_AUTHORIZATION_FAIL = "3";

        /**
         * DESCRIBE已准备好
         */
        public static final String STATE_RTSP_DESCRIBE_READY = "2";

        /**
         * PLAY流已准备好
         */
        public static final String STATE_RTSP_PLAY_READY = "4";

        /**
         * 文件播放结束
         */
        public static final String STATE_RTSP_FILE_PLAY_OVER = "5";

        /**
         * PAUSE请求返回准备好了
         */
        public static final String STATE_RTSP_PAUSE_READY = "6";

        /**
         * 密钥不匹配
         */
        public static final String STATE_RTSP_KEY_MISMATCH = "7";

    }


    /**
     * The single SIP code "0" signals failure, the opposite of what "0" means in NetSDKCode.
     */
    public static class SIPCode {

        /***************业务层的状态码***************/

        /**
         * SIP播放失败
         */
        public static final String STATE_SIP_PLAY_FAILD = "0";
    }

    /**
     * As in SIPCode, "0" here reports a failure rather than success.
     */
    public static class RESTCode {

        /***************业务层的状态码***************/

        /**
         * REST请求无法连接服务器
         */
        public static final String STATE_REST_CONNECTION_FAILD = "0";
    }

    /**
     * Six-digit codes begin with the HTTP status of the same meaning, e.g. "404000" for not found
     * and "504000" for gateway timeout. The 503 family splits one status into service disconnect
     * (503001), flow limit (503006), max connections (503007), device check (503008) and busy line
     * (503009). "1000" to "5000" report request and playback state, and "1000005" is a key error
     * outside both patterns.
     */
    public static class DHHTTPCode {
        /**
         * REST请求无法连接服务器，如没有授权REST
         */
        public static final String STATE_DHHTTP_FORBIDDEN = "403000";

        /**
         * REST请求无法连接服务器，如请求头错误
         */
        public static final String STATE_DHHTTP_BAD_REQUEST = "400000";

        /**
         * REST请求无法连接服务器，如未授权
         */
        public static final String STATE_DHHTTP_UNAUTHORIZED = "401000";

        /**
         * REST,服务器错误
         */
        public static final String STATE_DHHTTP_SERVER_ERROR = "500000";

        /**
         * REST,客户端错误
         */
        public static final String STATE_DHHTTP_CLIENT_ERROR = "1000000";

        /**
         * REST,成功
         */
        public static final String STATE_DHHTTP_OK = "1000";

        /**
         * REST和拉流状态码,文件播放结束
         */
        public static final String STATE_DHHTTP_PLAY_FILE_OVER = "2000";

        /**
         * REST和拉流状态码,播放中
         */
        public static final String STATE_DHHTTP_PLAY_READY = "3000";

        /**
         * REST和拉流状态码,暂停中
         */
        public static final String STATE_DHHTTP_PAUSE_READY = "4000";

        /**
         * REST和拉流状态码,组件调用异常
         */
        public static final String STATE_DHHTTP_COMPONENT_ERROR = "-1";

        /**
         * REST和拉流状态码,实况播放失败
         */
        public static final String STATE_DHHTTP_PLAY_FAIL = "5000";

        /**
         * REST和拉流状态码,设备连接中心相关服务断开
         */
        public static final String STATE_HTTPDH_SERVICE_DISCONNECT = "503001";

        /**
         * REST和拉流状态码,设备巡检不正常
         */
        public static final String STATE_DEVICE_CHECK_FAILED = "503008";

        /**
         * REST和拉流状态码,HTTPDH正忙，如P2P通道占满
         */
        public static final String STATE_HTTPDH_DEVICE_BUSY_LINE = "503009";

        /**
         * Key错误
         */
        public static final String STATE_DHHTTP_KEY_ERROR = "1000005";

        /**
         * 服务器未找到资源，REST,如登陆序列号不存在
         */
        public static final String STATE_DHHTTP_NOTFOUND = "404000";

        /**
         * 超时
         */
        public static final String STATE_DHHTTP_REQ_TIMEOUT = "408000";

        /**
         * REST,服务器不可用
         */
        public static final String STATE_DHHTTP_SERVER_UNVALILABLE = "503000";

        /**
         * REST,超过httpdh支持最大连接数
         */
        public static final String STATE_DHHTTP_P2P_MAXCONNECT = "503007";

        /**
         * REST,流量超出限制
         */
        public static final String STATE_DHHTTP_FLOWLIMIT = "503006";

        /**
         * REST,超时
         */
        public static final String STATE_DHHTTP_GATEWAY_TIMEOUT = "504000";


    }

    /**
     * Codes "0" to "7" are all used, with "7" declared before "6"; beyond that only "11" and "13"
     * appear.
     */
    public static class HLSCode {

        /***************业务层的状态码***************/

        //下载开始
        public static final String HLS_DOWNLOAD_BEGIN = "1";
        //下载失败
        public static final String HLS_DOWNLOAD_FAILD = "0";
        //下载结束
        public static final String HLS_DOWNLOAD_END = "2";
        //seek成功
        public static final String HLS_SEEK_SUCCESS = "3";
        //seek失败
        public static final String HLS_SEEK_FAILD = "4";
        //放弃已下载
        public static final String HLS_ABORT_DONE = "5";
        //下载超时
        public static final String HLS_DOWNLOAD_TIMEOUT = "7";
        //恢复成功
        public static final String HLS_RESUME_DONE = "6";
        //密码错误
        public static final String HLS_PASSWORD_ERROR = "11";
        //切片提取失败
        public static final String HLS_EXTRACT_FAILED = "13";
    }

    /**
     * The file component reports only "-1", the same text as NETSDK_FAILED and
     * STATE_DHHTTP_COMPONENT_ERROR.
     */
    public static class FileCode {

        /***************业务层的状态码***************/
        public static final String FILE_ERROR = "-1";
    }

    /**
     * Here "0" means success and "-1" failure; a completed seek is reported separately as "10000",
     * not as "0".
     */
    public static class NetSDKCode {

        /***************业务层的状态码***************/

        /**
         * 不出错，如查询成功
         */
        public static final String NETSDK_SUCCESS = "0";

        /**
         * 拖动结束，如跳转文件的结尾
         */
        public static final String NETSDK_SEEK_SUCCESS = "10000";

        /**
         * 失败，如查询失败
         */
        public static final String NETSDK_FAILED = "-1";

        /**
         * 该录像未授权
         */
        public static final String NETSDK_PLAY_NOT_AUTHORIZED = "25";

    }


    /**
     * MODULE_REALPLAY holds the same text as DBModule.PLAY ("REALPLAY"), so the two label sets
     * agree for realplay.
     */
    public static class LogMudule {

        /**
         * 实况
         */
        public static final String MODULE_REALPLAY = "REALPLAY";
    }

    /**
     * Component identifiers 0 to 13 are contiguous and REST jumps to 99; RTSP, HLS, FILE, NETSDK,
     * SIP and DHHTTP share their names with the result-code groups above, whose string codes
     * overlap.
     */
    public static class ProtoType {

        /**
         * 拉流组件
         */
        public static final int RESULT_PROTO_TYPE_RTSP = 0;

        /**
         * 拉流组件
         */
        public static final int RESULT_PROTO_TYPE_HLS = 1;

        /**
         * 拉流组件
         */
        public static final int RESULT_PROTO_TYPE_FILE = 2;

        /**
         * 拉流组件
         */
        public static final int RESULT_PROTO_TYPE_NETSDK = 3;

        /**
         * 信令组件
         */
        public static final int RESULT_PROTO_TYPE_SIP = 4;

        /**
         * REST请求组件
         */
        public static final int RESULT_PROTO_TYPE_DHHTTP = 5;

        /**
         * DPSDK组件
         */
        public static final int RESULT_PROTO_TYPE_DPSDK = 6;

        /**
         * express(速通)组件
         */
        public static final int RESULT_PROTO_TYPE_EXPRESS = 7;

        /**
         * CloudBase组件
         */
        public static final int RESULT_PROTO_TYPE_CLOUDBASE = 8;

        /**
         * RTP组件
         */
        public static final int RESULT_PROTO_TYPE_RTP = 9;

        /**
         * 金融云
         */
        public static final int RESULT_PROTO_TYPE_FINANCECLOUD = 10;

        /**
         * 社区云
         */
        public static final int RESULT_PROTO_TYPE_COMMUNITYCLOUD = 11;

        /**
         * MSP通道
         */
        public static final int RESULT_PROTO_TYPE_MSP = 12;

        /**
         * P2P服务
         */
        public static final int RESULT_PROTO_TYPE_P2P = 13;

        /**
         * REST组件
         */
        public static final int RESULT_PROTO_TYPE_REST = 99;
    }

}
