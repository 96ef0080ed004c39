/*
 * Lets the user pick a start and end time of day on two 24-hour pickers, plus the weekdays the
 * range repeats on, and sends the result back over EventBus. onCreate must look up the views
 * first, then wire the repeat row, then apply the launch bundle, because applying the bundle
 * writes into the pickers and the repeat label. The repeat row opens a weekday chooser under
 * request 101, and the days it returns are kept in usefulDays and shown in the label. Saving reads
 * the pickers, rejects a range whose end is not after its start, formats it as "HH:mm - HH:mm" and
 * posts either a new-item or an edit event before finishing.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.event.TimeRangeEvent;
import com.mm.android.devicemodule.devicemanager_phone.event.WeekTimeEvent;
import com.mm.android.devicemodule.devicemanager_phone.util.RepeatDayFormatter;
import com.mm.android.devicemodule.devicemanager_phone.bean.DetectWeekTimeBean;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.widget.CommonTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ScheduleTimeSettingActivity extends BaseActivity {

    private CommonTitle titleBar;

    private TimePicker startTimePicker;
    private TimePicker endTimePicker;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * Whole schedule map received from the caller; it is only passed on to the weekday chooser so
     * that screen sees every existing range.
     */
    private HashMap<String,ArrayList<DetectWeekTimeBean>> allDetectTimeMap;

    /**
     * Index of the range being edited; only used when addNewItem is false.
     */
    private int position;
    private boolean addNewItem;
    private int weekPosition;
    /**
     * Stays null until the weekday chooser returns days, so a save before that posts a null day
     * list.
     */
    private ArrayList<Integer> usefulDays;

    private TextView repeatWeekText;
    private View resetView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_schedule_detect_time_setting);
        initViews();
        bindResetClick();
        restoreArguments();
    }

    /**
     * Every key is optional; a missing key leaves the field at its Java default, so position and
     * weekPosition fall back to 0 and addNewItem to false.
     */
    private void restoreArguments(){

        Bundle bundle = getBundle();
        if(bundle != null && bundle.containsKey("time")) {
            String time = bundle.getString("time");
            if(StringUtils.notNullNorEmpty(time)){
                setTimesFromString(time);

            }
        }

        if(bundle != null && bundle.containsKey("all_detect_time_map")){
            allDetectTimeMap = (HashMap<String,ArrayList<DetectWeekTimeBean>>)(bundle.getSerializable("all_detect_time_map"));
        }

        if(bundle != null && bundle.containsKey("add_new_item")){
            addNewItem = bundle.getBoolean("add_new_item");
        }

        if(bundle != null && bundle.containsKey("Position")){
            position = bundle.getInt("Position");
        }

        if(bundle != null && bundle.containsKey("week_position")){
            weekPosition = bundle.getInt("week_position");
            repeatWeekText.setText(RepeatDayFormatter.getDayName(this,weekPosition));
        }
    }

    /**
     * Expects the same "HH:mm - HH:mm" shape that saveTime writes, e.g. "08:30 - 17:45" gives
     * start 8:30 and end 17:45. Text without " - " or without a ':' in each half throws here
     * instead of being skipped.
     */
    private void setTimesFromString(String time){
        String[] temp = time.split(" - ");
        String[] startTimes = temp[0].split(":");
        String[] endTimes = temp[1].split(":");
        startHour = Integer.valueOf(startTimes[0]);
        startMinute = Integer.valueOf(startTimes[1]);
        endHour = Integer.valueOf(endTimes[0]);
        endMinute = Integer.valueOf(endTimes[1]);
        startTimePicker.setCurrentHour(startHour);
        startTimePicker.setCurrentMinute(startMinute);
        endTimePicker.setCurrentHour(endHour);
        endTimePicker.setCurrentMinute(endMinute);
    }

    /**
     * The chooser is told about the days picked so far (type 2 with currentWeek) when there are
     * any; otherwise it gets only the current day as index (type 3).
     */
    private void bindResetClick(){
        resetView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ScheduleTimeSettingActivity.this, WeekdayChooseActivity.class);
                intent.putExtra("all_detect_time_map",allDetectTimeMap);
                intent.putExtra("judge_less_than_max_num",true);
                intent.putExtra("more_type_keep_week",true);
                intent.putExtra("max_num",6);
                if(usefulDays != null && usefulDays.size() > 0){
                    intent.putIntegerArrayListExtra("usefulDays",usefulDays);
                    intent.putExtra("currentWeek",weekPosition);
                    intent.putExtra("type",2);
                }else {
                    intent.putExtra("index",weekPosition);
                    intent.putExtra("type",3);
                }

                // Request code 101 must match the case in onActivityResult, or the chosen days are
                // never read back.
                goToActivityForResult(intent,101);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode){
                case 101:
                    // This is assigned even when the result holds no days, but the label is only
                    // rewritten for a non-empty list, so it keeps the old text.
                    usefulDays =  data.getIntegerArrayListExtra("usefulDays");
                    if(usefulDays != null && usefulDays.size() > 0){
                        // Day names are joined with single spaces and no trailing space, e.g. days
                        // [1, 3] become "<name of 1> <name of 3>".
                        StringBuilder s = new StringBuilder();
                        for(int i = 0;i < usefulDays.size();i++){
                            String weekStr = RepeatDayFormatter.getDayName(this,usefulDays.get(i));
                            if(i == usefulDays.size() - 1){
                                s.append(weekStr);
                            } else {
                                s.append(weekStr + " ");
                            }

                        }
                        String text = s.toString();
                        repeatWeekText.setText(text);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initViews() {
        titleBar = (CommonTitle) findViewById(AppResources.IdRes.title);

        initTitleBar();

        repeatWeekText = (TextView)findViewById(AppResources.IdRes.tv_repeat_week);
        resetView = findViewById(AppResources.IdRes.rl_reset);
        startTimePicker =(TimePicker) findViewById(AppResources.IdRes.timePicker);
        startTimePicker.setIs24HourView(true);
        endTimePicker =(TimePicker) findViewById(AppResources.IdRes.timePicker2);
        endTimePicker.setIs24HourView(true);
    }

    private void initTitleBar() {
        titleBar.setTitleLeft(AppResources.DrawableRes.mobile_common_title_back);
        titleBar.setTitleTextCenter(AppResources.StringRes2.detect_time_title);
        titleBar.setTitleRight(AppResources.StringRes2.common_save);
        titleBar.setTextColorRight(AppResources.ColorRes.mobile_common_title_right_btn_color_selector);

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int id) {
                // Title id 0 closes without posting anything, and id 2 saves; other ids are
                // ignored.
                switch (id) {
                    case 0:
                        ScheduleTimeSettingActivity.this.finish();
                        break;
                    case 2:
                        saveTime();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void saveTime(){

        // Clearing focus makes a picker commit a value that is still being typed, so the reads
        // below see what is on screen.
        startTimePicker.clearFocus();
        endTimePicker.clearFocus();
        startTimePicker.invalidate();
        endTimePicker.invalidate();

        startHour = startTimePicker.getCurrentHour();
        startMinute = startTimePicker.getCurrentMinute();
        endHour = endTimePicker.getCurrentHour();
        endMinute = endTimePicker.getCurrentMinute();

        // The range must lie within one day with end strictly after start; on failure a toast is
        // shown and the screen stays open.
        if(!isTimeRangeValid()){
            showToast(AppResources.StringRes2.pb_time_restrict,Toast.LENGTH_SHORT);
            return;
        }

        // Locale.US keeps the digits ASCII so setTimesFromString can parse the text again, e.g. 8,
        // 5, 17, 0 gives "08:05 - 17:00".
        String time = String.format(Locale.US, "%02d:%02d - %02d:%02d", startHour, startMinute, endHour, endMinute);

        if(addNewItem){
            EventBus.getDefault().post(new WeekTimeEvent(weekPosition,time,usefulDays));
        } else {
            EventBus.getDefault().post(new TimeRangeEvent(position,time,usefulDays));
        }

        finish();

    }

    /**
     * Compares hours first and uses minutes only to break a tie. 09:50 to 10:10 passes because
     * spanH is 1, even though spanM is -40. 08:30 to 08:30 fails, and so does 22:00 to 02:00.
     */
    private boolean isTimeRangeValid(){
        int spanH = endHour - startHour;
        int spanM = endMinute - startMinute;
        return spanH > 0 || (spanH == 0 && spanM > 0);
    }

}
