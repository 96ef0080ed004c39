/*
 * Routes clicks on the daylight-saving screen to the presenter by view id: back, confirm, and
 * pickers for the start and end time. Confirm only goes through if the start and end times are
 * more than one hour apart; otherwise a rule message is shown. Clicks on any other id are ignored.
 */
package com.mm.android.base.mvp.view;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.mm.android.base.mvp.contract.SummerTimePresenter;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.utils.TimeUtils;

public class SummerTimeClickListener implements View.OnClickListener {

    private Activity activity;
    private SummerTimePresenter presenter;
    private boolean changed = false;

    public SummerTimeClickListener(Activity activity, SummerTimePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {// 回退按钮
            presenter.goBack();
        } else if (id == R.id.title_right_image) {// 确认按钮
            if (!checkTimeRange()) {
                return;
            }
            presenter.confirm();
        } else if (id == R.id.summer_time_from_layout) {// 开始时间
            // Index 0 opens the picker for the start time and 1 for the end time.
            presenter.showTimePicker(activity, 0);
        } else if (id == R.id.summer_time_to_layout) {// 结束时间
            presenter.showTimePicker(activity, 1);
        }
    }

    private boolean checkTimeRange () {
        long from = TimeUtils.changeDateToUnix(presenter.getStartTime());
        long to = TimeUtils.changeDateToUnix(presenter.getEndTime());
        // Taking the absolute value means the order of start and end does not matter.
        long time = Math.abs(to - from);
        // 起止时间间隔须大于一小时
        if (time <= 3600000L) {
            presenter.showToast(activity.getResources().getString(com.mm.android.mobilecommon.R.string.cloud_add_device_settings_summertime_rule), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }
}
