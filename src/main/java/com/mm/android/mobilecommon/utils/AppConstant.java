/*
 * Holds shared constants for the app: paging and history limits, numeric codes for user and device
 * kinds, and string keys grouped by feature into nested interfaces and one nested class. None of
 * it computes anything, so the exact numbers and text are what matter, and code that writes a key
 * and code that reads it must both use the same constant. Interface members are implicitly public
 * static final. Several top-level fields are declared static without final, so they can be
 * reassigned while the app runs.
 */
package com.mm.android.mobilecommon.utils;

public class AppConstant {
    /**
     * Ten items per page. PAGE_START is 1 rather than 0, so page numbering begins at one.
     */
    public static final int PER_PAGE_SIZE = 10;

    public static final int PAGE_START = 1;

    /**
     * Upper bound of six kept history records.
     */
    public static final int MAX_HISTORY_RECORDS = 6;

    /**
     * User type codes. 0 and 1 are the only two values defined here.
     */
    public static final int USER_TYPE_EASY4IP = 0;

    public static final int USER_TYPE_FACEBOOK = 1;

    /**
     * Authority names use mixed case, and equals compares strings case-sensitively, so match them
     * with these constants and not with retyped text.
     */
    public static final String AUTHORITY_HARDISK = "MHardisk";

    public static final String AUTHORITY_STORE_CONFIG = "AuthStoreCfg";

    /**
     * Push type values do not share one casing style: VideoMotion starts with a capital letter and
     * the others do not. A case-sensitive equals only matches the exact text stored here.
     */
    public static final String PUSH_TYPE_ALARM_PIR = "alarmPIR";

    public static final String PUSH_TYPE_VIDEO_MOTION = "VideoMotion";

    public static final String PUSH_TYPE_MOTION_DETECT = "motionDetect";

    public static final String PUSH_TYPE_MOBILE_DETECT = "mobileDetect";

    public static final String PUSH_TYPE_HUMAN_DETECT = "headerDetect";

    public static final String PUSH_TYPE_ALARM_LOCAL = "alarmLocal";

    /**
     * Fixed id 2001. If it is used as an Android notification id, posting again under the same id
     * replaces the earlier notification instead of adding a second one.
     */
    public static final int ALARM_NOTIFY_ID = 2001;

    /**
     * Static but not final, so unlike the constants above it can be reassigned and is not a
     * constant expression. It holds the same text as TelTeleConfigList.ACTION_INTENT_DEVICE, but
     * the two are separate fields.
     */
    public static String DEVICE = "device";

    /**
     * Device type codes, also not final. Between them they take each value from 1 to 8 exactly
     * once, with DB10_TYPE = 1 listed out of order. Because they are not constant expressions,
     * they cannot be switch case labels, so callers must compare them with == instead.
     */
    public static int IPC_TYPE = 2;

    public static int NVR_TYPE = 3;

    public static int HUB_TYPE = 4;

    public static int DB11_TYPE = 5;

    public static int DB10_TYPE = 1;

    public static int DS11_TYPE = 6;

    public static int ARC_TYPE = 7;

    public static int ARC_CAMERA_TYPE = 8;

    /**
     * Also static and not final, so its value can be replaced at runtime like DEVICE above.
     */
    public static String BUNDLE_KEY = "BUNDLE_KEY";

    /**
     * The only nested member declared as a class rather than an interface. Its field is declared
     * static final explicitly.
     */
    public static class APPHomeFragment {

        public static final String DEVICES_LIST = "DEVICES_LIST";

    }

    /**
     * Intent extra keys. The strings are used exactly as written; DEVICE_VERSION's text, for
     * example, is deviecVersion. Readers of an extra must therefore use the constant rather than
     * retype the key.
     */
    public interface IntentKey {
        String CHANNEL_NUM = "channelNum";

        String DEV_SN = "devSN";

        String DEVICE_VERSION = "deviecVersion";

        String UPGREDE_PERCENT = "upgradePercent";

        String UPGREDE_STATUS = "upgradeStatus";

        String IS_LOCAL_PIC = "isLocalPic";

        String SERVICE_ADDRESS_INFO = "serviceAddressInfo";

        String IS_FIRST_LOGIN = "isFirstLogin";

