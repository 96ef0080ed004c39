/*
 * Gathers the app's shared constants in one interface: buffer and window sizes, stream indices,
 * push event type strings, integer request and result codes, bundle and preference keys, file
 * subfolders, split modes, timeouts, record types, event ids and device or platform states. Nested
 * interfaces and enums group related values. Any class can read them as AppDefine.X, or implement
 * the interface and use them unqualified. Every int and String field is a compile-time constant,
 * so the compiler copies its value into each class that reads it, and a change here takes effect
 * only after those classes are recompiled. CPU_NUMS is the one field whose value is worked out at
 * run time.
 */
package com.mm.android.mobilecommon.dmss;

/**
 * Holds constants only. Every field is implicitly public static final, and every nested interface
 * and enum is implicitly public static, so the explicit modifiers written on some members further
 * down change nothing.
 */
public interface AppDefine {

	int CHANNELBUFLEN = 1024;
	/**
	 * Evaluates to 30720 (5 × 1024 × 6). The product is folded at compile time, so no
	 * multiplication happens at run time.
	 */
	int BUFFERLEN = 5*1024*6;
	int WINDOWCOUNT = 256;
	/**
	 * Not a compile-time constant. Runtime.availableProcessors() runs once, when the interface is
	 * first initialized, and the result then stays fixed even if the processors visible to the VM
	 * change later. Reading this field, unlike reading the others, triggers that initialization.
	 */
	int CPU_NUMS = Runtime.getRuntime().availableProcessors();
	/**
	 * Fixed at 3, independent of CPU_NUMS and of the device it runs on.
	 */
	int POOL_SIZE = 3;
	/**
	 * 1920 × 1080 = 2073600, which is a pixel count rather than a width or a height, so compare it
	 * against width × height.
	 */
	int MAX_RESOLUTION = 1920*1080;
	
	/**
	 * Preview indices start at 0, while the playback pair below starts at 1. The value 1 therefore
	 * means sub stream for preview but main stream for playback, so convert explicitly when
	 * carrying a stream choice from one mode to the other.
	 */
	int PREVIEW_MAIN_STREAM = 0;
	int PREVIEW_SUB_STREAM = 1;
	
	int PLAYBACK_MAIN_STREAM = 1;
	int PLAYBACK_SUB_STREAM = 2;
	
	String VERSION_PLUS = "plus";
	String VERSION_LITE = "lite";
	
	/**
	 * 16 equals SPLIT_MODE_SIXTEEN, the largest window count in SplitModeDefine.
	 */
	int SURFACEVIEW_COUNT = 16;
	int TOAST_COMPLETE_CODE = 20000;// 操作成功时的 toast
    int TOAST_WARING_CODE = 0;
    
    int SHOW_HOR_MAX_TIPS = 5;// 云台控制 水平外边 最多出现的5个位置
    
    int SHOW_MAX_TIPS = 8;// 最多出现的 8 个位置, 每个位置的tips 长度 较长
    int NORMALMODE = 0;//收到消息方式:正常
    int PUSHMODE = 1;//收到消息方式:透传
    
    String STRING_NULL = "NULL";
    /**
     * SimpleDateFormat-style pattern with a four-digit year, two-digit month and day, then 24-hour
     * hours (HH) and minutes, and no seconds. Upper-case MM is month and lower-case mm is minute,
     * so the case of each letter matters.
     */
    String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    int SHARE_ACCOUNT_LIST = 1000;
    
    /**
     * 100 sits above the push targets 0x00 to 0x04 and just below the request codes 101 to 104, so
     * these three groups never share a value.
     */
    int PUSH_RETURN = 100;
    /**
     * The five push targets take consecutive values 0 to 4, written in hex.
     */
    int PUSH_PLAYBACK_VIDEO = 0x00;// 回放录像
    int PUSH_PLAYBACK_PIC = 0x01;// 回放图片
    int PUSH_PREVIEW = 0x02;// 预览
    int PUSH_NOANSWER_CALL = 0x03;// 未接来电
    int PUSH_DB_CALL  = 0x04;// 双呼
    int PUSH_REQUEST_PLAYBACK = 101;//请求 回放视频
    int PUSH_REQUEST_PLAYBACK_IMG = 102;//请求 回放图片
    
    int PUSH_REQUEST_DISK = 103;//请求配置 磁盘
    int PUSH_REQUEST_REAPLAY = 104;//请求 重新打开
    
    /**
     * The four named levels rise from 0 to 100, so a larger value means a louder setting.
     */
    int VOLUME_SILENT = 0;//0静音
    int VOLUME_LOW = 60;//低
    int VOLUME_MIDDLE = 80;//中
    int VOLUME_HIGH = 100;//高
    
    String OPEN_ONE_CHANNEL= "singleopen";//单通道打开
    String OPEN_MULTI_CHANNELS = "multiopen";
    
    String PUSH_IS_WIRED_ALARM_DEVICE = "isWiredAlarmDevice";
    
