/*
 * Base for pull-to-refresh message lists. It inflates a phone, pad or subclass-chosen layout and
 * wires the PullToRefreshListView to itself. Pull gestures become loadFirstPage and loadNextPage
 * calls, which subclasses implement. Results come back as android.os.Message objects to
 * handleListResult and handleLoadMoreResult, where what 1 means success and arg1 4003 means no
 * data. Those handlers build the adapter once through createAdapter, push data through bindData,
 * and switch one shared placeholder view between empty, error and hidden.
 */
package com.mm.android.messagemodule.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.util.AlarmMessageFilter;
import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.provider.ChannelMessageQuery;

import java.util.ArrayList;

public abstract class BaseMessageFragment<T> extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    protected PullToRefreshListView refreshListView;
    protected View nullMessageView;
    protected ImageView errorTipImage;
    protected TextView errorTipText;
    protected ProgressBar progressBar;
    protected CommonSwipeAdapter<T> adapter;
    /**
     * Starts at -1. handleLoadMoreResult passes it to setSelection after each successful page, and
     * the field is protected so subclasses may assign it.
     */
    protected int selectPosition = -1;
    protected ChannelMessageQuery moduleConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isPad = ProviderRouter.getDMSSCompatibleProvider().isPad();
        int resId = MessageModuleResources.layout.message_module_timeline;
        // A nonzero getLayoutId always wins, and 0 picks a device-dependent default. Example: on a
        // pad with getLayoutId() returning 0, the pad timeline layout is used. A subclass
        // returning its own layout gets that layout on both phones and pads.
        int res = isPad ? (getLayoutId() == 0 ? MessageModuleResources.layout.message_module_timeline_pad : getLayoutId()) : (getLayoutId() == 0 ? resId : getLayoutId());
        View view = inflater.inflate(res, container, false);
        initViews(view);
        moduleConfig = ProviderRouter.getMessageProvider();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // handleListResult dismisses this once a result arrives while the fragment is attached.
        showProgressDialog(MessageModuleResources.layout.common_progressdialog_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws existing rows on return. The adapter stays null until the first successful
        // result.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter == null || hidden) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        refreshListView = view
                .findViewById(MessageModuleResources.id.refresh_layout);
        refreshListView.setOnRefreshListener(this);
        nullMessageView = view.findViewById(MessageModuleResources.id.null_message_lv);
        errorTipImage = view.findViewById(MessageModuleResources.id.error_tip_iv);
        errorTipText = (TextView) view
                .findViewById(MessageModuleResources.id.error_tip_tv);
        progressBar = (ProgressBar) view.findViewById(MessageModuleResources.id.progressBar1);
    }

    /**
     * 处理消息列表请求结果
     */
    protected void handleListResult(Message msg) {
        // Results arrive asynchronously, so one delivered after the fragment is detached is
        // dropped before any view is touched.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        refreshListView.onRefreshComplete();
        // Success needs both what == 1 and arg1 == 0, and msg.obj must then be an ArrayList<T>.
        if (msg.what == 1 && msg.arg1 == 0) {
            if (adapter == null) {
                // The adapter is built once, from a copy of the first list. Later results reach it
                // only through bindData.
                adapter = createAdapter(new ArrayList<>((ArrayList<T>) msg.obj));
                refreshListView.setAdapter(adapter);
            }
            bindData(msg);
            hideEmptyView();
        } else if (msg.arg1 == 4003) {
            if (adapter != null) {
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }
            showEmptyView();
        } else {
            // Other failures toast the mapped error text. The error placeholder replaces the list
            // only when nothing is listed; otherwise the old rows stay visible.
            toast(UniBusinessErrorTip.getErrorTipInt(msg.arg1), Toast.LENGTH_SHORT);
            if (adapter == null || adapter.getCount() == 0) {
                showErrorTip(UniBusinessErrorTip.getErrorTipInt(msg.arg1));
            } else {
                hideEmptyView();
            }
        }
        // Runs for every outcome, so the first load always ends with the spinner gone and the list
        // shown.
        dismissProgressDialog();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        refreshListView.setVisibility(View.VISIBLE);
    }

    /**
     * 处理加载更多消息接口返回
     */
    protected void handleLoadMoreResult(Message msg) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        refreshListView.onRefreshComplete();
        // Only what is checked here; unlike handleListResult, arg1 is ignored on success.
        if (msg.what == 1) {
            if (adapter == null) {
                adapter = createAdapter(new ArrayList<>((ArrayList<T>) msg.obj));
                refreshListView.setAdapter(adapter);
            }
            bindData(msg);
            ((ListView) refreshListView.getRefreshableView()).setSelection(selectPosition);
            hideEmptyView();
        } else if (msg.arg1 == 4003) {
            // An exhausted next page keeps the current rows. The empty placeholder appears only if
            // nothing is listed.
            if (adapter == null || adapter.getCount() == 0) {
                showEmptyView();
            }
        } else {
            toast(UniBusinessErrorTip.getErrorTipInt(msg.arg1), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示无消息提示
     */
    protected void showEmptyView() {
        // The same placeholder serves the empty and error states. Each call sets both image and
        // text, so the last state shown wins.
        nullMessageView.setVisibility(View.VISIBLE);
        errorTipImage.setBackgroundResource(MessageModuleResources.drawable.message_no_subscribe_image_bg);
        errorTipText.setText(MessageModuleResources.string.message_message_emptymsg);
    }

    /**
     * Shows the no-network placeholder with the given error text.
     */
    protected void showErrorTip(int err) {
        // err is a string resource id, passed straight to setText(int).
        nullMessageView.setVisibility(View.VISIBLE);
        errorTipImage.setBackgroundResource(MessageModuleResources.drawable.message_module_common_defaultpage_nonetwork);
        errorTipText.setText(err);
    }

    /**
     * 隐藏无消息提示
     */
    protected void hideEmptyView() {
        nullMessageView.setVisibility(View.GONE);
    }

    /**
     * Called only while adapter is null, on the first successful result, with that result's list.
     */
    protected abstract CommonSwipeAdapter<T> createAdapter(ArrayList<T> lst);

    /**
     * Must push msg.obj into the existing adapter and refresh it.
     */
    protected abstract void bindData(Message msg);

    protected abstract void loadFirstPage();

    protected abstract void loadNextPage();

    /**
     * Return 0 to use the default timeline layout chosen in onCreateView.
     */
    protected abstract int getLayoutId();

    protected void resetSwipeState() {
        if (adapter != null) {
            adapter.resetSwipes();
        }
    }

    protected void clearNotifications() {
        AlarmMessageFilter.clearNotifications(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Open swipes are reset before the contents are replaced, and notifications are cleared
        // before the first page is requested again.
        resetSwipeState();
        clearNotifications();
        loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up does not clear notifications; it only resets swipes and fetches the next page.
        resetSwipeState();
        loadNextPage();
    }
}