        String IS_REGISTER = "isRegister";

        String LOGOUT_MSG = "logoutMsg";

        String IS_FROM_PLAY = "isFromPlay";
    }

    /**
     * Configuration type keys. All values are lower-case snake case except TYPE_BLIND_INFO, whose
     * text contains a capital I, so a retyped lower-case key would not match it.
     */
    public interface TelTeleConfigList {
        String ACTION_INTENT_DEVICE = "device";

        String TYPE_MOTION_ALARM = "type_motion_alarm";

        String TYPE_LIGHT_CONFIG = "type_light_config";

        String TYPE_IPC_OUT_LINE_ALARM = "type_ipc_out_line_alarm";

        String TYPE_ALARM_BOX_IN = "type_alarm_box_in";

        String TYPE_BLIND_INFO = "type_blind_Info";

        String TYPE_MOTION_INFO = "type_motion_info";

        String TYPE_NET_ALARM = "type_net_alarm";

        String TYPE_IPC_OUT_SIDE_ALARM = "type_ipc_out_side_alarm";

        String TYPE_ALARM_BOX = "type_alarm_box";

        String TYPE_LINKAGE_TIME_SECTION = "type_linkage_time_section";
    }

    /**
     * Argument keys for a dialog's icon, title, tips text and its left and right button labels.
     */
    public interface CommonDialog {
        String COMMON_ICON = "commonIcon";

        String COMMON_TITLE = "commonTitle";

        String COMMON_TIPS = "commonTips";

        String COMMON_LEFT_BTN_TEXT = "commonLeftBtnText";

        String COMMON_RIGHT_BTN_TEXT = "commonRightBtnText";
    }

    /**
     * One numeric mark of 1 and two dialog tag strings. The tags differ, so dialogs shown under
     * them can be told apart by tag.
     */
    public interface CCTVMain {
        int UPDATE_PLATFORM_MARK = 1;

        String UPDATE_PLATFORM_DIALOG_TAG = "UpdatePlatformDialog";

        String GUIDE_VIDEO_DIALOG_TAG = "GuideVideoDialog";
    }

    /**
     * Five view identifier strings plus one longer key string. All six values are distinct.
     */
    public interface StartDefaultViewSetting {
        String DEFAULT_VIEW_HOME = "default_view_home";

        String DEFAULT_VIEW_DOOR = "default_view_door";

        String DEFAULT_VIEW_ALARM = "default_view_alarm";

        String DEFAULT_VIEW_DOOR_ACCESS = "default_view_door_access";

        String DEFAULT_VIEW_PREVIEW = "default_view_preview";

        String DEFAULT_VIEW_ACTIVITY_RESULT_DEFAULT_VIEW_NAME = "default_view_activity_result_default_view_name";

    }

    /**
     * Request codes 100 and 101 differ, so code that matches a returned request code can tell the
     * two capture requests apart. A new code must avoid both values.
     */
    public interface CheckTool {
        String TOOL_PWD_RESET = "TOOL_PWD_RESET";

        int CAPTUER_REQUEST_RELATE_CODE = 100;

        int CAPTUER_REQUEST_RESET_CODE = 101;
    }

    /**
     * Two distinct key strings for a relate code and its encrypted info.
     */
    public interface PwdResetTool {
        String DEVICE_RELATE_CODE = "DeviceRelateCode";

        String DEVICE_RELATE_ENCRYPT_INFO = "DeviceRelateEncryptInfo";
    }

    /**
     * RESET_PWD and OLD_METHOD_RESET_PWD hold different texts, newResetPwd and resetPwd. A value
     * stored under one is therefore not found under the other.
     */
    public interface RelateDeviceList {
        String RELATE_DEVICE = "relateDevice";

        String RESET_PWD = "newResetPwd";

        String OLD_METHOD_RESET_PWD = "resetPwd";
    }

    /**
     * Keys for the keyword, type and title passed along with a help document.
     */
    public interface WebView {
        String WEB_HELP_DOCUMENT_KEYWORD = "webHelpDocumentKeyword";

        String WEB_HELP_DOCUMENT_TYPE = "webHelpDocumentType";

        String WEB_HELP_DOCUMENT_TITLE = "webHelpDocumentTitle";
    }