    //推送事件类型
    String PUSH_TYPE_ACLOSS = "ACLoss";
    /**
     * These constants are sorted by constant name, not by value. The name does not always echo the
     * value: PUSH_TYPE_QUICK_MOVE holds "MoveDetection" and PUSH_TYPE_UP_DOWN_CHECK holds
     * "WanderDetection". String.equals comparisons against these values are case-sensitive, so go
     * by the exact value string.
     */
    String PUSH_TYPE_ALARM_BOX = "AlarmBoxAlarm";
    String PUSH_TYPE_ALARM_LOCAL = "AlarmLocal";
    String PUSH_TYPE_ANATOTEMP_DETECT = "AnatomyTempDetectToPhone";
    String PUSH_TYPE_ANTI_PASS_ALARM = "AccessControl";
    String PUSH_TYPE_AREAALARM = "AreaAlarm";
    String PUSH_TYPE_AUDIO_DETECTION = "AudioAnomaly";
    String PUSH_TYPE_AUDIO_MUTATION = "AudioMutation";
    String PUSH_TYPE_BLACK_LIST_ALARM = "AccessControlBlacklist";
    String PUSH_TYPE_BREAK_IN = "BreakIn";
    String PUSH_TYPE_CALL_NOANSWERED = "CallNoAnswered";
    String PUSH_TYPE_CAR_STOP_CHECK = "ParkingDetection";
    String PUSH_TYPE_COLD_SPOT = "ColdSpotWarning";
    String PUSH_TYPE_CROSS_LINE_DETECTION = "CrossLineDetection";
    String PUSH_TYPE_CROSS_REFION_DETECTION = "CrossRegionDetection";
    String PUSH_TYPE_DIFFERENCE_IN_TEMPERATURE = "BetweenRulesTemperDiffAlarm";
    String PUSH_TYPE_DISTANCE_DETECTION = "DistanceDetection";
    String PUSH_TYPE_DOOR_NOT_CLOSED = "DoorNotClosed";
    String PUSH_TYPE_DURESS_ALARM = "Duress";
    String PUSH_TYPE_FACE_COMPARISON = "FaceComparision";
    String PUSH_TYPE_FACE_DETECTION = "FaceDetection";
    /**
     * Joins the values of PUSH_TYPE_FACE_COMPARISON and PUSH_TYPE_FACE_DETECTION with "::". It is
     * written out as a literal, so it will not follow if either of those strings changes.
     */
    String PUSH_TYPE_FACE_EVENT = "FaceComparision::FaceDetection";
    String PUSH_TYPE_FEVER = "FaceOverHeating";
    String PUSH_TYPE_FIGHT_DETECTION = "FightDetection";
    String PUSH_TYPE_FIRE = "FireWarning";
    String PUSH_TYPE_HIGH_HUM = "CoaxialHighHumidityAlarm";
    String PUSH_TYPE_HIGH_TEMP = "CoaxialHighTemperatureAlarm";
    String PUSH_TYPE_HIGH_TEMPERATURE = "HighTemperature";
    String PUSH_TYPE_HOT_SPOT = "HotSpotWarning";
    String PUSH_TYPE_IGNORE_INVITE = "IgnoreInvite";
    String PUSH_TYPE_IPC_OUTLINE = "NetMonitorAbort";
    String PUSH_TYPE_IPC_OUTSIDE = "AlarmIPC";
    String PUSH_TYPE_LEFT_DETECTION = "LeftDetection";
    String PUSH_TYPE_LEHEAD_DETECTION = "LeHeadDetection";
    String PUSH_TYPE_LOWSYSTEMBATTERY = "LowSystemBattery";
    String PUSH_TYPE_LOW_HUM = "CoaxialLowHumidityAlarm";
    String PUSH_TYPE_LOW_POWER = "BatteryLowPower";
    String PUSH_TYPE_LOW_TEMP = "CoaxialLowTemperatureAlarm";
    String PUSH_TYPE_LOW_TEMPERATURE = "LowTemperature";
    String PUSH_TYPE_MALICIOUS_ALARM = "MaliciousAccessControl";
    String PUSH_TYPE_MANNUM_DETECTION = "ManNumDetection";
    String PUSH_TYPE_MODULELOST = "ModuleLost";
    String PUSH_TYPE_NET_ALARM = "AlarmNet";
    /**
     * Holds the same text as IntentKey.PUSH_IS_VTO, so the two constants are interchangeable
     * wherever a string is compared.
     */
    String PUSH_TYPE_NOANSWER_CALL = "NoAnswerCall";
    String PUSH_TYPE_OVER_VOLTAGE = "OverVoltage";
    String PUSH_TYPE_PARTSSELFCHECK = "PartsSelfCheck";
    String PUSH_TYPE_PHONECALL_DETECTION = "PhoneCallDetect";
    String PUSH_TYPE_QUEUE_NUM_DETECTION = "QueueNumDetection";
    String PUSH_TYPE_QUEUE_STAY_DETECTION = "QueueStayDetection";
    String PUSH_TYPE_QUICK_MOVE = "MoveDetection";
    String PUSH_TYPE_RCEMERGENCYCALL = "RCEmergencyCall";
    String PUSH_TYPE_RROFILEALARM_TRANSMIT = "ProfileAlarmTransmit";
    String PUSH_TYPE_SCENE_CHANGE = "SceneChange";
    String PUSH_TYPE_SENSORABNORMAL = "SensorAbnormal";
    String PUSH_TYPE_SMOKING_DETECTION = "SmokingDetect";
    String PUSH_TYPE_SOLAR = "SCADADevAlarm";
    String PUSH_TYPE_STAY_DETECTION = "StayDetection";
    String PUSH_TYPE_STORAGE_FAILURE = "StorageFailure";
    String PUSH_TYPE_STORAGE_LOW_SPACE = "StorageLowSpace";
    String PUSH_TYPE_STORAGE_NOT_EXIST = "StorageNotExist";
    String PUSH_TYPE_SWITCH_VALUE = "CoaxialAlarmLocal";
    String PUSH_TYPE_SYSTEM_TAMPER = "SystemTamper";
    String PUSH_TYPE_TAKEAWAY_DETECTION = "TakenAwayDetection";
    String PUSH_TYPE_TAMPER_ALARM = "ChassisIntruded";
    String PUSH_TYPE_TEMPERATURE = "HeatImagingTemper";
    String PUSH_TYPE_TRAFFIC_JUNCTION = "TrafficJunction";
    String PUSH_TYPE_TUMBLE_DETECTION = "TumbleDetection";
    String PUSH_TYPE_UNDER_VOLTAGE = "UnderVoltage";
    String PUSH_TYPE_UNFOCUS_DETECTION = "VideoUnFocus";
    String PUSH_TYPE_UP_DOWN_CHECK = "WanderDetection";
    String PUSH_TYPE_VIDEO_ABNORMAL_DETECTION = "VideoAbnormalDetection";
    String PUSH_TYPE_VIDEO_BLIND = "VideoBlind";
    String PUSH_TYPE_VIDEO_LOSS = "VideoLoss";
    String PUSH_TYPE_VIDEO_MOTION = "VideoMotion";
    String PUSH_TYPE_VIDEO_MOTION_HUMAN = "SmartMotionHuman";
    String PUSH_TYPE_VIDEO_MOTION_VEHICLE = "SmartMotionVehicle";
    String PUSH_TYPE_VISIBLE_SMOKING = "SmokeDetection";
    String PUSH_TYPE_WIRELESSDEVLOWPOWER = "WireLessDevLowPower";
    String PUSH_TYPE_ZONE_MODULE_LOST = "ZoneModuleLost";
    
