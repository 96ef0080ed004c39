/*
 * Feeds a date pager for one local channel. Every position builds a fragment for the date last
 * set. POSITION_NONE makes the pager drop and rebuild its pages on each setCurrentDate, so
 * changing the date reloads what is shown.
 */
package com.mm.android.messagemodulephone.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mm.android.messagemodulephone.p_local.MessageLocalChannelTimeFragment;

import java.util.Date;

/**
 * Pages of a local channel's messages, one day each; the page shown is built for the date set
 * last.
 */
public class MessageLocalChannelTimeFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /** Pages the date strip can reach: a year of days. */
    private static final int DAY_COUNT = 366;
    private final String uid;
    private final String channelNum;
    private Date currentDate;
    private Fragment currentFragment;

    public MessageLocalChannelTimeFragmentPagerAdapter(FragmentManager fm, String uid, String channelNum) {
        // Only the shown page is resumed; its neighbours stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.uid = uid;
        this.channelNum = channelNum;
    }

    public void setCurrentDate(Date date) {
        currentDate = date;
        // Notifying makes the pager ask getItemPosition, which answers POSITION_NONE for every
        // page.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The position is not used; the page's day comes from currentDate.
        return MessageLocalChannelTimeFragment.newInstance(uid, channelNum, currentDate);
    }

    @Override
    public int getCount() {
        return DAY_COUNT;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Tracks the page the pager shows; it is null until the pager first sets it.
        currentFragment = (Fragment) object;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