    public interface HelperSearch {
        String HELPER_SEARCH_KEYWORLD = "helperSearchKeyword";
    }

    /**
     * Search result kinds -1, 1 and 2. Zero is not used, so an int left at its default of 0
     * matches none of them.
     */
    public interface HomeDeviceSearch {
        int SEARCh_RESULT_CHANNEL = -1;

        int SEARCh_RESULT_DEVICE = 1;

        int SEARCh_RESULT_HISTORY = 2;
    }

    /**
     * Event key strings whose constant names are grouped by prefix: message, preview, playback,
     * login, forget, register, device setting, add device and me. The values are camel-case texts
     * and must be matched exactly.
     */
    public interface FlurryKey {
        String MESSAGE_PULL_STREAM_TIME = "messagePullStreamTime";

        String MESSAGE_EDIT_DELETE = "messageEditDelete";

        String MESSAGE_SHOW_MSG_DETAIL = "messageShowMsgDetail";

        String MESSAGE_PLAYBACK_TIME = "messagePlaybackTime";

        String MESSAGE_CLICK_PREVIEW = "messageClickPreview";

        String MESSAGE_EDIT_READED = "messageEditReaded";

        String PREVIEW_CLICK_SETUP = "previewClickSetup";

        String PREVIEW_INTERCOM = "previewIntercom";

        String PREVIEW_CLICK_REFRESH = "previewClickRefresh";

        String PREVIEW_CLICK_PLAYBACK = "previewClickPlayback";

        String PREVIEW_CAPTURE = "previewCapture";

        String PREVIEW_PTZ_CLICK = "previewPTZClick";

        String PREVIEW_VIDEO_RECORD = "previewVideoRecord";

        String PREVIEW_CLICK_AUDIO = "previewClickAudio";

        String PREVIEW_FULL_SCREEN = "previewFullScreen";

        String PREVIEW_OPERATION_PTZ = "previewOperatePTZ";

        String PREVIEW_SWITCH_HD = "previewSwitchHD";

        String PREVIEW_SWITCH_SD = "previewSwitchSD";

        String PREVIEW_CLICK_BACK = "previewClickBack";

        String PREVIEW_CLICK_PLAY_PAUSE_BTN = "previewClickPlayPauseBtn";

        String PREVIEW_SWITCH_SCREEN = "previewSwitchScreen";

        String PLAY_ACTIVITY_PAGE_DURATION = "playActivityPageDuration";

        String PLAYBACK_AUDIO_SWITCH = "playbackAudioSwitch";

        String PLAYBACK_CLICK_PROGRESS = "playbackClickProgress";

        String PLAYBACK_CALENDAR = "playbackCalendar";

        String PLAYBACK_DRAG_PROGRESS = "playbackDragProgress";

        String PLAYBACK_REFRESH = "playbackRefresh";

        String PLAYBACK_RECORDING = "playbackRecording";

        String PLAYBACK_DEV_RECORDING = "playbackDevRecording";

        String PLAYBACK_SWITCH_DATE = "playbackSwitchDate";

        String PLAYBACK_VIDEO_SWITCH = "playbackVideoSwitch";

        String PLAYBACK_DRAG_RECORDING_PROGRESSING = "playbackDragRecordingProgress";

        /**
         * Login, forget and register keys follow here; their values start with login, forget and
         * register respectively.
         */
        String LOGIN_FACEBOOK_CLICK = "loginClickFacebook";

        String LOGIN_PWD_VISIBLE_CLICK = "loginClickPwdVisible";

        String FORGET_ACCOUT_DURATION = "forgetAccountDuration";

        String FORGET_BACK_CLICK = "forgetClickBack";

        String FORGET_LOGIN_CLICK = "forgetClickLogin";

        String FORGET_PWD_DURATION = "forgetPwdDuration";

        String FORGET_FORGETPWD_CLICK = "forgetClickPwdClick";

        String FORGET_CODE_RESEND_CLICK = "forgetClickCodeResend";

        String FORGET_CODE_DURATION = "forgetCodeDuration";

        String REGISTER_EMAIL_DURATION = "registerEmailDuration";

        String REGISTER_PWD_DURATION = "registerPwdDuration";

        String REGISTER_CODE_DYRATION = "registerCodeDuration";

