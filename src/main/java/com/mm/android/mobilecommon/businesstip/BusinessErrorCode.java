/*
 * Defines the integer codes used to report business errors, grouped into numeric ranges by area.
 * Each area has a base (0 common, 2000 user, 3000 device, 4000 message, 5000 record, 6000 scene
 * mode, 8000 fitting, 9000 chat, 10000 live), and most codes are that base plus a small offset.
 * Other groups are written as plain literals instead: server codes in the 12000s, SDK codes in the
 * 16000s, feature codes in the 14000s, and account codes in the 22000s and 23000s. Every field is
 * a static final int set from a constant expression, so the compiler inlines the value into each
 * class that reads it, and changing a value means recompiling those callers. The class holds no
 * state and has no methods; callers compare a received code against these fields.
 */
package com.mm.android.mobilecommon.businesstip;

/**
 * The annotation silences the IDE suggestion to narrow access. The bases declared without a
 * modifier, such as the chat, live and SaaS ones, stay readable to other classes in this package,
 * while the private bases are visible only inside this class.
 */
@SuppressWarnings("WeakerAccess")
public class BusinessErrorCode {

    //公共异常
    private static final int BEC_COMMON_BASE = 0;
    //护眼模式异常
    private static final int BEC_ENVIRONMENT_BASE = 1000;
    //用户异常
    private static final int BEC_USER_BASE = 2000;
    //设备异常
    private static final int BEC_DEVICE_BASE = 3000;
    //消息异常
    private static final int BEC_MESSAGE_BASE = 4000;
    //录像异常
    private static final int BEC_RECORD_BASE = 5000;
    //场景模式
    private static final int BEC_SCENEMODE_BASE = 6000;
    //统计相关异常
    private static final int BEC_STATISTICS_BASE = 7000;
    //推拉流模块
    private static final int BEC_FITTING_BASE = 8000;
    //聊天模块
    static final int BEC_CHAT_BASE = 9000; // [9000-9999)
    //直播、点评模块
    static final int BEC_LIVE_BASE = 10000;
    //SaaS服务异常
    static final int BEC_SAAS_SERVER_ERROR = 11000;
    //渠道异常基数
    static final int BEC_UNI_USER_BASE = 22000;
    //账号和公共异常基数
    static final int BEC_UNI_COMMON_BASE = 23000;


    // ------------ common ------------
    public static final int BEC_COMMON_OK = BEC_COMMON_BASE;
    /**
     * Because the common base is 0, each common code equals its offset: BEC_COMMON_UNKNOWN is 0 +
     * 1 = 1 and BEC_COMMON_EXPIRE is 0 + 13 = 13. The offsets run 1 to 13 with no gaps, and
     * BEC_COMMON_OK takes the zero value.
     */
    public static final int BEC_COMMON_UNKNOWN = BEC_COMMON_BASE + 1;                    //不知道的错误
    public static final int BEC_COMMON_BAD_REQUEST = BEC_COMMON_BASE + 2;                //错误的请求
    public static final int BEC_COMMON_UNAUTHORIZED = BEC_COMMON_BASE + 3;               //未授权
    public static final int BEC_COMMON_FORBIDDEN = BEC_COMMON_BASE + 4;                  //禁止访问
    public static final int BEC_COMMON_NOT_FOUND = BEC_COMMON_BASE + 5;                  //未找到
    public static final int BEC_COMMON_PRECONDITION_FAILED = BEC_COMMON_BASE + 6;        //先决条件错误
    public static final int BEC_COMMON_SERVER_ERROR = BEC_COMMON_BASE + 7;               //服务器异常
    public static final int BEC_COMMON_SERVICE_UNAVAILABLE = BEC_COMMON_BASE + 8;          //服务不可用
    public static final int BEC_COMMON_NULL_POINT = BEC_COMMON_BASE + 9;                 //对象为空
    public static final int BEC_COMMON_BROADCAST_ERROR = BEC_COMMON_BASE + 10;           //广播异常
    public static final int BEC_COMMON_TIME_OUT = BEC_COMMON_BASE + 11;                  //请求超时
    public static final int BEC_COMMON_CONNECT_UNUSUAL = BEC_COMMON_BASE + 12;           //connect异常
    public static final int BEC_COMMON_EXPIRE = BEC_COMMON_BASE + 13;                    //过期

