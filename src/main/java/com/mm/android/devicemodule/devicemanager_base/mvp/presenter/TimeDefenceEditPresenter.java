/*
 * Backs the screen that creates a new timed defence schedule or edits an existing one on a device.
 * dispatchIntentData decides the mode. With an "arcTimeDefence" extra it fills the view and the
 * presenter's fields (time, repeat days, profile type, selected areas) from that schedule;
 * otherwise it starts with profile type 0 and all seven days. The view then changes those fields
 * through the setters, and setRoomName saves: it sends the edited schedule through
 * modifyTimeDefence, or builds a new one with the next free profile id and sends it through
 * addTimeDefence. Both saves report back through an LCBusinessHandler that hides the progress
 * dialog and shows success, a failure toast or the error tip.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AreaManageContract;
import com.mm.android.devicemodule.devicemanager_phone.util.RepeatDayFormatter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.arc.ArcTimeDefenceBean;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeDefenceEditPresenter<T extends AreaManageContract.View2> extends BasePresenter<T> implements AreaManageContract.Presenter {
    private String deviceSN;
    /**
     * Day indexes 0 to 6; computeRepeatDayMask turns them into bits, and buildRepeatDayText fills
     * this list from a bit mask.
     */
    private ArrayList<Integer> repeatDays;
    private DeviceEntity device;
    /**
     * hour and minute are the time of day used by both saves; with the defaults of 0 and 0, a new
     * schedule saves at 00:00 unless setTimeRange changes them.
     */
    private int hour;
    private int minute;
    /**
     * These hold the last two arguments of setTimeRange; only getWeekMask and getRepeat read them.
     */
    private int maxHour;
    private int maxMinute;
    private int profileType = -1; // 0 = "p1", 1 = "T", 2 = "D"
    private ArrayList<ArcTimeDefenceBean> arcTimeDefenceList;
    /**
     * Id given to a newly added schedule: one more than the highest id in the passed list, or 1
     * when the list is missing or empty.
     */
    private int nextTimeProfileId = 1;
    private ArrayList<AreaRoomBean> selectedAreas;
    /**
     * Non-null only in edit mode; setRoomName uses it to choose between adding and modifying.
     */
    private ArcTimeDefenceBean arcTimeDefence;
    private Context context;



    public TimeDefenceEditPresenter(T view, Context context) {
        super(view);
        this.context = context;
        repeatDays = new ArrayList<>();
        selectedAreas = new ArrayList<>();
        hour = 0;
        minute = 0;
        maxHour = 23;
        maxMinute = 59;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            deviceSN = intent.getStringExtra("deviceSN");
            device = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(deviceSN);
            arcTimeDefenceList = (ArrayList<ArcTimeDefenceBean>) intent.getSerializableExtra("trueArcTimeDefenceList");
            // Linear max search; existing ids 1, 4 and 2 give a max of 4, so nextTimeProfileId
            // becomes 5.
            if (arcTimeDefenceList != null && arcTimeDefenceList.size() > 0) {
                int max = arcTimeDefenceList.get(0).getTimeProfileId();
                for (int i = 1; i <arcTimeDefenceList.size(); i++) {
                    if (arcTimeDefenceList.get(i).getTimeProfileId() > max) {
                        max = arcTimeDefenceList.get(i).getTimeProfileId();
                    }
                }
                nextTimeProfileId = max + 1;
            }
            arcTimeDefence = (ArcTimeDefenceBean) intent.getSerializableExtra("arcTimeDefence");
            if (arcTimeDefence != null) {
                mView.get().showMessage(arcTimeDefence.getTimeName());

                // Rebuilds the selection from the stored address ids as placeholder beans that
                // carry only an id and a set selected flag, which is what the save loops read
                // back.
                for (int i : arcTimeDefence.getProfileAddress()) {
                    AreaRoomBean item = new AreaRoomBean();
                    item.setSelected(true);
                    item.setId(i);
                    selectedAreas.add(item);
                }
                // Joins the area names with single spaces and no trailing space; a null name list
                // gives an empty string, which is still passed to the view.
                StringBuilder sb_area = new StringBuilder();
                int length;
                if (arcTimeDefence.getProfileAddressName() != null) {
                    length = arcTimeDefence.getProfileAddressName().size();
                    for (int i = 0; i < length; i++) {
                        sb_area.append(arcTimeDefence.getProfileAddressName().get(i));
                        if (i != length - 1) {
                            sb_area.append(" ");
                        }
                    }
                }
                mView.get().showError(sb_area.toString());

                // An unrecognised profile name leaves profileType at -1, and unless setMode is
                // called a save then falls back to "p1".
                if (arcTimeDefence.getProfileName().equals("p1")) {
                    profileType = 0;
                } else if (arcTimeDefence.getProfileName().equals("T")) {
                    profileType = 1;
                } else if (arcTimeDefence.getProfileName().equals("D")) {
                    profileType = 2;
                }
                mView.get().showWarning(arcTimeDefence.getProfileName());
                // Expects the stored time in the yyyy-MM-dd HH:mm:ss form that the saves write.
                // The second space-separated field is split on colons, so a stored 07:30:00 gives
                // hour 7 and minute 30. The displayed text 07:30 keeps its leading zeros because
                // it is built from the strings.
                String[] arr = arcTimeDefence.getTime().split(" ");
                String s = arr[1];
                String[] hm = s.split(":");
                hour = Integer.valueOf(hm[0]).intValue();
                minute = Integer.valueOf(hm[1]).intValue();

                String defenceTime = hm[0] + ":" + hm[1];
                // buildRepeatDayText also appends the decoded days to repeatDays, so this call
                // both fills the presenter state and produces the display text.
                mView.get().showDetail(defenceTime, buildRepeatDayText(arcTimeDefence.getTimeRepeatDay()));
            } else {
                // New schedule: profile type 0 and every day from 0 to 6 selected, shown with an
                // empty time field.
                setMode(0);
                ArrayList<Integer> days = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    days.add(i);
                }
                // The days list itself becomes repeatDays, so the text loop below reads the same
                // list that a save will encode, giving mask 0x7F if it is unchanged.
                setChannelIds(days);
                StringBuilder sb_day = new StringBuilder();
                int length = days.size();
                for (int i = 0; i < length; i++) {
                    String item = RepeatDayFormatter.getDayName(context, days.get(i));
                    if (i == length - 1) {
                        sb_day.append(item);
                    } else {
                        sb_day.append(item + " ");
                    }
                }
                mView.get().showDetail("", sb_day.toString());
            }
        }
    }


    @Override
    public String getRoomName() {
        return deviceSN;
    }

    @Override
    public void setMode(int modeType) {
        this.profileType = modeType;
    }

    @Override
    public void setTimeRange(int startHour, int startMinute, int endHour, int endMinute) {
        this.hour = startHour;
        this.minute = startMinute;
        this.maxHour = endHour;
        this.maxMinute = endMinute;
    }

    @Override
    public int getStartTime() {
        return hour;
    }

    /**
     * Returns minute, which comes from setTimeRange's second argument or is parsed from the edited
     * schedule.
     */
    @Override
    public int getEndTime() {
        return minute;
    }

    /**
     * Returns maxHour (23 unless setTimeRange set it), not a value derived from repeatDays.
     */
    @Override
    public int getWeekMask() {
        return maxHour;
    }

    /**
     * Returns maxMinute (59 unless setTimeRange set it).
     */
    @Override
    public int getRepeat() {
        return maxMinute;
    }

    @Override
    public void setChannelIds(ArrayList<Integer> channelIds) {
        // Keeps the caller's list object itself, so later changes the caller makes to it also
        // change the mask a save computes.
        this.repeatDays = channelIds;
    }

    @Override
    public ArrayList<Integer> getChannelIds() {
        return repeatDays;
    }

    @Override
    public void setAreaRooms(ArrayList<AreaRoomBean> areaRooms) {
        // Stored by reference; only entries whose selected flag is set are sent as profile
        // addresses.
        this.selectedAreas = areaRooms;
    }

    @Override
    public ArrayList<AreaRoomBean> getAreaRooms() {
        return selectedAreas;
    }

    @Override
    public void setRoomName(final String roomName) {
        // In edit mode the stored schedule is modified instead, so no new profile id is used.
        if (arcTimeDefence != null) {
            updateTimeDefence(roomName);
            return;
        }
        mView.get().showProgressDialog(AppResources.StringRes.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    if ((boolean) msg.obj) {
                        mView.get().onSuccess();
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes.time_defence_add_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context), Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe subscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSN = device.getSN();
                String loginName = device.getUserName();
                String loginPwd = device.getRealPwd();
                // New schedules are sent with timeEnable false.
                ArcTimeDefenceBean timeDefenceBean = new ArcTimeDefenceBean();
                timeDefenceBean.setTimeName(roomName);
                timeDefenceBean.setTimeEnable(false);
                // The date part comes from the current day, because Calendar.getInstance is only
                // adjusted for hour, minute and second; the format pattern drops milliseconds.
                SimpleDateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calenda_time = Calendar.getInstance();
                calenda_time.set(Calendar.HOUR_OF_DAY, hour);
                calenda_time.set(Calendar.MINUTE, minute);
                calenda_time.set(Calendar.SECOND, 0);
                timeDefenceBean.setTime(sdf_time.format(calenda_time.getTime()));
                // The scene id is the same number as the profile id in text form, for example 5
                // and "5".
                timeDefenceBean.setTimeProfileId(nextTimeProfileId);
                timeDefenceBean.setProfileSceneId(String.valueOf(nextTimeProfileId));
                timeDefenceBean.setTimeRepeatDay(computeRepeatDayMask());
                // Defaults to "p1" so that a profileType of -1 (unset or unrecognised) still sends
                // a name.
                String profileName = "p1";
                if (profileType == 0) {
                    profileName = "p1";
                } else if (profileType == 1) {
                    profileName = "T";
                } else if (profileType == 2) {
                    profileName = "D";
                }
                timeDefenceBean.setProfileName(profileName);
                List<Integer> profileAddressList = new ArrayList<>();
                for (AreaRoomBean item : selectedAreas) {
                    if (item.isSelected()) {
                        profileAddressList.add(item.getId());
                    }
                }
                timeDefenceBean.setProfileAddress(profileAddressList);
                boolean state = ProviderRouter.getSaasProvider().addTimeDefence(deviceSN, loginName, loginPwd, timeDefenceBean, 15000);
                handler.obtainMessage(1, state).sendToTarget();
            }
        };
        new RxThread().createThread(subscribe);
    }

    /**
     * Saves edits by changing the stored arcTimeDefence in place, keeping its profile id, scene id
     * and enable flag, then sends it through modifyTimeDefence. The name, time, repeat mask,
     * profile name and addresses are all rewritten from the presenter's current fields.
     */
    public void updateTimeDefence(final String name) {
        mView.get().showProgressDialog(AppResources.StringRes.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    if ((boolean) msg.obj) {
                        mView.get().onSuccess();
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes.time_defence_edit_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context), Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe subscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSN = device.getSN();
                String loginName = device.getUserName();
                String loginPwd = device.getRealPwd();
                // These writes change the object held in the field, so after a failed save the
                // edited values remain in arcTimeDefence for the next attempt.
                arcTimeDefence.setTimeName(name);
                SimpleDateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calenda_time = Calendar.getInstance();
                calenda_time.set(Calendar.HOUR_OF_DAY, hour);
                calenda_time.set(Calendar.MINUTE, minute);
                calenda_time.set(Calendar.SECOND, 0);
                arcTimeDefence.setTime(sdf_time.format(calenda_time.getTime()));
                arcTimeDefence.setTimeRepeatDay(computeRepeatDayMask());
                String profileName = "p1";
                if (profileType == 0) {
                    profileName = "p1";
                } else if (profileType == 1) {
                    profileName = "T";
                } else if (profileType == 2) {
                    profileName = "D";
                }
                arcTimeDefence.setProfileName(profileName);
                List<Integer> profileAddressList = new ArrayList<>();
                for (AreaRoomBean item : selectedAreas) {
                    if (item.isSelected()) {
                        profileAddressList.add(item.getId());
                    }
                }
                arcTimeDefence.setProfileAddress(profileAddressList);
                boolean state = ProviderRouter.getSaasProvider().modifyTimeDefence(deviceSN, loginName, loginPwd, arcTimeDefence, 15000);
                handler.obtainMessage(1, state).sendToTarget();
            }
        };
        new RxThread().createThread(subscribe);
    }

    /**
     * Sets bit n for each day n, so days 0, 2 and 6 give 1 + 4 + 64 = 69 (0x45), and an empty list
     * gives 0. The bits are added, so the result matches a bitwise OR only while the list has no
     * repeated day.
     */
    private int computeRepeatDayMask() {
        int repeatDayMask = 0;
        for (int n : repeatDays) {
            repeatDayMask += 1 << n;
        }
        LogHelper.d("blue", "repeat day = " + Integer.toHexString(repeatDayMask), null);
        return repeatDayMask;
    }

    /**
     * Decodes bits 0 to 6 in ascending order, adding each set day to repeatDays and its name plus
     * a space to the text, so non-empty text ends with a space. A mask of 69 gives days 0, 2 and
     * 6. Bits above 6 are ignored, and repeatDays is appended to, not cleared.
     */
    private String buildRepeatDayText(int repeatDayMask) {
        StringBuilder sb = new StringBuilder();
        if ((repeatDayMask & 1) != 0) {
            repeatDays.add(0);
            sb.append(RepeatDayFormatter.getDayName(context, 0));
            sb.append(" ");
        }
        if ((repeatDayMask & 1 << 1) != 0) {
            repeatDays.add(1);
            sb.append(RepeatDayFormatter.getDayName(context, 1));
            sb.append(" ");
        }
        if ((repeatDayMask & 1 << 2) != 0) {
            repeatDays.add(2);
            sb.append(RepeatDayFormatter.getDayName(context, 2));
            sb.append(" ");
        }
        if ((repeatDayMask & 1 << 3) != 0) {
            repeatDays.add(3);
            sb.append(RepeatDayFormatter.getDayName(context, 3));
            sb.append(" ");
        }
        if ((repeatDayMask & 1 << 4) != 0) {
            repeatDays.add(4);
            sb.append(RepeatDayFormatter.getDayName(context, 4));
            sb.append(" ");
        }
        if ((repeatDayMask & 1 << 5) != 0) {
            repeatDays.add(5);
            sb.append(RepeatDayFormatter.getDayName(context, 5));
            sb.append(" ");
        }
        if ((repeatDayMask & 1 << 6) != 0) {
            repeatDays.add(6);
            sb.append(RepeatDayFormatter.getDayName(context, 6));
            sb.append(" ");
        }
        return sb.toString();
    }
}