        String REGISTER_BACK_CLICK = "registerClickBack";

        String REGISTER_LOGIN_CLICK = "registerClickLogin";

        String REGISTER_REGISTER_CLICK = "registerClick";

        String REGISTER_CODE_RESEND_CLICK = "registerClickCodeResend";

        /**
         * Device setting keys. Every value in this group begins with devSetting.
         */
        String DEV_SETTING_OPEN_SUMMER_TIME = "devSettingOpenDaylightSaveTime";

        String DEV_SETTING_SUMMER_TIME_PERIOD = "devSettingSetDaylightSaveTime";

        String DEV_SETTING_CHECK_CLOUD_STORAGE = "devSettingCheckCloudStorage";

        String DEV_SETTING_SET_TIME_ZONE = "devSettingSetTimezone";

        String DEV_SETTING_SETUP_REGION = "devSettingSetupRegion";

        String DEV_SETTING_DRAG_REGION = "devSettingDragRegion";

        String DEV_SETTING_CLEAR_REGION = "devSettingClearRegion";

        String DEV_SETTING_OPEN_CLOUD_STORE_NOPWD = "devSettingOpenCloudStoragyNoPwd";

        String DEV_SETTING_CLOSE_CLOUD_STORE_NOPWD = "devSettingCloseCloudStoragyNoPwd";

        String DEV_SETTING_SAVE_CLOUD_STORAGE_PWD = "devSettingSaveCloudStoragyPwd";

        String DEV_SETTING_FORMAT_LOCAL_STORAGE = "devSettingFormatDevLocalStorary";

        String DEV_SETTING_OPEN_LOCAL_STORAGE = "devSettingOpenDevLocalStorage";

        String DEV_SETTING_DELETE_DEV = "devSettingDeleteDev";

        String DEV_SETTING_SET_DEV_NAME = "devSettingSetDevName";

        String DEV_SETTING_SET_CHANNEL_NAME = "devSettingSetChannelName";

        String DEV_SETTING_DEV_UPGRADE = "devSettingClickDevUpgrade";

        String DEV_SETTING_SET_DEV_NEW_PWD = "devSettingSetDevNewPwd";

        String DEV_SETTING_PIC_ROTATION = "devSettingPicRotation";

        String DEV_SETTING_ALARM_LOCAL = "devSettingClickAlarmLocal";

        String DEV_SETTING_ADD_SHARE_USER = "devSettingAddSharingUser";

        String DEV_SETTING_DELETE_SAHRE_USER = "devSettingDeleteSharingUser";

        String DEV_SETTING_SAVE_DEV_NEW_WIFI = "devSettingSaveDevNewWIFI";

        String DEV_SETTING_SET_COVER_PHOTO = "devSettingSetCoverPhotograph";

        String DEV_SETTING_SET_COVER_ALBUM = "devSettingSetCoverAlbum";

        /**
         * Add-device keys; two more, ADD_DEVICE_REMINDER_CANCEL and ADD_DEVICE_REMINDER_CONFIRM,
         * sit after the ME_ group at the end.
         */
        String ADD_DEVICE_MANUAL_INPUT_SN = "addDeviceManualInputSN";

        String ADD_DEVICE_SCAN_CODE_DURATION = "addDeviceScanCodeDuration";

        String ADD_DEVICE_NOT_SET_WIFI = "addDeviceNotSetWifi";

        String ADD_DEVICE_SET_DEVICE_WIFI = "addDeviceSetDeviceWifi";

        String ADD_DEVICE_SET_PHONE_WIFI = "addDeviceSetPhoneWifi";

        String ADD_DEVICE_RESET_DEVICE_WIFI = "addDeviceResetDeviceWifi";

        String ADD_DEVICE_CONFIG_DEVICE_NET_DURATION = "addDeviceConfigDeviceNetDuration";

        String ADD_DEVICE_BINDING_DURATION = "addDeviceBindingDuration";

        String ADD_DEVICE_SET_TIME_ZONE = "addDeviceSetTimeZone";

        String ADD_DEVICE_CLOSE_TIME_ZONE_PAGE = "addDeviceCloseTimeZonePage";

        String ADD_DEVICE_CLICK_SUMMER_TIME = "addDeviceClickSummerTime";

