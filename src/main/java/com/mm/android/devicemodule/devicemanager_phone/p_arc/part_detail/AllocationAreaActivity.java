/*
 * Shows the device's area rooms in a swipeable list and lets the user pick, delete or create
 * areas, with ArcAreaRoomPresenter doing the loading and the changes. initPresenter hands the
 * bundle to the presenter and asks it to load, and the presenter answers through showRooms,
 * showLoading and hideLoading. Swiping a row opens a single delete item that passes that row's
 * bean to deleteArea, and the title confirm sends the adapter's selected area to changeArea.
 * Creating an area opens CreateAllocationAreaActivity with request code 10001, and the bean it
 * returns goes to addAreaRoom.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AreaRoomContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcAreaRoomPresenter;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter.AllocationAreaAdapter;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.widget.recyclerview.OnItemMenuClickListener;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenu;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuBridge;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuCreator;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuItem;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AllocationAreaActivity extends BaseMvpActivity implements View.OnClickListener, AreaRoomContract.View2 {
    private TextView createAreaTv;
    private TextView confirmTv;
    private SwipeRecyclerView areaRecyclerView;
    private AllocationAreaAdapter areaAdapter;
    private View emptyView;
    /**
     * Created in initPresenter; the click, menu and result handlers below all call into it.
     */
    private ArcAreaRoomPresenter mPresenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_allocation_area);
    }

    @Override
    protected void initView() {
        initTitleBar();
        createAreaTv = findViewById(R.id.create_new_area_tv);
        createAreaTv.setOnClickListener(this);
        areaRecyclerView = findViewById(R.id.arc_allocation_rv);
        emptyView = findViewById(R.id.no_content_rl);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
        // The bundle is dispatched before loadAreaRooms, so the load runs with the bundle's data
        // already handed to the presenter.
        mPresenter = new ArcAreaRoomPresenter<>(this);
        mPresenter.dispatchBundleData(getBundle());
        mPresenter.loadAreaRooms();
    }

    private void initTitleBar() {
        ImageView backIv = findViewById(R.id.title_left_image);
        backIv.setBackgroundResource(R.drawable.title_manage_back_btn);
        backIv.setOnClickListener(this);
        TextView textView = findViewById(R.id.title_center);
        textView.setText(R.string.allocation_area);

        confirmTv = findViewById(R.id.title_right_text);
        confirmTv.setText(getResources().getString(R.string.common_confirm));
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setOnClickListener(this);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        areaRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // One fixed width from the dp_75 dimension is used, and position is not read, so
                // every row gets the same single delete item.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_75);

                SwipeMenuItem deleteItem = new SwipeMenuItem(AllocationAreaActivity.this)
                        .setBackground(R.drawable.selector_red)
                        .setText(getString(R.string.message_message_deletemsg))
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        };

        areaRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        areaRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu is closed before the delete request goes to the presenter.
                menuBridge.closeMenu();

                // 左侧还是右侧菜单。
                int direction = menuBridge.getDirection();
                int menuPosition = menuBridge.getPosition();
                // -1 为右侧菜单。
                if (direction == -1) {
                    LogUtil.d("AllocationAreaActivity", "list adapterPosition" + adapterPosition + "--menuPosition:" + menuPosition);
                    // Delete is the only right-menu item, so any right-side click deletes the bean
                    // at adapterPosition; menuPosition is only logged.
                    mPresenter.deleteArea((AreaRoomBean) areaAdapter.getData(adapterPosition));
                }
            }
        });
        // The adapter is created here, so showRooms and the click handlers depend on bindEvent
        // having run.
        areaAdapter = new AllocationAreaAdapter(R.layout.allocation_area_item);
        areaRecyclerView.setAdapter(areaAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            finish();

        } else if (id == R.id.title_right_text) {
            mPresenter.changeArea(areaAdapter.getSelectedArea());

        } else if (id == R.id.create_new_area_tv) {
            // Caps the list at 32 areas: with 31 rows the create screen opens, with 32 or more a
            // toast shows and nothing opens.
            if (areaAdapter.getDataSize() >= 32) {
                showToastInfo(R.string.area_is_max, Toast.LENGTH_SHORT);
                return;
            }
            goToActivityForResult(CreateAllocationAreaActivity.class, getBundle(), 10001);
        }
    }

    @Override
    public void showRooms(List<AreaRoomBean> areaRooms) {
        // A null or empty list swaps in a new empty list so old rows disappear, then the empty
        // view is shown.
        if (areaRooms != null && areaRooms.size() > 0) {
            emptyView.setVisibility(View.GONE);
            areaAdapter.refreshDatas(areaRooms);
            // Every row flagged selected is passed to setSelectedPosition in turn, so if rows 1
            // and 3 are flagged, row 3 ends up selected.
            for (int i = 0; i < areaRooms.size(); i++) {
                if (areaRooms.get(i).isSelected()) {
                    areaAdapter.setSelectedPosition(i);
                }
            }
        } else {
            ArrayList<AreaRoomBean> list = new ArrayList<AreaRoomBean>();
            areaAdapter.refreshDatas(list);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 matches the request code used when opening the create screen; other request codes
        // and cancelled results are ignored.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            Bundle bundle = data.getBundleExtra(AppConstant.BUNDLE_KEY);
            if (bundle != null) {
                // The new bean is read under the "areaRoomBean" key inside the
                // AppConstant.BUNDLE_KEY bundle and passed straight to the presenter.
                AreaRoomBean areaRoomBean = (AreaRoomBean) bundle.getSerializable("areaRoomBean");
                mPresenter.addAreaRoom(areaRoomBean);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Hiding loading closes this screen.
        finish();
    }

    @Override
    public void showLoading() {
        // 展示空数据页。
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRoomDetail(Bundle bundle) {
    }

}