    /** What a play page is opened for: live preview of cameras, a door station or an access device. */
    enum PlayType {
        /**
         * These lower-case names are what name() returns and valueOf() expects, and ordinal()
         * follows declaration order (preview 0, door 1, access 2). Renaming or reordering them
         * changes any stored name or ordinal.
         */
        preview, door, access
    }

    /**
     * All int values in this group are distinct, but they are declared out of numeric order (114
     * comes before 112, and 130 before 129). Check the whole group for a clash before adding a
     * code. Many come as a request code followed by its result code one higher, such as 100 and
     * 101.
     */
    interface IntentCode{
    	public static final int ALARMOUT_CONFIG_REQUEST_CODE		=	100;
    	public static final int ALARMOUT_CONFIG_RESULT_CODE			=	101;
    	public static final int MDY_ALARMOUT_REQUEST_CODE			=	102;
    	int MDY_ALARMOUT_RESULT_CODE			=	103;
    	int QUERY_DISK_REQUEST_CODE				=	104;
    	int QUERY_DISK_RESULT_CODE				=	105;
    	int CHANNEL_CONFIG_REQUEST_CODE			=	106;
    	int CHANNEL_CONFIG_RESULT_CODE			=	107;
    	int ENCODE_MODE_REQUEST_CODE			= 	108;
		public static final int RESOLUTION_REQUEST_CODE = 110;
		public static final int BIT_RATE_CONTROL_REQUEST_CODE = 114;
		public static final int FRAME_RATE_REQUEST_CODE = 112;
		public static final int QUALITY_REQUEST_CODE = 116;
		public static final int COMMON_SPINNER_REQUEST_CODE = 118;
		public static final int CAPTUER_REQUEST_CODE = 124;
		public static final int CAPTUER_DEVICE_CAED_REQUEST_CODE = 121;
		public static final int OPEN_DEVICE_LIST = 120;
		public static final int OPEN_TALK_LIST_REQUEST_CODE = 122;
		public static final int CHANNGE_SELECTCOUNTRY_REQUEST_CODE   =  125;
    	public static final int SMARTCONFIG_REQUEST_CODE   =  126;
    	public static final int FORCE_CHANGE_PWD   =  127;
    	public static final int PUSH_REQUEST_CODE = 128;//推送参数页面码
    	/**
    	 * The success code 129 is the lower of this pair, even though the cancel code is declared
    	 * first.
    	 */
    	public static final int PUSH_CANLCE_RESUIL_CODE =130;//推送取消结果码
    	public static final int PUSH_SUCCESS_RESUIL_CODE =129;//推送成功结果码
    	/**
    	 * The settings page codes step by two from 132 to 138. The odd value 139 just above them
    	 * is taken by SETTING_DENOISE_CODE.
    	 */
    	int SETTING_PTZ_REQUEST_CODE	=	132;//设置 ptz 参数页面码
    	int SETTING_CAPTURE_REQUEST_CODE	=	134;//设置 抓图 参数页面码
    	int SETTING_PUSH_REQUEST_CODE	=	136;//设置 推送 参数页面码
    	int SETTING_PLAYBACK_REQUEST_CODE	=	138;//设置 录像 参数页面码
    	int SETTING_DENOISE_CODE=139;
    	int UPDATE_PASSWORD_REQUEST_CODE = 140;
    	int DIALOG_REQUEST_CODE = 142;
    	int DEVICE_UPDATA_REQUEST_CODE = 144;
    	int ADD_DEVICE_CONFIG = 156;
    	
    	int DEVICE_SETTINGS_SUMMER_TIME = 160;//夏令时设置
    	
    	public int CLOUD_PWD_FORGET_REQUEST_CODE = 161;
    	public int CLOUD_PWD_FORGET_CONFIRM_RESULT_CODE = 163;
    	
    	int ALARMBOX_CONFIG_SOUND_REQUEST_CODE = 154;
    	int LINK_DEVICE_SELECT_REQUEST_CODE = 150;
    	int PART_DELETE_REQUEST_CODE = 152;
    	