        String ADD_DEVICE_CLICK_DEFAULT_SET = "addDeviceClickDefaultSet";

        String ADD_DEVICE_SET_RESERVE_EMAIL = "addDeviceSetReserveEmail";

        String ADD_DEVICE_DEVICE_PWD_DURATION = "addDeviceDevicePwdDuration";

        String ADD_DEVICE_CANCEL_ADD = "addDeviceCancelAdd";

        String ADD_DEVICE_CLICK_CENTER = "addDeviceClickCenter";

        String ADD_DEVICE_CLICK_RIGHT_CORNER = "addDeviceClickRightCorner";

        String ADD_DEVICE_CLICK_LIVEPREVIEW = "addDeviceClickLivePreview";

        /**
         * Keys for the me group. Each value begins with me.
         */
        String ME_MODIFY_ACCOUNT_PWD = "meModifyAccountPwd";

        String ME_EDIT_NICKNAME = "meEditNickname";

        String ME_EDIT_COUNTRY = "meEditCountry";

        String ME_EDIT_HEAD_PORTRAIT = "meEditHeadPortrait";

        String ME_MESSAGE_REMIND_OPEN = "meMessageRemindOpen";

        String ME_MESSAGE_REMIND_CLOSE = "meMessageRemindClose";

        String ME_MESSAGE_REMIND_PERIOD = "meMessageRemindPeriod";

        String ME_CLICK_NOTICE = "meClickNotice";

        String ME_CLICK_NOTICE_LIST_DETAILS = "meClickNoticeListDetails";

        String ME_LOCAL_PICTURE_CLICK = "meClickLocalPicture";

        String ME_LOCAL_VIDEO_CLICK = "meClickLocalVideo";

        String ME_LOCAL_FILE_DELETE = "meLocalFileDelete";

        String ME_LOCAL_FILE_SHARE = "meLocalFileShare";

        String ME_LOCAL_ALL_SELECT = "meLocalFileAllSelect";

        String ME_USER_EXPERIENCE_OPEN = "meUserExperienceOpen";

        String ME_USER_EXPERIENCE_CLOSE = "meUserExperienceClose";

        String ME_FEEDBACK = "meFeedback";

        String ME_ACCOUNT_EXIT = "meAccountExit";

        /**
         * These two add-device keys come after the ME_ entries instead of with the other
         * ADD_DEVICE_ keys, so a search of that group alone would miss them.
         */
        String ADD_DEVICE_REMINDER_CANCEL = "addDeivceReminderCancel";

        String ADD_DEVICE_REMINDER_CONFIRM = "addDeviceReminderConfirm";

    }

    /**
     * Keys for schedule time data: a time section, a week position, a new-item flag, a maximum
     * count and detect time totals.
     */
    public interface ScheduleTime {
        String TIME_SECTION_INFO = "time_section_info";

        String MORE_TYPE_KEEP_WEEK = "more_type_keep_week";

        String WEEK_POSITION = "week_position";

        String ADD_NEW_ITEM = "add_new_item";

        String MAX_NUM = "max_num";

        String JUDGE_LESS_THAN_MAX_NUM = "judge_less_than_max_num";

        String ALL_DETECT_TIME_MAP = "all_detect_time_map";

        String ALL_DETECT_TIME_NUM = "all_detect_time_num";
    }

    /**
     * Fingerprint-related action and state strings, each a distinct camel-case value.
     */
    public interface Finferprint {

        String SETTING_FINGERPRINT = "settingFingerprint";

        String NOT_OPEN_FINGERPRINT = "notOpenFingerprint";

        String SHOW_SETTING_ACCOUNT_TIP = "showSettingAccountTip";

        String GOTO_USE_PWD_LOGIN = "gotoUsePwdLogin";

        String GOTO_ACCOUNT_SAFETY = "gotoAccountSafety";

        String I_KNOW = "iKnow";

        String OPEN_FINGERPRINT = "openFingerprint";

        String CHECK_FINGERPRINT_ENROLLED = "checkFingerprintEnrolled";

        String VERIFY_FINGERPRINT = "verifyFingerprint";

        String UP_TO_MAXIXUM_WRONG_TIMES = "upTpMaxixumWrongTimes";

        String CANCLE_VERIFY_FINGERPRINT = "cancleVerifyFingerprint";