    // ------------ user ------------
    public static final int BEC_USER_NAME_EXIST = BEC_USER_BASE + 1;                            //用户名注册重复
    /**
     * User codes are BEC_USER_BASE + n, so this one is 2000 + 2 = 2002. Offsets climb one at a
     * time from 1 to 28, then jump to 31 for BEC_RESET_.
     */
    public static final int BEC_USER_PHONE_EXIST = BEC_USER_BASE + 2;                            //用户邮箱、手机号已注册
    public static final int BEC_USER_VALID_ERROR = BEC_USER_BASE + 3;                            //获取验证码错误
    public static final int BEC_USER_VALID_SEND_FAILED = BEC_USER_BASE + 4;                      //获取验证码时，邮件或短信发送失败
    public static final int BEC_USER_SAVE_ICON_FAILED = BEC_USER_BASE + 5;                      //保存图标失败
    public static final int BEC_USER_THIRD_ACCOUNT_VALID_FAILED = BEC_USER_BASE + 6;          //第三方账号验证失败
    public static final int BEC_USER_THIRD_ACCOUNT_BIND_OTHERS = BEC_USER_BASE + 7;          //第三方账号已经绑定其他帐号
    /**
     * 2000 + 8 = 2008. The literal freeze codes further down, 100001 for login and 22004 for
     * repeated login failures, are separate values, so a check for a frozen account has to compare
     * against whichever of the three the sender uses.
     */
    public static final int BEC_USER_FREEZE = BEC_USER_BASE + 8;                    //账号被冻结
    public static final int BEC_USER_THIRD_ACCOUNT_NOT_BIND = BEC_USER_BASE + 9;              //第三方账号尚未绑定帐号
    public static final int BEC_USER_PASSWORD_ERROR = BEC_USER_BASE + 10;                           //帐号密码错误
    public static final int BEC_USER_GET_VALIDCODE_TOO_MANY = BEC_USER_BASE + 11;           //获取验证码超过次数限制
    public static final int BEC_USER_NOT_SHAREINFO = BEC_USER_BASE + 12;                        //没有分享信息
    public static final int BEC_USER_NO_MORE = BEC_USER_BASE + 13;                            //所有数据都已拉取完毕
    public static final int BEC_USER_LOCAL_PSW_ERROR = BEC_USER_BASE + 14;                            //本地密码登录错误
    public static final int BEC_USER_AUTH_ERROR = BEC_USER_BASE + 15;                   //权限认证错误
    public static final int BEC_USER_LONGTIME_LOGOUT_ERROR = BEC_USER_BASE + 16;                   //未登陆状态，无法匹登陆
    public static final int BEC_USER_UPLOAD_RECORD_NOT_FIND = BEC_USER_BASE + 17;                   // 该文件找不到
    public static final int BEC_USER_NOT_EXIST = BEC_USER_BASE + 18;                                // 用户不存在
    /**
     * Despite its prefix this code still sits in the user range, at 2000 + 19 = 2019.
     */
    public static final int BEC_SEND_VALIDATION_OVER_TEN_TIMES = BEC_USER_BASE + 19;         //验证码错误，十次以上
    public static final int BEC_USER_IN_BOUND_BY_THE_OTHER = BEC_USER_BASE + 20;         //被第三方账号绑定
    public static final int BEC_USER_INVALID_ACCOUNT = BEC_USER_BASE + 21;              //账号不存在
    /**
     * 2000 + 22 = 2022. The validation-code codes here (2019, 2022 to 2025) are different numbers
     * from the literal validation codes 23017 to 23025 further down, so matching one set does not
     * match the other.
     */
    public static final int BEC_USER_INVALID_VALID_CODE = BEC_USER_BASE + 22;         //验证码无效
    public static final int BEC_USER_UNBINDE_THIRD_ACCOUNT_NOT_THE_SAME = BEC_USER_BASE + 23;         //该用户未绑定或与提供的第三方ID不匹配
    public static final int BEC_VALID_CODE_ILLEGAL_INPIT_TIMES_IS_LIMIT = BEC_USER_BASE + 24;         //非法验证码检验次数超过限制。
    public static final int BEC_VALID_CODE_EXPIRED = BEC_USER_BASE + 25;        //验证码失效。
    public static final int BEC_USER_IP_LOCKED = BEC_USER_BASE + 26;        //ip锁定。
    public static final int BEC_USER_SINGLE_SIGN_ERROR = BEC_USER_BASE + 27;       //单独登录错误
    public static final int BEC_USER_PUSH_ID_IS_NULL = BEC_USER_BASE + 28;       //推送id为空
    public static final int BEC_RESET_ = BEC_USER_BASE + 31;
    /**
     * This value is written as a literal rather than built from a base. Integer division by 1000
     * gives 100001 / 1000 = 100, which matches none of the bases above, so it falls outside every
     * thousand-wide group.
     */
    public static final int BEC_USER_FREEZE_LOGIN = 100001;       // 用户被冻结登陆

