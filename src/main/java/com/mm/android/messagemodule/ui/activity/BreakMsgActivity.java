/*
 * Standalone screen that lists break messages in a plain ListView inside a SmartRefreshLayout. Its
 * title bar's back image finishes the activity. initData installs a BreakMessageAdapter over an
 * empty list, load-more is disabled, and tapping a row opens BreakMsgDetailActivity with that
 * row's bean. The presenter is an EmptyPresenterImpl.
 */
package com.mm.android.messagemodule.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mm.android.message.contract.EmptyContract;
import com.mm.android.message.presenter.EmptyPresenterImpl;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.ui.adapter.BreakMessageAdapter;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;

public class BreakMsgActivity<T extends EmptyContract.EmptyPresenter> extends BaseMvpActivity<T> implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, EmptyContract.EmptyView, OnRefreshListener {
    private ListView listView;
    private BreakMessageAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initLayout() {
        setContentView(MessageModuleResources.layout.message_module_break_msg_layout);
    }

    @Override
    protected void initView() {
        TextView centerText = (TextView) findViewById(MessageModuleResources.id.title_center);
        centerText.setText(MessageModuleResources.string.break_msg);
        ImageView leftImage = (ImageView) findViewById(MessageModuleResources.id.title_left_image);
        leftImage.setOnClickListener(this);

        ImageView rightImage = (ImageView) findViewById(MessageModuleResources.id.title_right_image);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(MessageModuleResources.drawable.common_title_edit_selector);
        rightImage.setOnClickListener(this);

        // listView is looked up in initRefresh, and initData dereferences it, so initView must run
        // before initData.
        initRefresh();
    }

    @Override
    protected void initPresenter() {
        // Unchecked cast: T must accept an EmptyPresenterImpl.
        mPresenter = (T) new EmptyPresenterImpl<>(this);
    }

    @Override
    protected void initData() {
        // The adapter starts with a new empty list owned by this activity.
        adapter = new BreakMessageAdapter(MessageModuleResources.layout.message_module_listitem_break_msg_channel, new ArrayList<>(), this);
        listView.setAdapter(adapter);
    }

    private void initRefresh() {
        listView = (ListView) findViewById(MessageModuleResources.id.refresh_layout);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setDividerHeight(1);

        refreshLayout = (SmartRefreshLayout) findViewById(MessageModuleResources.id.message_module_srl);
        // Registers this activity as the refresh listener, through the OnRefreshListener
        // interface. The listener callback onRefresh() is empty.
        refreshLayout.setOnRefreshListener(this);
        // With bounce and load-more off, only the pull-down gesture remains.
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MessageModuleResources.id.title_left_image) {
            finish();
        } else if (id == MessageModuleResources.id.title_right_image) {
            // the edit button has no action
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Unlike the fragment, the position is used as-is. The cast selects putExtra(String,
        // Serializable), and the key matches the one the fragment uses.
        intent.putExtra("breakMsgBean", (Serializable) adapter.getItem(position));
        intent.setClass(this, BreakMsgDetailActivity.class);
        goToActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
