/*
 * Builds one checkable row per day number from 0 up to max_num and pre-checks the days the caller
 * passed in. Taps toggle the row's own item and redraw the list. Save collects the checked day
 * numbers into the result, and back closes without one.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.adapter.SpinnerItemAdapter;
import com.mm.android.devicemodule.devicemanager_phone.util.RepeatDayFormatter;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.widget.CommonSpinnerItem;

import java.util.ArrayList;

/**
 * Picks the days of the week (0 Sunday to "max_num") that a plan repeats on. The days already chosen
 * come in "usefulDays", or a single day in "index" (type 3); the choice goes back in "usefulDays".
 */
public class WeekdayChooseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One item per day, where the item's id is the day number; the checked flags are changed in
     * place and read again on save.
     */
    private ArrayList<CommonSpinnerItem> days;
    private SpinnerItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_weekday_choose);
        ((TextView) findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_title_weekday_choose);
        findViewById(AppResources.IdRes.title_left_image).setOnClickListener(this);
        findViewById(AppResources.IdRes.title_right_text).setOnClickListener(this);

        // Unchecked cast: an extra of another serializable type here would throw
        // ClassCastException.
        ArrayList<Integer> chosen = (ArrayList<Integer>) getIntent().getSerializableExtra("usefulDays");
        // Only when no list was passed: type 3 pre-checks the single day in "index", and any other
        // type starts with nothing checked.
        if (chosen == null) {
            chosen = new ArrayList<>();
            if (getIntent().getIntExtra("type", 0) == 3) {
                chosen.add(getIntent().getIntExtra("index", 0));
            }
        }
        days = new ArrayList<>();
        // With the default 6 the list has seven rows, 0 through 6; a max_num of 0 gives only day
        // 0.
        int maxDay = getIntent().getIntExtra("max_num", 6);
        for (int day = 0; day <= maxDay; day++) {
            CommonSpinnerItem item = new CommonSpinnerItem(RepeatDayFormatter.getDayName(this, day), day);
            // Chosen days above maxDay get no row, so they are silently left out of the saved
            // result.
            item.isChecked = chosen.contains(day);
            days.add(item);
        }
        adapter = new SpinnerItemAdapter(days, true, this);
        ListView list = findViewById(AppResources.IdRes.weekday_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The model flag is flipped first and the whole list is then redrawn from it.
                days.get(position).isChecked = !days.get(position).isChecked;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.title_left_image) {
            finish();
        } else if (v.getId() == AppResources.IdRes.title_right_text) {
            // Days are collected in row order, so tapping 5 and then 1 still returns [1, 5].
            ArrayList<Integer> usefulDays = new ArrayList<>();
            for (CommonSpinnerItem item : days) {
                if (item.isChecked) {
                    usefulDays.add(item.id);
                }
            }
            Intent data = new Intent();
            data.putExtra("usefulDays", usefulDays);
            // An empty list is a valid result when every row is unchecked; the back arrow instead
            // returns RESULT_CANCELED with no data.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
