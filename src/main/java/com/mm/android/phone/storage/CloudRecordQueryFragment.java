/*
 * Queries, through RecordProvider, which days of a month have cloud records for one channel, then
 * the records of a tapped day. Answers come back to main-looper Handlers. Each answer is applied
 * only if the view still exists and the month shown is the one asked for. Moving to another month
 * clears the old marks and list. A tapped record replaces this fragment's container with
 * CloudPlaybackFragment on the back stack.
 */
package com.mm.android.phone.storage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.base.provider.RecordProvider;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.mobilecommon.entity.RecReqParams;
import com.mm.android.mobilecommon.entity.RecordInfo;
import com.mm.android.playphone.playback.cloud.CloudPlaybackFragment;
import com.mm.android.sdk.ProviderRouter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The cloud record query screen of a channel: the days of a month that have cloud records (marked),
 * a tapped day's records, and a tapped record plays in the cloud playback screen.
 */
public class CloudRecordQueryFragment extends BaseFragment {
    /**
     * The caller must set these argument keys; they are read without checks. A missing channel
     * number reads as 0 and a missing name or serial number as null.
     */
    public static final String ARG_DEVICE_SN = "device_sn";
    public static final String ARG_CHANNEL_NUM = "channel_num";
    public static final String ARG_CHANNEL_NAME = "channel_name";