    // ------------ device ------------
    public static final int BEC_DEVICE_NOT_EXIST = BEC_DEVICE_BASE + 1;                            //设备不存在
    /**
     * Device codes are BEC_DEVICE_BASE + n, here 3000 + 2 = 3002. Offsets are not declared in
     * order (4 before 3, 14 before 13, 36 between 13 and 15), so read each value from its
     * expression, not from its position in the list.
     */
    public static final int BEC_DEVICE_REGCODE_ERROR = BEC_DEVICE_BASE + 2;                           //设备注册码错误
    public static final int BEC_DEVICE_PROJECT_NOT_MATCH = BEC_DEVICE_BASE + 4;                   //设备主设备层与服务器当前服务不符
    public static final int BEC_DEVICE_ADDBYYOURSELF = BEC_DEVICE_BASE + 3;                   //设备已经被自己添加
    public static final int BEC_DEVICE_NOT_ADDED = BEC_DEVICE_BASE + 5;                           //设备尚未被添加
    public static final int BEC_DEVICE_ADDBYOTHER = BEC_DEVICE_BASE + 6;                           //设备已经被他人添加
    public static final int BEC_DEVICE_SHARE_INFO_ERROR = BEC_DEVICE_BASE + 7;                            //设备分享信息有误
    public static final int BEC_DEVICE_UPDATE_CHANNEL_FAIL = BEC_DEVICE_BASE + 8;                       //更新设备频道信息失败
    public static final int BEC_DEVICE_OFFLINE = BEC_DEVICE_BASE + 9;                    //设备离线
    public static final int BEC_DEVICE_NOT_PTZ_CHANNEL = BEC_DEVICE_BASE + 10;                //切换到一个非云台频道
    public static final int BEC_DEVICE_WIFI_NOT_ENABLE = BEC_DEVICE_BASE + 11;                //设备WIFI不可用
    public static final int BEC_DEVICE_FITTING_NOT_EXISTS = BEC_DEVICE_BASE + 12;                 //设备所对应的配件不存在
    public static final int BEC_DEVICE_NOT_SUPPORT = BEC_DEVICE_BASE + 14;                 //设备不支持
    public static final int BEC_DEVICE_START_PANOSCAN_TOO_MUCH = BEC_DEVICE_BASE + 13;            //全景巡航并发路数超过限制
    /**
     * 3000 + 36 = 3036. Offsets 17 to 19 and 30 to 48 are declared further down in the data-center
     * group, so confirming that a device offset is free means reading both groups.
     */
    public static final int BEC_DEVICE_RTSP_AUTH_FAILED  = BEC_DEVICE_BASE + 36;                    //Valid of device rtsp auth failed
    public static final int BEC_DEVICE_GETPUBLICLIVE_INVALID = BEC_DEVICE_BASE + 15;                    //设备重启或公共直播关闭，公共直播信息失效
    public static final int BEC_DEVICE_DELETED = BEC_DEVICE_BASE + 16;                             //设备已被删除
    public static final int BEC_DEVICE_CLOUD_STORAGE_CARD_NOT_EXIST = BEC_DEVICE_BASE + 20;        //云存储卡不存在
    public static final int BEC_DEVICE_CLOUD_STORAGE_CARD_CHARGE_ALREADY = BEC_DEVICE_BASE + 21;   //云存储卡已充值
    public static final int BEC_DEVICE_CLOUD_STORAGE_CARD_EXPIRED = BEC_DEVICE_BASE + 22;          //云存储卡已过期
    /**
     * 3000 + 20 = 3020, the same value as BEC_DEVICE_CLOUD_STORAGE_CARD_NOT_EXIST. A received 3020
     * matches both names, and the two cannot appear as separate case labels in one switch.
     */
    public static final int BEC_DEVICE_PANORAMA_KEY_ERROR = BEC_DEVICE_BASE + 20; //获取最新的KEY则返回KEY错误的响应。
    public static final int BEC_DEVICE_UPGRADE_ADDRESS_ERROR = BEC_DEVICE_BASE + 23;  //升级地址错误
    public static final int BEC_DEVICE_UPGRADE_NOT = BEC_DEVICE_BASE + 24;   //没有可升级的设备
    public static final int BEC_DEVICE_AP_LINKAGE_LIMIT = BEC_DEVICE_BASE + 25;    //设备联动数量已达上限
    public static final int BEC_DEVICE_DEVICE_LINKAGE_LIMIT = BEC_DEVICE_BASE + 26;    //设备联动数量已达上限
    public static final int BEC_DEVICE_PUBLIC_LIVE_EXPIRE_TIME_INVALID = BEC_DEVICE_BASE + 27;    //公共直播设置过期时间已达设备上限
    public static final int BEC_DEVICE_NO_LINKAGE = BEC_DEVICE_BASE + 28;    //设备暂无联动
    public static final int BEC_DEVICE_CLOUD_STORAGE_NO_DEFAULT = BEC_DEVICE_BASE + 29; //无云存储卡为默认卡，请重新设置云存储卡信息
    /**
     * 3000 + 12 = 3012, equal to BEC_DEVICE_FITTING_NOT_EXISTS, so the same single-value and
     * switch-label rule applies to this pair.
     */
    public static final int BEC_DEVICE_SHARE_USER_NOT_EXIST = BEC_DEVICE_BASE + 12;  //该分享用户不存在
    public static final int BEC_DEVICE_MANAGER_SNAPKEY_NO_MORE = BEC_DEVICE_BASE + 34;  //抓图张数超过限制
    public static final int BEC_DEVICE_MANAGER_SNAPKEY_TIMES_OVER_LIMIT = BEC_DEVICE_BASE + 35;  //抓图时长超过限制
    /**
     * From offset 50 upward the device codes cover Wi-Fi, serial and IMEI, ring and vendor checks:
     * 3050 and 3051, then 3059 through 3064.
     */
    public static final int BEC_DEVICE_WIFI_PASSWORD_NOT_MATCH = BEC_DEVICE_BASE + 50;   //设备关联无效的wifi
    public static final int BEC_DEVICE_WIFI_CONNECT_TIME_OUT = BEC_DEVICE_BASE + 51;   //设备连接wifi超时
    public static final int BEC_DEVICE_SN_OR_IMEI_NOT_MATCH = BEC_DEVICE_BASE + 59;   //设备序列号与IMEI不匹配
    public static final int BEC_DEVICE_RING_IS_USERING = BEC_DEVICE_BASE + 60;   //铃声正在使用中
    public static final int BEC_DEVICE_RING_NAME_REPEAT = BEC_DEVICE_BASE + 61;   //铃声名称重复
    public static final int BEC_DEVICE_VENDOR_INVALID = BEC_DEVICE_BASE + 62;   //设备厂商无效
    public static final int BEC_DEVICE_BLACK_LIST = BEC_DEVICE_BASE + 63;   //设备为黑名单设备
    public static final int BEC_DEVICE_MODEL_BLACK_LIST = BEC_DEVICE_BASE + 64;   //设备为黑名单机型