        String TRY_AGAIN = "tryAgain";

        String DISMISS_DIALOG = "dismissDialog";

        String CLOSE_FINGERPRINT = "closeFingerprint";

    }

    /**
     * Alarm part status codes run 0, 1, 2 for unknown, offline and online. Any value outside 0 to
     * 2 matches none of them.
     */
    public interface ArcDevice {

        int ALARM_PART_STATUS_UNKNOW = 0;

        int ALARM_PART_STATUS_OFFLINE = 1;

        int ALARM_PART_STATUS_ONLINE = 2;

        /**
         * Keys for area data, a part's short address, an area and a target area.
         */
        String ALL_AREA_DATAS = "allAreaDatas";

        String ALARM_PART_SHORT_ADDR = "alarmPartShortAddr";

        String ARC_AREA = "arcArea";

        /**
         * P1 mode string. T and D further below are the other two mode strings defined here.
         */
        String ARC_AREA_MODE_P1 = "p1";

        /**
         * Two profile strings, Auto and Force, each starting with a capital letter.
         */
        String ARC_AREA_PROFILE_AUTO = "Auto";

        String ARC_AREA_PROFILE_FORCE = "Force";

        String FROM_AREA_DETAIL = "fromAreaDetail";

        String CONNECT_STATUS = "Connect";

        /**
         * Check type strings. ARC_DETECTOR_TEST's value is Sensitivity and
         * ARC_SINGLE_INTENSITY_CHECK's is SignalStrength, so matching goes by these values, not by
         * the constant names.
         */
        String ARC_ALARM_SINGLE_CHECK = "alarm_single_check";

        String ARC_DETECTOR_TEST = "Sensitivity";

        String ARC_SINGLE_INTENSITY_CHECK = "SignalStrength";

        /**
         * Five fixed area name strings.
         */
        String ARC_AREA_LIVING_ROOM = "LivingRoom";

        String ARC_AREA_BASEMENT = "Basement";

        String ARC_AREA_KITCHEN = "Kitchen";

        String ARC_AREA_GARAGE = "Garage";

        String ARC_AREA_FRONT_DOOR = "Frontdoor";

        String CREATE_NEW_AREA = "create_new_area";

        /**
         * Online state is the string "true", not a boolean, so a check compares text.
         * Boolean.toString(true) produces the same text.
         */
        String ARC_DEVICE_ONLINE = "true";

        String ARC_AREA_MODE_T = "T";

        String ARC_AREA_MODE_D = "D";

        /**
         * Door status text for the on state, in lower case.
         */
        String DOOR_STATUS_ON = "on";

        String ARC_HOME_ALL_DEFENCE_SHOW = "allDefenceShow";

        String ARC_TARGET_AREA = "arcTargetArea";

        /**
         * Four part type strings followed by four part model strings.
         * ALARM_PART_TYPE_MobileSensor's value is AlarmBell.
         */
        String ALARM_PART_TYPE_REMOTECONTROL = "RemoteControl";

        String ALARM_PART_TYPE_DOORMAGNETISM = "DoorMagnetism";

        String ALARM_PART_TYPE_PASSIVEINFRARED = "PassiveInfrared";

        String ALARM_PART_TYPE_MobileSensor = "AlarmBell";

        String ARC_PART_MODEL_REMOTECONTROL = "ARA24-W2";

        String ARC_PART_MODEL_DOORMAGNETISM = "ARD323-W2";

        String ARC_PART_MODEL_PASSIVEINFRARED = "ARD1233-W2";

        String ARC_PART_MODEL_ALARMBELL = "ARA12-W2";

        String ARC_PART_LAUNCH_POWER = "arc_part_launch_power";

        /**
         * Three message event category strings: alarm, operation and system events.
         */
        String ARC_MSG_ALARM_EVENT = "AlarmEvents";

        String ARC_MSG_OPERATE_EVENT = "OperationEvents";

        String ARC_MSG_ERROR_EVENT = "SystemEvents";

        String ARC_TYPE = "arc_type";

        /**
         * At most 32 areas. With a zero-based index, the highest slot within that limit is 31.
         */
        int ARC_AREA_MAX_NUM = 32;

        String AREA_NAME = "areaName";

    }
}