    /** The first day of the month shown. */
    private final Calendar month = Calendar.getInstance();
    /**
     * One flag per day, with index 0 for day 1. It stays empty until the month's answer arrives,
     * so no day is marked.
     */
    private boolean[] dayFlags = new boolean[0];
    /**
     * null means no day has been asked yet, so no empty hint shows; an empty list means a day was
     * asked and nothing was found.
     */
    private List<RecordInfo> dayRecords;
    private TextView monthText;
    private GridView dayGrid;
    private ListView recordList;
    private View noRecords;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the current year and month and moves to day 1 at 00:00:00 local time. Milliseconds
        // are cleared separately because this set call leaves them, and the stale-answer checks
        // compare exact millis.
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        month.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloud_record_query_fragment, container, false);
        ((TextView) view.findViewById(R.id.cloud_record_channel)).setText(getArguments().getString(ARG_CHANNEL_NAME));
        monthText = view.findViewById(R.id.cloud_record_month);
        dayGrid = view.findViewById(R.id.cloud_record_days);
        recordList = view.findViewById(R.id.cloud_record_list);
        noRecords = view.findViewById(R.id.cloud_record_empty);
        view.findViewById(R.id.cloud_record_previous_month).setOnClickListener(v -> showMonth(-1));
        view.findViewById(R.id.cloud_record_next_month).setOnClickListener(v -> showMonth(1));
        // Grid position 0 is day 1, so position + 1 is the day of the month.
        dayGrid.setOnItemClickListener((parent, item, position, id) -> queryDay(position + 1));
        // The list has rows only after an answer, so dayRecords is never null when a row is
        // tapped.
        recordList.setOnItemClickListener((parent, item, position, id) -> play(dayRecords.get(position)));
        // showMonth(0) draws the month and starts the flags query; showRecords then draws the
        // list, empty and without the hint.
        showMonth(0);
        showRecords();
        return view;
    }

    /**
     * The cast assumes the router's record provider is a RecordProvider.
     */
    private RecordProvider records() {
        return (RecordProvider) ProviderRouter.getRecordProvider();
    }

    /** Shows the month that lies offset months from the one shown, and asks for its days with records. */
    private void showMonth(int offset) {
        // add rolls the year: from January, an offset of -1 gives December of the year before. The
        // day stays 1, so there is no day overflow.
        month.add(Calendar.MONTH, offset);
        monthText.setText(new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime()));
        // An offset of 0 is the first show, with nothing to clear. A real change drops the old
        // flags and records so the previous month's marks never show.
        if (offset != 0) {
            dayFlags = new boolean[0];
            dayRecords = null;
            showRecords();
        }
        // The grid is drawn at once with the current flags and redrawn when the answer arrives.
        showDays();
        // Captures the month being asked for; a slow reply is dropped if the user has moved on, so
        // it cannot mark the wrong month.
        final long askedMonth = month.getTimeInMillis();
        // The month is sent 1-based because Calendar.MONTH counts from 0; the channel number is
        // sent as a string.
        records().queryRecordFlagsByType(getArguments().getString(ARG_DEVICE_SN), String.valueOf(getArguments().getInt(ARG_CHANNEL_NUM)),
                month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, RecordInfo.RecordEventType.SaasDeviceAll, new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Only code 1 is taken as an answer, and its obj must be a boolean[];
                        // other codes leave the grid unmarked.
                        if (msg.what == 1 && getView() != null && month.getTimeInMillis() == askedMonth) {
                            dayFlags = (boolean[]) msg.obj;
                            showDays();
                        }
                    }
                });
    }

    /** The days of the month; a day with records is marked (activated). */
    private void showDays() {
        List<String> days = new ArrayList<>();
        // getActualMaximum gives the real length of the month, 28 to 31 days.
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.add(String.valueOf(day));
        }
        dayGrid.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.cloud_record_day_item, days) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = super.getView(position, convertView, parent);
                // A flags array that is too short leaves the later days unmarked rather than
                // throwing.
                item.setActivated(position < dayFlags.length && dayFlags[position]);
                return item;
            }
        });
    }

    /** Asks for the cloud records of a day of the month shown. */
    private void queryDay(int day) {
        // Cloned so that setting the day does not move the month shown.
        Calendar start = (Calendar) month.clone();
        start.set(Calendar.DAY_OF_MONTH, day);
        RecReqParams params = new RecReqParams();
        params.setDeviceSn(getArguments().getString(ARG_DEVICE_SN));
        params.setChannelNum(String.valueOf(getArguments().getInt(ARG_CHANNEL_NUM)));
        params.setStartTime(start.getTimeInMillis());
        // The window runs from 00:00:00 to one second before the next midnight, so for a start at
        // 00:00:00 the end is 23:59:59.
        params.setEndTime(start.getTimeInMillis() + DateUtils.DAY_IN_MILLIS - 1000);
        final long askedMonth = month.getTimeInMillis();
        records().queryCloudRecords(params, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any other code leaves the previous day's list in place; an answer for an earlier
                // day of the same month still passes the check.
                if ((msg.what == 3 || msg.what == 2) && getView() != null && month.getTimeInMillis() == askedMonth) {
                    // a failed query or one without a list shows the day as having no records
                    dayRecords = msg.what == 3 && msg.obj != null ? (List<RecordInfo>) msg.obj : new ArrayList<>();
                    showRecords();
                }
            }
        });
    }

    /** The records of the day asked for, by their times; none until a day is asked for. */
    private void showRecords() {
        List<String> times = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        if (dayRecords != null) {
            for (RecordInfo record : dayRecords) {
                // Start and end times are millis, shown in local time as HH:mm:ss.
                times.add(format.format(new Date(record.getStartTime())) + " - " + format.format(new Date(record.getEndTime())));
            }
        }
        // The empty hint shows only after an answer with no records, never before a day is chosen.
        noRecords.setVisibility(dayRecords != null && dayRecords.isEmpty() ? View.VISIBLE : View.GONE);
        recordList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, times));
    }

    private void play(RecordInfo record) {
        Bundle args = new Bundle();
        args.putSerializable(CloudPlaybackFragment.ARG_RECORD, record);
        CloudPlaybackFragment<?> playback = new CloudPlaybackFragment<>();
        playback.setArguments(args);
        // The container id is taken from this view's parent, so the player takes this fragment's
        // place; back pops it and restores this screen.
        getParentFragmentManager().beginTransaction().replace(((View) getView().getParent()).getId(), playback)
                .addToBackStack(null).commitAllowingStateLoss();
    }
}