    // ------------ message ------------
    public static final int BEC_MESSAGE_PAGE_SIZE_TOO_BIG = BEC_MESSAGE_BASE + 1;   //PageSize太大
    /**
     * Message codes are 4000 + n, giving 4001 and 4002 here.
     */
    public static final int BEC_MESSAGE_UNINIT_ERROR = BEC_MESSAGE_BASE + 2;   //消息列表未初始化
    public static final int BEC_MESSAGE_NO_MORE = BEC_MESSAGE_BASE + 3;   //请求的数据没有更多
    /**
     * This evaluates to 4003, the same value as BEC_MESSAGE_NO_MORE, so a comparison against
     * either name matches the same received code.
     */
    public static final int BEC_MESSAGE_NOT_MESSAGEINFO = BEC_MESSAGE_BASE + 3;   //找不到相应的消息

    // --------------record--------------
    public static final int BEC_RECORD_CLOUD_STORAGE_NOT_FOUND = BEC_RECORD_BASE + 1;   //云存储卡为空
    /**
     * Record codes are 5000 + n, giving 5001 to 5003.
     */
    public static final int BEC_RECORD_NOT_MASK = BEC_RECORD_BASE + 2;   //用户没有录像为不保密状态(设备返回: C4B0_001_002_109)
    public static final int BEC_RECORD_SHARE_LIMIT = BEC_RECORD_BASE + 3;   //分享云录像文件数量达到上限

