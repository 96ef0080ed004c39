/*
 * Turns error codes returned by the business layer into text the user can read, loaded from this
 * module's string resources. Both public getErrorTip overloads first return an empty string when
 * no Context is given. Otherwise they pick a string resource id and load it with
 * Context.getString. Numeric codes go through getErrorTipInt and string codes through
 * getErrorTipString. Callers may pass fallback resource ids as varargs, but only the first element
 * is ever read, as the tip for codes the tables leave alone. Everything is static and no state is
 * kept between calls.
 */
package com.mm.android.mobilecommon.businesstip;

import android.content.Context;
import android.text.TextUtils;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.exception.BusinessException;

//业务层错误码
public class UniBusinessErrorTip {


    /**
     * Resolves a numeric code with no exception involved: the fallback ids pass straight to
     * getErrorTipInt. For example, code 3009 gives the device-offline text whatever fallback is
     * given, while an unlisted code such as 10 called with one fallback id gives that fallback's
     * text.
     */
    public static String getErrorTip(int errorCode, Context context, int... errorStrings) {
        // A null Context gives an empty string rather than an exception, so callers can show the
        // result without a null check.
        if (context == null) {
            return "";
        }
        // getString throws Resources.NotFoundException if the chosen id is not a string resource,
        // which can only come from a bad fallback id, since every table entry is an R.string
        // constant.
        return context.getString(getErrorTipInt(errorCode, errorStrings));
    }

    /**
     * Resolves an exception in a fixed order: a null Context gives an empty string, then code
     * 23001 returns the server description, then a non-empty string code, and last the numeric
     * code. The exception's fields are read directly, so it must not be null whenever a Context is
     * present.
     */
    public static String getErrorTip(BusinessException exception, Context context, int... errorStrings) {
        if (context == null) {
            return "";
        }
        // this code carries its own description, shown as is
        if (exception.errorCode == 23001) {
            // This return skips the resource lookup entirely, and any fallback ids the caller
            // passed are ignored for this code.
            return exception.errorDescription;
        }
        // TextUtils.isEmpty is true for both null and "", so the string path runs only for a real
        // string code. When it runs, it takes precedence over errorCode even if that number has
        // its own entry in the numeric table.
        if (!TextUtils.isEmpty(exception.errorCodeString)) {
            // No fallback ids are forwarded here, so inside getErrorTipString the varargs array is
            // empty. Its starting tip therefore stays the save-icon-fail resource, and that is
            // what OP1009 and SN1001 resolve to on this path.
            return context.getString(getErrorTipString(exception.errorCodeString));
        } else {
            // Only the numeric path forwards the caller's fallback ids, so they can still apply to
            // codes the numeric table does not list.
            return context.getString(getErrorTipInt(exception.errorCode, errorStrings));
        }
    }

    /**
     * Maps a string error code to a resource id. It starts from a default, lets the first fallback
     * id replace it, and then lets the switch override it. Unlike the numeric table, the default
     * branch here also overwrites the fallback. So a fallback id survives only for OP1009 and
     * SN1001.
     */
    private static int getErrorTipString(String errorCodeString, int... errorStrings) {
        // The starting value is the same resource the default branch assigns. With no fallback,
        // every unmatched code resolves to it either way.
        int errorTip = R.string.mobile_common_bec_account_save_icon_fail;
        // The varargs array is null only when a caller explicitly passes a null int[]. Elements
        // after index 0 are never read.
        if (errorStrings != null && errorStrings.length > 0) {
            errorTip = errorStrings[0];
        }
        // Switching on a String compares with equals, so matching is case-sensitive: "op1001"
        // falls to default. A null string would throw NullPointerException here, but the shown
        // caller only reaches this line after an isEmpty check.
        switch (errorCodeString) {
            // OP1001 maps explicitly to the same resource as the default, so its result does not
            // depend on the fallback.
            case "OP1001":
                errorTip = R.string.mobile_common_bec_account_save_icon_fail;
                break;
            case "OP1009":
            // These two labels share one empty branch, so errorTip stays whatever the two steps
            // above set: the caller's first fallback if one was passed, else the save-icon-fail
            // resource.
            case "SN1001":
                // keep the caller's tip
                break;
            case "DV1007":
                errorTip = R.string.mobile_common_bec_common_device_not_found;
                break;
            // SM1001 and SM1002 map to the same verification-code resources that numeric codes
            // 2003 and 2022 use, so both code systems show identical text.
            case "SM1001":
                errorTip = R.string.mobile_common_bec_user_valid_error;
                break;
            case "SM1002":
                errorTip = R.string.mobile_common_bec_user_invalid_valid_code;
                break;
            // SM1006 shares its resource with numeric code 2030.
            case "SM1006":
                errorTip = R.string.mobile_common_bec_request_frequency_limit_of_user;
                break;
            // This replaces any fallback, so a caller cannot customise the text for unknown string
            // codes.
            default:
                errorTip = R.string.mobile_common_bec_account_save_icon_fail;
                break;

        }
        // The result is always a string resource id, never 0, because every branch assigns an
        // R.string value or keeps the starting one.
        return errorTip;
    }


