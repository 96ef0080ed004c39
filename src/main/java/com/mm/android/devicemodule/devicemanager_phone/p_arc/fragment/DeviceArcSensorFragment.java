/*
 * Shows the alarm parts of one device in a pull-to-refresh list with swipe buttons to move or
 * delete a part, and a tap to open it. initData reads the device passed through newInstance and
 * asks the presenter for the part list. The presenter answers through the View2 callbacks, which
 * end the refresh and switch the empty view. The host must be AlarmBoxArcHomeActivity, whose area
 * list gates the swipe actions and is passed on with a tapped part. Bus events either reload the
 * whole list or patch one row's name or 24-hour flag in place.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AlarmPartContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.AreaAlarmPresenter;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.AlarmBoxArcHomeActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.ArcAreaListActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter.DeviceArcSensorAdapter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteAlarmPartReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceAreaModeReq;
import com.mm.android.mobilecommon.entity.arc.AreaAlarmPartListReq;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.arc.mode.ArcSetModeBean;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.widget.recyclerview.OnItemMenuClickListener;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenu;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuBridge;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuCreator;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuItem;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T is nominal here: initPresenter always builds an AreaAlarmPresenter and casts it to T.
 */
public class DeviceArcSensorFragment<T extends AlarmPartContract.Presenter> extends BaseMvpFragment<T> implements AlarmPartContract.View2, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private View emptyView;
    private TextView tipsView;
    /**
     * Set in initData from the arguments; the request, refresh, event and click handlers check it
     * and skip their work while it is null.
     */
    private DeviceEntity device;

    private DeviceArcSensorAdapter sensorAdapter;

    /**
     * Builds two right-side buttons, each 75dp wide: move at menu index 0 and delete at index 1.
     * itemMenuClickListener relies on this order.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Shared devices (isShared == 1) get no buttons at all, so their parts cannot be moved
            // or deleted from this list.
            if (device != null && device.getIsShared() == 1) {
                return;
            }
            int width = getResources().getDimensionPixelSize(AppResources.ResDimen.dp_75);
            rightMenu.addMenuItem(new SwipeMenuItem(mContext)
                    .setBackground(AppResources.DrawableRes.selector_blue)
                    .setText(getString(AppResources.StringRes2.device_arc_area_detail_move))
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

            rightMenu.addMenuItem(new SwipeMenuItem(mContext)
                    .setBackground(AppResources.DrawableRes.selector_red)
                    .setText(getString(AppResources.StringRes2.message_message_deletemsg))
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    private OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // 先关闭菜单
            menuBridge.closeMenu();
            // Move and delete are refused with a toast while any enabled area is in p1 or T mode;
            // the menu is already closed in both cases.
            if (isNotArmed()) {
                int direction = menuBridge.getDirection();

                // 左侧不处理
                // 右侧
                if (direction == -1) {
                    // Index within the right menu, matching the creation order. For example, 0
                    // opens the area list with the part's short address so it can be moved, and 1
                    // asks to delete the part by its serial number.
                    int rightPosition = menuBridge.getPosition();
                    if (device != null && rightPosition == 0) {
                        Bundle data = new Bundle();
                        data.putInt("alarmPartShortAddr", ((AlarmPartEntity) sensorAdapter.getData(position)).getShortAddr());
                        data.putSerializable(AppConstant.DEVICE, device);
                        goToActivity(ArcAreaListActivity.class, data);
                    } else if (device != null && rightPosition == 1) {
                        deleteAlarmPart(device, ((AlarmPartEntity) sensorAdapter.getData(position)).getSn(), position);
                    }
                }
            } else {
                showToastInfo(AppResources.StringRes2.defence_is_setting_please_dis);
            }
        }
    };

    /**
     * Raw-typed factory; the device is stored under BUNDLE_KEY, which initData reads back.
     */
    public static DeviceArcSensorFragment newInstance(DeviceEntity device) {
        Bundle args = new Bundle();
        DeviceArcSensorFragment fragment = new DeviceArcSensorFragment();
        args.putSerializable(AppConstant.BUNDLE_KEY, device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent baseEvent) {
        // Only DeviceManagerCommonEvent is handled. A part delete or add reloads the whole list. A
        // rename or a 24-hour switch change edits only the row with the matching serial and
        // redraws just that row.
        if (baseEvent instanceof DeviceManagerCommonEvent) {
            if ("device_arc_part_delete".equalsIgnoreCase(baseEvent.getCode()) ||
                    "add_alarm_part_action".equalsIgnoreCase(baseEvent.getCode())) {
                if (device != null) {
                    // Shows the refresh animation only; the request itself is made directly on the
                    // next line.
                    refreshLayout.autoRefreshAnimationOnly();
                    requestAlarmPartList();
                }
            } else if ("device_arc_part_modifyname".equals(baseEvent.getCode())) {
                Bundle bundle = ((DeviceManagerCommonEvent) baseEvent).getBundle();
                // Both keys must be present. The loop stops at the first row whose serial matches,
                // and nothing changes if no row matches.
                if (bundle != null && bundle.containsKey("alarmPartSN") && bundle.containsKey("alarmPartName")) {
                    String sn = bundle.getString("alarmPartSN");
                    String name = bundle.getString("alarmPartName");

                    List<AlarmPartEntity> alarmPartEntityList = sensorAdapter.getDatas();
                    for (int i = 0; i < sensorAdapter.getDataSize(); i++) {
                        if (sn.equals(alarmPartEntityList.get(i).getSn())) {
                            alarmPartEntityList.get(i).setName(name);
                            sensorAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            } else if ("device_arc_part_modify_defenceswitch24h".equals(baseEvent.getCode())) {
                Bundle bundle = ((DeviceManagerCommonEvent) baseEvent).getBundle();
                // bool_param carries the new full-day alarm flag for the part named by
                // alarmPartSN.
                if (bundle != null && bundle.containsKey("alarmPartSN") && bundle.containsKey("bool_param")) {
                    String sn = bundle.getString("alarmPartSN");
                    boolean fullDefence = bundle.getBoolean("bool_param");

                    List<AlarmPartEntity> alarmPartEntityList = sensorAdapter.getDatas();
                    for (int i = 0; i < sensorAdapter.getDataSize(); i++) {
                        if (sn.equals(alarmPartEntityList.get(i).getSn())) {
                            alarmPartEntityList.get(i).setFullDayAlarm(fullDefence);
                            sensorAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.device_arc_sensor_fragment, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        // Load-more is turned off, so pull-down refresh is the only gesture, and it calls
        // onRefresh on this fragment.
        refreshLayout = (SmartRefreshLayout) view.findViewById(AppResources.IdRes.srl);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (SwipeRecyclerView) view.findViewById(AppResources.IdRes.rv);
        emptyView = view.findViewById(AppResources.IdRes.ll_no_area);
        tipsView = (TextView)view.findViewById(AppResources.IdRes.tv_tips);
    }

    @Override
    protected void bindEvent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(itemMenuClickListener);

        sensorAdapter = new DeviceArcSensorAdapter(AppResources.Layout.adapter_device_arc_sensor);
        recyclerView.setAdapter(sensorAdapter);

        // A tap opens the function control screen supplied by ProviderRouter, passing the host's
        // area list, the device and the tapped part as extras.
        sensorAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (device != null) {
                    Intent intent = new Intent(getActivity(), ProviderRouter.getDMSSDeviceCompatibleProvider().getFuncControlProvider());
                    // This cast requires the host activity to be AlarmBoxArcHomeActivity.
                    intent.putExtra("allAreaDatas", ((AlarmBoxArcHomeActivity) mContext).getAreaList());
                    intent.putExtra("device", device);
                    intent.putExtra("device_part", (Serializable) sensorAdapter.getData(position));
                    goToActivity(intent);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Closes any open swipe menu when the fragment is hidden, so it is not left open when the
        // fragment is shown again.
        if (hidden && recyclerView != null) {
            recyclerView.smoothCloseMenu();
        }
    }

    /**
     * 已启用的分区中没有处于 p1 或 T 模式的分区时返回 true
     */
    private boolean isNotArmed() {
        // The casts require an AlarmBoxArcHomeActivity host and an ArrayList. Modes compare
        // case-insensitively, so an enabled area in mode "P1" also counts as armed. An empty list,
        // or one with only disabled areas, gives true.
        ArrayList<AreaRoomBean> roomList = (ArrayList<AreaRoomBean>) ((AlarmBoxArcHomeActivity) mContext).getAreaList();
        for (AreaRoomBean roomBean : roomList) {
            if (roomBean.isEnable()
                    && ("p1".equalsIgnoreCase(roomBean.getMode()) || "T".equalsIgnoreCase(roomBean.getMode()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 确认后删除子设备
     *
     * @param device   所属设备
     * @param sn       对应子设备sn
     * @param position 对应子设备索引
     */
    private void deleteAlarmPart(final DeviceEntity device, final String sn, final int position) {
        // Cancel only closes the dialog. The delete button sends the device's SN, user name and
        // password with the part's serial, and passes the row index to the presenter.
        new CommonAlertDialog.Builder(mContext).setMessage(AppResources.StringRes2.message_msg_del_confirm).setCancelable(false).setNegativeButton(AppResources.StringRes2.common_cancel, null).setPositiveButton(AppResources.StringRes2.common_title_del, new CommonAlertDialog.OnClickListener() {

            @Override
            public void onClick(CommonAlertDialog dialog, int which) {
                mPresenter.deleteAlarmPart(new ArcDeleteAlarmPartReq(device.getSN(), device.getUserName(), device.getRealPwd(), sn), position);
            }
        }).show();
    }

    @Override
    protected void initPresenter() {
        // Unchecked cast: whatever T is declared as, the presenter is an AreaAlarmPresenter.
        mPresenter = (T) new AreaAlarmPresenter<>(mContext, this);
    }

    @Override
    protected void initData() {
        // Assumes arguments are set, which holds when the fragment is created through newInstance.
        device = (DeviceEntity) getArguments().getSerializable(AppConstant.BUNDLE_KEY);

        if (device != null) {
            // The blocking progress dialog is used only for this first load; pull refresh and
            // event reloads show the refresh layout's animation instead.
            showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            LogUtil.i("devPassword decode");
            requestAlarmPartList();
        }
    }

    private void requestAlarmPartList() {
        // Every caller checks device for null first. The presenter reports back through this
        // fragment's View2 callbacks.
        AreaAlarmPartListReq req = new AreaAlarmPartListReq(device.getSN(), device.getUserName(), device.getRealPwd(), null);
        mPresenter.loadAreaAlarmParts(req);
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            // Ends the refresh animation after a 200 ms delay. The null check covers callbacks
            // that arrive before initView has run.
            refreshLayout.finishRefresh(200);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        if (device != null) {
            requestAlarmPartList();
        }
    }

    @Override
    public void showCount(int count) {
        // The int is treated as the adapter index of the row to drop. Other listeners are then
        // told to refresh the device, and the empty view follows the new row count.
        removeItem(count);
        postDeviceRefresh();
        updateEmptyView();
    }

    @Override
    public void showAlarmParts(List<AlarmPartEntity> data) {
        finishRefresh();
        // A null or empty list shows the empty view and clears the adapter's previous rows.
        if (data != null && data.size() > 0) {
            emptyView.setVisibility(View.GONE);
            sensorAdapter.refreshDatas(data);
        } else {
            sensorAdapter.refreshDatas(new ArrayList<AlarmPartEntity>());
            emptyView.setVisibility(View.VISIBLE);
            tipsView.setText(getString(AppResources.StringRes2.common_no_project));
        }
    }

    @Override
    public void showEmpty() {
        // Shows the no-items tip and a load-failed toast, but leaves any rows already in the
        // adapter untouched.
        finishRefresh();
        emptyView.setVisibility(View.VISIBLE);
        tipsView.setText(getString(AppResources.StringRes2.common_no_project));
        showToastInfo(AppResources.StringRes2.text_get_failed);
    }

    @Override
    public void showError() {
        finishRefresh();
        // Shows the offline tip in the empty view; existing rows stay in the adapter.
        emptyView.setVisibility(View.VISIBLE);
        tipsView.setText(getString(AppResources.StringRes2.mobile_common_bec_device_offline));
    }

    @Override
    public void refresh() {
        // Only ends the refresh and shows an offline toast; the list and the empty view are left
        // as they were.
        finishRefresh();
        showToastInfo(AppResources.StringRes2.mobile_common_bec_device_offline);
    }

    private void updateEmptyView() {
        // Zero rows shows the empty view; a null adapter falls to the else branch and hides it.
        if (sensorAdapter != null && sensorAdapter.getDataSize() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void removeItem(int position) {
        sensorAdapter.removeData(position);
        // Rows from the removed index onward are rebound so their positions stay current. For
        // example, removing index 2 of 5 leaves 4 rows, and the range call starts at 2 with count
        // 4.
        sensorAdapter.notifyItemRangeChanged(position, sensorAdapter.getDataSize());
    }

    private void postDeviceRefresh() {
        if (device != null) {
            Bundle data = new Bundle();
            // Sends device.toDevice() rather than the entity. The event code matches none of the
            // codes checked in onMessageEvent, so this fragment does not reload on its own post.
            data.putSerializable(AppConstant.DEVICE, device.toDevice());
            EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_delete_only_refresh_home", data));
        }
    }

    /**
     * The loading, message, area-mode and area callbacks do nothing here; progress is shown
     * through the dialog and the refresh layout instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showAreaMode(ArcDeviceAreaModeReq result, ArcSetModeBean data) {

    }

    @Override
    public void showAreas(List<AreaRoomBean> areaList) {

    }
}