    // ------------ scenemode ------------
    public static final int BEC_SCENE_DEF_NOT_FIND = BEC_SCENEMODE_BASE + 1;   //场景模式未定义
    // ------------ fitting ------------
    public static final int BEC_FITTING_NOT_FIND = BEC_FITTING_BASE + 1;   //没有找到接口对应的配件
    /**
     * Fitting codes are 8000 + n, from 8001 to 8003. The single scene-mode code above is 6000 + 1
     * = 6001.
     */
    public static final int BEC_FITTING_NO_ABILITY = BEC_FITTING_BASE + 2;   //接口对应的配件，不支持该能力
    public static final int BEC_FITTING_OFFLINE = BEC_FITTING_BASE + 3;   //配件不在线

    // ------------ chat ------------
    public static final int BEC_CHAT_FRIEND_NOT_FIND = BEC_CHAT_BASE + 1;   //好友不存在
    /**
     * Chat codes use the package-level base 9000, whose range comment limits them to [9000, 9999).
     * The ten codes here run from 9001 through 9010.
     */
    public static final int BEC_CHAT_MY_FRIEND_NUMBERLIMIT = BEC_CHAT_BASE + 2;   //我的好友数目达到上限
    public static final int BEC_CHAT_FRIEND_NUMBERLIMIT = BEC_CHAT_BASE + 3;   //对方的好友数目达到上限
    public static final int BEC_CHAT_SAVE_FRIEND_FAIL = BEC_CHAT_BASE + 4;   //保存好友信息失败
    public static final int BEC_CHAT_FRIEND_ALREADY_ADDED = BEC_CHAT_BASE + 5;   //已经到了添加过该好友
    public static final int BEC_CHAT_FRIEND_HAS_NO_BOX = BEC_CHAT_BASE + 6;   //好友暂没有聊天盒子！
    public static final int BEC_CHAT_ADDFRIEND_REQUEST_HAD_HANDLE = BEC_CHAT_BASE + 7;   //好友请求已处理！
    public static final int BEC_CHAT_ADDFRIEND_REQUEST_NOT_EXIST = BEC_CHAT_BASE + 8;   //双方没有添加好友请求！
    public static final int BEC_CHAT_ADDFRIEND_REQUEST_INVALIDATE_ADD = BEC_CHAT_BASE + 9;   //好友上线数量以达上限，添加好友无效
    public static final int BEC_CHAT_ADDFRIEND_REQUEST_INVALIDATE_REFUSE = BEC_CHAT_BASE + 10;   //好友上线数量以达上限，拒绝无效

    // ------------ commom ------------
    public static final int BEC_COMMON_NULL_DATE = -1;                   //获取数据为空