    /**
     * Public and Context-free, so callers can get just the resource id, for example to set it on a
     * view themselves. The result is the generic failed tip, replaced by the first fallback id if
     * one is given, then replaced again by any matching case. Codes without a case keep the
     * earlier value: code 10 with no fallback gives the failed tip, and with fallback F gives F.
     */
    public static int getErrorTipInt(int errorCode, int... errorStrings) {
        int errorTip = R.string.mobile_common_bec_common_failed_tip;

        // A fallback only matters for codes with no case below, because every listed case
        // overwrites it.
        if (null != errorStrings && errorStrings.length > 0) {
            errorTip = errorStrings[0];
        }

        // Many codes share one resource. 1 and 2 both give the failed tip; 5, 8, 9 and 2028 give
        // the common tip; 23002 and 23003, 23013 and 23014, and 23026, 23027 and 2031 each share
        // one. Gaps in the numbering, such as 10, 2012 to 2014, 2016, 2017, 2026, 3010, 3011 and
        // 23001, fall through to default.
        switch (errorCode) {
            // Code 0 still maps to a text of its own, so a caller that passes a success code gets
            // that string and not the fallback.
            case 0:
                errorTip = R.string.mobile_common_bec_common_ok;
                break;
            case 1:
                errorTip = R.string.mobile_common_bec_common_failed_tip;
                break;
            case 2:
                errorTip = R.string.mobile_common_bec_common_failed_tip;
                break;
            case 3:
                errorTip = R.string.mobile_common_bec_common_auth_error;
                break;
            case 4:
                errorTip = R.string.mobile_common_bec_common_forbidden;
                break;
            case 5:
                errorTip = R.string.mobile_common_bec_common_tip;
                break;
            case 6:
                errorTip = R.string.mobile_common_bec_common_precondition_failed;
                break;
            case 7:
                errorTip = R.string.mobile_common_bec_operate_fail;
                break;
            case 8:
                errorTip = R.string.mobile_common_bec_common_tip;
                break;
            case 9:
                errorTip = R.string.mobile_common_bec_common_tip;
                break;
            case 11:
                errorTip = R.string.mobile_common_bec_common_timeout;
                break;
            case 12:
                errorTip = R.string.mobile_common_bec_common_network_unusual;
                break;
            case 13:
                errorTip = R.string.mobile_common_bec_common_auth_expire;
                break;
            // Codes 2001 to 2031 map to user-account resources, and several duplicate entries from
            // the 23xxx block. For example, 2003 and 23020 are different resources, while 2022 and
            // 23021 share the invalid-code string.
            case 2001:
                errorTip = R.string.mobile_common_bec_user_name_exist;
                break;
            case 2002:
                errorTip = R.string.mobile_common_bec_user_phone_exist;
                break;
            case 2003:
                errorTip = R.string.mobile_common_bec_user_valid_error;
                break;
            case 2004:
                errorTip = R.string.mobile_common_bec_user_valid_send_failed;
                break;
            case 2005:
                errorTip = R.string.mobile_common_bec_user_save_icon_failed;
                break;
            case 2006:
                errorTip = R.string.mobile_common_bec_user_third_account_valid_failed;
                break;
            case 2007:
                errorTip = R.string.mobile_common_bec_user_third_account_bind_others;
                break;
            // 2008 and 22004 share the user-freeze resource, which is separate from the
            // account-freeze resource used for 100001.
            case 2008:
                errorTip = R.string.mobile_common_bec_user_freeze;
                break;
            case 2009:
                errorTip = R.string.mobile_common_bec_user_third_account_not_bind;
                break;
            case 2010:
                errorTip = R.string.mobile_common_bec_common_password_error;
                break;
            case 2011:
                errorTip = R.string.mobile_common_bec_user_get_valid_code_too_many;
                break;
            case 2015:
                errorTip = R.string.mobile_common_bec_common_account_error;
                break;
            case 2018:
                errorTip = R.string.mobile_common_bec_user_get_user_not_exist;
                break;
            case 2019:
                errorTip = R.string.mobile_common_bec_user_send_validation_over_ten_times;
                break;
            case 2020:
                // 2020 maps to a device-manager resource even though it sits among the user codes,
                // so this table, not the number range, decides the text.
                errorTip = R.string.mobile_common_bec_dev_manager_cam_wifi_null;
                break;
            case 2021:
                errorTip = R.string.mobile_common_bec_user_invalid_account;
                break;
            case 2022:
                errorTip = R.string.mobile_common_bec_user_invalid_valid_code;
                break;
            case 2023:
                errorTip = R.string.mobile_common_bec_user_invalid_unbind_third_account_not_the_same;
                break;
            case 2024:
                errorTip = R.string.mobile_common_bec_user_valid_is_limit;
                break;
            case 2025:
                errorTip = R.string.mobile_common_bec_user_valid_is_expired;
                break;
            case 2027:
                errorTip = R.string.mobile_common_bec_user_single_sign_error;
                break;
            case 2028:
                errorTip = R.string.mobile_common_bec_common_tip;
                break;
            case 2029:
                errorTip = R.string.mobile_common_bec_request_frequency_limit_of_ip;
                break;
            case 2030:
                errorTip = R.string.mobile_common_bec_request_frequency_limit_of_user;
                break;
            case 2031:
                errorTip = R.string.mobile_common_bec_account_email_is_none;
                break;
            // The 3xxx block maps mostly to device, sharing, cloud-storage and report resources.
            // Numbers 3010, 3011, 3030 to 3032, 3036 and 3047 have no case.
            case 3001:
                errorTip = R.string.mobile_common_bec_device_not_exist;
                break;
            case 3002:
                errorTip = R.string.mobile_common_bec_device_regcode_error;
                break;
            case 3003:
                errorTip = R.string.mobile_common_bec_device_add_by_yourself;
                break;
            case 3004:
                errorTip = R.string.mobile_common_bec_device_project_not_match;
                break;
            case 3005:
                errorTip = R.string.mobile_common_bec_device_not_added;
                break;
            case 3006:
                errorTip = R.string.mobile_common_bec_device_add_by_other;
                break;
            case 3007:
                errorTip = R.string.mobile_common_bec_device_share_info_error;
                break;
            case 3008:
                errorTip = R.string.mobile_common_bec_device_update_channel_fail;
                break;
            case 3009:
                errorTip = R.string.mobile_common_bec_device_offline;
                break;
            case 3012:
                errorTip = R.string.mobile_common_bec_user_get_user_not_lorreno_user;
                break;
            case 3013:
                errorTip = R.string.mobile_common_bec_media_play_cloud_build_not_complete;
                break;
            case 3014:
                errorTip = R.string.mobile_common_bec_media_play_camera_version_not_support;
                break;
            case 3015:
                errorTip = R.string.mobile_common_bec_live_share_update_end_time_failed;
                break;
            case 3016:
                errorTip = R.string.mobile_common_bec_device_has_deleted;
                break;
            case 3017:
                errorTip = R.string.mobile_common_bec_device_share_more_than_limit;
                break;
            case 3018:
                errorTip = R.string.mobile_common_bec_add_device_valid_error;
                break;
            case 3019:
                errorTip = R.string.mobile_common_bec_add_bind_device_error_tip;
                break;
            case 3020:
                errorTip = R.string.mobile_common_bec_device_cloud_storage_card_not_exist;
                break;
            case 3021:
                errorTip = R.string.mobile_common_bec_device_cloud_storage_card_charge_already;
                break;
            case 3022:
                errorTip = R.string.mobile_common_bec_device_cloud_storage_card_expired;
                break;
            case 3023:
                errorTip = R.string.mobile_common_bec_device_upgrade_address_error;
                break;
            case 3024:
                errorTip = R.string.mobile_common_bec_device_upgrade_not;
                break;
            case 3025:
                errorTip = R.string.mobile_common_bec_ap_linkage_limit;
                break;
            case 3026:
                errorTip = R.string.mobile_common_bec_device_linkage_limit;
                break;
            case 3027:
                errorTip = R.string.mobile_common_bec_live_share_expire_time_invalid;
                break;
            case 3028:
                errorTip = R.string.mobile_common_bec_device_no_link;
                break;
            case 3029:
                errorTip = R.string.mobile_common_bec_cloud_storage_no_default;
                break;
            case 3033:
                errorTip = R.string.mobile_common_bec_device_unlock_no_more;
                break;
            case 3034:
                errorTip = R.string.mobile_common_bec_dev_manager_snapkey_no_more;
                break;
            case 3035:
                errorTip = R.string.mobile_common_bec_dev_manager_snapkey_times_over_limit;
                break;
            case 3037:
                errorTip = R.string.mobile_common_bec_report_for_bind_device_not_delete;
                break;
            case 3038:
                errorTip = R.string.mobile_common_bec_report_rename_not_duplicate;
                break;
            case 3039:
                errorTip = R.string.mobile_common_bec_report_third_pay_type_not_support;
                break;
            case 3040:
                errorTip = R.string.mobile_common_bec_report_strategy_not_duplicate_get;
                break;
            case 3041:
                errorTip = R.string.mobile_common_bec_report_strategy_not_exist;
                break;
            case 3042:
                errorTip = R.string.mobile_common_bec_report_not_match;
                break;
            case 3043:
                errorTip = R.string.mobile_common_bec_report_for_open_strategy_not_delete;
                break;
            case 3044:
                errorTip = R.string.mobile_common_bec_report_name_not_match;
                break;
            case 3045:
                errorTip = R.string.mobile_common_bec_report_not_exist;
                break;
            case 3046:
                errorTip = R.string.mobile_common_bec_report_device_unbind_table;
                break;
            // 3048 uses a resource without the mobile_common_ prefix. It still comes from this
            // module's R class, so renaming it there breaks this line at compile time.
            case 3048:
                errorTip = R.string.login_user_locked;
                break;
            case 3060:
                errorTip = R.string.mobile_common_bec_device_ring_is_usering;
                break;
            case 3061:
                errorTip = R.string.mobile_common_bec_device_ring_repeat;
                break;
            // Only 4001 and 4003 are mapped in this block, and only 5001 and 5003 in the next.
            // Codes 4002 and 5002 keep the caller's fallback or the failed tip.
            case 4001:
                errorTip = R.string.mobile_common_bec_message_page_size_too_big;
                break;
            case 4003:
                errorTip = R.string.mobile_common_bec_message_no_more;
                break;
            case 5001:
                errorTip = R.string.mobile_common_bec_record_cloud_storage_not_found;
                break;
            case 5003:
                errorTip = R.string.mobile_common_bec_record_share_limit;
                break;
            case 8003:
                errorTip = R.string.mobile_common_bec_ap_device_offline;
                break;
            case 9001:
                errorTip = R.string.mobile_common_bec_friend_no_found;
                break;
            case 9004:
                errorTip = R.string.mobile_common_bec_friend_save_friend_failed;
                break;
            case 9005:
                errorTip = R.string.mobile_common_bec_friend_already_added;
                break;
            case 9008:
                errorTip = R.string.mobile_common_bec_friend_add_not_exists;
                break;
            case 9009:
                errorTip = R.string.mobile_common_bec_friend_add_invalidate_add;
                break;
            case 9010:
                errorTip = R.string.mobile_common_bec_friend_add_invalidate_refuse;
                break;
            case 10001:
                errorTip = R.string.mobile_common_bec_discovery_live_activity_un_init_error;
                break;
            case 10002:
                errorTip = R.string.mobile_common_bec_discovery_live_activity_not_exist;
                break;
            case 10003:
                errorTip = R.string.mobile_common_bec_discovery_live_activity_no_more;
                break;
            case 10004:
                errorTip = R.string.mobile_common_bec_discovery_live_detail_comment_not_comment_info;
                break;
            case 10005:
                errorTip = R.string.mobile_common_bec_discovery_live_detail_comment_no_more;
                break;
            case 10006:
                errorTip = R.string.mobile_common_bec_discovery_live_activity_source_not_exist;
                break;
            // 12004 has no case between 12003 and 12005, so it falls to default.
            case 12001:
                errorTip = R.string.mobile_common_bec_request_params_format_error;
                break;
            case 12002:
                errorTip = R.string.mobile_common_bec_request_method_not_support_error;
                break;
            case 12003:
                errorTip = R.string.mobile_common_bec_request_illegal_content_type;
                break;
            case 12005:
                errorTip = R.string.mobile_common_bec_request_content_length_not_exist;
                break;
            case 12006:
                errorTip = R.string.mobile_common_bec_device_not_bind_or_channel_not_exist;
                break;
            // These four codes are multiples of 100 and each maps to a single resource, with no
            // neighbouring codes handled.
            case 14200:
                errorTip = R.string.mobile_common_bec_live_share_exist;
                break;
            case 14300:
                errorTip = R.string.mobile_common_bec_device_custom_encryption;
                break;
            case 14600:
                errorTip = R.string.mobile_common_bec_add_family_face_limit;
                break;
            case 14700:
                errorTip = R.string.mobile_common_bec_no_such_medium_error;
                break;
            case 22004:
                errorTip = R.string.mobile_common_bec_user_freeze;
                break;
            // 23001 is absent here. The exception overload returns the server description for it
            // before reaching this method, but a direct call with 23001 ends in default.
            case 23002:
                errorTip = R.string.mobile_common_bec_account_email_exist;
                break;
            case 23003:
                errorTip = R.string.mobile_common_bec_account_email_exist;
                break;
            case 23004:
                errorTip = R.string.mobile_common_bec_account_phone_error;
                break;
            case 23005:
                errorTip = R.string.mobile_common_bec_account_email_error;
                break;
            case 23006:
                errorTip = R.string.mobile_common_bec_account_password_error;
                break;
            case 23007:
                errorTip = R.string.mobile_common_bec_account_phone_bind;
                break;
            case 23008:
                errorTip = R.string.mobile_common_bec_account_email_bind;
                break;
            // 23009 to 23011 and 23017 all give the save-icon-fail resource, the same one
            // getErrorTipString uses as its default for string codes.
            case 23009:
                errorTip = R.string.mobile_common_bec_account_save_icon_fail;
                break;
            case 23010:
                errorTip = R.string.mobile_common_bec_account_save_icon_fail;
                break;
            case 23011:
                errorTip = R.string.mobile_common_bec_account_save_icon_fail;
                break;
            case 23012:
                errorTip = R.string.mobile_common_bec_third_not_bind_account;
                break;
            case 23013:
                errorTip = R.string.mobile_common_bec_third_email_bind;
                break;
            case 23014:
                errorTip = R.string.mobile_common_bec_third_email_bind;
                break;
            case 23015:
                errorTip = R.string.mobile_common_bec_third_phone_exist;
                break;
            case 23016:
                errorTip = R.string.mobile_common_bec_third_email_exist;
                break;
            case 23017:
                errorTip = R.string.mobile_common_bec_account_save_icon_fail;
                break;
            case 23018:
                errorTip = R.string.mobile_common_bec_third_exist;
                break;
            case 23019:
                errorTip = R.string.mobile_common_bec_user_invalid_unbind_third_account_not_the_same;
                break;
            // 23020 uses a resource from the media-play group, not the account group, as another
            // reminder that the visible text comes from this mapping alone.
            case 23020:
                errorTip = R.string.mobile_common_media_play_common_image_valid_error;
                break;
            case 23021:
                errorTip = R.string.mobile_common_bec_user_invalid_valid_code;
                break;
            case 23022:
                errorTip = R.string.mobile_common_bec_user_valid_is_limit;
                break;
            // 23023 and 23025 use common resources about how often codes are sent, separate from
            // the 2011 and 2019 user resources for similar limits.
            case 23023:
                errorTip = R.string.mobile_common_bec_common_get_valid_code_too_often;
                break;
            case 23024:
                errorTip = R.string.mobile_common_bec_user_valid_send_failed;
                break;
            case 23025:
                errorTip = R.string.mobile_common_bec_common_send_valid_upper_limit;
                break;
            case 23026:
                errorTip = R.string.mobile_common_bec_account_email_is_none;
                break;
            case 23027:
                errorTip = R.string.mobile_common_bec_account_email_is_none;
                break;
            case 23028:
                errorTip = R.string.mobile_common_bec_account_single_account;
                break;

            /**
             * 账号冻结提示
             */
            case 100001:
                errorTip = R.string.mobile_common_bec_common_account_freeze;
                break;
            default:
                // unknown codes keep the caller's tip or the generic failure tip
                break;
        }
        // The returned id is passed unchecked to Context.getString by both getErrorTip overloads.
        // A fallback id that is not a string resource therefore fails there, not here.
        return errorTip;
    }

}
