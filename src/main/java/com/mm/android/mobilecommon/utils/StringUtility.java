/*
 * Turns raw device and push data into display text and storable forms: bit masks of channel
 * numbers, localized labels for alarm and gateway message types, password and e-mail checks, bit
 * and byte conversions, GZIP compression, and JSON records of devices. Every member is static and
 * no mutable state is kept; the only shared values are the password result codes and the BUFFER
 * size read by both compress and decompress. Several helpers come in matching pairs whose formats
 * must stay in step: intArrayToMask and getUseFulChns share one word and bit layout, and
 * deviceToJsonObject writes the record that jsonToDevice reads back, with the playback type stored
 * one lower. encryptUserName relies on checkEmail and appendStr, and checkDevPwd relies on
 * isChineseStr.
 */
package com.mm.android.mobilecommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.common.AppNotificationBean;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.DoorDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No method reads or writes instance fields, so every call works without an object, using only its
 * arguments, the constants, the Android resources it is handed and the managers it calls.
 */
public class StringUtility {
    /**
     * 将通道号数组转换为通道掩码（每个int存32个通道）
     */
    public static int[] intArrayToMask(int[] channelsTag, int[] chnStatus) {
        // 清空数组
        for (int i = 0; i < chnStatus.length; i++) {
            // Zeroing first matters because the caller's array is reused as the result; without
            // it, bits left over from an earlier call would still mark channels that are not in
            // channelsTag.
            chnStatus[i] = 0x00;
        }

        // Each channel number sets exactly one bit with OR, so duplicates in channelsTag change
        // nothing; chnStatus needs at least maxChannel / 32 + 1 words, otherwise the index lookup
        // throws ArrayIndexOutOfBoundsException.
        for (int j = 0; j < channelsTag.length; j++) {
            // Worked example: channel 33 gives word index 33 / 32 = 1 and bit 33 % 32 = 1, so
            // chnStatus[1] gains 0x2; channel 0 sets bit 0 of word 0 and channel 31 sets the sign
            // bit of word 0.
            int index = channelsTag[j] / 32;
            chnStatus[index] = chnStatus[index] | (0x01 << (channelsTag[j] % 32));
        }

        // The array that came in is the one returned, so the caller's buffer and the result are
        // the same object.
        return chnStatus;
    }

    /**
     * 从通道掩码中取出置位的通道号
     */
    public static int[] getUseFulChns(int[] chnStatus) {
        int i = 0;
        int num = 0;
        // 512 slots because the scan below covers 16 words of 32 bits each, which is the most
        // channels this decoder can report.
        int[] basePoint = new int[512];
        // Only the first 16 words are read: chnStatus must have at least 16 entries, and bits in
        // any word past index 15 are ignored.
        for (i = 0; i < 16; i++) {
            for (int j = 0; j < 32; j++) {
                // Testing "!= 0" rather than "> 0" also catches bit 31, where the mask 0x01 << 31
                // is the negative value Integer.MIN_VALUE.
                if (((0x01 << j) & (chnStatus[i])) != 0) {
                    // Channel number is word index * 32 + bit position; for example word 1 holding
                    // 0x5 yields channels 32 and 34.
                    basePoint[num] = (i * 32) + j;

                    num++;
                }
            }
        }
        // The result is trimmed to exactly num entries in ascending order; an all-zero mask gives
        // an empty array, not null, and {33, 0} run through intArrayToMask and back comes out as
        // {0, 33}.
        int[] useFulChns = new int[num];
        System.arraycopy(basePoint, 0, useFulChns, 0, num);
        return useFulChns;
    }

    // 报警目标类型的转义
    public static final String getObjectStringByType(Context context, String objectType) {
        // Starts empty so that an unknown or null type adds nothing to the caller's text.
        String objectTypeStr = "";
        // Matching is case-sensitive and calls equals on the constant, so a null objectType simply
        // fails every test, and "human" in lower case yields "".
        if ("Human".equals(objectType)) {
            // The leading ":" lets the caller append the result right after an alarm name, giving
            // alarm label, ":", object label.
            objectTypeStr = ":" + context.getString(R.string.alarm_object_human);
        } else if ("Vehicle".equals(objectType)) {
            objectTypeStr = ":" + context.getString(R.string.alarm_object_vehicle);
        } else if ("NonMotor".equals(objectType)) {
            objectTypeStr = ":" + context.getString(R.string.alarm_object_nonmotor);
        }
        return objectTypeStr;
    }

    /**
     * Same shape as getObjectStringByType, but comparisons ignore case and HumanAndVehicle and PIR
     * are also known; any other value, including null, gives "".
     */
    public static final String getAlarmTypeStringByType(Context context, String alarmTypeStr) {
        String alarmTypeString = "";
        if ("Human".equalsIgnoreCase(alarmTypeStr)) {
            alarmTypeString = ":" + context.getString(R.string.alarm_object_human);
        } else if ("Vehicle".equalsIgnoreCase(alarmTypeStr)) {
            alarmTypeString = ":" + context.getString(R.string.alarm_object_vehicle);
        } else if ("HumanAndVehicle".equalsIgnoreCase(alarmTypeStr)) {
            alarmTypeString = ":" + context.getString(R.string.alarm_object_humanandvehicle);
        } else if ("PIR".equalsIgnoreCase(alarmTypeStr)) {
            alarmTypeString = ":" + context.getString(R.string.alarm_object_pir);
        }
        return alarmTypeString;
    }

    /**
     * Unlike the two object lookups, this one never returns "": an unmatched or null partType
     * reaches the final else and still gets "-" plus the unknown-part label, so the caller always
     * receives a suffix.
     */
    public static final String getPartByType(Context context, String partType) {
        String alarmTypeString = "";
        if ("DoorMagnetism".equalsIgnoreCase(partType)) {
            alarmTypeString = "-" + context.getString(R.string.gateway_part_door_lock);
        } else if ("PassiveInfrared".equalsIgnoreCase(partType)) {
            alarmTypeString = "-" + context.getString(R.string.gateway_part_infrared);
        } else if ("CurtainSensor".equalsIgnoreCase(partType)) {
            alarmTypeString = "-" + context.getString(R.string.gateway_part_curtain);
        } else if ("WaterSensor".equalsIgnoreCase(partType)) {
            alarmTypeString = "-" + context.getString(R.string.gateway_part_water);
        } else if ("SmokingSensor".equalsIgnoreCase(partType)) {
            alarmTypeString = "-" + context.getString(R.string.gateway_part_smoking);
        } else if ("EmergencySwitch".equalsIgnoreCase(partType)) {
            alarmTypeString = "-" + context.getString(R.string.gateway_part_emergency);
        } else if ("UrgencyButton".equalsIgnoreCase(partType)) {
            // EmergencySwitch and UrgencyButton share one resource, so both type names show the
            // same text.
            alarmTypeString = "-" + context.getString(R.string.gateway_part_emergency);
        } else {
            alarmTypeString = "-" + context.getString(R.string.gateway_part_unknown);
        }
        return alarmTypeString;
    }

    /**
     * Matches the two solar battery phrases ignoring case and returns the bare label with no
     * separator; anything else, including null, returns "".
     */
    public static final String getSolarAlarmByType(Context context, String alarmTypeString) {
        String SolarAlarmString = "";
        if ("Low battery".equalsIgnoreCase(alarmTypeString)) {
            SolarAlarmString = context.getString(R.string.solar_alarm_low_battery);
        } else if ("Battery sufficiently charged".equalsIgnoreCase(alarmTypeString)) {
            SolarAlarmString = context.getString(R.string.solar_alarm_nattery_sufficiently_charged);
        }

        return SolarAlarmString;
    }