    // ------------ saas ------------
    public static final int BEC_LIVE_UNINIT_ERROR = BEC_LIVE_BASE + 1;   //直播列表未初始化
    /**
     * Live and comment codes share the package-level base 10000, so they run from 10001 for
     * BEC_LIVE_UNINIT_ERROR to 10006 for BEC_LIVE_ACTIVITY_SOURCE_NOT_EXIST.
     */
    public static final int BEC_LIVE_ACTIVITY_NOT_EXIST = BEC_LIVE_BASE + 2;   //分享不存在
    public static final int BEC_LIVE_NO_MORE = BEC_LIVE_BASE + 3;   //直播数据没有更多
    public static final int BEC_COMMENT_NOT_COMMENTINFO = BEC_LIVE_BASE + 4;   //点评信息不存在
    public static final int BEC_COMMENT_NO_MORE = BEC_LIVE_BASE + 5;   //点评数据已经请求全部完毕
    public static final int BEC_LIVE_ACTIVITY_SOURCE_NOT_EXIST = BEC_LIVE_BASE + 6;   //分享来源不存在

    // [12000, 12999]
    // ------------ server严重错误 ------------
    public static final int BEC_CONTENT_LENGTH_NOT_EXIST = 12005;   //contentlength为空
    /**
     * Server codes are literals inside [12000, 12999] and are not listed in numeric order: 12005
     * and 12006 come before 12001 to 12003, and no 12004 is declared.
     */
    public static final int BEC_DEVICE_NOT_BIND_OR_CHANNEL_NOT_EXIST = 12006;   //设备未绑定或通道不存在
    public static final int BEC_ERROR_FORMAT = 12001;   // 格式错误
    public static final int BEC_METHOD_NOT_SUPPORT = 12002;         // 方法错误
    public static final int BEC_ILLEGAL_CONTENT_TYPE = 12003; // 错误的媒体

    // [16000，16999]
    // ------------ sdk内部上层错误 ------------
    public static final int BEC_REQUEST_PANO_URL_NOT_FOUND = 16004;
    /**
     * SDK-side codes are literals from 16004 to 16008, inside the [16000, 16999] range noted
     * above.
     */
    public static final int BEC_REQUEST_RELATE_DEVICE_REPEAT = 16005;   // 设备已经被关联
    public static final int BEC_REQUEST_UNRELATE_DEVICE = 16006;   // 设备不能关联
    public static final int BEC_REQUEST_QC_ERROR = 16007;   // 二维码有误
    public static final int BEC_REQUEST_5_MINUTE_ERROR = 16008;


    // ------------ dcloud error 2K以上·------------
    public static final int BEC_REQUEST_FREQUENCY_LIMIT_OF_IP = 2029; //IP错误次数过多，限制账号登录；
    /**
     * These literals (2029 to 2032) fall inside the user range and share numeric space with the
     * BEC_USER_BASE codes. BEC_REQUEST_DCLOUD_USER_NOTEXIST at 2031 equals BEC_RESET_, which is
     * 2000 + 31.
     */
    public static final int BEC_REQUEST_FREQUENCY_LIMIT_OF_USER = 2030; //账号错误次数过多，限制IP登录
    public static final int BEC_REQUEST_DCLOUD_USER_NOTEXIST = 2031; //独立域账户不存在
    public static final int BEC_REQUEST_SHARE_ILLEAGAL = 2032;  //Username not bound. 无权限分享设备到其他报告

    // ------------ 用户 [22001-22999可用) ------------
    public	static final int BEC_LOGIN_ERROR = 22001; //用户登录失败
    /**
     * Each 22xxx literal equals BEC_UNI_USER_BASE + n, for example 22001 = 22000 + 1. They are
     * written as plain numbers, though, so changing that base would not move them.
     */
    public	static final int BEC_THIRD_NOT_INSTALLED = 22002; //微信未安装或者版本不支持
    public	static final int BEC_THIRD_NOT_SUPPORT_API = 22003; //微信api版本不支持
    public	static final int BEC_REQUEST_USER_LOGIN_FREEZE = 22004; //登录失败次数过多，账号被冻结。


