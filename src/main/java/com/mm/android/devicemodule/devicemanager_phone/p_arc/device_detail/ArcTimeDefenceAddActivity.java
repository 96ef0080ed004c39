/*
 * A form for creating or editing one timed arming schedule: name, arming mode, areas, start time
 * and repeat days. TimeDefenceEditPresenter reads the intent in initData and fills the form
 * through showMessage (name), showError (area text), showWarning (mode checkmark) and showDetail
 * (time and repeat text). The area and repeat pickers return through onActivityResult under
 * request codes 199 and 99, storing their choices in the presenter and rendering a summary, while
 * the time dialog writes straight to the presenter. Save validates the form and passes the trimmed
 * name to setRoomName. When the presenter reports onSuccess, the screen returns RESULT_OK with
 * addTimeDefenceSuccess so the list screen reloads.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AreaManageContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.TimeDefenceEditPresenter;
import com.mm.android.devicemodule.devicemanager_phone.util.RepeatDayFormatter;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.common.WeekdayChooseActivity;
import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.WordInputFilter;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;
import com.mm.android.mobilecommon.widget.PeriodSelectDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ArcTimeDefenceAddActivity<T extends AreaManageContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, AreaManageContract.View2 {

    private ClearPasswordEditText nameEdit;
    private ImageView homeCheck;
    private ImageView outCheck;
    private ImageView noCheck;
    private TextView areaValueView;
    private TextView timeValueView;
    private TextView repeatValueView;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.activity_arc_time_defence_add);
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.time_defence_add);
        ImageView backButton = findViewById(AppResources.IdRes.title_left_image);
        backButton.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        backButton.setOnClickListener(this);

        TextView addButton = findViewById(AppResources.IdRes.title_right_text);
        addButton.setText(AppResources.StringRes2.common_save);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);

        nameEdit = findViewById(AppResources.IdRes.time_defence_edit_name);
        // The name field gets a WordInputFilter built from a pattern of several Unicode symbol
        // ranges, plus a LengthFilter that caps the name at 63 characters.
        List<InputFilter> inputFilters = Arrays.asList(new WordInputFilter
                        ("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]"),
                new InputFilter.LengthFilter(63));
        // Both filters are installed together as one array, replacing whatever filters the view
        // had before.
        nameEdit.setFilters(inputFilters.toArray(new InputFilter[0]));

        findViewById(AppResources.IdRes.home_defence_area).setOnClickListener(this);
        findViewById(AppResources.IdRes.out_defence_area).setOnClickListener(this);
        findViewById(AppResources.IdRes.no_defence_area).setOnClickListener(this);
        homeCheck = findViewById(AppResources.IdRes.home_defence_check);
        outCheck = findViewById(AppResources.IdRes.out_defence_check);
        noCheck = findViewById(AppResources.IdRes.no_defence_check);
        areaValueView = findViewById(AppResources.IdRes.arc_time_defence_area_setting_value);
        findViewById(AppResources.IdRes.arc_time_defence_area_setting).setOnClickListener(this);
        timeValueView = findViewById(AppResources.IdRes.arc_time_defence_time_setting_value);
        findViewById(AppResources.IdRes.arc_time_defence_time_setting).setOnClickListener(this);
        repeatValueView = findViewById(AppResources.IdRes.arc_time_defence_repeat_setting_value);
        findViewById(AppResources.IdRes.arc_time_defence_repeat_setting).setOnClickListener(this);


    }

    @Override
    protected void initPresenter() {
        mPresenter = (T)new TimeDefenceEditPresenter<>(this, this);
    }

    @Override
    protected void initData() {
        mPresenter.dispatchIntentData(getIntent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.title_left_image) {
            finish();
        }else if (id == AppResources.IdRes.title_right_text) {
            // Checks run in order: name, at least one selected area, time, then repeat. The first
            // failure shows its toast and returns, so nothing reaches the presenter.
            if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                showToastInfo(AppResources.StringRes2.device_soft_ap_step8_device_name_null, Toast.LENGTH_SHORT);
                return;
            }
            List<AreaRoomBean> areaRooms = mPresenter.getAreaRooms();
            int selectedCount = 0;
            // A null area list ends the loop at once and counts as zero selected areas.
            for (int i = 0; areaRooms != null && i < areaRooms.size(); i++) {
                if (areaRooms.get(i).isSelected()) {
                    selectedCount++;
                }
            }
            if (selectedCount <= 0) {
                showToastInfo(AppResources.StringRes2.time_defence_no_select_area, Toast.LENGTH_SHORT);
                return;
            }
            // Time and repeat count as set only once text is shown for them, written by the
            // dialog, the weekday picker or showDetail.
            if (TextUtils.isEmpty(timeValueView.getText().toString().trim())) {
                showToastInfo(AppResources.StringRes2.time_defence_no_select_time, Toast.LENGTH_SHORT);
                return;
            }
            if (TextUtils.isEmpty(repeatValueView.getText().toString().trim())) {
                showToastInfo(AppResources.StringRes2.time_defence_no_select_repeat, Toast.LENGTH_SHORT);
                return;
            }

            // On a valid form, setRoomName with the trimmed name is the only presenter call.
            // Completion arrives later through onSuccess.
            mPresenter.setRoomName(nameEdit.getText().toString().trim());
        } else if (id == AppResources.IdRes.arc_time_defence_area_setting) {
            Intent intent = new Intent();
            // Key "deviceSN" carries the presenter's getRoomName value to the area picker.
            intent.putExtra("deviceSN", mPresenter.getRoomName());
            // The current area list, with its selection flags, goes to the picker so it starts
            // from the existing choice. It comes back under "selectArea" with request code 199.
            intent.putExtra("selectArea", (Serializable) mPresenter.getAreaRooms());
            intent.setClass(this, ArcTimeDefenceAddAreaSelectActivity.class);
            goToActivityForResult(intent, 199);
        } else if (id == AppResources.IdRes.arc_time_defence_time_setting) {
            // The presenter's start time, end time, week mask and repeat values fill the dialog's
            // four time arguments in that order.
            showPeriodDialog(mPresenter.getStartTime(), mPresenter.getEndTime(), mPresenter.getWeekMask(), mPresenter.getRepeat(), new PeriodSelectDialog.PeriodSelectListener() {
                @Override
                public void onPeriodConfirm(int beginHour, int beginMinute, int endHour, int endMinute, BaseDialogFragment dialog) {
                    //onlyBeginTime=ture则只显示起始时间,这个时间是24小时制
                    String time = String.format("%02d", beginHour) + ":" + String.format("%02d", beginMinute);
                    LogHelper.d("blue", "onPeriodConfirm time；" + time, null);
                    mPresenter.setTimeRange(beginHour, beginMinute, endHour, endMinute);
                    timeValueView.setText(time);
                    dialog.dismiss();
                }
            });
        } else if (id == AppResources.IdRes.arc_time_defence_repeat_setting) {
            Intent intent = new Intent();
            intent.setClass(this, WeekdayChooseActivity.class);
            // The weekday picker is launched with max_num 6 and type 4, plus the current days
            // under "usefulDays". Its result returns with request code 99.
            intent.putExtra("max_num", 6);
            intent.putExtra("usefulDays", mPresenter.getChannelIds());
            intent.putExtra("type", 4);
            goToActivityForResult(intent, 99);
        } else if (id == AppResources.IdRes.home_defence_area) {
            // Mode values are 0 for home, 1 for away and 2 for none. Each branch leaves exactly
            // one checkmark visible.
            mPresenter.setMode(0);
            homeCheck.setVisibility(View.VISIBLE);
            outCheck.setVisibility(View.INVISIBLE);
            noCheck.setVisibility(View.INVISIBLE);
        } else if (id == AppResources.IdRes.out_defence_area) {
            mPresenter.setMode(1);
            homeCheck.setVisibility(View.INVISIBLE);
            outCheck.setVisibility(View.VISIBLE);
            noCheck.setVisibility(View.INVISIBLE);
        } else if (id == AppResources.IdRes.no_defence_area) {
            mPresenter.setMode(2);
            homeCheck.setVisibility(View.INVISIBLE);
            outCheck.setVisibility(View.INVISIBLE);
            noCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            ArrayList<Integer> usefulDays = (ArrayList<Integer>)data.getSerializableExtra("usefulDays");
            // The presenter receives the returned day list, or null, before it is sorted and
            // formatted.
            mPresenter.setChannelIds(usefulDays);

            if (usefulDays != null) {
                // Days are sorted ascending so the summary order does not depend on pick order.
                // For example, [3, 1] is shown as the name for 1, a space, then the name for 3.
                Collections.sort(usefulDays);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < usefulDays.size(); i++) {

                    String day = RepeatDayFormatter.getDayName(this, usefulDays.get(i));

                    // Only the last day is appended without a trailing space.
                    if (i == usefulDays.size() - 1 ) {
                        sb.append(day);
                    }else {
                        sb.append(day + " ");
                    }
                }

                repeatValueView.setText(sb.toString());
            }else {
                // A null day list clears the repeat summary, which makes save fail its repeat
                // check.
                repeatValueView.setText("");
            }

        } else if (requestCode == 199 && resultCode == Activity.RESULT_OK) {
            // The returned list holds every area with its flag. The summary joins the names of
            // selected ones with spaces, adding no space after the list's final index.
            ArrayList<AreaRoomBean> usefulAreas = (ArrayList<AreaRoomBean>)data.getSerializableExtra("selectArea");
            mPresenter.setAreaRooms(usefulAreas);

            if (usefulAreas != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < usefulAreas.size(); i++) {
                    if (usefulAreas.get(i).isSelected()) {
                        if (i == usefulAreas.size() - 1 ) {
                            sb.append(usefulAreas.get(i).getName());
                        }else {
                            sb.append(usefulAreas.get(i).getName() + " ");
                        }
                    }
                }

                areaValueView.setText(sb.toString());
            }else {
                areaValueView.setText("");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Values travel in the fragment's Bundle under the keys the dialog reads. onlyBeginTime is
     * always true from this screen.
     */
    private void showPeriodDialog(int beginHour, int beginMinute, int endHour, int endMinute, PeriodSelectDialog.PeriodSelectListener listener) {
        PeriodSelectDialog dialog = new PeriodSelectDialog();
        dialog.setPeriodSelectListener(listener);
        Bundle bundle = new Bundle();
        bundle.putInt("BEGIN_HOUR", beginHour);
        bundle.putInt("BEGIN_MINUTE", beginMinute);
        bundle.putInt("END_HOUR", endHour);
        bundle.putInt("END_MINUTE", endMinute);
        bundle.putBoolean("onlyBeginTime", true);
        dialog.setArguments(bundle);
        // The dialog is shown through the support fragment manager under this tag.
        dialog.show(getSupportFragmentManager(), "MessagePushTimeSelectDialog");
    }


    @Override
    public void showMessage(String message) {
        // The presenter uses showMessage to prefill the schedule name.
        nameEdit.setText(message);
    }

    @Override
    public void showError(String error) {
        // The presenter uses showError to supply the area summary text.
        areaValueView.setText(error);
    }

    @Override
    public void showWarning(String warning) {
        // Codes "p1", "T" and "D" map to the home, away and none checkmarks, and any other string
        // leaves them unchanged. Unlike the tap handlers, this does not call setMode.
        if (warning.equals("p1")) {
            // Home defense
            homeCheck.setVisibility(View.VISIBLE);
            outCheck.setVisibility(View.INVISIBLE);
            noCheck.setVisibility(View.INVISIBLE);
        }else if (warning.equals("T")) {
            // Away defense
            homeCheck.setVisibility(View.INVISIBLE);
            outCheck.setVisibility(View.VISIBLE);
            noCheck.setVisibility(View.INVISIBLE);
        }else if (warning.equals("D")) {
            homeCheck.setVisibility(View.INVISIBLE);
            outCheck.setVisibility(View.INVISIBLE);
            noCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDetail(String areaRoomName, String time) {
        // The first argument is written to the time row and the second to the repeat row.
        timeValueView.setText(areaRoomName);
        repeatValueView.setText(time);
    }

    @Override
    public void onSuccess() {
        Intent resultIntent = new Intent();
        // The list screen reads this extra after RESULT_OK to decide whether to reload.
        resultIntent.putExtra("addTimeDefenceSuccess", true);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