    	int CHANGE_AUTHORIZATION_MODE_DONE = 214;
    	int PUSH_SELECT_REQUEST_CODE = 148;
    	int DEVICE_ADD_REQUEST_CODE =146;
    	public static final int AUTHORIZATION_MODE = 213;
    	
    	int DEVICE_SETTINGS_TIME_ZONE = 158;
    	
    	int DEVICE_FUNCTION_EDIT_CODE = 200;
    	int DEVICE_FUNCTION_SHARE_CODE = 201;
    	int DEVICE_FUNCTION_CLOUD_UPGRADE_CODE =202;
    	int DEVICE_FUNCTION_REMOTE_CONFIG_CODE = 204;
    	int DEVICE_FUNCTION_TIME_ZONE_CODE = 203;
    	int DEVICE_FUNCTION_ALARMOUT_CODE = 206;
    	int DEVICE_FUNCTION_SD_MANAGER_CODE = 207;
    	int DEVICE_FUNCTION_STREAM_CONFIG_CODE = 208;
    	
    	int FACEDB_SPINNER_REQUEST_CODE = 216;
    	
    	int ADD_SHARE_ACCOUNT_OVER = 217;//add share account 
    	int ADD_SHARE_ACCOUNT_COMPANY_OVER = 218;
    	int READD_SHARE_ACCOUNT_COMPANY_OVER = 219;
    	int CANCEL_SHARE_ACCOUNT_COMPANY_OVER = 220;
    	
    	int MODIFY_CHANNEL_NAME = 215;
    	
    	/**
    	 * The net-config codes fill 300 to 305 with no gaps, though they are declared in a
    	 * different order. 306 and 307 follow further down.
    	 */
    	int DEVICE_SETTING_NET_CONFIG_REQUEST = 300;
    	int DEVICE_SETTING_NET_CONFIG_PWD_SUCCESS = 302;
    	int DEVICE_SETTING_NET_CONFIG_REQUEST_FROM_FUNCTION = 304;
    	int DEVICE_SETTING_NET_CONFIG_RESULT_TO_FUNCTION = 305;
    	int DEVICE_SETTING_NET_CONFIG_PWD_REQUEST = 303;
    	int DEVICE_SETTING_NET_CONFIG_FINISH = 301;
    	
    	/**
    	 * 老设备 选择 开始日期
    	 */
    	int OPEN_DATE_REQUEST_CODE = 307;
    	int ADD_DEVICE_UNI_DEFAULT_REQUEST_CODE = 306;
    	
    	/**
    	 * These are string keys placed among the int codes. DEV_SN, TYPE and DEVICE_ID hold the
    	 * same strings as IntentKey.DEV_SN, IntentKey.TYPE and IntentKey.DEVICE_ID, so either
    	 * constant reaches the same entry.
    	 */
    	String DEV_SN = "devSN";
    	String TYPE = "type";
    	String DEVICE_ID = "deviceId";
    	
    	//启动引导页的code
		int SETTING_START_DEFAULT_VIEW = 400;
    }
    
    /**
     * Holds three groups: dialog types 1 to 6 plus 51 and 52, add methods 100 to 105, and push
     * sources 7 to 11. The ranges do not overlap, so a value from any group can be told apart from
     * the others by number alone.
     */
    public interface IntentValue{
    	//dialog
    	int DIALOG_PSD_PROTECTION = 1;
    	public int DIALOG_MODIFY_ALARMOUT = 2;
    	int DIALOG_ADD_EMAP = 3;
    	int DIALOG_MODIFY_EMAP = 4;
    	int DIALOG_ADD_GROUP =5;
    	int DIALOG_MODIFY_GROUP =6;
    	int DIALOG_ADD_CCTV_GROUP = 51;
    	int DIALOG_ADD_VTO_GROUP = 52;
    	
    	//user add
    	int DEVICE_ADD_TYPE_SCAN = 100;
    	int DEVICE_ADD_TYPE_IPDDNS = 101;
    	int DEVICE_ADD_TYPE_WIFISEARCH = 102;
    	int DEVICE_ADD_TYPE_CLOUD_IMPORT = 103;
    	int DEVICE_ADD_TYPE_SETTING_NET_CONFIG = 104;
    	public static final int DEVICE_ADD_TYPE_DETECTOR = 105;
    	
    	//for push
    	int PUSH_RESOURCE_ALRAMBOX = 10;
    	/**
    	 * The push sources 7 to 11 are consecutive, but they are declared out of order, starting
    	 * with 10.
    	 */
    	int PUSH_RESOURCE_CCTV = 7;     //监控项
    	public static final int PUSH_RESOURCE_DOOR = 8;
    	int PUSH_RESOURCE_DOOR_CALL = 9;
    	public static final int PUSH_RESOURCE_SOFTAP_ALARMBOX = 11;
    }
    
    /**
     * Keys match by exact string. Constants whose values differ only in case, such as POSITION
     * ("Position") and MENU_POSTION ("position"), name different entries, while different
     * constants with the same value name one shared entry.
     */
    public interface IntentKey{
    	//for dialog destory view
    	String TYPE = "type";
    	String TIME = "time";
    	String FAV_GROUP_NAME = "fav_group_name";
    	// for intent
    	String FROM_PLAYACTIVITY = "from_playactivity";
    	String FROM_REMOTE_CONTROL = "fromRemoteControl";
    	String GO_GENERAL_SETTINGS = "go_general_settings";
    	String FROM_HOME_HISTORY_PLAY = "from_home_history_play";
    	String MSG_NOTIFY_TIME = "msg_notify_time";
    	String PUSH_IS_REPUSH = "isRepush";
    	String PUSH_IS_ALARM_BOX_PUSH_EVENT = "isAlarmBoxPushEvent";
		String PUSH_IS_PUSH_EVENT = "isPushEvent";
		String PUSH_IS_WIRE_ALARM_SINGLE = "isWireAlarmSingle";
		String PUSH_IS_ALARM_BOX = "isPushAlarmBox";
    	String PUSH_IS_WIRE_ALARM = "isPushWireAlarm";
        String PUSH_PUSH_TYPE = "pushType";
        String PUSH_PUSH_MSG = "msg";
        String PUSH_PUSH_TIME = "pushTime";
        String PUSH_IS_GOTO_PUSHTAB = "isGoToPushTab";
    	