    // ------------ 账号和公共 [23001-23999可用) ------------
    public	static final int BEC_REQUEST_ERROR_REMAIN = 23001; //登录失败次数超过次数后返回的剩余次数
    /**
     * Account and common codes are literals from 23001 to 23031, each equal to BEC_UNI_COMMON_BASE
     * + n. The phone-exists code 23002 is declared after this e-mail code 23003.
     */
    public	static final int BEC_REQUEST_ACCOUNT_EMAIL_EXIST = 23003; //用户名注册重复。邮箱地址已存在
    public	static final int BEC_REQUEST_ACCOUNT_PHONE_EXIST = 23002; //用户名注册重复。手机号已存在
    public	static final int BEC_REQUEST_ACCOUNT_PHONE_ERROR = 23004; //用户名注册重复。手机号格式有误
    public	static final int BEC_REQUEST_ACCOUNT_EMAIL_ERROR = 23005; //邮箱地址格式有误
    public	static final int BEC_REQUEST_ACCOUNT_PASSWORD_ERROR = 23006; //密码格式不正确（存在非的字符等）
    public	static final int BEC_REQUEST_ACCOUNT_PHONE_BIND = 23007; //手机号已经绑定其他三方账号
    public	static final int BEC_REQUEST_ACCOUNT_EMAIL_BIND = 23008; //邮箱已经绑定其他三方账号
    public	static final int BEC_REQUEST_ACCOUNT_SAVE_ICON_FAIL = 23009; //用户头像处理失败。
    public	static final int BEC_REQUEST_THIRD_CODE_EXPIRE = 23010; //code值过期
    public	static final int BEC_REQUEST_THIRD_AUTHOR_FAIL = 23011; //第三方账号验证失败。
    public	static final int BEC_REQUEST_THIRD_NOT_BIND_ACCOUNT = 23012; //账号未绑定帐号。
    public	static final int BEC_REQUEST_THIRD_PHONE_BIND= 23013; //手机号已经绑定其他三方账号。
    public	static final int BEC_REQUEST_THIRD_EMAIL_BIND = 23014; //邮箱已经绑定其他三方账号。
    public	static final int BEC_REQUEST_THIRD_PHONE_EXIST = 23015; //用户名注册重复。手机号已存在
    public	static final int BEC_REQUEST_THIRD_EMAIL_EXIST = 23016; //用户名注册重复。邮箱地址已存在
    public	static final int BEC_REQUEST_THIRD_VALID_ERROR = 23017; //验证码错误
    public	static final int BEC_REQUEST_THIRD_EXIST = 23018; //请先登录原来的账户并取消绑定。
    /**
     * The REQUSET spelling is part of the field name, and callers must use it exactly as written.
     */
    public	static final int BEC_REQUSET_THIRD_ERROR = 23019; //绑定三方账号密码错误
    public	static final int BEC_REQUEST_VALID_ERROR = 23020; //验证码错误
    public	static final int BEC_REQUEST_VALID_CODE_EXPIRE = 23021; //验证码过期
    public	static final int BEC_REQUEST_VALID_IS_LIMIT = 23022; //验证码错误次数过多
    public	static final int BEC_REQUEST_VALID_TOO_MANY =  23023;//验证码请求次数过多
    public	static final int BEC_REQUEST_VALID_SEND_FAILED = 23024;       //获取验证码时，邮件或短信发送失败
    public	static final int BEC_REQUEST_VALID_CODE_IS_LIMIT = 23025; //该账号已经被限制发送验证码。请在一小时后重试。
    public	static final int BEC_REQUEST_ACCOUNT_PHONE_IS_NONE = 23026; //本次操作需要绑定手机号。
    public	static final int BEC_REQUEST_ACCOUNT_EMAIL_IS_NONE = 23027; //本次操作需要绑定邮箱。
    public	static final int BEC_REQUEST_ACCOUNT_SINGLE_ACCOUNT= 23028; //无其他三方账号绑定能解绑的三方账号。
    /**
     * BEC_COMMON_EMPTY_DATA (23029) and BEC_COMMON_NULL_DATE (-1) are distinct values, so an
     * empty-result check has to compare against the one the producer actually sends.
     */
    public	static final int BEC_COMMON_EMPTY_DATA= 23029; //获取数据为空

    /**
     * 23030 and 23031 continue the account sequence directly after 23029.
     */
    public	static final int BEC_REQUEST_ERROR_IN_TALKING= 23030;                //处理对讲时请求失败
    public	static final int BEC_REQUEST_NOT_MATCH_CANCEL_CONDITION= 23031;     //账号不符合注销条件

