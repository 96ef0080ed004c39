/*
 * Lists the device's timed arming schedules in a swipeable list and routes add, edit and delete
 * actions. initData hands the presenter to the adapter, reads the intent, binds the list and
 * loads; the presenter pushes results to showTimeDefences and enables or disables the add button
 * through setSwitchEnabled. Adding from the title button and tapping a row both open
 * ArcTimeDefenceAddActivity with request code 99, passing the whole current list; editing also
 * passes the tapped entry. When that screen returns RESULT_OK with addTimeDefenceSuccess true, the
 * list reloads 200 ms later. Swiping a row reveals a single delete action that calls the presenter
 * directly.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.TimeDefenceContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcTimeDefencePresenter;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter.DetailTimeDefenceAdapter;
import com.mm.android.mobilecommon.entity.arc.ArcTimeDefenceBean;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.widget.recyclerview.OnItemClickListener;
import com.mm.android.mobilecommon.widget.recyclerview.OnItemMenuClickListener;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenu;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuBridge;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuCreator;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuItem;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

public class ArcTimeDefenceActivity<T extends TimeDefenceContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener , TimeDefenceContract.View2, OnItemClickListener {

    private SwipeRecyclerView timeListView;
    private DetailTimeDefenceAdapter adapter;
    private TextView addButton;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.activity_arc_time_defence);
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.time_defence);
        ImageView backButton = findViewById(AppResources.IdRes.title_left_image);
        backButton.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        backButton.setOnClickListener(this);

        addButton = findViewById(AppResources.IdRes.title_right_text);
        addButton.setText(AppResources.StringRes2.time_defence_add);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);

        timeListView = findViewById(AppResources.IdRes.time_list);
        timeListView.setLayoutManager(new LinearLayoutManager(this));

        //初始化侧滑菜单
        timeListView.setSwipeMenuCreator(swipeMenuCreator);
        timeListView.setOnItemMenuClickListener(itemMenuClickListener);
        timeListView.setOnItemClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T)new ArcTimeDefencePresenter<>(this, this);
    }

    @Override
    protected void initData() {
        // The cast to ArcTimeDefencePresenter is valid only because initPresenter creates that
        // type; the adapter and the activity share the one presenter instance.
        adapter = new DetailTimeDefenceAdapter(AppResources.Layout.device_module_time_defence_item, (ArcTimeDefencePresenter) mPresenter);
        mPresenter.dispatchIntentData(getIntent());
        // The adapter is attached before loading so that refreshDatas in showTimeDefences updates
        // a list that is already bound.
        timeListView.setAdapter(adapter);
        mPresenter.loadTimeDefences();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == AppResources.IdRes.title_left_image) {
            finish();
        } else if (id == AppResources.IdRes.title_right_text) {
            // This caps the list at 8 schedules: with 8 present, a toast explains the limit and
            // the add screen stays closed, while 7 still opens it.
            if (mPresenter.getTimeDefences().size() >= 8) {
                showToastInfo(AppResources.StringRes2.time_defence_max, Toast.LENGTH_SHORT);
            }else {
                Intent intent = new Intent();
                // The whole current list travels to the editor under "trueArcTimeDefenceList". The
                // cast requires the presenter's list to be Serializable, or it throws
                // ClassCastException.
                intent.putExtra("trueArcTimeDefenceList", (Serializable) mPresenter.getTimeDefences());
                intent.putExtra("deviceSN", mPresenter.getDefenceName());
                intent.setClass(this, ArcTimeDefenceAddActivity.class);
                // Request code 99 is matched in onActivityResult. Add and edit share it, so a
                // success from either triggers the reload.
                goToActivityForResult(intent, 99);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results with another code, a cancelled result or a null intent skip the reload and go
        // straight to super.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean addTimeDefenceSuccess = data.getBooleanExtra("addTimeDefenceSuccess", false);
                if (addTimeDefenceSuccess) {
                    // The reload is posted 200 ms later through a Handler on the current (main)
                    // looper instead of running at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.loadTimeDefences();
                        }
                    }, 200);
                }
            }
        }
        // super runs after the local handling, whichever branch was taken.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showTimeDefences(ArrayList<ArcTimeDefenceBean> beans) {
        adapter.refreshDatas(beans);
    }

    @Override
    public void setSwitchEnabled(boolean isEnabled) {
        // A disabled add button is also dimmed to half opacity, and enabling it restores full
        // opacity.
        if (isEnabled) {
            addButton.setEnabled(true);
            addButton.setAlpha(1);
        }else {
            addButton.setEnabled(false);
            addButton.setAlpha(0.5f);
        }
    }

    /**
     * Builds the same menu for every row regardless of viewType: one delete item on the right side
     * only, full row height, with the left menu left empty.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The item width is 70 dp, converted to pixels for this screen by UIUtils.dip2px.
            int width = UIUtils.dip2px(ArcTimeDefenceActivity.this, 70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ArcTimeDefenceActivity.this)
                        .setBackground(AppResources.ColorRes.color_common_btn_delete_bg_h)
                        .setImage(AppResources.DrawableRes.common_body_leftslide_delete_n)
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
            }
        }
    };

    private OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed first, so the row slides back before the delete request goes out.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only a right menu is ever created, and direction -1 identifies it. Because it holds
            // one item, menuPosition is only logged.
            if (direction == -1) {// 右侧菜单
                LogHelper.d("blue", "list第" + adapterPosition + "; 右侧菜单第" + menuPosition, null);
                // The entry is looked up by its adapter position at click time. Removing it and
                // refreshing the list are left to the presenter.
                ArcTimeDefenceBean defenceBean = (ArcTimeDefenceBean) adapter.getData(adapterPosition);
                // The list itself is not changed here.
                mPresenter.deleteTimeDefence(defenceBean);
            }
        }
    };

    /**
     * A row tap opens the editor with the same extras as adding plus the tapped entry under
     * "arcTimeDefence". The 8-entry limit is not checked here because no entry is being added.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent();
        intent.putExtra("trueArcTimeDefenceList", (Serializable) mPresenter.getTimeDefences());
        intent.putExtra("deviceSN", mPresenter.getDefenceName());
        intent.putExtra("arcTimeDefence", (Serializable) adapter.getData(position));
        intent.setClass(this, ArcTimeDefenceAddActivity.class);
        goToActivityForResult(intent, 99);
    }
}
