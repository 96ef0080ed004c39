/*
 * Shows a device's leave-word entries in a grid and lets the user refresh them, load more, or open
 * one for playback. The presenter delivers data through showLeaveWords, appendLeaveWords and
 * showTotalCount, and this screen calls it back through setLoadMore and loadLeaveWords. A cursor
 * time handed over with each result is kept and passed back when loading more. Pull-to-refresh
 * resets that cursor to 0 and calls setLoadMore(false). initData needs mPresenter from
 * initPresenter and the views found in initView, so those two must have run first. An EventBus
 * event with code "leave_word_img_update" redraws the grid.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_leaveword;

import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.entity.LeaveWordInfo;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.LeaveWordContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.LeaveWordPresenter;
import com.mm.android.devicemodule.devicemanager_phone.adapter.LeaveWordAdapter;
import com.mm.android.devicemodule.devicemanager_phone.adapter.base.GridDividerItemDecoration;
import com.mm.android.devicemodule.devicemanager_phone.widget.RecyclViewWrap;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveWordActivity<T extends LeaveWordContract.Presenter> extends BaseMvpActivity<T>
        implements View.OnClickListener, LeaveWordContract.View2, OnLoadMoreListener, OnRefreshListener {

    private final String TAG = LeaveWordActivity.class.getSimpleName();

    /**
     * This one list is shared by the adapter, the span lookup and the item decoration. It is only
     * changed in place with clear and addAll, so all three keep seeing the same entries; assigning
     * a new list here would leave them out of step.
     */
    private ArrayList<LeaveWordInfo> leaveWordInfos = new ArrayList<>();

    private RecyclViewWrap recyclerView;
    private View errorTipView;
    private LeaveWordAdapter adapter;
    private TextView deviceTipText;

    private int wideItemWidth;
    private int itemWidth;
    private int itemHeight;

    /**
     * Stays 3 unless the provider flag checked in initData sets it to 7.
     */
    private int columnCount = 3;

    /**
     * Set by showLeaveWords, reset to 0 by onRefresh and passed to loadLeaveWords by onLoadMore.
     */
    private long cursorTime;

    private View emptyTipView;

    //刷新
    private SmartRefreshLayout refreshLayout;

    /**
     * Runs on the main thread, so the adapter can be touched directly. The task that downloads the
     * images posts this code once it has finished.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent baseEvent) {
        //更新图片
        if ("leave_word_img_update".equals(baseEvent.getCode())) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_leave_word);
    }

    @Override
    protected void initView() {
        initTitleBar();
        initRefreshLayout();

        recyclerView = (RecyclViewWrap) findViewById(R.id.rv_list);
        emptyTipView = findViewById(R.id.no_device_tip);
        deviceTipText = (TextView) findViewById(R.id.device_tip_tv);
        errorTipView = findViewById(R.id.no_device_tip);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new LeaveWordPresenter<>(this);
        mPresenter.dispatchIntentData(getIntent());
    }

    @Override
    protected void initData() {
        Display display = getWindowManager().getDefaultDisplay();
        wideItemWidth = UIUtils.dip2px(getApplicationContext(), 68);
        if (ProviderRouter.getDMSSLocalDataProvider().getDeviceAddProvider()) {
            columnCount = 7;
        }
        // One wide cell plus (columnCount - 1) normal cells, with a 7dp gap between them, fill the
        // display width. Example: width 1080 px, dip2px giving 204 for 68 and 21 for 7, and 3
        // columns gives (1080 - 42 - 204) / 2 = 417, so the height is 417 * 3 / 4 = 312. With 7
        // columns the width is (1080 - 126 - 204) / 6 = 125.
        itemWidth = (display.getWidth() - (columnCount - 1) * UIUtils.dip2px(getApplicationContext(), 7) - wideItemWidth) / (columnCount - 1);
        itemHeight = itemWidth * 3 / 4;

        adapter = new LeaveWordAdapter(getApplicationContext(), leaveWordInfos, wideItemWidth, itemWidth, itemHeight);
        // The span count is given in pixels, so a span size is simply a pixel width. In the
        // 3-column example the count is 204 + 417 * 2 = 1038, and one header plus two items fill a
        // row exactly.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), wideItemWidth + itemWidth * (columnCount - 1));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Indexes the shared list, so it must have the same size as the list the adapter
                // reports.
                return leaveWordInfos.get(position).isHeader() ? wideItemWidth : itemWidth;
            }
        });
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(this, leaveWordInfos));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LeaveWordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = mPresenter.getExtras();
                // position is an index into the shown list. indexOf finds the same entry in the
                // presenter's own list so that "pos" points into that list; if the entry is not
                // there, this gives -1.
                int leaveWordIndex = mPresenter.getLeaveWords().indexOf(leaveWordInfos.get(position));
                bundle.putInt("pos", leaveWordIndex);
                bundle.putBoolean("hide_fisheye", true);

                //进入文件播放
                ARouter.getInstance().build("/DMSSPlayModule/activity/ DMSSFilePlayActivity")
                        .withBundle("play_param", bundle)
                        .navigation(LeaveWordActivity.this);
            }
        });
        recyclerView.setOnActionDownListener(new RecyclViewWrap.OnActionDownListener() {
            @Override
            public void onActionDown() {
            }
        });

        // Called with true once the grid is set up; onRefresh calls it with false.
        mPresenter.setLoadMore(true);
    }

    private void initTitleBar() {
        ImageView titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        titleLeftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
        titleLeftImage.setOnClickListener(this);

        ImageView titleRightImage = (ImageView) findViewById(R.id.title_right_image);
        titleRightImage.setVisibility(View.INVISIBLE);

        TextView titleCenter = (TextView) findViewById(R.id.title_center);
        titleCenter.setText(getResources().getString(R.string.leave_word));
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl);
        // Pull-down refresh and pull-up load more are both enabled, and the bounce on over-scroll
        // is turned off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMore(true);
        // Two listeners: one for refresh and one for load more.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_image) {
            finish();
        }
    }

    /**
     * The entries replace the whole list. With null or an empty list the old entries stay and the
     * empty tip is shown on top. The cursor is stored in both cases.
     */
    @Override
    public void showLeaveWords(ArrayList<LeaveWordInfo> leaveWordInfos,long cursorTime) {
        LogUtil.d(TAG, "showLeaveWordInfos is enter leaveWordInfos:" + leaveWordInfos);

        //刷新
        refreshLayout.finishRefresh(1000);

        this.cursorTime = cursorTime;

        if ((leaveWordInfos != null) && (0 < leaveWordInfos.size())) {
            this.leaveWordInfos.clear();
            this.leaveWordInfos.addAll(leaveWordInfos);
            adapter.notifyDataSetChanged();
            emptyTipView.setVisibility(View.GONE);
        } else {
            emptyTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The count itself is not used. The grid is hidden and the tip is shown instead; errorTipView
     * comes from the same id as emptyTipView.
     */
    @Override
    public void showTotalCount(int totalCount) {
        recyclerView.setVisibility(View.GONE);
        errorTipView.setVisibility(View.VISIBLE);
    }

    /**
     * Like showLeaveWords, this replaces the list contents with the given entries rather than
     * adding to them. Null or empty input leaves the grid unchanged.
     */
    @Override
    public void appendLeaveWords(ArrayList<LeaveWordInfo> leaveWordInfos,long cursorTime){
        //刷新
        refreshLayout.finishLoadMore();

        if (leaveWordInfos != null && 0 < leaveWordInfos.size()) {
            this.leaveWordInfos.clear();
            this.leaveWordInfos.addAll(leaveWordInfos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //刷新
        this.cursorTime = 0;
        mPresenter.setLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //加载更多
        mPresenter.loadLeaveWords(cursorTime);
    }

}