    // --------------datacenter--------------
    public static final int BEC_DEVICE_REPORT_FOR_BIND_DEVICE_NOT_DELETE = BEC_DEVICE_BASE + 37;      // 无法删除某个组包含绑定设备
    /**
     * These data-center codes reuse the device base, giving 3037 through 3046, then 3033 to 3030,
     * 3019, 3018, 3048 and 3017. Together with the earlier device group, offset 47 is the only
     * value from 1 to 48 not yet taken.
     */
    public static final int BEC_DEVICE_REPORT_RENAME_NOT_DUPLICATE = BEC_DEVICE_BASE + 38;          // 重命名报告时与现有报告重名
    public static final int BEC_DEVICE_REPORT_THIRD_PAY_TYPE_NOT_SUPPORT = BEC_DEVICE_BASE + 39;   // 第三方支付方未支持
    public static final int BEC_DEVICE_REPORT_STRATEGY_NOT_DUPLICATE_GET = BEC_DEVICE_BASE + 40;   // 错误的回调通知
    public static final int BEC_DEVICE_REPORT_STRATEGY_NOT_EXIST = BEC_DEVICE_BASE + 41;           // 查看报告时报告策略代码不存在
    public static final int BEC_DEVICE_REPORT_NOT_MATCH = BEC_DEVICE_BASE + 42;                    // Device and Report not match
    public static final int BEC_DEVICE_REPORT_FOR_OPEN_STRATEGY_NOT_DELETE = BEC_DEVICE_BASE + 43; // 删除设备时，设备的数据中心是开启状态
    public static final int BEC_DEVICE_REPORT_NAME_NOT_MATCH = BEC_DEVICE_BASE + 44;               // 设备不属于该报告
    public static final int BEC_DEVICE_REPORT_NOT_EXIST = BEC_DEVICE_BASE + 45;                    // 未找到指定的报告
    public static final int BEC_DEVICE_UNBIND_TABLE = BEC_DEVICE_BASE + 46;                        // This table is unbinded
    public static final int BEC_DEVICE_MANAGER_UNLOCK_NO_MORE = BEC_DEVICE_BASE + 33;   // 已达最大解锁次数
    public static final int BEC_ADD_DEVICE_BIND_MROE_THAN_TEN_TWICE = BEC_DEVICE_BASE + 32; // 添加共享验证失败两次
    public static final int BEC_ADD_DEVICE_BIND_MROE_THAN_TEN = BEC_DEVICE_BASE + 31; // 绑定手机号或添加邮箱失败十次
    public static final int BEC_ADD_DEVICE_IP_ERROR = BEC_DEVICE_BASE + 30; // 根据IP添加设备时，IP地址填写有误
    public static final int BEC_ADD_DEVICE_SN_CODE_CONFLICT = BEC_DEVICE_BASE + 19; // 含有相同的sn码
    public static final int BEC_ADD_DEVICE_RC_CODE_ERROR = BEC_DEVICE_BASE + 18; // 组id生成出错
    public static final int BEC_ADD_DEVICE_LOCK = BEC_DEVICE_BASE + 48; // 添加设备被锁定
    /**
     * 3000 + 17 = 3017. The feature codes after this one (14200, 14300, 14600 and 14700) are
     * literals spaced by hundreds inside the 14000s, a range with no base constant.
     */
    public static final int BEC_DEVICE_SHARE_MORE_THAN_LIMIT = BEC_DEVICE_BASE + 17; // 一个设备已经邀请分享10人

    // 人脸识别相关
    public static final int BEC_ADD_FAMILY_FACE_LIMIT = 14600;  //设备添加家庭成员数量超过限制

    // 直播分享相关
    public static final int BEC_DEVICE_LIVE_SHARE_EXIST = 14200; //设备存在相同用户名分享

    // 设备自定义加密
    public static final int BEC_DEVICE_CUSTOM_ENCRYPTION = 14300;

    // Zhibo
    public static final int BEC_NO_SUCH_MEDIUM_ERROR = 14700;     // 没有指定编号的介质被指定

}
