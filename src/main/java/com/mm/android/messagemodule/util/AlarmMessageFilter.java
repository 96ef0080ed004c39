/*
 * Static rules shared by the message screens. Seen message ids are stored per type in private
 * shared preferences and compared with the latest id to decide on a new-message mark. A
 * process-wide set records which message types have a pending mark. Query flags are bit sets kept
 * as decimal strings on each message; flagOf reads them and the mark methods change them one bit
 * at a time.
 */
package com.mm.android.messagemodule.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageType;
import com.mm.android.mobilecommon.entity.message.UniMessageInfo;
import com.mm.android.push.notify.PushMessageManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Rules of the message lists: which latest message id the user has already seen per message type
 * (new-message red points), the query flags that mark where a cached alarm segment ends, and which
 * alarm types open which detail screen.
 */
public class AlarmMessageFilter {
    /** Query flag bit: no newer message is cached next to this one. */
    public static final int FLAG_NEWEST_BOUNDARY = 2;
    /** Query flag bit: no older message is cached next to this one. */
    public static final int FLAG_OLDEST_BOUNDARY = 1;

    private static final String PREFERENCES = "message_latest_ids";
    /**
     * Shared across threads; every access goes through a synchronized static method.
     */
    private static final Set<UniMessageInfo.MsgType> newMessageFlags = new HashSet<>();

    /**
     * Matched ignoring case by isGeneralMessage.
     */
    private static final String[] GENERAL_TYPES = {
            UniAlarmMessageType.upgradeSuccess.name(), UniAlarmMessageType.upgradeFail.name(),
            UniAlarmMessageType.accessUpgradeSuccess.name(), UniAlarmMessageType.accessUpgradeFail.name(),
            UniAlarmMessageType.electricity.name(),
            UniAlarmMessageType.sirenOn.name(), UniAlarmMessageType.sirenOff.name(),
            UniAlarmMessageType.whiteLightOn.name(), UniAlarmMessageType.whiteLightOff.name(),
            UniAlarmMessageType.searchLightOn.name(), UniAlarmMessageType.searchLightOff.name()};

    /**
     * True when the latest message id of this type differs from the one last seen.
     */
    public static boolean checkAlarmMessage(String msgType, long id, Context context) {
        String saved = getPreferences(context).getString(msgType, null);
        // With nothing saved for the type the saved value is null, so any id counts as new.
        return !String.valueOf(id).equals(saved);
    }

    public static void saveLatestMessageId(String msgType, String id, Context context) {
        // apply() writes in the background, but later reads see the new value at once.
        getPreferences(context).edit().putString(msgType, id).apply();
    }

    public static synchronized void setAlarmFlag(UniMessageInfo.MsgType type) {
        newMessageFlags.add(type);
    }

    public static synchronized void clearAlarmFlag(UniMessageInfo.MsgType type) {
        newMessageFlags.remove(type);
    }

    /**
     * Same effect as clearAlarmFlag.
     */
    public static synchronized void clearNewMessageMark(UniMessageInfo.MsgType type) {
        newMessageFlags.remove(type);
    }

    public static synchronized boolean hasNewMessage(UniMessageInfo.MsgType type) {
        return newMessageFlags.contains(type);
    }

    /**
     * A pull-down refresh of the centre: the notification flags start over, so a new push shows
     * again.
     */
    public static void refreshMessages(Context context) {
        PushMessageManager.getInstance().setAlarmNotified(false);
    }

    public static void clearNotifications(Context context) {
        PushMessageManager.getInstance().clearAlarmNotifications();
    }

    public static void markNewestBoundary(UniAlarmMessageInfo info) {
        // Other bits are kept: a flag of "1" becomes "3".
        info.setQueryFlag(String.valueOf(flagOf(info) | FLAG_NEWEST_BOUNDARY));
    }

    public static void markOldestBoundary(UniAlarmMessageInfo info) {
        info.setQueryFlag(String.valueOf(flagOf(info) | FLAG_OLDEST_BOUNDARY));
    }

    public static void markNewerContinuous(UniAlarmMessageInfo info) {
        // Clears only the newest bit: "3" becomes "1", and "1" stays "1".
        info.setQueryFlag(String.valueOf(flagOf(info) & ~FLAG_NEWEST_BOUNDARY));
    }

    public static void markOlderContinuous(UniAlarmMessageInfo info) {
        info.setQueryFlag(String.valueOf(flagOf(info) & ~FLAG_OLDEST_BOUNDARY));
    }

    /**
     * The query flag bits of a message; an empty flag means none.
     */
    public static int flagOf(UniAlarmMessageInfo info) {
        String flag = info.getQueryFlag();
        // A flag that is not a decimal number makes parseInt throw NumberFormatException.
        return TextUtils.isEmpty(flag) ? 0 : Integer.parseInt(flag);
    }

    public static boolean isKnownType(String alarmMessageType) {
        if (TextUtils.isEmpty(alarmMessageType)) {
            return false;
        }
        // Matches any enum constant name regardless of case.
        for (UniAlarmMessageType type : UniAlarmMessageType.values()) {
            if (type.name().equalsIgnoreCase(alarmMessageType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Messages with no picture or record behind them (upgrade, battery, siren and light states)
     * open the general detail screen.
     */
    public static boolean isGeneralMessage(String alarmMessageType) {
        for (String type : GENERAL_TYPES) {
            // A null type matches nothing, since equalsIgnoreCase(null) is false.
            if (type.equalsIgnoreCase(alarmMessageType)) {
                return true;
            }
        }
        return false;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