    	/**
    	 * The value is spelled "data_form_param", so code that writes or reads this key must use
    	 * the constant or that exact spelling.
    	 */
    	String DATA_FROM_PARAM = "data_form_param";//for config setting CurrentSetting
    	
    	//for bundle
    	String INTEGER_PARAM = "integer_param";
    	String INTEGER_PARAM2 = "integer_param2";
    	String BOOL_PARAM = "bool_param";
    	String STRING_PARAM = "string_param";
    	String CHANNEL_ID = "channel_id";
    	String DATA_TYPE = "data_type";
    	String SERIA_PARAM = "seria_param";  
    	String DEVICE_PART = "device_part";
    	String FROM_HOME_PAGE = "from_home_page";
    	String FROM_INDEX = "fromIndex";
    	String IS_FROM_NEW_AREA_DETECT = "is_from_new_area_detect";
    	String PASSWORD_TYPE = "password_type";
    	String ATTACH_EXTERNAL_ACTIVITY = "attach_external_activity";
    	String SNAPSHOT_GOTO_LOCAL_FILE = "snapshot_goto_local_file";
    	String PBEXTANDINFO = "PBExtandInfo";
    	String RECORD_PLAN = "recordPlan";
        String POSITION = "Position";
        String MENU_POSTION = "position";
        String CHANNEL_IDS = "openChannels";//选中的通道组合String 数据
        String CHANNEL_NAMES = "channelNames";//选中的通道名字组合String 数据
        String LINK_CHANNEL_IDS = "link_Channel_Ids";//报警关联设备界面
        String CHOSED_CHANNELS = "usefulChannel";
        String IS_NORTHAMERICA_DEVICE = "is_northAmerica_device";
        String SOURCE = "source";//匿名用户
        String SOURCE_MODULE = "sourceModule";//匿名用户模块
        String IS_PAAS = "is_paas";
        String IS_FROM_PLAY_PAGE = "is_from_play_page";
        String REGION_INTO = "regionInfo";
        String HIDE_FISHEYE = "hide_fisheye";
        // for player activity
        String PLAY_PARAM = "play_param";
        String PLAY_DEVICE_PARAM = "play_device_alarm";
        String PLAY_SHOW_SETTINGS = "play_show_settings";
        String PLAY_SHOW_NONE = "play_show_none";
        String CHOOSE_MODE = "chooseMode";//one window or more windows mode
        String ONLY_PLAY_SHOW_SETTINGS = "only_play_show_settings";
        String PASS_SINGLE_CHANNEL_DISK = "pass_single_channel_disk";
        
        //for main activity
		String MAIN_PAGE_DATA = "mainPageData";
		String MAIN_PAGE_INDEX = "main_page_index";
		//
		String DEVICE_ID = "deviceId";
		String DEVICE = "device";
		String DEV_NAME = "devName";
		String DEV_USERNAME = "devUsername";
		String DEV_PWD = "devPassword";
		String DEV_SN = "devSN";
		
		String DVR_TYPE = "dvrType";
		String ALARMOUT_COUNT = "alarmOutCount";
		String ALARMIN_COUNT = "alarmInCount";
		String RECORD_PARAM = "record_param";
		String DISK_INFO = "disk_info";
		String ENCODE_CAPS = "encode_caps";
		String ENCODE_VIDEO_STANDAR = "encode_video_standar";
		String ENCODE_INFO = "encode_info";
		String ENABLE_USER_DEBUG = "userDebugEnable";
		//alarm 
		String ALARM_INFO = "alarmMotionInfo";
		String DISK_STORAGE_INFO = "disk_storage_info";
		String ALARM_NET_INFO = "alamrNetInfo";
		String ALARM_BOX_INFO = "alarmBoxInfo";
		String ALARM_BOX_PART_INFO = "alarmPartInfo";
		String ALARM_BOX_ALARM_ENABLE = "alarmBoxAlarmEnable";
		String ALARM_BOX_STATE_INFO = "alarmBoxStateInfo";
		String BLIND_DETECT = "blindDetect";
		String MOTION_DETECT = "motionDetect";
		String PART_NAME = "alarmPartName";
		String PART_SN = "alarmPartSN";
		String FLASH_LIGHT_INFO = "flashLightInfo";
		String ALARM_OUT_CHANNEL = "alarmout_channel";
		String CHANNEL_NUM = "channelNum";
		
		//shared account info
		String ACCOUNT_INFO = "ACCOUNT_INFO";
		
		//wifi设备相关信息
		String SSID = "ssid";
		String SSID_PWD = "ssidPassword";
		//广播 相关
		String ACTION_INTENT_DISCONNECT = "disconnect";
		
		String TALK_ID = "talkId";// 对讲流水号
		
