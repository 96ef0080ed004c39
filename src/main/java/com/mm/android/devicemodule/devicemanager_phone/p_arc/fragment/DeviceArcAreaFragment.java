/*
 * Shows an alarm box's enabled areas in a two-column pull-to-refresh grid and lets the user change
 * an area's mode, open its editor or details, or long-press into a selection mode. The device
 * passed to newInstance is read back in bindEvent and supplies the serial number and credentials
 * for every presenter request. The presenter is given this fragment as its view, and the View2
 * methods below handle area lists, mode results and failures. selectedPosition links a tap on an
 * area to later results: mode replies and rename or removal events all act on the area at that
 * position.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AlarmPartContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.AreaAlarmPresenter;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.AlarmBoxArcHomeActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.ArcAreaDetailActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.EditArcAreaActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter.DeviceArcAreaAdapter;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.area.AreaRoomPosition;
import com.mm.android.devicemodule.devicemanager_phone.widget.AreaModeDialog;
import com.mm.android.mobilecommon.AppManager;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.dialog.CommonScrollDialog;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceAreaModeReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.arc.mode.ArcSetModeBean;
import com.mm.android.mobilecommon.entity.arc.mode.DetailElement;
import com.mm.android.mobilecommon.entity.arc.mode.DeviceFaultElement;
import com.mm.android.mobilecommon.entity.arc.mode.ZoneAbnormalElement;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that lists a device's areas and forwards area actions to the presenter and to the edit
 * and detail screens.
 */
public class DeviceArcAreaFragment<T extends AlarmPartContract.Presenter> extends BaseMvpFragment<T> implements AlarmPartContract.View2, OnRefreshListener {

    /**
     * Refresh is turned off while selection mode shows the cancel bar and turned back on when it
     * hides.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DeviceArcAreaAdapter adapter;
    private DeviceEntity deviceEntity;
    /**
     * Shown when no enabled area exists or loading fails; showError also changes its text to the
     * offline message.
     */
    private View emptyView;
    private TextView noAreaText;
    private View cancelView;
    /**
     * Index of the area last tapped through its status or its body. Long presses and the more
     * button leave it unchanged. Starts at 0, so events that arrive before any tap act on the
     * first area.
     */
    private int selectedPosition = 0;
    private PopupWindow modeGuidancePopup;
    private AreaModeDialog modeDialog;
    /**
     * Built on first use and then reused; each mode result that needs confirmation resets its
     * listener and messages.
     */
    private CommonScrollDialog forceArmDialog;

    /**
     * The device is stored under BUNDLE_KEY and bindEvent reads it back, so the fragment must be
     * created here with a non-null device; bindEvent dereferences it straight away.
     */
    public static DeviceArcAreaFragment newInstance(DeviceEntity deviceEntity) {
        
        Bundle args = new Bundle();
        DeviceArcAreaFragment fragment = new DeviceArcAreaFragment();
        args.putSerializable(AppConstant.BUNDLE_KEY, deviceEntity);
        fragment.setArguments(args);
        return fragment;
    }

