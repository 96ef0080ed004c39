/*
 * Shows the areas a detector can be assigned to and lets the user pick one, swipe to delete rows
 * that are not selected, or open the create-area screen. The presenter is built in onCreateView
 * and receives the fragment arguments, and the list comes back through showAreaRooms. Adds and
 * removals both go through the presenter. A newly created area arrives as a DeviceAddEvent in
 * onMessageEvent, and the confirmed choice leaves as another DeviceAddEvent before the screen pops
 * itself off the back stack.
 */
package com.mm.android.deviceaddphone.p_detector;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceadd.R;
import com.mm.android.deviceaddbase.contract.AreaRoomEditContract;
import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.presenter.AreaListPresenter;
import com.mm.android.deviceaddphone.adapter.AddDetectorAreaSelectAdapter;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.widget.recyclerview.OnItemMenuClickListener;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenu;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuBridge;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuCreator;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuItem;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * T is filled in by initPresenter with an AreaListPresenter cast to T.
 */
public class AddDetectorStep6DistributionAreaFragment<T extends AreaRoomEditContract.Presenter> extends BaseMvpFragment<T> implements
        View.OnClickListener, AreaRoomEditContract.View2 {

    /**
     * Inflated once and kept, so coming back from the next screen reuses the same list, adapter
     * and presenter instead of building them again.
     */
    private View             rootView;
    private SwipeRecyclerView areaList;
    /**
     * Holds the area rows and the selected position. It is created in initData and then used by
     * the swipe handler, the confirm button, the area limit check and showAreaRooms.
     */
    private AddDetectorAreaSelectAdapter adapter;
    /**
     * Gives every row one right-side delete button that is 70 dp wide, converted to pixels for the
     * current screen, and as tall as the row.
     */
    private SwipeMenuCreator             menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = UIUtils.dip2px(getActivity(), 70);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.color_common_btn_delete_bg_h)
                    .setImage(R.drawable.common_body_leftslide_delete_n)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * Closes the swipe menu first. A right-side tap then removes the row through the presenter,
     * unless that row is the current selection, in which case only a toast is shown.
     */
    private OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int position = menuBridge.getPosition();
            // -1: right-side menu
            if (direction == -1) {
                LogHelper.d("blue", "list第" + adapterPosition + "; 右侧菜单第" + position, null);
                if (adapter.getSelectedPosition() == adapterPosition) {
                    showToastInfo(R.string.delete_select, Toast.LENGTH_SHORT);
                } else {
                    mPresenter.removeAreaRoom((AreaRoomBean) adapter.getData(adapterPosition));
                }
            }
        }
    };

    /**
     * Stores the area list under the key areaRoomBeans. initData later hands the whole argument
     * bundle to the presenter.
     */
    public static Fragment newInstance(ArrayList<AreaRoomBean> areaRoomBeans) {
        Fragment newFragment = new AddDetectorStep6DistributionAreaFragment();
        Bundle bundleInfo = new Bundle();
        bundleInfo.putSerializable("areaRoomBeans", areaRoomBeans);
        newFragment.setArguments(bundleInfo);
        return newFragment;
    }

    /**
     * Reacts only to a DeviceAddEvent whose code matches addAreaRoomAction, ignoring case. That
     * event carries the new area under areaRoomBean, and one without extras is ignored.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof DeviceAddEvent && DeviceAddEvent.addAreaRoomAction.equalsIgnoreCase(event.getCode())) {
            Bundle bundle = ((DeviceAddEvent) event).getExtras();
            if (bundle != null) {
                AreaRoomBean bean = (AreaRoomBean) bundle.getSerializable("areaRoomBean");
                mPresenter.addAreaRoom(bean);
            }
        }
    }

    /**
     * On later calls the cached root is detached from its old parent, because Android will not add
     * a view that already has a parent. Presenter, views and data are set up only on the first
     * call, in that order.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isDestoryView = false;
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.add_detector_step6_distribution_area, container, false);
            initPresenter();
            initView(rootView);
            initData();
        }

        return rootView;
    }

    @Override
    protected void initView(View rootView) {
        TextView titleCenter = (TextView) rootView.findViewById(R.id.title_center);
        titleCenter.setText(R.string.distribute_area);

        ImageView leftImage = (ImageView) rootView.findViewById(R.id.title_left_image);
        leftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
        leftImage.setOnClickListener(this);

        TextView titleRight = (TextView) rootView.findViewById(R.id.title_right_text);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.common_confirm);
        titleRight.setOnClickListener(this);

        rootView.findViewById(R.id.add_detector_step6_create).setOnClickListener(this);

        areaList = (SwipeRecyclerView) rootView.findViewById(R.id.area_list);
        areaList.setLayoutManager(new LinearLayoutManager(getActivity()));
        areaList.setSwipeMenuCreator(menuCreator);
        areaList.setOnItemMenuClickListener(menuClickListener);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new AreaListPresenter(this, getActivity());
    }

    @Override
    protected void initData() {
        // The adapter is built before the presenter gets the arguments, because showAreaRooms
        // writes into it.
        adapter = new AddDetectorAreaSelectAdapter(R.layout.add_detector_distribution_area_item);
        mPresenter.dispatchBundleData(getArguments());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.title_right_text) {
            Bundle bundle = new Bundle();
            // Sends the adapter's selected area back under selectedArea, then this screen closes
            // itself.
            bundle.putSerializable("selectedArea", adapter.getSelectedBean());
            new DeviceAddEvent(DeviceAddEvent.selectConfirmAreaRoomAction, bundle).post2();
            getFragmentManager().popBackStack();
        } else if (id == R.id.add_detector_step6_create) {
            // Caps the list at 32 areas: with 32 or more rows a toast is shown and the create
            // screen is not opened, while with 31 rows it opens.
            if (adapter.getDataSize() >= 32) {
                showToastInfo(R.string.area_is_max, Toast.LENGTH_SHORT);
                return;
            }
            DeviceAddNavigator.showAddDetectorStep7CreateArea(this);
        }
    }

    /**
     * Loads the rows, attaches the adapter, then marks the flagged row as selected. If several
     * rows are flagged the last one wins, so flags at 1 and 3 leave row 3 selected. With no
     * flagged row, setSelectedPosition is not called.
     */
    @Override
    public void showAreaRooms(List<AreaRoomBean> areaRoomBeans) {
        adapter.refreshDatas(areaRoomBeans);
        areaList.setAdapter(adapter);
        for (int i = 0; i < areaRoomBeans.size(); i++) {
            AreaRoomBean bean = areaRoomBeans.get(i);
            if (bean.isSelected()) {
                adapter.setSelectedPosition(i);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // views are already set up in onCreateView
    }
}