		//开关引导页
		String IS_FROM_NOTIFY = "is_from_notify";
		String GUIDE_CAN_CANCLE = "isCanCanle";
		String GUIDE_ISFIRTIN = "isFirstIn";
		String CHANNEL_NAME = "channelName";
		/**
		 * Differs from DEVICE_ID ("deviceId") in both case and underscore, so the two keys address
		 * separate entries.
		 */
		String Device_ID = "device_id";
		
		String STATUS_BACKGROUND = "status_background";
		
		String PLAY_WITH_SINGLE_WINDOW = "play_with_single_window";// 只播放一个窗口
		
		String DEV_PLAYBACK_TYPE = "devPlaybackType";
		String DEV_PREVIEW_TYPE = "devPreviewType";
		String DEVICE_TYPE = "deviceType";
		
		String SCAN_MODULE_TYPE = "scanModuleType";//添加IPC 时，复位设备的模式
		
		String PLAY_TYPE = "play_type";
		
		String RESULT = "result";
		
		/**
		 * Holds "NoAnswerCall", the same string as AppDefine.PUSH_TYPE_NOANSWER_CALL, so as a key
		 * it is spelled like that event type.
		 */
		String PUSH_IS_VTO = "NoAnswerCall";
		String PLAYBACK_ONE_HOUR = "playback_one_hour";
		
		String VTO_PUSH_FLAG = "vto_push_flag";
		
		String PLAYBACK_RECORD_INFOS = "playback_record_infos";
		/**
		 * Its value differs from PLAYBACK_RECORD_INFOS only in case, so the two keys address
		 * separate entries.
		 */
		String PLAYBACK_RECORD_INFOS_PLAY = "PLAYBACK_RECORD_INFOS_PLAY";
		
		String SHSRED_ENABLE_FLURRY = "flurryEnable";
		String SUMMER_TIME_FROM = "from_time";
		String SUMMER_TIME_TO = "to_time";
		String SUMMER_TIME_TYPE = "summer_time_type";
		
		String IS_DEVICE_LIST_REQUESTING = "mDeviceListIsRequest";
    }
    
    public interface PlayerFlagDefine{
    	String STATUS_FRAME = "framePlay";
    	
    	String RECORD_SNAPSHOT_PATH = "recordSnapshotPath";
    	String RECORD_START_TIME = "startTime";
    	
    	String SNAPSHOT_PATH = "snapshotPath";
    	
    	String PLAYBACK_DATE_RECORDTYPE = "date_recordtype";
    	String PLAYBACK_RECORD_CURRENT_INDEX = "record_current_index";
    	String STATUS_SEEK = "status_seek";
    	String AUDIO_IS_ON = "audioIsOn";
    	/**
    	 * PREVIEW_WINCELL and PLAYBACK_WINCELL both hold "winCell". A value stored under one is
    	 * read back under the other, and if both are put into one map only the last write remains.
    	 */
    	String PREVIEW_WINCELL = "winCell";
    	String PLAYBACK_WINCELL = "winCell";
    	String CLOUD_DEVICE_STATE = "cloudDeviceState";
    	String PLAYBACK_RECORD_REQUEST_CELL = "recordRequestCell";
    	String WAITING_PREIVEW = "waiting_preview";
    	String FULL_SCREEN_GUIDE = "full_screen_guide";
    }
    
    /**
     * Each value is relative and ends in '/', so a file name can be appended directly, and a base
     * directory has to be put in front.
     */
    public interface FilePathDefine{
    	String VIDEO = "video/";
    	String THUMb = "thumb/";
    	String COVER = "cover/";
    	String SNAPSHOT = "snapshot/";
    	String DOOR = "door/";
    	String CACHE = "cache/";
    }
    
    public interface SharedDefine{
    	String SHSRED_AlARM_CONFIG = "alarm_config";
        String SHSRED_CLOUD_CONFIG = "cloud_config";
        String SHSRED_PREVIEW_GUIDE = "preview_guide";
        String SHSRED_DOOR_PREVIEW_GUIDE = "door_preview_guide";
        String SHSRED_IN_MEMORY_POSITION = "in_memory_position";
        String SHSRED_IS_FIRST_SELECT_COUNTRY = "is_first_select_country";
        String SHSRED_IS_REPLACE = "is_replace";
        String SHSRED_DSS_CONFIG = "dss_config";
        String SHSRED_DSS_PSD = "dss_password";
        String SHSRED_SPLASH_GUIDE = "start_guide";
        String SHSRED_TCP_RELAY_INFO = "tcp_relay_info";
        String SHSRED_PUSH_MESSAGE = "pushMessage";
        String ADD_DEVICE_CONFIG = "adddeviceconfig";
        String HOME_LIST_MODE = "HOME_LIST_MODE";
        String IS_SUMMER_DEF_SETTING = "isSummerDefSet";
        String SUMMER_DEFAULT_CONFIG = "summerDefConfig";
    }
    
    /**
     * Each value is a count of windows per layout. For 4, 9 and 16 that count is a square grid
     * (2×2, 3×3, 4×4), while 6 is not a square.
     */
    public interface SplitModeDefine{
    	int SPLIT_MODE_FOUR = 4;
    	int SPLIT_MODE_SIX = 6;
    	int SPLIT_MODE_NINE = 9;
    	int SPLIT_MODE_SIXTEEN = 16;
    }

    public interface TAG{
    	public static final String C2DM_TAG = "C2DM";
    }
    
    //连接超时、等待超时
    public interface WaitTime{
    	/**
    	 * 5 × 1000 = 5000 and 10 × 1000 = 10000. The factor 1000 expresses the seconds in the
    	 * names as milliseconds.
    	 */
    	public static final int TIME_OUT_5SEC = 5*1000;
    	public static final int TIME_OUT_10SEC = 10*1000;
    }
    