    // type 0: area added, -1: selected area removed, 1: selected area renamed
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AreaRoomPosition areaRoomPosition) {
        // Each branch also requires getAreaRoom() to be non-null, so an event without an area
        // changes nothing.
        if (areaRoomPosition.getAreaRoom() != null && areaRoomPosition.getPosition() == 0) {
            adapter.appendData(areaRoomPosition.getAreaRoom());
        } else if (areaRoomPosition.getAreaRoom() != null && areaRoomPosition.getPosition() == -1) {
            // A removal is applied to the area at the selected position, including the first area.
            if (selectedPosition >= 0) {
                adapter.removeData(selectedPosition);
                // Removing an item shifts every later item up by one. The range starting at
                // selectedPosition rebinds the shifted cells; for example, removing index 1 of 4
                // rebinds from index 1 onward.
                adapter.notifyItemRangeChanged(selectedPosition, adapter.getDataSize());
            }
        } else if (areaRoomPosition.getAreaRoom() != null && areaRoomPosition.getPosition() == 1) {
            ((AreaRoomBean) adapter.getData(selectedPosition)).setName(areaRoomPosition.getAreaRoom().getName());
            // Only the renamed cell is rebound, and the name is copied onto the bean already held
            // by the adapter.
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceManagerCommonEvent deviceManagerCommonEvent) {
        // Calling equalsIgnoreCase on the literal means an event with a null code is simply
        // ignored. Without a loaded device the event is ignored too.
        if ("refresh_arc_area_action".equalsIgnoreCase(deviceManagerCommonEvent.getCode()) && deviceEntity != null) {
            refreshLayout.autoRefreshAnimationOnly();
            // The header animation and the actual reload are triggered separately, so the list is
            // reloaded here explicitly.
            loadAreas(deviceEntity);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.device_arc_area_fragment,container,false);
    }

    /**
     * Only looks up views; the adapter and click handlers are attached in bindEvent, which depends
     * on these fields.
     */
    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(AppResources.IdRes.srl);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(AppResources.IdRes.rv);
        emptyView = view.findViewById(AppResources.IdRes.ll_no_area);
        noAreaText = view.findViewById(AppResources.IdRes.tv_no_area);
        cancelView = view.findViewById(AppResources.IdRes.rl_cancel);
    }

    @Override
    protected void bindEvent() {
        // getArguments() must hold the device from newInstance. deviceEntity is used on the next
        // lines without a null check.
        deviceEntity = (DeviceEntity) getArguments().getSerializable(AppConstant.BUNDLE_KEY);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new DeviceArcAreaAdapter(AppResources.Layout.adapter_device_arc_area, deviceEntity.getSN(), deviceEntity.getIsShared());
        recyclerView.setAdapter(adapter);
        adapter.setOnAreaActionListener(new DeviceArcAreaAdapter.OnAreaActionListener() {
            @Override
            public void onStatusClick(int position, AreaRoomBean area) {
                selectedPosition = position;
                // A new dialog is built on every tap, seeded with the area's current mode.
                modeDialog = new AreaModeDialog(mContext, area.getMode());
                setDialogAttribute(modeDialog);
                modeDialog.setModeSelectedListener(new AreaModeDialog.ModeSelectedListener() {
                    @Override
                    public void onModeSelected(String mode) {
                        // The request always targets this one area's id. The area name travels
                        // with it so showAreaMode can name the area in zone error lines.
                        List<Integer> list = new ArrayList<>();
                        list.add(area.getId());
                        if (deviceEntity != null) {
                            // This wait dialog stays up while the presenter sets the mode; the
                            // "Auto" request type may later be retried as "Force" from
                            // showAreaMode.
                            showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
                            mPresenter.setAreaMode(new ArcDeviceAreaModeReq(deviceEntity.getSN(), deviceEntity.getUserName(), deviceEntity.getRealPwd(),"Auto", mode, list, area.getName()));
                        }
                    }
                });
                modeDialog.show();
            }

            @Override
            public void onAreaClick(int position, AreaRoomBean bean) {
                selectedPosition = position;
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppConstant.DEVICE,deviceEntity);
                bundle.putSerializable("arcArea" ,bean);
                bundle.putBoolean("create_new_area", false);
                goToActivity(EditArcAreaActivity.class, bundle);
            }

            @Override
            public void onAreaLongClick(int position, AreaRoomBean bean) {
                // A long press enters selection mode. It shows the cancel bar, marks the pressed
                // area, and asks the host activity to enable its mode buttons.
                setBottomBarVisibility(View.VISIBLE);
                selectArea(bean);
                notifyActivitySelectMode(true);
            }

            @Override
            public void onMoreClick(int position) {
                // Reads the bean from the adapter by position rather than receiving it from the
                // callback.
                AreaRoomBean bean = (AreaRoomBean) adapter.getData(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("arcArea" ,bean);
                bundle.putSerializable(AppConstant.DEVICE,deviceEntity);
                // Passes the adapter's live list of shown areas, so only enabled areas are
                // included.
                bundle.putSerializable("allAreaDatas", getAreaList());
                goToActivity(ArcAreaDetailActivity.class,bundle);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSelectMode();
            }
        });
    }
    
    /**
     * Undoes everything a long press set up: hides the bar and restores refresh, leaves the
     * adapter's selection mode, and disables the activity's mode buttons.
     */
    public void exitSelectMode() {
        setBottomBarVisibility(View.GONE);
        adapter.setAllowanceMode(false);
        notifyActivitySelectMode(false);
    }

    private void notifyActivitySelectMode(boolean show) {
        // Assumes the host is AlarmBoxArcHomeActivity; any other host fails this cast with
        // ClassCastException.
        AlarmBoxArcHomeActivity activity = (AlarmBoxArcHomeActivity) mActivity;
        activity.setModeButtonsEnabled(show);
    }

    private void selectArea(AreaRoomBean bean) {
        bean.setAllowanceSelect(true);
        adapter.setAllowanceMode(true);
    }
    
    public boolean isInSelectMode() {
        return adapter.isAllowanceMode();
    }

    private void setBottomBarVisibility(int visibility) {
        cancelView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Refresh is disabled and the list gets an 83dp bottom margin so its last row is not
            // hidden under the cancel bar; the else branch sets the margin back to 0.
            refreshLayout.setEnableRefresh(false);
            ((RelativeLayout.LayoutParams)recyclerView.getLayoutParams()).bottomMargin = UIUtils.dp2px(mContext, 83);
        } else {
            refreshLayout.setEnableRefresh(true);
            ((RelativeLayout.LayoutParams)recyclerView.getLayoutParams()).bottomMargin = UIUtils.dp2px(mContext, 0);
        }
    }

    @Override
    protected void initPresenter() {
        // Unchecked cast to the type parameter T.
        mPresenter = (T) new AreaAlarmPresenter<>(mContext, this);
    }

    @Override
    protected void initData() {
        // Relies on bindEvent having already set deviceEntity. Unlike a pull refresh, the first
        // load also shows a blocking wait dialog.
        if (deviceEntity != null) {
            showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            loadAreas(deviceEntity);
        }
    }
    
    public int getAreaCount() {
        // Returns 0 until bindEvent has created the adapter.
        return adapter != null ? adapter.getDataSize() : 0;
    }
    
    public ArrayList<AreaRoomBean> getAreaList() {
        ArrayList<AreaRoomBean> list = new ArrayList<>();
        // The fresh list is returned only when no adapter exists. Otherwise the adapter's own list
        // is returned, cast on the assumption that it is an ArrayList.
        return adapter != null ? (ArrayList<AreaRoomBean>) adapter.getDatas() : list;
    }
    
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAreas(List<AreaRoomBean> areas) {
        // Called first in every outcome, so a running pull refresh finishes, with a 200 ms delay,
        // whatever the result.
        stopRefreshing();
        // Disabled areas are never shown; if none are enabled, the empty view appears and the
        // adapter's previous data is cleared.
        List<AreaRoomBean> enabledAreas = filterEnabledAreas(areas);
        if (enabledAreas != null&& enabledAreas.size() > 0) {
            emptyView.setVisibility(View.GONE);
            adapter.refreshDatas(enabledAreas);
            // Called after every non-empty load, but the preference flag and the null check on the
            // popup keep the guide from showing more than once.
            showModeGuidance(refreshLayout, mContext);
        } else {
            adapter.clearData();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showModeGuidance(View view, Context context) {
        // Runs only while the first-time flag is set. Dismissing the popup clears the flag, so
        // later loads skip the guide.
        if (DssConfigPreferencesUtils.getInstance(context).getFirstTimeModeGuidance()) {
            // Delayed 100 ms before measuring the view's screen position; the popup is then built
            // once per fragment.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (modeGuidancePopup == null) {
                        modeGuidancePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        View contentView = LayoutInflater.from(context).inflate(AppResources.Layout.pop_mode_guidance, null);
                        modeGuidancePopup.setContentView(contentView);
                        View ivGuidance = contentView.findViewById(AppResources.IdRes.iv_mode_guidance);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivGuidance.getLayoutParams();
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        // Places the guide image 14dp from the left and 14dp above the view's top
                        // on screen. For example, with the view at y = 300 px and 14dp = 42 px,
                        // the top margin is 258 px.
                        layoutParams.setMargins(UIUtils.dp2px(context, 14), location[1] - UIUtils.dp2px(context, 14), 0, 0);
                        ivGuidance.setLayoutParams(layoutParams);
                        modeGuidancePopup.setAnimationStyle(0);
                        modeGuidancePopup.setBackgroundDrawable(new ColorDrawable(0x80000000));
                        modeGuidancePopup.setOutsideTouchable(true);
                        contentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                modeGuidancePopup.dismiss();
                            }
                        });
                        modeGuidancePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                DssConfigPreferencesUtils.getInstance(context).setFirstTimeModeGuidance(false);
                            }
                        });
                        modeGuidancePopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }, 100);
        }
    }

    /**
     * Keeps input order and never returns null. For example, [A enabled, B disabled, C enabled]
     * gives [A, C]; a null or empty input gives an empty list.
     */
    private List<AreaRoomBean> filterEnabledAreas(List<AreaRoomBean> areas) {
        List<AreaRoomBean> enabledAreas = new ArrayList<>();
        if (areas != null && areas.size() > 0) {
            for (AreaRoomBean bean : areas) {
                if (bean.isEnable()) {
                    enabledAreas.add(bean);
                }
            }
        }
        return enabledAreas;
    }

    /**
     * Ends the refresh and shows the get-failed toast, but only when AlarmBoxArcHomeActivity is
     * the current activity.
     */
    @Override
    public void showLoading() {
        stopRefreshing();
        showToastIfArcHome(AppResources.StringRes2.text_get_failed);
    }

    private void showToastIfArcHome(int resId) {
        if (AppManager.getAppManager().currentActivity() instanceof AlarmBoxArcHomeActivity) {
            showToastInfo(resId);
        }
    }

    @Override
    public void showMessage(String message) {
        // Treats the message as the new mode of the area at selectedPosition and redraws that one
        // cell.
        AreaRoomBean areaRoomBean = (AreaRoomBean) adapter.getData(selectedPosition);
        if (areaRoomBean != null) {
            areaRoomBean.setMode(message);
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Shows the get-failed toast through the host, which must be a BaseActivity or the cast fails.
     */
    @Override
    public void hideLoading() {
        ((BaseActivity) mContext).showToast(AppResources.StringRes2.text_get_failed);
    }

    @Override
    public void showAreaMode(ArcDeviceAreaModeReq request,ArcSetModeBean setModeBean) {
        // Collects one line per device fault, prefixed with the device name, and one line per
        // abnormal zone in each detail entry. For example, one fault plus two abnormal zones gives
        // three lines.
        if (setModeBean != null) {
            List<String> stringList = new ArrayList<>();
            if (setModeBean.getDeviceFault() != null && setModeBean.getDeviceFault().size() > 0) {
                for (DeviceFaultElement element : setModeBean.getDeviceFault()) {
                    stringList.add(deviceEntity.getDeviceName() + " " + element.getReason());
                }
            }
            if (setModeBean.getDetail() != null && setModeBean.getDetail().size() > 0) {
                for (DetailElement detail : setModeBean.getDetail()) {
                    if (detail.getZoneAbnormal() != null && detail.getZoneAbnormal().size() > 0) {
                        for (ZoneAbnormalElement zoneAbnormalElement : detail.getZoneAbnormal()) {
                            stringList.add(String.format(getString(AppResources.StringRes2.text_arc_set_mode_detail_error), zoneAbnormalElement.getName(), zoneAbnormalElement.getReason(),request.getAreaName()));
                        }
                    }
                }
            }
            // When any line exists the user can confirm a forced arm. Otherwise, including when
            // setModeBean is null, hideLoading runs instead.
            if (stringList.size() > 0) {
                if (forceArmDialog == null) {
                    forceArmDialog = new CommonScrollDialog(mContext, getString(AppResources.StringRes2.text_arc_set_mode_error_dialog_title), getString(AppResources.StringRes2.text_arc_set_mode_error_dialog_check), getString(AppResources.StringRes2.text_arc_set_mode_error_dialog_arm));
                }
                forceArmDialog.setCanceledOnTouchOutside(false);
                forceArmDialog.setOnForceArmListener(new CommonScrollDialog.OnForceArmListener() {
                    @Override
                    public void onForceArm() {
                        if (deviceEntity != null) {
                            // Resends the same mode and room ids with type "Force". This request
                            // is built without the area name.
                            mPresenter.setAreaMode(new ArcDeviceAreaModeReq(deviceEntity.getSN(), deviceEntity.getUserName(), deviceEntity.getRealPwd(), "Force", request.getMode(), request.getRoomIds()));
                        }
                    }
                });
                forceArmDialog.show();
                // Messages are set after show(), on the reused dialog instance.
                forceArmDialog.setMgs(stringList);
            } else {
                hideLoading();
            }
        } else {
            hideLoading();
        }
    }

    @Override
    public void showError() {
        // Unlike a load with no enabled areas, this keeps the adapter's current data and replaces
        // the empty-view text with the offline message.
        stopRefreshing();
        emptyView.setVisibility(View.VISIBLE);
        noAreaText.setText(getString(AppResources.StringRes2.mobile_common_bec_device_offline));
    }

    @Override
    public void refresh() {
        // Ends the refresh and reports offline with a toast only; the list and the empty view stay
        // as they are.
        stopRefreshing();
        showToastInfo(AppResources.StringRes2.mobile_common_bec_device_offline);
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            // Finishes the refresh header after a 200 ms delay. The null check covers calls that
            // arrive before initView has run.
            refreshLayout.finishRefresh(200);
        }
    }

    @Override
    public void showAlarmParts(List<AlarmPartEntity> alarmPartEntities) {

    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (deviceEntity != null) {
            loadAreas(deviceEntity);
        }
    }

    private void loadAreas(DeviceEntity deviceEntity) {
        // Every area query carries the device's serial number, user name and password.
        mPresenter.loadAlarmParts(new ArcDeviceReq(deviceEntity.getSN(), deviceEntity.getUserName(), deviceEntity.getRealPwd()));
    }
}
