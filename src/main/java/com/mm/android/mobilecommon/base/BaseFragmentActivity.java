/*
 * Activity that routes back presses to its registered BaseFragments and owns an optional broadcast
 * receiver. Fragments join through addBaseFragment and leave through removeBaseFragment, and
 * onBackPressed walks them newest first. A subclass asks for broadcasts by returning a filter from
 * createBroadCast; matching intents arrive in onReceive, and the receiver is unregistered in
 * onDestroy.
 */
package com.mm.android.mobilecommon.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;

import com.mm.android.mobilecommon.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that hosts BaseFragments: back presses go to its fragments first (the last attached
 * first), and an optional broadcast receiver lives as long as the activity.
 */
public class BaseFragmentActivity extends BaseActivity {

    protected Context mContext;

    /**
     * Ordered by attach time; the last entry gets the first chance at a back press.
     */
    private final List<BaseFragment> mBaseFragments = new ArrayList<>();

    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        IntentFilter intentFilter = createBroadCast();
        // Registers only when the subclass's filter has at least one action; the default null
        // filter registers nothing.
        if (intentFilter != null && intentFilter.countActions() > 0) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BaseFragmentActivity.this.onReceive(context, intent);
                }
            };
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            // Pairs with the registration in onCreate; nulling the field guards against a second
            // unregister, which would throw.
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroy();
    }

    public void addBaseFragment(BaseFragment fragment) {
        // Duplicates are ignored so one fragment can't be asked twice per back press.
        if (!mBaseFragments.contains(fragment)) {
            mBaseFragments.add(fragment);
        }
    }

    public void removeBaseFragment(BaseFragment fragment) {
        mBaseFragments.remove(fragment);
    }

    @Override
    public void onBackPressed() {
        for (int i = mBaseFragments.size() - 1; i >= 0; i--) {
            BaseFragment fragment = mBaseFragments.get(i);
            // Hidden fragments are skipped; the first visible one returning true consumes the
            // press, otherwise the activity handles it.
            if (fragment.isVisible() && fragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    protected IntentFilter createBroadCast() {
        return null;
    }

    protected void onReceive(Context context, Intent intent) {
    }

    protected void toast(int resId) {
        // A missing resource leaves the empty string, so a toast still shows, but blank.
        String str = "";
        try {
            str = getString(resId);
        } catch (Resources.NotFoundException e) {
            LogUtil.d("toast", "resource id not found!!!");
        }
        toast(str);
    }

    protected void toast(String content) {
        showToast(content);
    }
}
