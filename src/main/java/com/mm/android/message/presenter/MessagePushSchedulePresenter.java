/*
 * Drives a device's alarm-push settings screen. It reads the push capabilities, device id and
 * short number from the launching intent, then loads the device's stored push time window and
 * shows it. Subscribing or cancelling goes through the push config provider, and the outcome comes
 * back through openPage, filtered by device id. The begin/end time fields are shared state:
 * loadPushSchedule or the period dialog writes them, and buildSectionArray and setStatus read
 * them. isNextDay, set while loading or picking, decides whether buildSectionArray sends the
 * window as one section or splits it in two.
 */
package com.mm.android.message.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.company.NetSDK.NET_OUT_GET_MOBILE_PUSHER_CAPS;
import com.company.NetSDK.SDK_TSECT;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.message.contract.SettingsContract;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.DoorDevice;
import com.mm.android.mobilecommon.mm.params.IN_PushAlarm;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.widget.PeriodSelectDialog;
import com.mm.android.sdk.ProviderRouter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePushSchedulePresenter<T extends SettingsContract.View2>
        extends BasePresenter<T> implements SettingsContract.Presenter {
    /**
     * Capabilities from the intent; bPushEventSchedule decides whether time sections are sent to
     * the device and whether the window is saved after a successful subscribe.
     */
    private NET_OUT_GET_MOBILE_PUSHER_CAPS mRPCCaps;
    private Device mDevice;
    /**
     * -1 when the intent carries no "deviceId".
     */
    private int mDeviceId;
    /**
     * Begin/end of the push window. With no stored period they default to 00:00:00 and 23:59:59.
     */
    private int mBeginHour;
    private int mBeginMinute;
    private int mBeginSecond;
    private int mEndHour;
    private int mEndMinute;
    private int mEndSecond;
    /**
     * Raw "H:M:S-H:M:S" entries from the stored JSON.
     */
    private String firstTimePeriod;
    private String secondTimePeriod;
    /**
     * True when the window ends on the next day. loadPushSchedule and showMessage set it, and
     * buildSectionArray reads it.
     */
    private boolean isNextDay = false;
    /**
     * Set once a stored period exists, so the time item stays visible even when the device lacks
     * schedule support.
     */
    private boolean mHasTime = false;
    private PeriodSelectDialog mPeriodDialog;
    private String mVTOShortNumber;
    private FragmentActivity mActivity;

    public MessagePushSchedulePresenter(T view, FragmentActivity activity) {
        super(view);
        this.mActivity = activity;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            mRPCCaps = (NET_OUT_GET_MOBILE_PUSHER_CAPS) intent.getSerializableExtra("RPCCaps");
            mDeviceId = intent.getIntExtra("deviceId", -1);
            mVTOShortNumber = intent.getStringExtra("VTOShortNumber");
            // Null when no device matches, which makes load a no-op.
            mDevice = DeviceManager.instance().getDeviceByID(mDeviceId);
        }
    }

    @Override
    public void load() {
        // dispatchIntentData must run first, or mDevice is still null and nothing is shown.
        if (mDevice != null) {
            mView.get().showMessage(mDevice.getDeviceName());
            // Runs before the visibility check below so that mHasTime already reflects the stored
            // period.
            loadPushSchedule();
            // The cast requires the device to be a DoorDevice; a subscribe value of 1 counts as
            // subscribed.
            mView.get().setSelected(((DoorDevice) mDevice).getSubscribe() == 1);
            if (((DoorDevice) mDevice).getSubscribe() == 1) {
                //如果推送情况开启，判断两种时间，一种全天候，一种是设备支持的时间
                mView.get().setSelected(true);
                // mRPCCaps is read here, so the intent must have carried it whenever the device is
                // subscribed.
                LogHelper.d("blue", "mRPCCaps.bPushEventSchedule = " + mRPCCaps.bPushEventSchedule + ", mHasTime = " + mHasTime, null);
                //支持时间段或已设置时间时，显示时间设置item
                mView.get().setStatus(mRPCCaps.bPushEventSchedule || mHasTime ? View.VISIBLE : View.GONE);
            } else {
                mView.get().setSelected(false);
                mView.get().setStatus(View.GONE);
            }
        }
    }

    /**
     * Parses the stored JSON, such as {"sun":["22:30:0-23:59:59","0:0:0-6:15:59"],...}. Only "sun"
     * is read, because setStatus writes the same array under all seven day keys. One entry is a
     * same-day window. Two entries are a window across midnight: the begin comes from the first
     * entry and the end from the second, so this example gives 22:30 to next-day 06:15.
     */
    private void loadPushSchedule() {
        //获取本地设置时间段
        String timePeriod = DeviceManager.instance().getPushReceivePeriod(mDeviceId);
        // Null or empty means no stored period, so the whole day is shown.
        if (TextUtils.isEmpty(timePeriod)) {
            mBeginHour = 0;
            mBeginMinute = 0;
            mBeginSecond = 0;
            mEndHour = 23;
            mEndMinute = 59;
            mEndSecond = 59;
            mView.get().showToast("00:00" + "-" + "23:59");
        } else {
            mHasTime = true;
            JSONArray sunTime;
            try {
                final JSONObject time = new JSONObject(timePeriod);
                if (time.has("sun")) {
                    sunTime = time.getJSONArray("sun");
                    // Any other array length leaves the fields as they were before.
                    if (sunTime.length() == 1) {
                        firstTimePeriod = sunTime.getString(0);
                        // Each entry must have the form H:M:S-H:M:S: a dash splits begin from end,
                        // and colons split hours, minutes and seconds.
                        String startTime = firstTimePeriod.split("-")[0];
                        String endTime = firstTimePeriod.split("-")[1];
                        String startHour = startTime.split(":")[0];
                        String startMinute = startTime.split(":")[1];
                        String startSecond = startTime.split(":")[2];
                        String endHour = endTime.split(":")[0];
                        String endMinute = endTime.split(":")[1];
                        String endSecond = endTime.split(":")[2];
                        mBeginHour = Integer.valueOf(startHour);
                        mBeginMinute = Integer.valueOf(startMinute);
                        mBeginSecond = Integer.valueOf(startSecond);
                        mEndHour = Integer.valueOf(endHour);
                        mEndMinute = Integer.valueOf(endMinute);
                        mEndSecond = Integer.valueOf(endSecond);
                        // %02d pads single digits, so 7 shows as "07". Seconds are not shown.
                        String startTimeToShow = String.format("%02d", mBeginHour) + ":" + String.format("%02d", mBeginMinute);
                        String endTimeToShow = String.format("%02d", mEndHour) + ":" + String.format("%02d", mEndMinute);
                        mView.get().showToast(startTimeToShow + "-" + endTimeToShow);
                    } else if (sunTime.length() == 2) {
                        // Marks the window as crossing midnight, so a later subscribe sends two
                        // sections per day.
                        isNextDay = true;
                        firstTimePeriod = sunTime.getString(0);
                        secondTimePeriod = sunTime.getString(1);
                        String firstStartTime = firstTimePeriod.split("-")[0];
                        String secondEndTime = secondTimePeriod.split("-")[1];
                        String firstStartHour = firstStartTime.split(":")[0];
                        String firstStartMinute = firstStartTime.split(":")[1];
                        String firstStartSecond = firstStartTime.split(":")[2];

                        String secondEndHour = secondEndTime.split(":")[0];
                        String secondEndMinute = secondEndTime.split(":")[1];
                        String secondEndSecond = secondEndTime.split(":")[2];

                        mBeginHour = Integer.valueOf(firstStartHour);
                        mBeginMinute = Integer.valueOf(firstStartMinute);
                        mBeginSecond = Integer.valueOf(firstStartSecond);
                        mEndHour = Integer.valueOf(secondEndHour);
                        mEndMinute = Integer.valueOf(secondEndMinute);
                        mEndSecond = Integer.valueOf(secondEndSecond);

                        String startTimeToShow = String.format("%02d", mBeginHour) + ":" + String.format("%02d", mBeginMinute);
                        String endTimeToShow = String.format("%02d", mEndHour) + ":" + String.format("%02d", mEndMinute);
                        String nextDay = mActivity.getResources().getString(MessageModuleResources.string.next_day);
                        // Shows, for example, "22:30-" followed by the next-day label and then
                        // "06:15".
                        mView.get().showToast(startTimeToShow + "-" + nextDay + endTimeToShow);
                    }
                    LogHelper.d("blue", "mBeginHour = " + mBeginHour + ",mBeginMinute = " + mBeginMinute + ","
                            + "mBeginSecond = " + mBeginSecond + ",mEndHour = " + mEndHour + ",mEndMinute = " + mEndMinute + ",mEndSecond = " + mEndSecond, null);
                }
            } catch (JSONException e) {
                // When the JSON cannot be parsed, the whole-day default is used. mHasTime stays
                // true because a stored string exists.
                e.printStackTrace();
                LogHelper.d("blue", "initPushSchedule exception", null);
                mBeginHour = 0;
                mBeginMinute = 0;
                mBeginSecond = 0;
                mEndHour = 23;
                mEndMinute = 59;
                mEndSecond = 59;
                mView.get().showToast("00:00" + "-" + "23:59");
            }
        }
    }

    /**
     * Opens the period picker seeded with the current window. Confirming updates only hours and
     * minutes; nothing reaches the device until setSelected runs.
     */
    @Override
    public void close() {
        //显示时间选择器dialog
        showPeriodSelectDialog(mBeginHour, mBeginMinute, mEndHour, mEndMinute, new PeriodSelectDialog.PeriodSelectListener() {
            @Override
            public void onPeriodConfirm(int beginHour, int beginMinute,
                                        int endHour, int endMinute, BaseDialogFragment currentDialog) {
                mBeginHour = beginHour;
                mBeginMinute = beginMinute;
                mEndHour = endHour;
                mEndMinute = endMinute;

                String time_select = String.format("%02d", beginHour) + ":" + String.format("%02d", beginMinute)
                        + "-" + String.format("%02d", endHour) + ":" + String.format("%02d", endMinute);
                LogHelper.d("blue", "onPeriodConfirm time；" + time_select, null);
                // showMessage also recomputes isNextDay from the picked times, which
                // buildSectionArray relies on.
                showMessage(time_select);
                currentDialog.dismiss();
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        // The wait dialog stays up until openPage receives the result for this device.
        mView.get().showProgressDialog(MessageModuleResources.string.common_msg_wait, false);
        //选中时订阅告警, 否则取消订阅
        if (selected) {
            IN_PushAlarm inPushAlarm = new IN_PushAlarm();
            // With schedule support, the current window is turned into per-day sections; otherwise
            // no time sections are sent.
            if (mRPCCaps.bPushEventSchedule) {
                //设备支持时间段时，下发设置的时间段
                SDK_TSECT[][] timeSection = buildSectionArray();
                inPushAlarm.stuAllEventPushTime = timeSection;
            } else {
                inPushAlarm.stuAllEventPushTime = null;
            }
            inPushAlarm.RPCCaps = mRPCCaps;
            // The short number is passed only when subscribing, not when cancelling.
            ProviderRouter.getPushConfigProvider().subscribe(mDeviceId, inPushAlarm, mVTOShortNumber);
        } else {
            //取消订阅告警
            IN_PushAlarm inPushAlarm = new IN_PushAlarm();
            // Cancelling builds the same request as subscribing.
            if (mRPCCaps.bPushEventSchedule) {
                SDK_TSECT[][] timeSection = buildSectionArray();
                inPushAlarm.stuAllEventPushTime = timeSection;
            } else {
                inPushAlarm.stuAllEventPushTime = null;
            }
            inPushAlarm.RPCCaps = mRPCCaps;
            ProviderRouter.getPushConfigProvider().cancelSubscribe(mDeviceId, inPushAlarm);
        }
    }

    @Override
    public void openPage(String stAction, Bundle extras) {
        // Results for other devices, or extras without "deviceId" (giving -1 unless mDeviceId is
        // also -1), are ignored and leave the wait dialog up.
        int deviceId = extras.getInt("deviceId", -1);
        if (deviceId == mDeviceId) {
            mView.get().hideProgressDialog();
            if ("message_subscribe_success".equals(stAction)) {
                mView.get().showToastInfo(MessageModuleResources.string.push_push_success);
                //设置订阅成功，刷新页面
                mView.get().load();
                //已订阅新事件告警, 保存设置的时间段
                if (mRPCCaps.bPushEventSchedule) {
                    // The window is saved only after the device accepted it, so the stored period
                    // matches what was sent.
                    setStatus(mDeviceId);
                }
            } else if ("message_subscribe_failed".equals(stAction)) {
                mView.get().showToastInfo(MessageModuleResources.string.push_push_failed);
            } else if ("message_cancel_subscribe_success".equals(stAction)) {
                mView.get().showToastInfo(MessageModuleResources.string.push_cancel_push);
                //取消订阅成功，刷新页面
                mView.get().load();
            } else if ("message_cancel_subscribe_failed".equals(stAction)) {
                mView.get().showToastInfo(MessageModuleResources.string.push_cancel_push_failed);
            }
        }
    }

    @Override
    public boolean isReady() {
        // Reports schedule support directly; mRPCCaps must be set.
        return mRPCCaps.bPushEventSchedule;
    }

    @Override
    public boolean isVisible() {
        //已订阅时, 提示先取消订阅
        if (((DoorDevice) mDevice).getSubscribe() == 1) {
            new CommonAlertDialog.Builder(mActivity).setMessage(MessageModuleResources.string.push_delete_push)
                    .setCancelable(false)
                    .setPositiveButton(MessageModuleResources.string.common_confirm, new CommonAlertDialog.OnClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog alertDialog, int resId) {
                            //取消订阅告警
                            setSelected(false);
                        }
                    }).setNegativeButton(MessageModuleResources.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                @Override
                public void onClick(CommonAlertDialog alertDialog, int resId) {
                    alertDialog.dismiss();
                }
            }).show();
            return false;
        } else {
            return true;
        }
    }

    private void showPeriodSelectDialog(int startHour, int startMinute, int endHour, int endMinute,
                                        PeriodSelectDialog.PeriodSelectListener listener) {
        // A new dialog is created on each call, and the field keeps only the latest one.
        mPeriodDialog = new PeriodSelectDialog();
        mPeriodDialog.setPeriodSelectListener(listener);
        Bundle args = new Bundle();
        args.putInt("BEGIN_HOUR", startHour);
        args.putInt("BEGIN_MINUTE", startMinute);
        args.putInt("END_HOUR", endHour);
        args.putInt("END_MINUTE", endMinute);
        args.putString("commonSelectDialogTitle",
                mActivity.getResources().getString(MessageModuleResources.string.time_section));
        mPeriodDialog.setArguments(args);
        mPeriodDialog.show(mActivity.getSupportFragmentManager(), "MessagePushTimeSelectDialog");
    }

    /**
     * Expects "HH:MM-HH:MM". Without a dash it shows 00:00-23:59 and leaves isNextDay unchanged.
     */
    public void showMessage(String time) {
        String startTime = "00:00";
        String endTime = "23:59";
        String nextday = "";
        if (time.contains("-")) {
            startTime = time.split("-")[0];
            endTime = time.split("-")[1];

            // When the window crosses midnight, the next-day label goes before the end time.
            if (crossesMidnight(startTime, endTime)) {
                isNextDay = true;
                nextday = mActivity.getResources().getString(MessageModuleResources.string.next_day);
            } else {
                isNextDay = false;
            }
        }
        mView.get().showToast(startTime + "-" + nextday + endTime);
    }

    /**
     * Compares hours, then minutes; equal start and end count as crossing. Examples: 22:30 to
     * 06:15 gives true, 08:00 to 08:00 gives true, 08:00 to 17:30 gives false.
     */
    public boolean crossesMidnight(String startTime, String endTime) {
        String[] start = startTime.split(":");
        String[] end = endTime.split(":");
        int startHour = Integer.parseInt(start[0]);
        int startMinute = Integer.parseInt(start[1]);
        int endHour = Integer.parseInt(end[0]);
        int endMinute = Integer.parseInt(end[1]);
        if (startHour > endHour) {
            return true;
        } else if (startHour == endHour && startMinute >= endMinute) {
            return true;
        }
        return false;
    }

    /**
     * Builds 7 days of 6 sections each and enables only slot 0, or slots 0 and 1 across midnight.
     * Begin seconds are always 0 and end seconds 59. For 22:30 to 06:15 each day gets
     * 22:30:00-23:59:59 and 00:00:00-06:15:59.
     */
    private SDK_TSECT[][] buildSectionArray() {
        SDK_TSECT[][] timeSection = new SDK_TSECT[7][6];
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 6; j++) {
                // Every slot gets an object, so the unused ones are present but left with default
                // values.
                timeSection[i][j] = new SDK_TSECT();
            }
        }

        if (!isNextDay) {
            //未跨天
            for (int k = 0; k < 7; k++) {
                timeSection[k][0].bEnable = 1;
                timeSection[k][0].iBeginHour = mBeginHour;
                timeSection[k][0].iBeginMin = mBeginMinute;
                timeSection[k][0].iBeginSec = 0;
                timeSection[k][0].iEndHour = mEndHour;
                timeSection[k][0].iEndMin = mEndMinute;
                timeSection[k][0].iEndSec = 59;
            }
        } else {
            //跨天
            for (int k = 0; k < 7; k++) {
                timeSection[k][0].bEnable = 1;
                timeSection[k][0].iBeginHour = mBeginHour;
                timeSection[k][0].iBeginMin = mBeginMinute;
                timeSection[k][0].iBeginSec = 0;
                timeSection[k][0].iEndHour = 23;
                timeSection[k][0].iEndMin = 59;
                timeSection[k][0].iEndSec = 59;
            }

            for (int k = 0; k < 7; k++) {
                timeSection[k][1].bEnable = 1;
                timeSection[k][1].iBeginHour = 0;
                timeSection[k][1].iBeginMin = 0;
                timeSection[k][1].iBeginSec = 0;
                timeSection[k][1].iEndHour = mEndHour;
                timeSection[k][1].iEndMin = mEndMinute;
                timeSection[k][1].iEndSec = 59;
            }
        }
        return timeSection;
    }

    /**
     * Saves the window as JSON in the format loadPushSchedule reads back. Numbers are not padded,
     * so 6:15 is written as "6:15:59"; Integer.valueOf parses them either way. The begin second
     * keeps whatever loadPushSchedule set, because the picker does not change it.
     */
    private void setStatus(int deviceId) {
        try {
            JSONObject timePeriod = new JSONObject();
            String nextTimePeriod = null;
            JSONArray currentDayTimePeriod = new JSONArray();
            boolean isNextDay;
            //判断分割
            isNextDay = (mBeginHour > mEndHour)
                    || (mBeginHour == mEndHour && mBeginMinute >= mEndMinute);
            if (isNextDay) {
                String currentTimePeriod = mBeginHour + ":" + mBeginMinute + ":" + mBeginSecond + "-" + "23" + ":" + "59" + ":" + "59";
                nextTimePeriod = "0" + ":" + "0" + ":" + "0" + "-" + mEndHour + ":" + mEndMinute + ":" + "59";
                currentDayTimePeriod.put(currentTimePeriod);
                currentDayTimePeriod.put(nextTimePeriod);
            } else {
                String currentTimePeriod = mBeginHour + ":" + mBeginMinute + ":" + mBeginSecond + "-" + mEndHour + ":" + mEndMinute + ":" + "59";
                currentDayTimePeriod.put(currentTimePeriod);
            }

            // The same array object is stored under every day key.
            timePeriod.put("sun", currentDayTimePeriod);
            timePeriod.put("mon", currentDayTimePeriod);
            timePeriod.put("tue", currentDayTimePeriod);
            timePeriod.put("wed", currentDayTimePeriod);
            timePeriod.put("thu", currentDayTimePeriod);
            timePeriod.put("fri", currentDayTimePeriod);
            timePeriod.put("sat", currentDayTimePeriod);
            LogHelper.d("blue", timePeriod.toString(), null);
            DeviceManager.instance().updatePushReceivePeriod(deviceId, timePeriod.toString());
        } catch (JSONException e) {
            // On a JSON error nothing is written, and the previously stored period stays.
            e.printStackTrace();
        }
    }
}