    // 报警事件类型的转义
    public static final String getAlarmStringByType(Context context, String alarmTypeString) {
        // null and "" both return "" before the resource array is loaded, so blank types never
        // reach the unknown-alarm fallback at the end.
        if (TextUtils.isEmpty(alarmTypeString)) {
            return "";
        }
        // The push_type array is read by position: indexes 1, 3, 5, 6 and 7 are used below, so the
        // resource must keep at least eight entries in that order, or those branches throw
        // ArrayIndexOutOfBoundsException.
        String[] arrays = context.getResources().getStringArray(R.array.push_type);

        // The chain is first-match-wins and mixes case-sensitive equals, equalsIgnoreCase and
        // contains, so both spelling and position decide the label: "AlarmLocal" returns arrays[3]
        // here, while "alarmLocal" fails this exact test and reaches a later case-insensitive
        // branch with a different resource.
        if (alarmTypeString.equals("AlarmLocal")) {
            return arrays[3];
        } else if (alarmTypeString.equalsIgnoreCase("VideoMotion")
            || alarmTypeString.equalsIgnoreCase("mobileDetect")) {
            // VideoMotion and mobileDetect are matched ignoring case and both give the video
            // motion label.
            return context.getString(R.string.push_type_vedio_motion);
        } else if (alarmTypeString.equals("human")
            || alarmTypeString.equals("HumanDetection")) {
            // Only the exact spellings "human" and "HumanDetection" match here; "Human" with a
            // capital letter continues down the chain.
            return context.getString(R.string.device_alarm_type_header_motion);
        } else if (alarmTypeString.equalsIgnoreCase("VideoBlind")) {
            // VideoBlind ignores case, while the three storage types below need exact case to
            // reach their array entries.
            return arrays[1];
        } else if (alarmTypeString.equals("StorageNotExist")) {
            return arrays[5];
        } else if (alarmTypeString.equals("StorageLowSpace")) {
            return arrays[6];
        } else if (alarmTypeString.equals("StorageFailure")) {
            return arrays[7];
        } else if (alarmTypeString.equals("NoAnswerCall")) {// 呼叫无应答改为呼叫事件
            // NoAnswerCall and the next type, CallNoAnswered, both produce the same door call
            // text.
            return context.getString(R.string.push_door_call);
        } else if (alarmTypeString.equals("CallNoAnswered")) {
            return context.getString(R.string.push_door_call);
        } else if (alarmTypeString.equals("FaceDetection")) {
            return context.getString(R.string.push_face);
        } else if (alarmTypeString.equals("PreventRemove")) {
            return context.getString(R.string.push_type_prevent_remove);
        } else if (alarmTypeString.equals("ActiveInfrared")) {
            return context.getString(R.string.push_type_active_infrared);
        } else if (alarmTypeString.equals("GasSensor")) {
            return context.getString(R.string.push_type_gas_sensor);
        } else if (alarmTypeString.equals("SmokingSensor")) {
            return context.getString(R.string.push_type_smoking_sensor);
        } else if (alarmTypeString.equals("UrgencyButton")) {
            return context.getString(R.string.push_type_urgency_button);
        } else if (alarmTypeString.equals("DoorMagnetism")) {
            return context.getString(R.string.push_type_door_magnetism);
        } else if (alarmTypeString.equals("Steal")) {
            return context.getString(R.string.push_type_steal);
        } else if (alarmTypeString.equals("Perimeter")) {
            return context.getString(R.string.push_type_perimeter);
        } else if (alarmTypeString.equals("DoorBell")) {
            return context.getString(R.string.push_type_door_bell);
        } else if (alarmTypeString.equals("HeatImagingTemper")) {
            return context.getString(R.string.push_type_temperature);
        } else if (alarmTypeString.equals("FireWarning")) {
            return context.getString(R.string.push_type_firewaring);
        } else if (alarmTypeString.equals("VideoUnFocus")) {
            return context.getString(R.string.push_type_unfocus_detection);
        } else if (alarmTypeString.equals("CrossLineDetection")) {
            return context.getString(R.string.push_type_crossLine_detection);
        } else if (alarmTypeString.equals("CrossRegionDetection")) {
            return context.getString(R.string.push_type_crossregion_detection);
        } else if (alarmTypeString.equals("LeftDetection")) {
            return context.getString(R.string.push_type_left_detection);
        } else if (alarmTypeString.equals("TakenAwayDetection")) {
            return context.getString(R.string.push_type_takenaway_detection);
        } else if (alarmTypeString.equals("SceneChange")) {
            return context.getString(R.string.push_type_scenechange);
        } else if (alarmTypeString.equals("AudioAnomaly")) {
            return context.getString(R.string.push_type_audio_detection);
        } else if (alarmTypeString.equals("BetweenRulesTemperDiffAlarm")) {
            return context.getString(R.string.push_type_difference_in_temperature);
        } else if (alarmTypeString.equals("HotSpotWarning")) {
            return context.getString(R.string.push_type_hotspot_warning);
        } else if (alarmTypeString.equals("ColdSpotWarning")) {
            return context.getString(R.string.push_type_coldspot_warning);
        } else if (alarmTypeString.equals("FaceOverHeating")) {
            return context.getString(R.string.push_type_fever_warning);
        } else if (alarmTypeString.equals("RCEmergencyCall")) {
            return context.getString(R.string.push_type_alarmbox_rcemergencycall);
        } else if (alarmTypeString.equals("WireLessDevLowPower")) {
            return context.getString(R.string.push_type_alarmbox_wireLessDevLowPower);
        } else if (alarmTypeString.equals("SensorAbnormal")) {
            return context.getString(R.string.push_type_alarmbox_SensorAbnormal);
        } else if (alarmTypeString.equals("ModuleLost")) {
            return context.getString(R.string.push_type_alarmbox_ModuleLost);
        } else if (alarmTypeString.equals("PartsSelfCheck")) {
            return context.getString(R.string.push_type_alarm_parts_self_check);
        } else if (alarmTypeString.equals("UnderVoltage")) {
            return context.getString(R.string.push_type_under_voltage);
        } else if (alarmTypeString.equals("OverVoltage")) {
            return context.getString(R.string.push_type_over_voltage);
        } else if (alarmTypeString.equals("QueueNumDetection")) {
            return context.getString(R.string.push_type_queue_num);
        } else if (alarmTypeString.equals("QueueStayDetection")) {
            return context.getString(R.string.push_type_queue_stay);
        } else if (alarmTypeString.contains("SceneChange")) {
            return context.getString(R.string.push_type_scenechange);
        } else if (alarmTypeString.contains("LeHeadDetection")) {
            return context.getString(R.string.push_type_lehead_detection);
        } else if (alarmTypeString.contains("AlarmNet")) {
            return context.getString(R.string.push_type_net_alarm);
        } else if (alarmTypeString.contains("AlarmIPC")) {
            return context.getString(R.string.push_type_pic_outside);
        } else if (alarmTypeString.contains("AlarmBoxAlarm")) {
            return context.getString(R.string.push_type_alarm_box);
        } else if (alarmTypeString.equalsIgnoreCase("FaceComparision")) {
            return context.getString(R.string.push_type_face_comparison);
        } else if (alarmTypeString.equals("CallBellEvent")
            || alarmTypeString.equals("callBellEvent")) {
            // Both capitalisations of the bell event name are listed explicitly because equals is
            // case-sensitive.
            return context.getString(R.string.db11_call_event);
        } else if (alarmTypeString.equals("DoorbellCall")
            || "callEvent".equalsIgnoreCase(alarmTypeString)) {
            // DoorbellCall needs exact case, while callEvent matches in any case; both share the
            // door call label with NoAnswerCall.
            return context.getString(R.string.push_door_call);
        } else if (alarmTypeString.equalsIgnoreCase("IntrusionAlarm")
            || alarmTypeString.equalsIgnoreCase("Intrusion Alarm")) {
            // The intrusion name is accepted with and without a space, ignoring case.
            return context.getString(R.string.push_type_intrusion_alarm);
        } else if (alarmTypeString.equals("CoaxialHighTemperatureAlarm")) {
            return context.getString(R.string.push_type_high_temperature);
        } else if (alarmTypeString.equals("CoaxialLowTemperatureAlarm")) {
            return context.getString(R.string.push_type_low_temperature);
        } else if (alarmTypeString.equals("CoaxialHighHumidityAlarm")) {
            return context.getString(R.string.push_type_high_humidity);
        } else if (alarmTypeString.equals("CoaxialLowHumidityAlarm")) {
            return context.getString(R.string.push_type_low_humidity);
        } else if (alarmTypeString.equals("CoaxialAlarmLocal")) {
            return context.getString(R.string.push_type_part_switch);
        } else if (alarmTypeString.equals("BatteryLowPower")) {
            return context.getString(R.string.push_type_low_power_alarm_kind);
        } else if (alarmTypeString.contains("AreaAlarm")) {
            // Any name containing AreaAlarm shares the intrusion label with the two intrusion
            // spellings above.
            return context.getString(R.string.push_type_intrusion_alarm);
        } else if (alarmTypeString.contains("SystemTamper")) {
            return context.getString(R.string.push_type_alarmbox_SensorAbnormal);
        } else if (alarmTypeString.contains("ZoneModuleLost")) {
            return context.getString(R.string.push_type_alarmbox_ModuleLost);
        } else if (alarmTypeString.contains("ACLoss")) {
            return context.getString(R.string.push_type_wired_alarm_acloss);
        } else if (alarmTypeString.contains("LowSystemBattery")) {
            return context.getString(R.string.push_type_alarmbox_wireLessDevLowPower);
        } else if (alarmTypeString.contains("TumbleDetection")) {
            return context.getString(R.string.sba_tumble);
        } else if (alarmTypeString.contains("StayDetection")) {
            // This substring test runs before the later case-insensitive queue tests, so
            // "queueStayDetection" spelled with a capital S contains "StayDetection" and gets the
            // stay label here, whereas the exact "QueueStayDetection" was caught earlier.
            return context.getString(R.string.sba_stay);
        } else if (alarmTypeString.contains("FightDetection")) {
            return context.getString(R.string.sba_fight);
        } else if (alarmTypeString.contains("DistanceDetection")) {
            return context.getString(R.string.sba_distance);
        } else if (alarmTypeString.contains("ManNumDetection")) {
            return context.getString(R.string.sba_man_num);
        } else if (alarmTypeString.contains("VideoLoss")) {
            return context.getString(R.string.push_type_alarm_offline);
        } else if (alarmTypeString.equalsIgnoreCase("SmokingDetect")) {
            return context.getString(R.string.Smoking_alarm);
        } else if (alarmTypeString.equalsIgnoreCase("PhoneCallDetect")) {
            return context.getString(R.string.Phonecall_alarm);
        } else if (alarmTypeString.equals("Low battery")) {
            // These solar phrases need exact case here, unlike getSolarAlarmByType, which ignores
            // case.
            return context.getString(R.string.solar_alarm_low_battery);
        } else if (alarmTypeString.equals("Battery sufficiently charged")) {
            return context.getString(R.string.solar_alarm_nattery_sufficiently_charged);
        } else if (alarmTypeString.equals("SmartMotionHuman")
            || alarmTypeString.equals("smdHuman")) {
            // The long and short smart motion names share labels; the short forms need exact case
            // here, and case variants are caught by the later equalsIgnoreCase tests.
            return context.getString(R.string.push_type_smartmotionhuman);
        } else if (alarmTypeString.equals("SmartMotionVehicle")
            || alarmTypeString.equals("smdVehicle")) {
            return context.getString(R.string.push_type_smartmotionvehicle);
        } else if (alarmTypeString.equals("smdHumanAndVehicle")) {
            return context.getString(R.string.push_type_smartmotionvehicleandperson);
        } else if (alarmTypeString.equals("FireAlarm")) {
            return context.getString(R.string.push_type_fire_alarm);
        } else if (alarmTypeString.equals("CurtainSensor")) {
            return context.getString(R.string.push_type_curtain_sensor);
        } else if (alarmTypeString.equals("AudioMutation")) {
            return context.getString(R.string.push_type_audio_mutation);
        } else if (alarmTypeString.equals("MoveDetection")) {
            return context.getString(R.string.push_type_quick_move);
        } else if (alarmTypeString.equals("SmokeDetection")) {
            return context.getString(R.string.visible_smoking_alarm);
        }else if(alarmTypeString.equalsIgnoreCase("AlarmPIR")) {
            return context.getString(R.string.message_msgtype_alarmpir);
        }else if(alarmTypeString.equalsIgnoreCase("TrafficJunction")) {
            return context.getString(R.string.vehicle_license_recognition);
        }else if (alarmTypeString.equalsIgnoreCase("Duress")) {
            return context.getString(R.string.stress_alarm);
        }else if (alarmTypeString.equalsIgnoreCase("DoorNotClosed")) {
            return context.getString(R.string.door_time_out);
        }else if (alarmTypeString.equalsIgnoreCase("BreakIn")) {
            return context.getString(R.string.someone_broke_in);
        }else if (alarmTypeString.equalsIgnoreCase("ChassisIntruded")) {
            return context.getString(R.string.message_msgtype_sensorabnormal);
        }else if (alarmTypeString.equalsIgnoreCase("AccessControlBlacklist")) {
            return context.getString(R.string.blacklist_alarm);
        }else if (alarmTypeString.equalsIgnoreCase("MaliciousAccessControl")) {
            return context.getString(R.string.malicious_alarm);
        }else if (alarmTypeString.equalsIgnoreCase("AccessControl")
            || alarmTypeString.contains("AccessControl")) {
            // Anything containing AccessControl that is not the blacklist or malicious type, both
            // tested just above and so matched first, lands here; the equalsIgnoreCase half adds
            // case variants of the bare word.
            return context.getString(R.string.anti_pass_alarm);
        }else if (alarmTypeString.equalsIgnoreCase("aiPerArea")) {
            // The ai*Area and ai*Line types join two labels with ":", for example aiPerArea gives
            // region label, ":", human label; the Unknown variants return the region or line label
            // alone.
            return context.getString(R.string.push_type_crossregion_detection) + ":" + context.getString(R.string.alarm_object_human);
        }else if (alarmTypeString.equalsIgnoreCase("aiVehArea")) {
            return context.getString(R.string.push_type_crossregion_detection) + ":" + context.getString(R.string.alarm_object_vehicle);
        }else if (alarmTypeString.equalsIgnoreCase("aiNonVehArea")) {
            return context.getString(R.string.push_type_crossregion_detection) + ":" + context.getString(R.string.alarm_object_nonmotor);
        }else if (alarmTypeString.equalsIgnoreCase("aiUnknownArea")) {
            return context.getString(R.string.push_type_crossregion_detection);
        }else if (alarmTypeString.equalsIgnoreCase("aiPerLine")) {
            return context.getString(R.string.push_type_crossLine_detection) + ":" +  context.getString(R.string.alarm_object_human);
        }else if (alarmTypeString.equalsIgnoreCase("aiVehLine")) {
            return context.getString(R.string.push_type_crossLine_detection)  + ":" + context.getString(R.string.alarm_object_vehicle);
        }else if (alarmTypeString.equalsIgnoreCase("aiNonVehLine")) {
            return context.getString(R.string.push_type_crossLine_detection) + ":" + context.getString(R.string.alarm_object_nonmotor);
        }else if (alarmTypeString.equalsIgnoreCase("aiUnknownLine")) {
            return context.getString(R.string.push_type_crossLine_detection);
        }else if (alarmTypeString.equalsIgnoreCase("leftDetection")) {
            return context.getString(R.string.push_type_left_detection);
        }else if (alarmTypeString.equalsIgnoreCase("fastMoving")) {
            return context.getString(R.string.push_type_quick_move);
        }else if (alarmTypeString.equalsIgnoreCase("queueNumDetection")) {
            return context.getString(R.string.push_type_queue_num);
        }else if (alarmTypeString.equalsIgnoreCase("queueStayDetection")) {
            return context.getString(R.string.push_type_queue_stay);
        }else if (alarmTypeString.equalsIgnoreCase("aiFaceDetect")) {
            return context.getString(R.string.push_face);
        }else if (alarmTypeString.equalsIgnoreCase("aiAFaceCompa")
            || alarmTypeString.equalsIgnoreCase("aiFriendFaceCompa")
            || alarmTypeString.equalsIgnoreCase("aiStrangerFaceCompa")
            || alarmTypeString.equalsIgnoreCase("rtFaceCompa")) {
            // These face comparison types put the raw type name in front of the label with no
            // separator, so "rtFaceCompa" yields "rtFaceCompa" followed directly by the comparison
            // label.
            return alarmTypeString + context.getString(R.string.push_type_face_comparison);
        }else if (alarmTypeString.equalsIgnoreCase("smdHuman")) {
            return context.getString(R.string.push_type_smartmotionhuman);
        }else if (alarmTypeString.equalsIgnoreCase("smdVehicle")) {
            return context.getString(R.string.push_type_smartmotionvehicle);
        }else if (alarmTypeString.equalsIgnoreCase("netMonitorAbort")) {
            return context.getString(R.string.push_type_pic_outline);
        }else if (alarmTypeString.equalsIgnoreCase("alarmLocal")) {
            return context.getString(R.string.message_msgtype_alarmlocal);
        }else if (alarmTypeString.equalsIgnoreCase("goodsMove")) {
            return context.getString(R.string.goodes_move);
        }else if (alarmTypeString.equalsIgnoreCase("storageEmpty")) {
            return context.getString(R.string.storage_empty);
        }else if (alarmTypeString.equalsIgnoreCase("storageAbnormal")) {
            return context.getString(R.string.storage_abnormal);
        }else if (alarmTypeString.equalsIgnoreCase("storageNormal")) {
            return context.getString(R.string.storage_normal);
        }else if (alarmTypeString.equalsIgnoreCase("alarmNet")) {
            return context.getString(R.string.push_type_net_alarm);
        }else if (alarmTypeString.equalsIgnoreCase("offline")) {
        	// online and offline are plain status texts here, matched ignoring case.
        	return context.getString(R.string.device_detail_online_status_outline);
        }else if (alarmTypeString.equalsIgnoreCase("alarmBoxAlarm")) {
            return context.getString(R.string.push_type_alarm_box);
        }else if (alarmTypeString.equalsIgnoreCase("takenAwayDetection")) {
            return context.getString(R.string.push_type_takenaway_detection);
        }else if (alarmTypeString.equalsIgnoreCase("sceneChange")) {
            return context.getString(R.string.push_type_scenechange);
        }else if (alarmTypeString.equalsIgnoreCase("underVoltage")) {
            return context.getString(R.string.push_type_under_voltage);
        }else if (alarmTypeString.equalsIgnoreCase("overVoltage")) {
            return context.getString(R.string.push_type_over_voltage);
        }else if (alarmTypeString.equalsIgnoreCase("audioAnomaly")) {
            return context.getString(R.string.push_type_audio_detection);
        }else if (alarmTypeString.equalsIgnoreCase("highTemAbnormal")) {
            return context.getString(R.string.push_type_high_temperature);
        }else if (alarmTypeString.equalsIgnoreCase("lowTemAbnormal")) {
            return context.getString(R.string.push_type_low_temperature);
        }else if (alarmTypeString.equalsIgnoreCase("fireAlarm")) {
            return context.getString(R.string.push_type_firewaring);
        }else if (alarmTypeString.equalsIgnoreCase("heatImagingTemper")) {
            return context.getString(R.string.push_type_temperature);
        }else if (alarmTypeString.equalsIgnoreCase("videoUnFocus")) {
            return context.getString(R.string.push_type_unfocus_detection);
        }else if (alarmTypeString.equalsIgnoreCase("betweenRulesTemperDiffAlarm")) {
            return context.getString(R.string.push_type_difference_in_temperature);
        }else if (alarmTypeString.equalsIgnoreCase("smokeAlarm")) {
            return context.getString(R.string.Smoking_alarm);
        }else if (alarmTypeString.equalsIgnoreCase("phoneCallDetect")) {
            return context.getString(R.string.Phonecall_alarm);
        }else if (alarmTypeString.equalsIgnoreCase("hotSpotWarning")) {
            return context.getString(R.string.push_type_hotspot_warning);
        }else if (alarmTypeString.equalsIgnoreCase("coldSpotWarning")) {
            return context.getString(R.string.push_type_coldspot_warning);
        }else if (alarmTypeString.equalsIgnoreCase("faceOverHeating")) {
            return context.getString(R.string.push_type_fever_warning);
        }else if (alarmTypeString.equalsIgnoreCase("highTemAbnormal")) {
            return context.getString(R.string.push_type_high_temperature);
        }else if (alarmTypeString.equalsIgnoreCase("lowTemAbnormal")) {
            return context.getString(R.string.push_type_low_temperature);
        }else if (alarmTypeString.equalsIgnoreCase("highHumAbnormal")) {
            return context.getString(R.string.push_type_high_humidity);
        }else if (alarmTypeString.equalsIgnoreCase("lowHumAbnormal")) {
            return context.getString(R.string.push_type_low_humidity);
        }else if (alarmTypeString.equalsIgnoreCase("wireLessDevLowPower")) {
            return context.getString(R.string.push_type_alarmbox_wireLessDevLowPower);
        }else if (alarmTypeString.equalsIgnoreCase("tumbleDetection")) {
        	return context.getString(R.string.sba_tumble);
        }else if (alarmTypeString.equalsIgnoreCase("hoveringAlarm")) {
        	return context.getString(R.string.sba_stay);
        }else if (alarmTypeString.equalsIgnoreCase("fightDetection")) {
        	return context.getString(R.string.sba_fight);
        }else if (alarmTypeString.equalsIgnoreCase("distanceDetection")) {
        	return context.getString(R.string.sba_distance);
        }else if (alarmTypeString.equalsIgnoreCase("manNumDetection")) {
            return context.getString(R.string.sba_man_num);
        }else if (alarmTypeString.equalsIgnoreCase("storageReboot")) {
            return context.getString(R.string.storage_reboot);
        }else if (alarmTypeString.equalsIgnoreCase("abAlarmSound")) {
            return context.getString(R.string.push_type_abalarmsound);
        }else if (alarmTypeString.equalsIgnoreCase("online")) {
            return context.getString(R.string.device_detail_online_status_online);
        }else if (alarmTypeString.equalsIgnoreCase("sirenOn")) {
            return context.getString(R.string.siren_on);
        }else if (alarmTypeString.equalsIgnoreCase("sirenOff")) {
            return context.getString(R.string.siren_off);
        }else if (alarmTypeString.equalsIgnoreCase("whiteLightOn")) {
            return context.getString(R.string.white_light_on);
        }else if (alarmTypeString.equalsIgnoreCase("whiteLightOff")) {
            return context.getString(R.string.white_light_off);
        }else if (alarmTypeString.equalsIgnoreCase("transfer_StorageNotExist")) {
            // transfer_ prefixed names map onto their own resources rather than the push_type
            // array entries used for the unprefixed storage types near the top.
            return context.getString(R.string.StorageNotExist);
        }else if (alarmTypeString.equalsIgnoreCase("transfer_StorageFailure")) {
            return context.getString(R.string.StorageFailure);
        }else if (alarmTypeString.equalsIgnoreCase("transfer_StorageLowSpace")) {
            return context.getString(R.string.StorageLowSpace);
        }else if(alarmTypeString.equalsIgnoreCase("transfer_NetMonitorAbort")) {
            return context.getString(R.string.break_msg_channel_offline);
        }else if(alarmTypeString.equalsIgnoreCase("transfer_SceneChange")) {
            return context.getString(R.string.push_type_scenechange);
        }else if(alarmTypeString.equalsIgnoreCase("AnatomyTempDetectToPhone")) {
            return context.getString(R.string.push_type_anatomytemp_detect);
        }else if(alarmTypeString.equalsIgnoreCase("WanderDetection")) {
            return context.getString(R.string.up_down_check);
        }else if(alarmTypeString.equalsIgnoreCase("ParkingDetection")) {
            return context.getString(R.string.car_stop_check);
        } else {
            // Fallback keeps the raw type in the output: an unknown "Foo" becomes the
            // unknown-alarm label followed by "(Foo)".
            String tmp = context.getString(R.string.push_type_unkown_alarm);
            String typeFormat = String.format("(%s)", alarmTypeString);
            return tmp + typeFormat;
        }
    }

