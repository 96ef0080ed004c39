/*
 * Builds a list of 30 dates at local midnight, from 29 days ago through today, and shows one
 * fixed-width text cell per date in a horizontally scrolling row. A tap selects that cell (full
 * opacity and selected state, the others dimmed to half) and then passes its index and date to the
 * listener. The date list is fixed when the view is created. setNeedMouthView only rebuilds the
 * cells with a month/day or day-only label, and it keeps the current selection.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Strip of the last 30 days, oldest first and today last; a tap on a day selects it and tells the
 * OnDayChangeListener its index and date. With the month view each day also shows its month.
 */
public class MessageDateView extends HorizontalScrollView {

    private static final int DAYS = 30;

    private final LinearLayout mDays;
    private final List<Date> mDateList = new ArrayList<>();
    private OnDayChangeListener mListener;
    private boolean mNeedMonthView;
    /**
     * -1 means no cell is selected, which stays true until a tap or selectLastPosition.
     */
    private int mSelected = -1;

    public interface OnDayChangeListener {
        void onDayChangeClick(int days, Date date);
    }

    public MessageDateView(Context context) {
        this(context, null);
    }

    public MessageDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mDays = new LinearLayout(context);
        mDays.setOrientation(LinearLayout.HORIZONTAL);
        addView(mDays);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Steps back 29 days so that after 30 one-day steps the last entry is today; for example,
        // on the 30th of a month the list runs from the 1st to the 30th.
        day.add(Calendar.DAY_OF_YEAR, -(DAYS - 1));
        for (int i = 0; i < DAYS; i++) {
            mDateList.add(day.getTime());
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        buildDays();
    }

    private void buildDays() {
        mDays.removeAllViews();
        // Each cell is 48 dp wide, which is 144 px at density 3, so the 30 cells make a row 1440
        // dp wide.
        int width = (int) (48 * getResources().getDisplayMetrics().density);
        String pattern = mNeedMonthView ? "MM/dd" : "dd";
        for (int i = 0; i < mDateList.size(); i++) {
            final int index = i;
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(mDateList.get(i)));
            // Cells are recreated from mSelected, so a rebuild keeps the selected index
            // highlighted.
            dayView.setSelected(i == mSelected);
            dayView.setAlpha(i == mSelected ? 1.0f : 0.5f);
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the listener runs, so the listener sees the
                    // new cell already highlighted.
                    select(index);
                    if (mListener != null) {
                        mListener.onDayChangeClick(index, mDateList.get(index));
                    }
                }
            });
            mDays.addView(dayView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private void select(int index) {
        mSelected = index;
        for (int i = 0; i < mDays.getChildCount(); i++) {
            View child = mDays.getChildAt(i);
            child.setSelected(i == index);
            child.setAlpha(i == index ? 1.0f : 0.5f);
        }
    }

    public void setNeedMouthView(boolean needMonthView) {
        mNeedMonthView = needMonthView;
        buildDays();
    }

    public void setDayChangeListener(OnDayChangeListener listener) {
        mListener = listener;
    }

    public List<Date> getDateList() {
        return mDateList;
    }

    /**
     * Selects today (the last day) and returns its index.
     */
    public int selectLastPosition() {
        int last = mDateList.size() - 1;
        select(last);
        // The scroll is posted so that it runs after layout, when the row's full width is known.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
        return last;
    }
}