    //中间图标显示
    public static enum CENTER_ICON_MODE{NORMAL, REFRASH, PROGRESSBAR, NONE};
    
    /**
     * A table sized DAYS_OF_WEEK_WITH_HOLIDAY by MAX_COUNT_OF_TS holds 8 × 6 = 48 sections. The
     * eighth row is the only difference from a DAYS_OF_WEEK-sized table, which holds 42.
     */
    public interface TimeSection{
    	int MAX_COUNT_OF_TS = 6;
    	int DAYS_OF_WEEK = 7;
    	int DAYS_OF_WEEK_WITH_HOLIDAY = 8;
    }
    
    public interface recordType{
    	/**
    	 * RECORD_TYPE_ALL is -1, outside the run 0 to 5 used by the single types, so it never
    	 * equals one of them.
    	 */
    	int RECORD_TYPE_ALL = -1;
    	int RECORD_TYPE_NORMAL = 0;
    	int RECORD_TYPE_ALARM = 1;
    	int RECORD_TYPE_MOTION= 2;
    	int RECORD_TYPE_CARDNUM = 3;
    	int RECORD_TYPE_PIC = 4;
    	int RECORD_TYPE_INTELLIGENT = 5;
		
    }
    
    /**
     * The ids run from 0 upward and are declared in numeric order.
     */
    public interface EventId{
    	int EVENT_OPEN_PREVIEW_CHANNEL = 0; //打开预览通道
    	int EVENT_OPEN_PREVIEW_VIEW = 1; //打开预览界面
    	int EVENT_SHOWTOAST = 2; //toast
    	int EVENT_SHOWPROGRESS = 3; //showprogress
    	int EVENT_HIDEPROGRESS = 4; //hideprogress
    	int EVENT_START_PREVIEW = 5; //开始预览
    	int EVENT_LOGIN_CLOUD_ACCOUNT = 6; //云账户登录
    	int EVENT_DELETE_DEVICE = 7; //删除设备
    	int EVENT_DEVICE_CANCEL = 8; //取消删除设备
    	int EVENT_PUSH_PUSHTYPE = 9; //push type spinner
    	int EVENT_PUSH_VIDEO_MOTION = 10;
    	int EVENT_PUSH_VIDEO_BLIND = 11;
    	int EVENT_PUSH_FACE_DETECT = 12;
    	int EVENT_PUSH_ALARM_LOCAL = 13;
    	int EVENT_PUSH_STORAGE = 14;
    	int EVENT_MODIFY_ALARMOUT_NAME = 14;
    	int EVENT_ENCODETYPE_SPINNER = 15; //encode type spinner
    	int EVENT_RESOLUTION_SPINNER = 16; //分辨率 spinner
    	int EVENT_FRAMERATE_SPINNER = 17; //帧率 spinner
    	int EVENT_BITRATETYPE_SPINNER = 18; // 比特率类型 spinner
    	int EVENT_QUALITY_SPINNER = 19; //视频质量 spinner
    	int EVENT_BITRATE_SPINNER = 20; //自定义bit 区域 spinner
    	/**
    	 * The value 21 is not used; the sequence resumes here at 22 and continues up to 44.
    	 */
    	int EVENT_PUSH_NEW_MESSAGE_NUM = 22; //未处理的告警消息数量回调事件
    	int EVENT_PUSH_NEW_MESSAGE = 23; //有新的告警消息事件
    	int EVENT_DEVICETYPE_SPINNER = 24;
    	int EVENT_LIVE_STREAM_SPINNER = 25; //直播码流
    	int EVENT_PLAYBACK_STREAM_SPINNER = 26; //回放码流
    	int EVENT_REFRESH_DEVICELIST = 27; //设备列表
    	int EVENT_TEST_ADD_DEVICE = 28; //测试添加设备
    	int EVENT_UPDATE_DEVICE = 29; //修改设备
    	int EVENT_ACCOUNTTYPE_SPINNER  = 30;
    	int EVENT_CONFIG_CHANGE = 31; //CnofigActivity的Fragment可见性改变回调
    	int EVENT_LOCALSET_PTZ_SPINNER = 32; //local setting ptz spinner
    	int EVENT_LOCALSET_CAPTURE_SPINNER = 33; //local setting capture spinner
    	int EVENT_LOCALSET_PUSH_SPINNER = 34; //local setting push spinner
    	int EVENT_LOCALSET_REALTIME_SPINNER = 35; //local setting realtime spinner
    	int EVENT_LOCALSET_PROTECTION_SPINNER = 36; //local setting protection spinner
    	int EVENT_DISKTITLE_SPINNER = 37; //cctv ： disktitle spinner回调修改存储目标为Ftp／Server
    	int EVENT_DELETE_DEVICE_SUCCESS = 38; //删除设备成功
    	int EVENT_GUIDE_LIVE = 39; //引导页直播
    	int EVENT_GUIDE_PLAYBACK = 40; //引导页回放
    	int EVENT_REPUSH_SAVE = 41;
    	int EVENT_REPUSH_CANCLE = 42;
    	int EVENT_HIDE_ALARMOUT = 43;
    	int EVENT_DOWNLOAD_CUT = 44;// download cut when time out
    }

    public interface localAbility{
    	public static final String ARM_DISARM = "ArmDisArm";
        public static final String ASSOCIATED_GATEWAY_CAMERA = "AGCamera";
        public static final String ASSOCIATED_GATEWAY_USB = "AGUSB";
    }
	