    /**
     * Builds one line of text for a gateway notification from its message type plus the device,
     * nickname, sensor and area names held in the bean. Types are compared ignoring case and the
     * first match wins; getMsgType must not return null, since calling equalsIgnoreCase on it
     * would throw NullPointerException. When showDeviceName is true most branches start with the
     * device name and a space, but online, offline and the module add and delete messages never
     * carry it.
     */
    public static String arcMsgStr(Context context, AppNotificationBean appNotificationBean,boolean showDeviceName){
        // Read once for the fallback text at the end; the branch tests call getMsgType again each
        // time.
        String alarmTypeString = appNotificationBean.getMsgType();
        if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Remote_Arm")) {
            // Remote arm and disarm messages append the user's nickname directly after the label,
            // so any space between label and name must come from the resource text.
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.armed_by) + appNotificationBean.getMsgNickName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Remote_DisArm")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"") + context.getString(R.string.disarmed_by) + appNotificationBean.getMsgNickName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Remote_Arm_p1")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.home_mode_activied_by) + appNotificationBean.getMsgNickName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Remote_Arm_p1_Force")) {
            // Force variants name the sensor rather than a user and use the malfunction label.
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"") + context.getString(R.string.armed_with_malfunctions_using) + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Remote_Arm_T")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"") + context.getString(R.string.armed_by) + appNotificationBean.getMsgNickName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Remote_Arm_T_Force")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"") + context.getString(R.string.armed_with_malfunctions_using) + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_RemoteControl_DisArm")) {
            // RemoteControl messages name the sensor used, again appended right after the label.
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.disarmed_using) + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_RemoteControl_Arm")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"") + context.getString(R.string.armed_using) + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_RemoteControl_Arm_p1")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.home_mode_actived_using) + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_RemoteControl_Arm_p1_Force")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"") + context.getString(R.string.armed_with_malfunctions_using) + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_RemoteControl_Arm_T")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.armed_using) + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_RemoteControl_Arm_T_Force")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.armed_with_malfunctions_using) + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_RemoteControl_Arm_fail")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.unsuccessful_arming_attempt_using) + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Timer_Arm")) {
            // Timer and Schedule types map to the same schedule labels and carry no user or sensor
            // name.
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.armed_by_schedule);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Timer_DisArm")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.disarmed_by_schedule);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Timer_Arm_p1")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.home_mode_actived_by_schedule);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Schedule_Arm")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.armed_by_schedule);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Schedule_DisArm")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.disarmed_by_schedule);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Schedule_Arm_p1")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.home_mode_actived_by_schedule);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_RemoteControl_Arm_t")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.armed_with_malfunctions_using) + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AlarmLocal_PassiveInfrared")) {
            // Sensor event messages share one pattern: label, ", ", sensor name, a space, the
            // in_living label, a space, area name; with the device shown, gwMsg_AlarmLocal_PIR
            // gives "<device> <motion label>, <sensor> <in label> <area>".
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.motions_detected) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AlarmLocal_PIR")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.motions_detected) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_WireLessDevLowPower")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.battery_low) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_ModuleLost_offline")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.connection_lost) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_ModuleLost_online")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.connection_restored) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AlarmLocal_ExAlarmIn_Start")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.external_contact_is_open) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AlarmLocal_ExAlarmIn_Stop")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.external_contact_closed) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AlarmLocal_DoorMagnetism_Start")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.opening_detected) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AlarmLocal_DoorMagnetism_Stop")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.closed) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AlarmLocal_DoorMagnetism_ExAlarmIn_Start")) {
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.external_contact_is_open) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AlarmLocal_DoorMagnetism_ExAlarmIn_Stop")) {
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.external_contact_closed) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_SensorAbnormal_Start")) {
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.lid_is_open) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_SensorAbnormal_Stop")) {
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.lid_closed) + ", " + appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.in_living) + " " + appNotificationBean.getMsgAreaName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_RCEmergencyCall_Start")) {
        	// The panic button message ends with the sensor name only and has no area part.
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.panic_button_pressed_on) + " " + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_PowerFault_Main_Lost_Start")) {
        	// Power, battery and chassis messages carry only the optional device prefix and a
        	// fixed label.
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+ context.getString(R.string.external_power_failure);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_PowerFault_Main_Lost_Stop")) {
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+context.getString(R.string.external_power_restored);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_PowerFault_Backup_Lost_Start")) {
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+context.getString(R.string.backup_power_failure);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_PowerFault_Backup_Lost_Stop")) {
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+context.getString(R.string.backup_power_restored);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_BatteryLowPower_Start")) {
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+context.getString(R.string.battery_low_power_start);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_BatteryLowPower_Stop")) {
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+context.getString(R.string.battery_low_power_stop);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_ChassisIntruded_Start")) {
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+context.getString(R.string.lid_is_open);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_ChassisIntruded_Stop")) {
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+context.getString(R.string.lid_closed);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Timer_Arm_T")) {
        	 return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+context.getString(R.string.armed_by_schedule);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Timer_Arm_p1_Force")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+context.getString(R.string.armed_with_malfunctions_using) + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaArmModeChange_Timer_Arm_T_Force")) {
            return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+context.getString(R.string.armed_with_malfunctions_using) + appNotificationBean.getMsgSensorName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("online")) {
        	 // Status messages return the bare label and ignore showDeviceName.
        	 return context.getString(R.string.device_detail_online_status_online);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("offline")) {
        	return context.getString(R.string.device_detail_online_status_outline);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_ModuleLost_Add")) {
        	 // Add and delete messages start with the sensor name and ignore showDeviceName.
        	 return appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.add_success);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_ModuleLost_Delete")) {
        	return appNotificationBean.getMsgSensorName() + " " + context.getString(R.string.delete_success);
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaAlarm_AddArea")) {
        	// Area add and remove messages put the area name first and the nickname last,
        	// separated by single spaces.
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+appNotificationBean.getMsgAreaName() + " " + context.getString(R.string.room_add) + " " + appNotificationBean.getMsgNickName();
        }else if(appNotificationBean.getMsgType().equalsIgnoreCase("gwMsg_AreaAlarm_AreaDelete")) {
        	return (showDeviceName==true?appNotificationBean.getMsgDeviceName()+" ":"")+appNotificationBean.getMsgAreaName() + " " + context.getString(R.string.room_remove) + " " + appNotificationBean.getMsgNickName();
        }else {
            // Same fallback shape as getAlarmStringByType: unknown-alarm label plus the raw type
            // in parentheses.
            String tmp = context.getString(R.string.push_type_unkown_alarm);
            String typeFormat = String.format("(%s)", alarmTypeString);
            return tmp + typeFormat;
        }
    }

    public static boolean checkEmail(String email) {
        String regex = "^[a-z0-9A-Z][\\w\\._]*[a-z0-9A-Z]+@[a-z0-9A-Z-_]+\\.([A-Za-z]{2,4})";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(email);
        return m.find();
    }

    /**
     * Return codes of checkDevPwd: OK when every check passes, DIFFERENT when the confirmation
     * differs, SPECIAL for forbidden characters, LENGTH for passwords that are too short or use
     * one character class only.
     */
    public static final int PASSWORD_VALID_OK = 60000;
    public static final int PASSWORD_VALID_DIFFERENT = 60001;
    public static final int PASSWORD_VALID_SPECIAL = 60002;
    public static final int PASSWORD_VALID_LENGTH = 60003;

    /**
     * Checks a new device password against its confirmation copy cornPwd in a fixed order:
     * mismatch first, then forbidden characters, then length and variety, so a password breaking
     * several rules reports only the first. pwd must not be null because its length is read first;
     * a null cornPwd makes equals false and yields DIFFERENT.
     */
    public static int checkDevPwd(String pwd, String cornPwd) {
        int len = pwd.length();
        int numCounter = 0;
        int lowerCounter = 0;
        int upperCounter = 0;

        // Character.isDigit, isLowerCase and isUpperCase are Unicode-aware; every other character,
        // punctuation and ideographs included, ends up in elseCounter.
        for (int i = 0; i < len; i++) {
            if (Character.isDigit(pwd.charAt(i))) {
                numCounter++;
            } else if (Character.isLowerCase(pwd.charAt(i))) {
                lowerCounter++;
            } else if (Character.isUpperCase(pwd.charAt(i))) {
                upperCounter++;
            }
        }
        int elseCounter = len - lowerCounter - upperCounter - numCounter;
        if (!pwd.equals(cornPwd)) {
            return PASSWORD_VALID_DIFFERENT;
        } else {
            // Space, single and double quotes, ';', ':', '&' and any character found by
            // isChineseStr are rejected outright.
            if (pwd.contains(" ") || pwd.contains("\'") || pwd.contains("\"") || pwd.contains(";") || pwd.contains(":")
                || pwd.contains("&") || isChineseStr(pwd)) {
                return PASSWORD_VALID_SPECIAL;
            } else if (pwd.length() < 8 || len == lowerCounter || len == upperCounter || len == numCounter
                || len == elseCounter) {
                // LENGTH covers both fewer than 8 characters and a password of one class only:
                // "abcdefgh" has 8 characters but len == lowerCounter, so it gets LENGTH, while
                // "abcd1234" mixes lower case and digits and gets OK.
                return PASSWORD_VALID_LENGTH;
            } else {
                return PASSWORD_VALID_OK;
            }
        }
    }

    /**
     * Returns true when str holds at least one CJK unified ideograph from U+4E00 to U+9FA5 or one
     * of the listed full-width punctuation marks; find stops at the first hit.
     * PatternSyntaxException is unchecked and the pattern is a fixed literal that compiles, so
     * callers do not need to catch it.
     */
    public static boolean isChineseStr(String str) throws PatternSyntaxException {
        String regex = "[\u4e00-\u9fa5。；，：“”（）、？《》]";
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(str);

        return matcher.find();
    }

    /**
     * Scores a password from 5 up to 95 by adding separate bonuses for length, letters, digits,
     * other characters and variety. Classes are counted as in checkDevPwd, so anything that is not
     * a digit or a cased letter counts as other.
     */
    public static int getPwdStrength(String pwd) {
        int numCounter = 0;
        int lowerCounter = 0;
        int upperCounter = 0;
        for (int i = 0; i < pwd.length(); i++) {
            if (Character.isDigit(pwd.charAt(i))) {
                numCounter++;
            } else if (Character.isLowerCase(pwd.charAt(i))) {
                lowerCounter++;
            } else if (Character.isUpperCase(pwd.charAt(i))) {
                upperCounter++;
            }
        }
        int elseCounter = pwd.length() - lowerCounter - upperCounter - numCounter;

        int iScore = 0;
        // Up to 4 characters scores 5, so the empty string ends with 5; 5 to 7 scores 10 and 8 or
        // more scores 25.
        if (pwd.length() <= 4) {
            iScore = 5;
        } else if (pwd.length() > 4 && pwd.length() <= 7) {
            iScore = 10;
        } else if (pwd.length() >= 8) {
            iScore = 25;
        }

        // Any letter earns 10 and having both cases earns 10 more, so letters add at most 20.
        if (lowerCounter != 0 || upperCounter != 0) {
            iScore += 10;
            if (lowerCounter > 0 && upperCounter > 0) {
                iScore += 10;
            }
        }

        // One digit adds 10, two or more add 20.
        if (numCounter == 1) {
            iScore += 10;
        } else if (numCounter > 1) {
            iScore += 20;
        }

        // One other character adds 10, two or more add 25.
        if (elseCounter == 1) {
            iScore += 10;
        } else if (elseCounter > 1) {
            iScore += 25;
        }

        // All four classes add 5; otherwise any three classes add 3, any two add 2 and a single
        // class adds nothing.
        if (numCounter > 0 && lowerCounter > 0 && upperCounter > 0 && elseCounter > 0) {
            iScore += 5;
        } else {
            boolean num = numCounter > 0 ? true : false;
            boolean lower = lowerCounter > 0 ? true : false;
            boolean upper = upperCounter > 0 ? true : false;
            boolean elses = elseCounter > 0 ? true : false;
            if ((num && lower && upper) || (num && lower && elses) || (num && upper && elses)
                || (lower && upper && elses)) {
                iScore += 3;
            } else if ((num && lower) || (num && upper) || (num && elses) || (lower && upper) || (lower && elses)
                || (upper && elses)) {
                iScore += 2;
            }
        }
        // Worked example: "Abc123!@" scores 25 for length 8, 20 for both cases, 20 for three
        // digits, 25 for two others and 5 for all four classes, 95 in total; "abc" scores 5 + 10 =
        // 15.
        return iScore;
    }

    /**
     * Decodes the bytes as UTF-8 and cuts at the first NUL, which suits fixed-size buffers padded
     * with zeros: {0x41, 0x42, 0x00, 0x43} gives "AB". With no NUL the whole text is returned;
     * UTF-8 is always supported by Java, so the catch does not fire in practice, and if it did the
     * result would be "".
     */
    public static String byteArray2String(byte[] chars) { // byte to unicode
        String unicode = "";
        try {
            unicode = new String(chars, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int index = unicode.indexOf('\0');
        if (index == -1)
            return unicode;

        return unicode.substring(0, index);
    }

    /**
     * Splits a byte into eight 0/1 values, most significant bit first: array[0] is bit 7 and
     * array[7] is bit 0, so 5 (0b00000101) gives {0,0,0,0,0,1,0,1}.
     */
    public static byte[] getByteArray(byte b) {
        byte[] array = new byte[8];
        // Filling from the end while shifting right takes the low bit each step; the arithmetic
        // shift of a negative byte brings in sign bits, but only eight steps run and each keeps
        // just bit 0, so -128 still yields {1,0,0,0,0,0,0,0}.
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    /**
     * 将byte转换为由8个0/1组成的二进制字符串
     */
    public static String byteToBit(byte b) {
        // Same bit order as getByteArray but as text; masking with 0x1 after each shift makes
        // negative bytes work, so (byte) 0xA5 gives "10100101". The leading "" turns the
        // expression into string concatenation, without which the first byte values would be added
        // as numbers.
        return "" + (byte) ((b >> 7) & 0x1) + (byte) ((b >> 6) & 0x1) + (byte) ((b >> 5) & 0x1)
            + (byte) ((b >> 4) & 0x1) + (byte) ((b >> 3) & 0x1) + (byte) ((b >> 2) & 0x1)
            + (byte) ((b >> 1) & 0x1) + (byte) ((b >> 0) & 0x1);
    }

    public static char[] StringToCharArray(String str, String charsetName) {
        try {
            byte[] arr = str.getBytes(charsetName);
            char chararr[] = new char[128];
            for (int i = 0; i < arr.length; i++) {
                chararr[i] = (char) arr[i];
            }
            return chararr;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the encoded bytes of str into the start of arr and leaves the rest untouched, so a
     * zero-filled arr longer than the text keeps a NUL after it. A null or empty str changes
     * nothing, an unknown charset is logged and changes nothing, and arr must hold the whole
     * encoded length or System.arraycopy throws.
     */
    public static void StringToByteArray(String str, String charsetName, byte[] arr) {
        if (str == null || str.isEmpty()) {
            return;
        }
        try {
            System.arraycopy(str.getBytes(charsetName), 0, arr, 0, str.getBytes(charsetName).length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a decimal int and returns -1 for anything Integer.parseInt rejects, including null,
     * "", surrounding spaces and values outside the int range; "42" gives 42 and "4.2" gives -1.
     */
    public static Integer stringToInteger(String str) {
        Integer result = 0;
        try {
            result = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            result = -1;
        }
        return result;
    }

    /**
     * 去掉末尾的“:”
     */
    public static String removeColon(String sn) {
        // Drops exactly one trailing ':', so "AB::" becomes "AB:". The length check matters for
        // "": there lastIndexOf and length - 1 are both -1 and substring(0, -1) would throw; a
        // null sn still throws.
        if (sn.length() > 0 && sn.lastIndexOf(":") == (sn.length() - 1)) {
            return sn.substring(0, sn.length() - 1);
        }
        return sn;
    }

    /**
     * 给末尾加入“:”
     */
    public static String addColon(String sn) {
        // Appends ':' unless the text already ends with one; for "" lastIndexOf and length - 1 are
        // both -1, so the empty string comes back unchanged rather than as ":".
        if (sn.lastIndexOf(":") != (sn.length() - 1)) {
            return sn + ":";
        }
        return sn;
    }

    // 压缩
    public static void compress(InputStream in, OutputStream out) throws Exception {
        // Copies in through GZIP into out in BUFFER-sized chunks until in reports end of stream.
        // finish writes the GZIP trailer without closing out, so out stays open for the caller,
        // and in is not closed here either.
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        byte[] buffer = new byte[BUFFER];

        int offset = -1;
        // read may return fewer than BUFFER bytes, so only offset bytes are written on each pass.
        while ((offset = in.read(buffer, 0, BUFFER)) != -1) {
            gzip.write(buffer, 0, offset);
        }
        gzip.finish();
    }

    // 压缩
    public static byte[] compress(byte[] bt) throws Exception {
        // In-memory wrapper around the stream version: bt is read through a ByteArrayInputStream
        // and the compressed bytes collected in a ByteArrayOutputStream. toByteArray runs after
        // compress has called finish, so the trailer is already included; the later flush and
        // close have no effect on these array streams.
        ByteArrayInputStream in = new ByteArrayInputStream(bt);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        compress(in, out);
        byte[] result = out.toByteArray();
        out.flush();
        out.close();

        in.close();
        return result;
    }

    // 解压
    public static void decompress(InputStream in, OutputStream out) throws Exception {
        // Reads GZIP data from in and writes the plain bytes to out in BUFFER-sized chunks.
        // Closing gunzip also closes in, while out stays open; input that is not valid GZIP makes
        // the constructor or read throw, and the exception reaches the caller.
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[BUFFER];

        int offset = -1;
        while ((offset = gunzip.read(buffer, 0, BUFFER)) != -1) {
            out.write(buffer, 0, offset);
        }
        gunzip.close();
    }

    // 解压
    public static byte[] decompress(byte[] bt) throws Exception {
        // In-memory counterpart of the stream version, so decompress(compress(x)) returns bytes
        // equal to x.
        ByteArrayInputStream in = new ByteArrayInputStream(bt);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        decompress(in, out);
        byte[] result = out.toByteArray();
        out.flush();
        out.close();
        in.close();
        return result;
    }

    /**
     * Chunk size in bytes for both compress and decompress; it bounds each read and write, not the
     * total data size. As a static final constant it can be used by the methods declared above it.
     */
    public static final int BUFFER = 1024;

    /* 将设备信息转换为本地存储用的jsonobject */
    public static JSONObject deviceToJsonObject(Device deviceBean) {
        // Builds the record that jsonToDevice reads back; the keys written here, spelled exactly
        // as "passWord", "isSupportZero" and so on, must match the ones it looks up.
        JSONObject deviceObject = new JSONObject();
        try {
            deviceObject.put("moduleType", deviceBean.getType());
            deviceObject.put("deviceType", deviceBean.getDeviceType());
            deviceObject.put("ip", deviceBean.getIp());
            deviceObject.put("port", deviceBean.getPort());
            deviceObject.put("deviceName", deviceBean.getDeviceName());
            deviceObject.put("userName", deviceBean.getUserName());
            deviceObject.put("passWord", deviceBean.getPassWord());
            // For a one-channel device the preview stream of channel 0, found through
            // ChannelManager by device id, is stored instead of the device-level preview type; if
            // that channel is not found, or the device has another channel count, the device-level
            // value is used.
            if (deviceBean.getChannelCount() == 1) {
                Channel channel = ChannelManager.instance().getChannelByDIDAndNum(deviceBean.getId(), 0);
                if (channel != null) {
                    deviceObject.put("previewType", channel.getPreviewStream());
                } else {
                    deviceObject.put("previewType", deviceBean.getPreviewType());
                }
            } else {
                deviceObject.put("previewType", deviceBean.getPreviewType());
            }
            // 存储的回放类型比设备中的小1
            deviceObject.put("playbackType", deviceBean.getPlaybackType() - 1);
            deviceObject.put("channelCount", deviceBean.getChannelCount());
            deviceObject.put("isSupportZero", deviceBean.isSupportPreview());

            // Room numbers are written only for type 1 objects that really are DoorDevice
            // instances; an empty room number is left out, while an empty display number is still
            // stored.
            if (deviceBean.getType() == 1 && deviceBean instanceof DoorDevice) {
                DoorDevice doorDevice = (DoorDevice)deviceBean;
                String roomNum = doorDevice.getmRoomNo();
                if (roomNum != null && !"".equals(roomNum)) {
                    deviceObject.put("roomNum", roomNum);
                }
                String showRoomNum = doorDevice.getmShowRoomNo();
                if (showRoomNum != null) {
                    deviceObject.put("roomShowNum", showRoomNum);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException drops the whole record and returns null rather than a partial
            // object.
            return null;
        }
        return deviceObject;
    }

    /* 从本地存储的jsonobject 解析设备信息 */
    public static Device jsonToDevice(JSONObject deviceObject) {
        // Rebuilds a Device from a record written by deviceToJsonObject, picking the class and
        // type by moduleType: 1 gives a DoorDevice, 2 and 3 keep their value, 4 stays 4, and any
        // other value, or a missing one, becomes type 0.
        Device deviceBean = null;
        try {
            // A missing or non-numeric moduleType makes getInt throw, and control jumps to the
            // outer catch, which parses the record as type 0.
            int moduleType = deviceObject.getInt("moduleType");
            if (moduleType == 1) {
                DoorDevice doorDevice = new DoorDevice();
                // Each call makes a fresh random UUID as the uid, so parsing the same record twice
                // gives two devices with different uids.
                UUID uuid = UUID.randomUUID();
                doorDevice.setType(1);
                // Preview and playback share their own try, so a failure is only logged, and a
                // missing previewType also leaves playbackType unset; adding 1 undoes the stored
                // offset, so a stored 0 becomes playback type 1.
                try {
                    doorDevice.setPreviewType(deviceObject.getInt("previewType"));
                    doorDevice.setPlaybackType(deviceObject.getInt("playbackType") + 1);// 存储的回放类型比设备中的小1
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    doorDevice.setUid(uuid.toString().trim());
                    doorDevice.setDeviceType(deviceObject.getInt("deviceType"));
                    doorDevice.setIp(deviceObject.getString("ip"));
                    // A stored port of "0" becomes "37777"; any other value, including "", is kept
                    // as text.
                    if (deviceObject.getString("port").equals("0")) {
                        doorDevice.setPort(String.valueOf("37777"));
                    } else {
                        doorDevice.setPort(deviceObject.getString("port"));
                    }
                    doorDevice.setDeviceName(deviceObject.getString("deviceName"));
                    // A missing userName falls back to "admin" and a missing passWord leaves the
                    // password unset, whereas a missing deviceType, ip, port or deviceName makes
                    // the whole call return null.
                    if (deviceObject.has("userName")) {
                        String name = deviceObject.getString("userName");
                        doorDevice.setUserName(name);
                    } else {
                        doorDevice.setUserName("admin");
                    }
                    if (deviceObject.has("passWord")) {
                        String pwd = deviceObject.getString("passWord");
                        doorDevice.setPassWord(pwd);
                    }
                    // roomNum and roomShowNum are optional and read only in this door branch.
                    if (deviceObject.has("roomNum")) {
                        doorDevice.setmRoomNo(deviceObject.getString("roomNum"));
                    }
                    if (deviceObject.has("roomShowNum")) {
                        doorDevice.setmShowRoomNo(deviceObject.getString("roomShowNum"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                deviceBean = doorDevice;
            } else if (moduleType == 2 || moduleType == 3) {
                deviceBean = new Device();

                UUID uuid = UUID.randomUUID();
                deviceBean.setType(moduleType);
                try {
                    deviceBean.setPreviewType(deviceObject.getInt("previewType"));
                    deviceBean.setPlaybackType(deviceObject.getInt("playbackType") + 1);// 存储的回放类型比设备中的小1
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    deviceBean.setUid(uuid.toString().trim());
                    deviceBean.setDeviceType(deviceObject.getInt("deviceType"));
                    deviceBean.setIp(deviceObject.getString("ip"));
                    if (deviceObject.getString("port").equals("0")) {
                        deviceBean.setPort(String.valueOf("37777"));
                    } else {
                        deviceBean.setPort(deviceObject.getString("port"));
                    }
                    deviceBean.setDeviceName(deviceObject.getString("deviceName"));
                    if (deviceObject.has("userName")) {
                        String name = deviceObject.getString("userName");
                        deviceBean.setUserName(name);
                    } else {
                        deviceBean.setUserName("admin");
                    }
                    if (deviceObject.has("passWord")) {
                        String pwd = deviceObject.getString("passWord");
                        deviceBean.setPassWord(pwd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

            } else if (moduleType == 4) {
                deviceBean = new Device();

                UUID uuid = UUID.randomUUID();
                deviceBean.setType(4);
                try {
                    deviceBean.setPreviewType(deviceObject.getInt("previewType"));
                    deviceBean.setPlaybackType(deviceObject.getInt("playbackType") + 1);// 存储的回放类型比设备中的小1
                } catch (JSONException e) {
                    // Type 4 differs only in its fallback: if previewType or playbackType cannot
                    // be read, preview is set to 1 and playback to 2 instead of being left unset.
                    e.printStackTrace();
                    deviceBean.setPreviewType(1);
                    deviceBean.setPlaybackType(2);
                }

                try {
                    deviceBean.setUid(uuid.toString().trim());
                    deviceBean.setDeviceType(deviceObject.getInt("deviceType"));
                    deviceBean.setIp(deviceObject.getString("ip"));
                    if (deviceObject.getString("port").equals("0")) {
                        deviceBean.setPort(String.valueOf("37777"));
                    } else {
                        deviceBean.setPort(deviceObject.getString("port"));
                    }
                    deviceBean.setDeviceName(deviceObject.getString("deviceName"));
                    if (deviceObject.has("userName")) {
                        String name = deviceObject.getString("userName");
                        deviceBean.setUserName(name);
                    } else {
                        deviceBean.setUserName("admin");
                    }
                    if (deviceObject.has("passWord")) {
                        String pwd = deviceObject.getString("passWord");
                        deviceBean.setPassWord(pwd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

            } else {
                deviceBean = new Device();
                UUID uuid = UUID.randomUUID();
                // Default branch for unknown moduleType values; besides the common fields it
                // restores channelCount and isSupportZero when present, and optBoolean gives false
                // for a value it cannot read as a boolean.
                deviceBean.setType(0);
                try {
                    deviceBean.setPreviewType(deviceObject.getInt("previewType"));
                    deviceBean.setPlaybackType(deviceObject.getInt("playbackType") + 1);// 存储的回放类型比设备中的小1
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    deviceBean.setUid(uuid.toString().trim());
                    deviceBean.setDeviceType(deviceObject.getInt("deviceType"));
                    deviceBean.setIp(deviceObject.getString("ip"));
                    if (deviceObject.getString("port").equals("0")) {
                        deviceBean.setPort(String.valueOf("37777"));
                    } else {
                        deviceBean.setPort(deviceObject.getString("port"));
                    }
                    deviceBean.setDeviceName(deviceObject.getString("deviceName"));
                    if (deviceObject.has("userName")) {
                        String name = deviceObject.getString("userName");
                        deviceBean.setUserName(name);
                    } else {
                        deviceBean.setUserName("admin");
                    }
                    if (deviceObject.has("passWord")) {
                        String pwd = deviceObject.getString("passWord");
                        deviceBean.setPassWord(pwd);
                    }
                    if (deviceObject.has("channelCount")) {
                        deviceBean.setChannelCount(deviceObject.getInt("channelCount"));
                    }
                    if (deviceObject.has("isSupportZero")) {
                        deviceBean.setSupportPreview(deviceObject.optBoolean("isSupportZero"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                // Returns directly, while the other branches fall through to the shared return at
                // the end.
                return deviceBean;
            }
        } catch (JSONException e) {
            // Reached only when moduleType itself cannot be read, since every inner block catches
            // its own JSONException; it repeats the type 0 parsing so such a record still loads
            // when its other fields are present.
            e.printStackTrace();
            deviceBean = new Device();
            UUID uuid = UUID.randomUUID();
            deviceBean.setType(0);
            try {
                deviceBean.setPreviewType(deviceObject.getInt("previewType"));
                deviceBean.setPlaybackType(deviceObject.getInt("playbackType")+1);// 存储的回放类型比设备中的小1
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            try {
                deviceBean.setUid(uuid.toString().trim());
                deviceBean.setDeviceType(deviceObject.getInt("deviceType"));
                deviceBean.setIp(deviceObject.getString("ip"));
                if (deviceObject.getString("port").equals("0")) {
                    deviceBean.setPort(String.valueOf("37777"));
                }else{
                    deviceBean.setPort(deviceObject.getString("port"));
                }
                deviceBean.setDeviceName(deviceObject.getString("deviceName"));
                if (deviceObject.has("userName")) {
                    String name = deviceObject.getString("userName");
                    deviceBean.setUserName(name);
                } else {
                    deviceBean.setUserName("admin");
                }
                if (deviceObject.has("passWord")) {
                    String pwd = deviceObject.getString("passWord");
                    deviceBean.setPassWord(pwd);
                }
                if (deviceObject.has("channelCount")) {
                    deviceBean.setChannelCount(deviceObject.getInt("channelCount"));
                }
                if (deviceObject.has("isSupportZero")) {
                    deviceBean.setSupportPreview(deviceObject.optBoolean("isSupportZero"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                return null;
            }
        }
        return deviceBean;
    }

    /**
     * Joins the arguments in order; no arguments give "", and a null element is appended by
     * StringBuilder as the text "null".
     */
    public static String appendStr(String... strings) {
        StringBuilder builder = new StringBuilder();
        for (String string : strings) {
            builder.append(string);
        }
        return builder.toString();
    }

    /**
     * Masks a user name for display. Names shorter than 3 characters come back unmasked; names
     * checkEmail accepts keep a short prefix and the domain name; other names keep their first 3
     * characters and replace each remaining one with '*', so "abcdef" becomes "abc***".
     */
    public static String encryptUserName(String userName) {
        if (userName.length() < 3) {
            return userName;
        }

        if (checkEmail(userName)) {
            int indexAt = userName.indexOf("@");
            String domain = userName.substring(indexAt + 1, userName.lastIndexOf("."));
            return appendStr(indexAt < 4 ? userName.substring(0, 1) : userName.substring(0, 3), "**@", domain, "**");
        } else {
            String string = userName.substring(0, 3);
            // Adds one '*' per character after the third, one appendStr call at a time.
            for (int i = 0; i < userName.length() - 3; i++) {
                string = appendStr(string, "*");
            }
            return string;
        }
    }


    /**
     * Packs a 49-byte buffer, a leading 0x01 byte, then the first 16 bytes of key1, then the first
     * 32 bytes of key2, and returns Base64Utils.encode of the whole buffer. key1 must hold at
     * least 16 bytes and key2 at least 32, or the copy loops throw ArrayIndexOutOfBoundsException;
     * extra bytes are ignored.
     */
    public static String getVk(byte[] key1, byte[] key2){
        byte[] info = new byte[1+16+32];
        info[0] = 0x01;
        for (int i = 0; i < 16; i++) {
            // key1 fills positions 1 to 16 and key2 positions 17 to 48, right after the marker
            // byte at position 0.
            info[i+1] = key1[i];
        }

        for (int i = 0; i < 32; i++) {
            info[i+17] = key2[i];
        }

        return Base64Utils.encode(info);
    }

}