	// 预览界面 菜单 -》 功能 对应id
    public static interface OemFunction {
        String PTZ = "PTZ";
        String LOW_POWER_ALARM = "LowPowerAlarm";
        String NETWORK_ALARM = "NetworkAlarm";
        /**
         * "Video_Loss" contains an underscore, unlike PUSH_TYPE_VIDEO_LOSS ("VideoLoss"), so the
         * two strings never compare equal.
         */
        String VIDEO_LOSS = "Video_Loss";
        String HDD_ALARM = "HddAlarm";
        String ALARM_OUT = "AlarmOut";
        /**
         * Equals DeviceAbility.SMART_TRACK_PAAS ("SmartTrack") rather than
         * DeviceAbility.SMART_TRACK ("smartTrack"), because these strings differ only in case and
         * comparison is case-sensitive. PTZ above matches DeviceAbility.PTZ exactly.
         */
        String SMART_TRACK = "SmartTrack";
        String REAL_PLAYBACK = "Playback";
        String THERMAL_IMAGE = "ThermalImage";

        String NETADAPT = "NetAdapt";
        String COLOR_SETTING = "ColorSetting";
        String SENSOR_ALARM = "SensorAlarm";
        String SOLAR_ALARM = "SolarAlarm";
        String FACE_DETECT = "FaceDetect";
        String WIPER = "Wiper";
        String FOCUS = "Focus";//聚焦
        String DEFOCUS = "Defocus"; // 散焦
        String PTZ_ZOOM = "Zoom"; // 变倍
        String PIR_LIGHT_SOUND = "LightSound";
        String IVS = "IVS";
        String AUDIO_DETECT = "AudioDetect";// 音频侦测
        String SBA = "SBA";
        String VOLTAGE_TEST = "VoltageTest";
        String CAM_MASKING = "CamMasking";
        String ROTATE = "Rotate";
        String TRAFFIC_JUNCTION = "TrafficJunction";
        String FISHEYE = "FishEye";
        
    }

    public static interface DeviceAbility {
        String PTZ = "PTZ";
        String SMART_TRACK = "smartTrack";
        String AUDIO_TALK = "AudioTalk";
        String SMART_TRACK_PAAS = "SmartTrack";
    }
    public interface ScadaFunction {
        /**
         * The function set id is an int, while the data-point codes below are eight-digit Strings,
         * not ints.
         */
        int SCADA_SOLAR = 19;// 能源设备功能集合id
        // for 设备实时信息
        String SOLAR_RT_TYNDL = "20121001";// 太阳能板电流
        String SOLAR_RT_TYNDY = "20122001";// 太阳能板电压
        String SOLAR_RT_TYNGZZT = "20124001";// 太阳能板工作状态
        String SOLAR_RT_DQFDGL = "20123001";// 当前发电功率
        /**
         * Holds the same code, "20125001", as SOLAR_ST_RFDL in the statistics group.
         */
        String SOLAR_RT_JRZFDL = "20125001";// 今日总发电量
        String SOLAR_RT_ZLJFDL = "20128001";// 总累计发电量
        String SOLAR_RT_XDCDRZGDY = "20129001";// 蓄电池当日最高电压
        String SOLAR_RT_XDCDRZDDY = "20130001";// 蓄电池当日最低电压
        String SOLAR_RT_XDCGZZT = "20133001";// 蓄电池工作状态
        String SOLAR_RT_CHARGING_STATUS = "20132001";// 电池充电状态
        String SOLAR_RT_BATTERY_PLANT = "20131001";
        String SOLAR_RT_FZDY = "20134001";// 负载电压
        String SOLAR_RT_FZDL = "20135001";// 负载电流
        String SOLAR_RT_FZGL = "20136001";// 负载功率
        String SOLAR_RT_FZGZZT = "20137001";// 负载工作状态
        String SOLAR_RT_KZQGZZT = "20140001";// 控制器工作状态
        String SOLAR_RT_XDCZDCDDL = "20141001";// 蓄电池最大充电电流
        // for 设备统计信息
        String SOLAR_ST_RYDL = "20119001";// 日用电量
        String SOLAR_ST_YYDL = "20138001";// 月用电量
        String SOLAR_ST_NYDL = "20139001";// 年用电量
        String SOLAR_ST_NFDL = "20127001";// 年发电量
        String SOLAR_ST_YFDL = "20126001";// 月发电量
        String SOLAR_ST_RFDL = "20125001";// 日发电量
        // 蓄电池状态
        String SOLAR_RT_KZQWD = "20105001";// 控制器温度
        String SOLAR_RT_XDCDL = "20106001";// 蓄电池电量
        String SOLAR_RT_XDCDY = "20107001";// 蓄电池电压
    }
    
	/**
	 * 网络状态值
	 */
    public static interface DeviceState {
        /**
         * ONLINE is 0 and OFFLINE is 1, then NOTP2P 2 and UNKNOWN 3, while NOCACHE is -1, below
         * all the others.
         */
        int DEVICE_STATE_ONLINE = 0;
        int DEVICE_STATE_OFFLINE = 1;
        int DEVICE_STATE_NOTP2P = 2;
        int DEVICE_STATE_NOCACHE = -1;
        int DEVICE_STATE_UNKNOWN = 3;
    }

    /**
     * 平台状态
     */
    public static interface Platform {
        /**
         * The platform values are 100 and 101, apart from DeviceState's range of -1 to 3, so a
         * platform value never equals a device state.
         */
        int PLATFORM_LORRENO = 100;
        /* 云存储 */
        int PLATFORM_DCLOUD = 101;
    }
}
