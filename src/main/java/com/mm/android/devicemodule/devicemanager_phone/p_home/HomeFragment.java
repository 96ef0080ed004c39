/*
 * Runs the home screen of the device module. It shows the loaded devices in a pull-to-refresh list
 * under a collapsible app bar, which holds a horizontal menu of feature entries that can be
 * reordered by dragging. Taps are routed to play, settings, share, gateway, add-device and feature
 * pages. A DeviceListPresenter made in initPresenter loads, filters and sorts devices and reports
 * back through the View2 callbacks, chiefly showDeviceList and showDevices, which replace or patch
 * the shared devices field and refresh HomeDeviceAdapter. EventBus events arrive on the main
 * thread and trigger a full reload, a one-row refresh or a merge of part data. initView must run
 * before bindEvent and initData, because both use views that initView looks up.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_home;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicebase.helper.DeviceConstantHelper;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceManageContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DeviceListPresenter;
import com.mm.android.devicemodule.devicemanager_phone.adapter.HomeDeviceAdapter;
import com.mm.android.devicemodule.devicemanager_phone.adapter.HomeMenuAdapter;
import com.mm.android.devicemodule.devicemanager_phone.adapter.base.SimpleItemTouchHelperCallback;
import com.mm.android.devicemodule.devicemanager_phone.util.StorageChecker;
import com.mm.android.devicemodule.devicemanager_phone.util.ViewModeHelper;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.DeviceFunctionCombineActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.DeviceShareListActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.GatewayPartActivity;
import com.mm.android.devicemodule.devicemanager_phone.widget.RecyclViewWrap;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.cache.WeakDataHolder;
import com.mm.android.mobilecommon.dmss.AppDefine;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.entity.NewMenuItem;
import com.mm.android.mobilecommon.entity.alarmbox.GatewayInfo;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.LogoutSuccessEvent;
import com.mm.android.mobilecommon.eventbus.event.QueryDeviceListEvent;
import com.mm.android.mobilecommon.eventbus.event.SynchronizeDeviceEvent;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.mobilecommon.utils.DisplayUtil;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.OSHelper;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.widget.CommonTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment<T extends DeviceManageContract.Presenter> extends BaseMvpFragment<T> implements View.OnClickListener,
        DeviceManageContract.View2, CommonTitle.OnTitleClickListener, OnRefreshListener {
    /**
     * Empty-state tip; showDeviceList shows it when the device list is null or empty and hides it
     * otherwise.
     */
    private LinearLayout noDeviceTip;
    private RecyclViewWrap menuRecycler;
    private RecyclViewWrap devicesList;
    /**
     * List currently held by deviceAdapter. showDeviceList replaces the reference rather than
     * editing it. showDevices, openIndexType4, export, search and the device-list touch listener
     * all read it. It starts as an empty list, so reads made before the first load see size 0
     * rather than null.
     */
    private List<Device> devices = new ArrayList<>();
    /**
     * Pinned devices taken from WeakDataHolder on first entry and handed to showDeviceList at the
     * end of adapter setup; it stays null when the fragment is not started with firstEnter.
     */
    private List<Device> topDevices;
    /**
     * Built by a task posted 100 ms after initView, so it stays null until that task has run;
     * startAddDevice and title index 2 both use it directly.
     */
    private PopupWindow addDevicePopup;
    private CommonTitle titleBar;
    private HomeDeviceAdapter deviceAdapter;
    /**
     * Menu labels from resources; refreshMenu passes them to the presenter on every resume to
     * rebuild the menu items.
     */
    private String[] indexMenuItems;
    private HomeMenuAdapter menuAdapter;
    /**
     * A new popup is created on every showMorePopup call; onClick dismisses whichever one was made
     * last.
     */
    private PopupWindow morePopup;
    /**
     * Device whose "more" button was tapped last; the detail, top and share actions in onClick all
     * act on it.
     */
    private Device selectedDevice;
    private SmartRefreshLayout refreshLayout;
    private AppBarLayout appBar;
    private ImageView exportImage;
    /**
     * Holds "home_mode_list" or "home_mode_picture" once the title toggle has run; it is read from
     * ViewModeHelper in initTitleBar. Any other value, null included, gets the picture icon and
     * toggles to list mode, but does not enable the picture-mode transition in playChannel.
     */
    private String displayMode;

    /**
     * Dispatches on the event code, mostly compared case-insensitively; most codes that change
     * device data reload everything through filterByType(all). The plain string checks run before
     * the instanceof checks. A DMSSCommonEvent or DeviceManagerCommonEvent whose code matches an
     * earlier string is therefore handled there and never reaches its type-specific branch.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BaseEvent event) {
        LogUtil.d("jdoe","HomeFragment onMessageEvent code:"+event.getCode());
        if ("device_delete_local_action".equalsIgnoreCase(event.getCode())) {
            mPresenter.filterByType(DeviceConstantHelper.DeviceType.all);
        }
        else if("device_delete_cloud_action".equalsIgnoreCase(event.getCode())){
            mPresenter.filterByType(DeviceConstantHelper.DeviceType.all);
        }
        else if("cloud_import_action".equalsIgnoreCase(event.getCode())){
            mPresenter.filterByType(DeviceConstantHelper.DeviceType.all);
        }
        else if("import_device_card_action".equalsIgnoreCase(event.getCode())){
            mPresenter.filterByType(DeviceConstantHelper.DeviceType.all);
        }
        else if("device_add_over_refresh_action".equalsIgnoreCase(event.getCode())){
            mPresenter.filterByType(DeviceConstantHelper.DeviceType.all);
        }
        else if("mofify_channel_name_action".equalsIgnoreCase(event.getCode())){
            mPresenter.filterByType(DeviceConstantHelper.DeviceType.all);
        }
        else if("device_snapshot_action".equalsIgnoreCase(event.getCode())){
            // Waits 200 ms, then treats the event as a DeviceManagerCommonEvent whose bundle
            // carries "ip" and "captureFile". Invalidating Picasso's cache entry for that file
            // makes the row load the new snapshot instead of the cached image, and showMessage
            // then refreshes the row with that IP.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String ip = ((DeviceManagerCommonEvent) event).getBundle().getString("ip");
                    String captureFilePath = ((DeviceManagerCommonEvent) event).getBundle().getString("captureFile");
                    Picasso.with(mContext)
                            .invalidate(new File(captureFilePath));
                    showMessage(ip);
                }
            },200);
        }
        else if("device_list_smooth_scroll_top".equalsIgnoreCase(event.getCode())){
            // Scrolls the device list to its first row and expands the app bar, so the menu strip
            // is visible again as well.
            devicesList.smoothScrollToPosition(0);
            appBar.setExpanded(true);
        }
        else if("message_subscribe_success".equalsIgnoreCase(event.getCode()) || "message_cancel_subscribe_success".equalsIgnoreCase(event.getCode())) {
            mPresenter.filterByType(DeviceConstantHelper.DeviceType.all);
        }
        else if(event instanceof DMSSCommonEvent){
            String code = event.getCode();
           // An online/offline change forwards the device id and the online string to
           // presenter.renameDevice; it is skipped when the event has no bundle.
           if(DMSSCommonEvent.DEVICE_ONLINE_OFFLINE_ACTION.equalsIgnoreCase(code)){
               Bundle bundle = ((DMSSCommonEvent) event).getBundle();
               if(bundle != null){
                   String deviceId = (String) bundle.get("deviceId");
                   String isOnlineStr = (String) bundle.get("isOnlineStr");
                   mPresenter.renameDevice(deviceId,isOnlineStr);
               }
           }
           else if(DMSSCommonEvent.DEVICE_NAME_MODITY.equalsIgnoreCase(event.getCode()) ||
                   DMSSCommonEvent.DEVICE_PWD_MODIFY.equalsIgnoreCase(event.getCode()) ||
                   DMSSCommonEvent.DEVICE_DELETED.equalsIgnoreCase(event.getCode())){
               mPresenter.filterByType(DeviceConstantHelper.DeviceType.all);
           }
        }else if(event instanceof DeviceManagerCommonEvent){
            // Alarm and arc part changes are merged into the current list through showDevices
            // instead of a full reload. The last two codes here are compared case-sensitively,
            // unlike the first two.
            if("add_alarm_part_action".equalsIgnoreCase(event.getCode())
                    ||"device_arc_part_delete".equalsIgnoreCase(event.getCode())
                    ||"device_arc_part_modifyname".equals(event.getCode())
                    ||"device_arc_part_delete_only_refresh_home".equals(event.getCode())){
                handleArcPartEvent((DeviceManagerCommonEvent)event);
            }
        }
        else if (event instanceof QueryDeviceListEvent){
           // On the query-finished code, passes the integer result and the manual-refresh flag
           // from the event to presenter.setDeviceVisible.
           if("CODE_QUERY_DEVICE_OVER".equals(event.getCode())){
               mPresenter.setDeviceVisible(((QueryDeviceListEvent)event).getBundle().getInt("CODE_QUERY_DEVICE_RESULT_INTEGER"),((QueryDeviceListEvent)event).ismIsManualRefresh());
           }
        }
        else if(event instanceof LogoutSuccessEvent || event instanceof SynchronizeDeviceEvent){
            mPresenter.filterByType(DeviceConstantHelper.DeviceType.all);
        }
    }

    /**
     * The bundle must carry a Device under AppConstant.DEVICE. The local one-element list shadows
     * the field, so showDevices merges it into the fragment's list rather than replacing that
     * list.
     */
    private void handleArcPartEvent(DeviceManagerCommonEvent event) {
        Device device = (Device) event.getBundle().getSerializable(AppConstant.DEVICE);
        List<Device> devices = new ArrayList<>();
        devices.add(device);
        showDevices(devices);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(AppResources.Layout.home_fragment, container, false);
    }

    /**
     * Order matters here. initTitleBar sets titleBar and displayMode, and updateTitleIcon reads
     * both. The two popup builders post their work on titleBar, so titleBar must already be found
     * when they are called.
     */
    @Override
    protected void initView(View view) {
        initTitleBar(view);
        updateTitleIcon();
        initListViews(view);
        initRefreshLayout(view);
        showAddDevicePopup();
        initExportImage(view);
        showGuidePopup();//引导
    }

    @Override
    protected void bindEvent() {

        //AppBar完全展开时才允许下拉刷新
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(verticalOffset >= 0){
                    refreshLayout.setEnabled(true);
                }else{
                    refreshLayout.setEnabled(false);
                }
            }
        });

        // Clearing the scroll flags when a touch starts in the menu strip keeps horizontal or
        // drag-reorder gestures there from moving the app bar.
        menuRecycler.setOnActionDownListener(new RecyclViewWrap.OnActionDownListener() {
            @Override
            public void onActionDown() {
                setAppBarScrollable(false);
            }
        });

        // A touch on the device list allows the bar to collapse again, but only when at least one
        // device is loaded; with an empty list the bar stays pinned.
        devicesList.setOnActionDownListener(new RecyclViewWrap.OnActionDownListener() {
            @Override
            public void onActionDown() {
                setAppBarScrollable(devices != null && devices.size() > 0);
            }
        });
    }

    /**
     * Acts on the first child of the AppBarLayout. The layout params are applied again with
     * setLayoutParams so the new flags take effect. Scroll, enter-always and snap let the bar
     * slide away with the list, come back on any downward scroll and settle fully open or fully
     * closed; flags of 0 keep it fixed.
     */
    private void setAppBarScrollable(boolean scrollFlag) {
        View appBarChild = appBar.getChildAt(0);
        AppBarLayout.LayoutParams appBarLayoutParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        if (scrollFlag) {
            appBarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            appBarChild.setLayoutParams(appBarLayoutParams);
        } else {
            appBarLayoutParams.setScrollFlags(0);
            appBarChild.setLayoutParams(appBarLayoutParams);
        }
    }

    /**
     * Runs only while the first-time guidance preference is true. Dismissing the popup writes
     * false, so it is shown once. The work is posted to titleBar with a 100 ms delay, so
     * showAtLocation runs once the fragment view is attached to a window.
     */
    private void showGuidePopup() {
        //不再提示只显示一次
        if (DssConfigPreferencesUtils.getInstance(mContext).getFirstTimeGuidance()) {
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PopupWindow guidePopup = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                    View rootView = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.home_guidancd_pop, null);

                    guidePopup.setContentView(rootView);

                    ImageView dragRootView = rootView.findViewById(AppResources.IdRes.pop_drag_root_view);
                    // The layout's image must hold an AnimationDrawable; it is started here if
                    // idle and stopped in the dismiss listener, so the frames do not keep running
                    // after the popup closes.
                    AnimationDrawable dragAnim = (AnimationDrawable) dragRootView.getDrawable();
                    if (!dragAnim.isRunning()) {
                        dragAnim.start();
                    }
                    //华为grtl-00华为老款机型 添加手势遮罩层margin不满足
                    RelativeLayout.LayoutParams dragLayoutParams = (RelativeLayout.LayoutParams) dragRootView.getLayoutParams();
                    int dp34 = UIUtils.dp2px(mContext, 34);
                    // The hand image sits 34 dp below the top. On the model that
                    // OSHelper.isHUAWEIGRATL00 flags, the status bar height is added; at density 3
                    // that is 102 px plus the status bar.
                    dragLayoutParams.setMargins(0, OSHelper.isHUAWEIGRATL00() ? dp34 + UIUtils.getStatusBarHeight(mContext) : dp34, 0, 0);
                    dragRootView.setLayoutParams(dragLayoutParams);
                    guidePopup.setAnimationStyle(0);
                    ColorDrawable dw = new ColorDrawable(Integer.MIN_VALUE);
                    guidePopup.setBackgroundDrawable(dw);
                    // Taps outside the window do not close it, and since the window fills the
                    // screen, only the click on pop_add_root_view dismisses it.
                    guidePopup.setOutsideTouchable(false);
                    rootView.findViewById(AppResources.IdRes.pop_add_root_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guidePopup.dismiss();
                        }
                    });

                    guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            DssConfigPreferencesUtils.getInstance(mContext).setFirstTimeGuidance(false);
                            dragAnim.stop();
                        }
                    });
                    // Shown at 0,0 with no gravity; because the window is MATCH_PARENT in both
                    // directions, it covers the whole screen.
                    guidePopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
                }
            }, 100);
        }
    }

    /**
     * Only looks up views; adapters and layout managers are attached later in initData.
     */
    private void initListViews(View view) {
        noDeviceTip = view.findViewById(AppResources.IdRes.no_device_tip);
        menuRecycler = view.findViewById(AppResources.IdRes.rv_menus);
        appBar = view.findViewById(AppResources.IdRes.abl_appbar);
        //5.0以上 appbar阴影效果
        if (Build.VERSION.SDK_INT >= 21) {
            // A single state with an empty state set matches every view state, so elevation stays
            // at 0.1f whether the bar is expanded or collapsed, instead of following
            // AppBarLayout's own elevation animator.
            StateListAnimator appBarStateAni = new StateListAnimator();
            appBarStateAni.addState(new int[]{},
                    ObjectAnimator.ofFloat(appBar, "elevation", 0.1f));
            appBar.setStateListAnimator(appBarStateAni);
        }
        devicesList = view.findViewById(AppResources.IdRes.rv_devices_list);
        view.findViewById(AppResources.IdRes.coordinator_layout);

    }

    /**
     * Reads the saved view mode into displayMode here, which is why updateTitleIcon has to be
     * called after this method.
     */
    protected void initTitleBar(View view) {
        titleBar = view.findViewById(AppResources.IdRes.title);
        titleBar.setTitleCenter(AppResources.StringRes2.bottom_bar_index);
        titleBar.setIconRight(AppResources.DrawableRes.selector_home_menu_add_device);
        titleBar.setIconRight2(AppResources.DrawableRes.selector_home_menu_search);
        titleBar.setOnTitleClickListener(this);
        displayMode = ViewModeHelper.getViewMode(mContext);
    }

    /**
     * The left icon reflects the current mode: the list icon only for "home_mode_list", the
     * picture icon for anything else.
     */
    private void updateTitleIcon() {
        if (displayMode != null && displayMode.equals("home_mode_list")) {
            titleBar.setIconLeft(AppResources.DrawableRes.selector_home_menu_list_mode);
        } else {
            titleBar.setIconLeft(AppResources.DrawableRes.selector_home_menu_picture_mode);
        }
    }

    /**
     * Allows pull-down refresh only, with no load-more and no over-scroll bounce; the fragment
     * itself answers onRefresh.
     */
    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(AppResources.IdRes.srl);
        //下拉刷新配置
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initExportImage(View view) {
        exportImage = view.findViewById(AppResources.IdRes.device_export_img);
        exportImage.setOnClickListener(this);
    }

    /**
     * Every openIndexType method starts the same index activity class obtained from ProviderRouter
     * and picks the page through the "index_type" extra. Type 0 puts its flags directly on the
     * intent, while most of the others wrap them in an "index_params" bundle.
     */
    private void openIndexType0(boolean isFromHomePage,boolean historyPlay) {
        Intent intent = new Intent(mContext, ProviderRouter.getDMSSCompatibleProvider().getIndexActivityClass());
        intent.putExtra("index_type", 0);
        intent.putExtra("from_home_page", isFromHomePage);
        intent.putExtra("from_home_history_play", historyPlay);
        goToActivity(intent);
    }

    /**
     * Does nothing without a host activity. The device may be null, as it is from the menu and
     * from the start-default view; the receiving page gets it under "device" in index_params.
     */
    private void openIndexType14(Device device ,boolean isFromHomePage) {
        if (mActivity == null) {
            return;
        }

        Bundle fromAlarmPlayBundle = new Bundle();
        fromAlarmPlayBundle.putSerializable("device", device);
        fromAlarmPlayBundle.putBoolean("from_home_page", isFromHomePage);

        Intent intent = new Intent(mContext, ProviderRouter.getDMSSCompatibleProvider().getIndexActivityClass());
        intent.putExtra("index_type", 14);
        intent.putExtra("index_params", fromAlarmPlayBundle);
        goToActivity(intent);
    }

    /**
     * Returns false, after a toast, when StorageChecker reports no free space, and also returns
     * false when the fragment has no activity; it returns true only once the page has been
     * started.
     */
    private boolean openIndexType1(boolean isFromHomePage) {
        if (getActivity() != null) {
            if (!StorageChecker.hasFreeSpace()) {
                showToastInfo(AppResources.StringRes2.common_msg_sdcard_full);
                return false;
            }
            Bundle tmpBundle = new Bundle();
            tmpBundle.putBoolean("fromIndex", true);
            tmpBundle.putBoolean("from_home_page", isFromHomePage);
            Intent intent1 = new Intent(mContext, ProviderRouter.getDMSSCompatibleProvider().getIndexActivityClass());
            intent1.putExtra("index_type", 1);
            intent1.putExtra("index_params", tmpBundle);
            goToActivity(intent1);

            return true;
        }

        return false;
    }

    /**
     * When the first vararg is 0, as it is for both callers here, a fresh bundle is used;
     * otherwise the extras of the host activity's intent are forwarded. "NoAnswerCall" defaults to
     * true when missing and is reset to false on the host intent after it is read.
     */
    private void openIndexType3(boolean isFromHomePage,int... flag) {
        if (mActivity == null) {
            return;
        }
        Bundle fromAlarmPlayBundle;

        boolean isNoAnswerCall = mActivity.getIntent().getBooleanExtra("NoAnswerCall", true);
        if (flag != null && flag.length > 0 && flag[0] == 0) {
            fromAlarmPlayBundle = new Bundle();
        } else {
            fromAlarmPlayBundle = mActivity.getIntent().getExtras();
        }
        if (isNoAnswerCall) {
            mActivity.getIntent().putExtra("NoAnswerCall", false);
        }
        fromAlarmPlayBundle.putBoolean("from_home_page", isFromHomePage);
        Intent intent3 = new Intent(mContext, ProviderRouter.getDMSSCompatibleProvider().getIndexActivityClass());
        intent3.putExtra("index_type", 3);
        intent3.putExtra("index_params", fromAlarmPlayBundle);
        goToActivity(intent3);
    }

    /**
     * 用户信息为空时跳转 index_type 10，否则跳转 index_type 5
     */
    private void openIndexType5OrLogin(boolean isFromHomePage) {
        // Passes 3 as the "from" value to type 10, alongside the home-page flag.
        if (TextUtils.isEmpty(ProviderRouter.getUserProvider().getUserId())) {
            openIndexType10(3, isFromHomePage);
        } else {
            Bundle fromAlarmPlayBundle = new Bundle();
            fromAlarmPlayBundle.putBoolean("from_home_page", isFromHomePage);

            Intent intent5 = new Intent(mContext, ProviderRouter.getDMSSCompatibleProvider().getIndexActivityClass());
            intent5.putExtra("index_type", 5);
            intent5.putExtra("index_params", fromAlarmPlayBundle);
            goToActivity(intent5);
        }
    }

    /**
     * The caller-supplied "from" value and the home-page flag travel inside index_params.
     */
    private void openIndexType10(int from, boolean isFromHomePage) {
        Bundle fromPlayBundle = new Bundle();

        fromPlayBundle.putInt("from", from);
        fromPlayBundle.putBoolean("from_home_page", isFromHomePage);
        Intent intent5 = new Intent(mContext, ProviderRouter.getDMSSCompatibleProvider().getIndexActivityClass());
        intent5.putExtra("index_type", 10);
        intent5.putExtra("index_params", fromPlayBundle);
        goToActivity(intent5);
    }

    private void openIndexType6(boolean isFromPlayPage) {
        if (getActivity() == null) {
            return;
        }
        Bundle startFromLocal;
        startFromLocal = new Bundle();
        // The bundle carries the caller's flag under "is_from_play_page", while the intent extra
        // of the same name is always set to true.
        startFromLocal.putBoolean("is_from_play_page", isFromPlayPage);
        Intent intent6 = new Intent(mContext, ProviderRouter.getDMSSCompatibleProvider().getIndexActivityClass());
        intent6.putExtra("index_type", 6);
        intent6.putExtra("index_params", startFromLocal);
        intent6.putExtra("is_from_play_page", true);
        goToActivity(intent6);
    }

    /**
     * Like type 0, the flag goes straight on the intent rather than into index_params.
     */
    private void openIndexType8(boolean isFromHomePage) {
        if (mActivity == null) {
            return;
        }
        Intent intent8 = new Intent(mContext, ProviderRouter.getDMSSCompatibleProvider().getIndexActivityClass());
        intent8.putExtra("index_type", 8);
        intent8.putExtra("from_home_page", isFromHomePage);
        goToActivity(intent8);
    }

    private void openIndexType4(boolean isFromHomePage) {
        if (mActivity == null) {
            return;
        }
        Bundle fromPlayBundle = new Bundle();
        fromPlayBundle.putBoolean("from_home_page", isFromHomePage);
        boolean isBoxArcDevice = false;
        // If an arc device IP was saved earlier by onCloudDeviceClick, the loaded list is searched
        // for a device with cloud device type 11 and that IP. The first match opens its arc home
        // page and stops the search; with no match, or no saved IP, index type 4 opens instead.
        String cloudIp = ProviderRouter.getDMSSLocalDataProvider().getLastArcDeviceIp();
        if (StringUtils.notNullNorEmpty(cloudIp)) {
            if (devices != null && devices.size() > 0) {
                for (Device device : devices) {
                    if (device.getCloudDevice() != null && device.getCloudDevice().getDeviceType() == 11 && cloudIp.equals(device.getIp())) {
                        isBoxArcDevice = true;
                        fromPlayBundle.putSerializable(AppConstant.DEVICE, device.getCloudDevice());
                        goToActivity(ProviderRouter.getDMSSDeviceCompatibleProvider().getArcHomeActivityClass(), fromPlayBundle);
                        break;
                    }
                }
            }
        }
        if (!isBoxArcDevice) {
            Intent intent4 = new Intent(mContext, ProviderRouter.getDMSSCompatibleProvider().getIndexActivityClass());
            intent4.putExtra("index_type", 4);
            intent4.putExtra("index_params", fromPlayBundle);
            goToActivity(intent4);
        }
    }

    @Override
    protected void initPresenter() {
        // Unchecked cast: this only holds while T is a type that DeviceListPresenter satisfies.
        mPresenter = (T) new DeviceListPresenter<>(this);
    }

    @Override
    protected void initData() {
        //初始化置顶设备数据
        Bundle bundle = getArguments();
        // Pinned devices are sorted by the presenter only on first entry and only when the holder
        // returns a non-empty list.
        if (bundle != null && bundle.getBoolean("firstEnter", false)) {
            topDevices = (ArrayList<Device>) WeakDataHolder.getInstance().getData("topDevices");
            if (topDevices != null && topDevices.size() > 0) {
                mPresenter.sortDevices(topDevices);
            }
        }

        //初始化设备数据
        if (bundle != null && bundle.getBoolean("firstEnter", false)) {
            // On first entry, the original device list cached in WeakDataHolder is used if it is
            // still there; otherwise a full reload through filterByType(all) is started. Without
            // firstEnter nothing is loaded here, and the list stays as shown until an event or a
            // pull-to-refresh.
            ArrayList<Device> list = (ArrayList<Device>) WeakDataHolder.getInstance().getData("originalDevices");
            if (list != null) {
                mPresenter.updateDevices(list);
            } else {
                mPresenter.filterByType(DeviceConstantHelper.DeviceType.all);
            }
        }

        // The adapter starts with the current devices field, empty at this point, and the
        // displayMode read in initTitleBar.
        deviceAdapter = new HomeDeviceAdapter(getContext(), devices, displayMode, getActivity());
        deviceAdapter.setOnDeviceActionListener(new HomeDeviceAdapter.OnHomeDeviceActionListener() {
            @Override
            public void onMoreClick(View view, Device device) {
                selectedDevice = device;
                showMorePopup(view);
            }

            @Override
            public void onDeviceClick(Device device) {
                if (device != null) {
                    // Ids of 1000000 or more take the cloud play path whatever their type. For
                    // example, id 1000005 plays as cloud, while id 42 with type 4 opens index type
                    // 14 and id 42 with type 0 plays locally.
                    if (device.getId() >= 1000000) {
                        playCloudDevice(device);
                    } else if (device.getType() == 4) {
                        openIndexType14(device,false);
                    } else {
                        playLocalDevice(device);
                    }
                }
            }

            @Override
            public void onChannelClick(int position, String channelData, Device device, View view) {
                playChannel(position, channelData, device, view);
            }

            @Override
            public void onGatewayClick(Device device, GatewayInfo gatewayInfo) {
                openGatewayPage(device, gatewayInfo);
            }

            // Opens the arc home page for the cloud device and saves its IP; openIndexType4 later
            // uses that IP to go straight back to this device.
            @Override
            public void onCloudDeviceClick(Device device) {
                if (device != null) {
                    if (device.getCloudDevice() != null) {
                        Bundle dvrBundle = new Bundle();
                        dvrBundle.putBoolean("from_home_page", false);
                        dvrBundle.putSerializable(AppConstant.DEVICE, device.getCloudDevice());
                        goToActivity(ProviderRouter.getDMSSDeviceCompatibleProvider().getArcHomeActivityClass(), dvrBundle);
                        ProviderRouter.getDMSSLocalDataProvider().setLastArcDeviceIp(device.getIp());
                    }
                }
            }
        });

        indexMenuItems = mContext.getResources().getStringArray(AppResources.ArrayRes.index_menu_items);
        // The adapter gets the screen width so it can size the horizontal menu items.
        menuAdapter = new HomeMenuAdapter(AppResources.Layout.item_home_model, indexMenuItems, DisplayUtil.getScreenWidth(mContext));

        menuRecycler.setHasFixedSize(true);
        menuRecycler.setAdapter(menuAdapter);
        LinearLayoutManager layoutManagerMenu = new LinearLayoutManager(getContext());
        layoutManagerMenu.setOrientation(LinearLayoutManager.HORIZONTAL);
        menuRecycler.setLayoutManager(layoutManagerMenu);

        //拖动排序
        SimpleItemTouchHelperCallback simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(menuAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(menuRecycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // setHasStableIds must come before setAdapter, because RecyclerView rejects the change
        // once the adapter has observers. Recycling children on detach returns rows to the pool
        // when the list leaves the window.
        layoutManager.setRecycleChildrenOnDetach(true);
        devicesList.setLayoutManager(layoutManager);
        deviceAdapter.setHasStableIds(true);
        devicesList.setAdapter(deviceAdapter);

        // Shows the pinned devices first; when topDevices is null or empty, showDeviceList clears
        // the list and shows the empty tip.
        showDeviceList(topDevices, false);

        menuAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                NewMenuItem item = (NewMenuItem) menuAdapter.getData(position);
                // The switch uses the item's own index rather than its position, so a menu
                // reordered by dragging still opens the right page. For example, an item with
                // index 2 opens type 3 with flag 0 wherever it sits; unknown indexes do nothing.
                switch (item.getIndex()) {
                    case 0:
                        openIndexType0(true, false);
                        break;
                    case 1:
                        openIndexType1(true);
                        break;
                    case 2:
                        openIndexType3(true, 0);
                        break;
                    case 3:
                        openIndexType8(true);
                        break;
                    case 4:
                        openIndexType5OrLogin(true);
                        break;
                    case 5:
                        openIndexType6(true);
                        break;
                    case 6:
                        openIndexType4(true);
                        break;
                    case 7:
                        openIndexType14(null,true);
                        break;
                }
            }
        });

        // Called last, so any page opened on start is launched after the lists and menu are set
        // up.
        applyStartDefaultView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is rebuilt from indexMenuItems through the presenter on every resume.
        refreshMenu();
    }

    /**
     * 应用app启动默认获取焦点view
     */
    private void applyStartDefaultView() {
        // Acts only when the setting is non-empty, the app style is 101 and a user id is present;
        // setting values other than the four listed are ignored.
        String starDefaultView = DssConfigPreferencesUtils.getInstance(mContext).getStartDefaultViewSetting();
        if (StringUtils.notNullNorEmpty(starDefaultView)
                && ProviderRouter.getAppProvider().getAppStyle() == 101
                && !TextUtils.isEmpty(ProviderRouter.getUserProvider().getUserId())) {
            switch (starDefaultView) {
                case "default_view_alarm":
                    openIndexType4(true);
                    break;
                case "default_view_preview":
                    openIndexType0(true, false);
                    break;
                case "default_view_door_access":
                    openIndexType14(null,true);
                    break;
                case "default_view_door":
                    openIndexType3(true, 0);
                    break;
            }
        }
    }

    private void refreshMenu() {
        List<NewMenuItem> newMenuItems = mPresenter.buildMenu(indexMenuItems);
        // buildMenu produces the NewMenuItem list whose getIndex values the click handler in
        // initData switches on.
        menuAdapter.refreshDatas(newMenuItems);
    }

    @Override
    public void setEmptyVisible(boolean isEmpty) {
    }

    @Override
    public void setMenuVisible(boolean isVisible) {
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Whatever flag is passed, this ends the refresh animation after a 1000 ms delay.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void showDeviceList(List<Device> devices, boolean hasTopDevice) {
        LogHelper.d("jdoe", "showDeviceData is enter",null);
        refreshLayout.finishRefresh(1000);
        LogUtil.i("check home devices showDeviceData: " + devices);
        // With an empty or null result the list is cleared, the export button is hidden and the
        // empty-state tip is shown.
        if (devices != null && devices.size() > 0) {
            // The incoming list reference becomes the fragment's list. The export button is only
            // made visible here in list mode; this branch does not hide it.
            HomeFragment.this.devices = devices;
            noDeviceTip.setVisibility(View.GONE);
            if (displayMode != null && displayMode.equals("home_mode_list")) {
                exportImage.setVisibility(View.VISIBLE);
            }
            deviceAdapter.refreshDatas(devices);
        } else {
            HomeFragment.this.devices = new ArrayList<>();
            deviceAdapter.refreshDatas(HomeFragment.this.devices);
            exportImage.setVisibility(View.GONE);
            noDeviceTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {
        // When the flag is true, shows the pin tip, jumps the list to its first row and expands
        // the bar, so the row just moved to the top is in view.
        if (isVisible) {
            showToastInfo(AppResources.StringRes2.device_top_tip);
            devicesList.moveToPosition(devicesList, 0);//滚到顶部
            appBar.setExpanded(true);
        }
    }

    @Override
    public void setEditable(boolean isEditable) {
        // When true, expands the bar and shows the unpin tip; false does nothing.
        if (isEditable) {
            appBar.setExpanded(true);
            showToastInfo(AppResources.StringRes2.device_top_cancel_tip);
        }
    }

    @Override
    public void showMessage(String eventCode) {
        // The argument is handed on as an IP: the adapter refreshes the row whose device has that
        // address, as the snapshot event does.
        if (deviceAdapter != null) {
            deviceAdapter.refreshItemByIp(eventCode);
        }
    }

    /**
     * 同步报警盒子子设备及网关USB/摄像头部件信息
     */
    @Override
    public void showDevices(List<Device> trans) {
        // Compares every loaded device with every incoming one by IP, choosing the case from the
        // incoming type first and then the loaded device's cloud type. A type 2 pair copies child
        // devices and refreshes one row. A loaded cloud device of type 11 only refreshes its row.
        // Any other IP match copies the gateway USB and camera part lists and asks for one full
        // refresh at the end. For example, an incoming type 2 device with IP A updates only a
        // loaded type 2 device with IP A.
        boolean isGatewayDevice = false;
        if (devices != null) {
            for (Device device : devices) {
                for (int i = 0; i < trans.size(); i++) {
                    if (trans.get(i).getType() == 2) {
                        if (device.getType() == 2) {
                            if ((device.getIp() != null) && device.getIp().equals(trans.get(i).getIp())) {
                                ((AlarmBoxDevice) device).setChildDevices(((AlarmBoxDevice) trans.get(i)).getChildDevices());
                                if (deviceAdapter != null) {
                                    deviceAdapter.notifyItemChanged(devices.indexOf(device));
                                }
                            }
                        }
                    } else if (device.getCloudDevice() != null && device.getCloudDevice().getDeviceType() == 11) {
                        if (device.getIp() != null && device.getIp().equals(trans.get(i).getIp())) {
                            if (deviceAdapter != null) {
                                deviceAdapter.notifyItemChanged(devices.indexOf(device));
                            }
                        }
                    } else {
                        if ((device.getIp() != null) && device.getIp().equals(trans.get(i).getIp())) {
                            device.setGatewayUsbPartInfos(trans.get(i).getGatewayUsbPartInfos());
                            device.setGatewayCameraPartInfos(trans.get(i).getGatewayCameraPartInfos());
                            isGatewayDevice = true;
                        }
                    }
                }
            }
        }
        if (isGatewayDevice) {
            deviceAdapter.refreshDatas(devices);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With a cloud account required and a user id present, the presenter loads devices;
        // otherwise it reloads the full filtered list. Either way, the spinner stops when
        // setRefreshing or showDeviceList calls finishRefresh.
        if (OEMMoudle.instance().isNeedCloudAccount() && !TextUtils.isEmpty(ProviderRouter.getUserProvider().getUserId())) {
            mPresenter.loadDevices();
        } else {
            mPresenter.filterByType(DeviceConstantHelper.DeviceType.all);
        }
    }

    private void openFunctionCombine(Device device) {
        Intent combineIntent = new Intent();
        combineIntent.putExtra("device", device);
        combineIntent.setClass(getActivity(), DeviceFunctionCombineActivity.class);
        // The request code tells the two id ranges apart: 201 for ids of 1000000 or more, 200 for
        // the rest.
        if (device.getId() >= 1000000) {
            goToActivityForResult(combineIntent, 201);
        } else {
            goToActivityForResult(combineIntent, 200);
        }
    }

    private void showAddDevicePopup() {
        // Built once, 100 ms after initView, by which time titleBar.getBottom() has a laid-out
        // value. The panel's top margin is the title bar's bottom edge, plus the status bar on the
        // model OSHelper flags, and the right margin is 10 dp.
        titleBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                addDevicePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View view = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.device_module_device_manager_device_add_type_pop, null);
                addDevicePopup.setContentView(view);
                //adjust the popup view layout margins to compatible HUAWEI GRTL-00
                View rootView = view.findViewById(AppResources.IdRes.pop_add_root_view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
                int bottom = titleBar.getBottom();
                layoutParams.setMargins(0, OSHelper.isHUAWEIGRATL00() ? bottom + UIUtils.getStatusBarHeight(mContext) : bottom, UIUtils.dp2px(mContext, 10), 0);
                rootView.setLayoutParams(layoutParams);
                //根据配置设置添加设备列表的宽度
                View typeLayout = view.findViewById(AppResources.IdRes.ll_add_device_list);
                RelativeLayout.LayoutParams typeLayoutParams = (RelativeLayout.LayoutParams) typeLayout.getLayoutParams();
                // The list is 125 dp wide, or 200 dp when the wide add-device setting is on.
                if (!ProviderRouter.getDMSSLocalDataProvider().isWideAddDeviceList()) {
                    typeLayoutParams.width = UIUtils.dp2px(mContext, 125);
                } else {
                    typeLayoutParams.width = UIUtils.dp2px(mContext, 200);
                }
                //设置弹出窗体动画效果
                addDevicePopup.setAnimationStyle(0);
                //实例化一个ColorDrawable颜色为半透明
                ColorDrawable dw = new ColorDrawable(0x80000000);
                addDevicePopup.setBackgroundDrawable(dw);
                //点击外部可取消显示
                addDevicePopup.setOutsideTouchable(true);
                //添加设备方式点击事件
                view.findViewById(AppResources.IdRes.device_manager_add_device_type_layout).setOnClickListener(HomeFragment.this);
                view.findViewById(AppResources.IdRes.device_manager_add_device_type_scan).setOnClickListener(HomeFragment.this);
                view.findViewById(AppResources.IdRes.device_manager_add_device_type_ip).setOnClickListener(HomeFragment.this);
                view.findViewById(AppResources.IdRes.device_manager_add_device_type_online).setOnClickListener(HomeFragment.this);
                // The import entry and its divider appear only when cloud or card import is
                // enabled. The online entry then gets the middle-item background, because it is no
                // longer the last row.
                if (ProviderRouter.getDMSSLocalDataProvider().isCloudImportEnabled() || ProviderRouter.getDMSSLocalDataProvider().isCardImportEnabled()) {
                    final View cloudImportTextView = view.findViewById(AppResources.IdRes.device_manager_add_device_type_import);
                    cloudImportTextView.setOnClickListener(HomeFragment.this);
                    cloudImportTextView.setVisibility(View.VISIBLE);

                    final View cloudAccountTextView = view.findViewById(AppResources.IdRes.device_manager_add_device_type_online);
                    cloudAccountTextView.setBackgroundResource(AppResources.DrawableRes.color_livepreview_pop_item_middle_selector);

                    final View cloudImportLineTextView = view.findViewById(AppResources.IdRes.cloud_import_line);
                    cloudImportLineTextView.setVisibility(View.VISIBLE);
                }
            }
        }, 100);
    }

    private void showMorePopup(View view) {
        // Measuring in isNotEnoughSpaceBelow sets moreView's measured height, which the
        // above-anchor placement then uses.
        morePopup = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View moreView = LayoutInflater.from(getContext()).inflate(AppResources.Layout.device_module_device_manager_device_more_pop, null);
        morePopup.setContentView(moreView);
        morePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        morePopup.setOutsideTouchable(true);

        // 监听popup view关闭事件
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        View textView2 = moreView.findViewById(AppResources.IdRes.device_manager_device_detail);
        textView2.setOnClickListener(this);
        LinearLayout textView3 = moreView.findViewById(AppResources.IdRes.device_manager_device_top);
        TextView textView = moreView.findViewById(AppResources.IdRes.device_manager_tv_device_top);
        textView3.setOnClickListener(this);
        if (selectedDevice != null && selectedDevice.isTopDevice()) {
            textView.setText(getResources().getString(AppResources.StringRes2.device_top_cancel));
        } else {
            textView.setText(getResources().getString(AppResources.StringRes2.device_top));
        }

        int[] windowLocation = getWindowLocation(view);
        int x = windowLocation[0];
        int y = windowLocation[1];
        if (isNotEnoughSpaceBelow(view, moreView)) {
            moreView.findViewById(AppResources.IdRes.pop_bg_arrow).setVisibility(View.GONE);
            moreView.findViewById(AppResources.IdRes.pop_bg_arrow_down).setVisibility(View.VISIBLE);
            // Subtracting the measured height from the anchor's top puts the popup's bottom edge
            // on the anchor's top. The down arrow replaces the up arrow so it still points at the
            // button.
            morePopup.showAtLocation(view, Gravity.START | Gravity.TOP, x, y - moreView.getMeasuredHeight());
        } else {
            morePopup.showAsDropDown(view);
            moreView.findViewById(AppResources.IdRes.pop_bg_arrow).setVisibility(View.VISIBLE);
            moreView.findViewById(AppResources.IdRes.pop_bg_arrow_down).setVisibility(View.GONE);
        }
        // 更改window的alpha
        setWindowAlpha(0.7F);

        final View moreShareLine = moreView.findViewById(AppResources.IdRes.more_share_line);
        final View moreShareView = moreView.findViewById(AppResources.IdRes.device_manager_device_share);
        moreShareView.setOnClickListener(this);
        // The share entry shows only when every condition holds, including app style 101, an id of
        // 1000000 or more, a cloud device that is not shared, and an online value of "true". The
        // top row then gets the middle background, since share sits below it; otherwise the top
        // row takes the bottom-item background.
        if (ProviderRouter.getAppProvider().getAppStyle() == 101
                && selectedDevice.getId() >= 1000000
                && selectedDevice.getCloudDevice() != null
                && selectedDevice.getCloudDevice().getIsShared() != 1
                && selectedDevice.getCloudDevice().getDeviceType() != 6
                && selectedDevice.getCloudDevice().hasAbility("DHPenetrate")
                && "true".equalsIgnoreCase(selectedDevice.getCloudDevice().getIsOnline())) {
            moreShareLine.setVisibility(View.VISIBLE);
            moreShareView.setVisibility(View.VISIBLE);
            textView3.setBackgroundResource(AppResources.DrawableRes.color_livepreview_pop_item_middle_selector);
        } else {
            moreShareLine.setVisibility(View.GONE);
            moreShareView.setVisibility(View.GONE);
            textView3.setBackgroundResource(AppResources.DrawableRes.color_livepreview_pop_item_down_selector);
        }
    }

    /**
     * 判断 anchor 下方空间是否不足以显示弹窗内容
     */
    private boolean isNotEnoughSpaceBelow(View anchor, View popupView) {
        // 1.判断显示的位置
        int[] windowLocation = getWindowLocation(anchor);
        // Space below equals screen height minus the anchor's top minus its height. For example, a
        // screen of 1920, a top of 1700 and a height of 100 leave 120 px, so a 300 px popup
        // returns true. This method also measures popupView, and showMorePopup relies on that.
        int viewHeight = anchor.getHeight();
        int screenHeight = DisplayUtil.getScreenHeight(getContext());
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentHeight = popupView.getMeasuredHeight();
        if (screenHeight - windowLocation[1] - viewHeight < contentHeight) {
            // 显示位置在上
            return true;
        } else {
            // 显示位置在下
            return false;
        }
    }

    /**
     * 获取 anchor 在窗口中的x y 坐标
     */
    private int[] getWindowLocation(View anchor) {
        // Coordinates are relative to the window rather than the screen, filled into a new
        // two-element array.
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        return location;
    }

    /**
     * 控制窗口透明度
     *
     * @param alpha 参数范围 0-1
     */
    public void setWindowAlpha(float alpha) {
        // The local name shadows the fragment's mContext field; nothing happens without a host
        // activity.
        Activity mContext = getActivity();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = alpha;
            final String model = Build.MANUFACTURER;
            // For the manufacturer strings checked, FLAG_DIM_BEHIND is also cleared at alpha 1.0
            // and added for any other value, alongside the alpha change.
            if ("huawei".equals(model) || "HUAWEI".equals(model)) {
                if (alpha == 1.0f) {
                    mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            mContext.getWindow().setAttributes(lp);

        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that UIUtils reports as a fast double click are dropped before any routing.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == AppResources.IdRes.device_manager_device_detail) {
            openFunctionCombine(selectedDevice);
            if (morePopup != null) {
                morePopup.dismiss();
            }

        } else if (v.getId() == AppResources.IdRes.device_manager_add_device_type_scan) {
            // The four add-device entries open the device-add provider with modes 100 to 103, and
            // startAddDevice then closes the popup.
            startAddDevice(100);
        } else if (v.getId() == AppResources.IdRes.device_manager_add_device_type_ip) {
            startAddDevice(101);
        } else if (v.getId() == AppResources.IdRes.device_manager_add_device_type_online) {
            startAddDevice(102);
        } else if (v.getId() == AppResources.IdRes.device_manager_add_device_type_import) {
            startAddDevice(103);
        } else if (v.getId() == AppResources.IdRes.device_manager_device_top) {
            if (mPresenter != null) {
                // The top/unpin entry passes the selected device to presenter.removeDevice; the
                // pin result comes back later through setLoadingVisible or setEditable.
                mPresenter.removeDevice(selectedDevice);
            }
            if (morePopup != null) {
                morePopup.dismiss();
            }
        } else if (v.getId() == AppResources.IdRes.device_manager_add_device_type_layout) {
            if (addDevicePopup != null) {
                addDevicePopup.dismiss();
            }
        } else if (v.getId() == AppResources.IdRes.device_export_img) {
            Intent intent = new Intent(getContext(), GenerateDevicecardActivity.class);
            // The current list is cast to ArrayList as Serializable for the card page; this holds
            // as long as the list is an ArrayList.
            intent.putExtra("devices", (ArrayList) devices);
            goToActivity(intent);
        } else if (v.getId() == AppResources.IdRes.device_manager_device_share) {//共享
            Intent intent = new Intent(getContext(), DeviceShareListActivity.class);
            intent.putExtra("shareDevice", selectedDevice);
            goToActivity(intent);
            if (morePopup != null) {
                morePopup.dismiss();
            }
        }
    }

    private void startAddDevice(int mode) {
        // Closes the add-device popup right after opening the page, so addDevicePopup must already
        // have been built by its delayed task.
        ProviderRouter.getDeviceAddProvider().openAddDevicePage(getActivity(), mode);
        addDevicePopup.dismiss();
    }

    @Override
    public void onCommonTitleClick(int index) {
        // Index 0 toggles between list and picture mode. It hides the export button in picture
        // mode, shows it in list mode only when devices exist, then saves the mode and updates the
        // icon and adapter. Index 2 shows the add-device popup. Index 3 opens search with the
        // current list; any other index does nothing.
        switch (index) {
            case 0: {
                if(displayMode != null && displayMode.equals("home_mode_list")){
                    displayMode = "home_mode_picture";
                    exportImage.setVisibility(View.GONE);
                }else{
                    displayMode = "home_mode_list";
                    if (devices != null && devices.size()  > 0) {
                        exportImage.setVisibility(View.VISIBLE);
                    }
                }
                ViewModeHelper.setViewMode(getContext(),displayMode);
                updateTitleIcon();
                deviceAdapter.setViewMode(displayMode);
                break;
            }
            case 2: {
                addDevicePopup.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
                break;
            }
            case 3:
                Bundle bundle = new Bundle();
                bundle.putSerializable("DEVICES_LIST", (ArrayList) devices);
                Intent intent = new Intent(mActivity, HomeDeviceSearchActivity.class);
                intent.putExtra(AppConstant.BUNDLE_KEY, bundle);
                goToActivity(intent);
                break;
        }
    }

    protected void playCloudDevice(Device device) {
        Bundle bundle = new Bundle();
        bundle.putString("previewType", "cloud");
        // The SN sent to the player is the device's IP field. Cloud types 5 and 12 play as door.
        // Other types play as preview, in a single window when the channel count is 0 or 1; this
        // path needs a non-null getCloudDevice().
        bundle.putString("deviceSN", device.getIp());
        if (device.getCloudDevice().getDeviceType() == 5 || device.getCloudDevice().getDeviceType() == 12) {
            playDevice(bundle, AppDefine.PlayType.door.ordinal());
        } else {
            if (device.getChannelCount() <= 1) {
                bundle.putBoolean("play_with_single_window", true);
            }
            playDevice(bundle, AppDefine.PlayType.preview.ordinal());
        }
    }

    /**
     * Adds the two display flags to the caller's bundle in place before handing it to the play
     * provider with the context.
     */
    public void playDevice(Bundle bundle, int playType) {
        bundle.putBoolean("play_show_settings", true);
        bundle.putBoolean("play_show_none", false);
        ProviderRouter.getDMSSPlayCompatibleProvider().startPlay(bundle, playType, getContext());
    }

    protected void playLocalDevice(Device device) {
        // Branches on local type: 2 as an AlarmBoxDevice, or 3, opens main-provider page 4 with
        // the device as "alarmBoxInfo"; 1 plays door and 4 plays access by device id; 0 plays
        // preview. Other types do nothing.
        if ((device.getType() == 2 && device instanceof AlarmBoxDevice) || device.getType() == 3) {
            Bundle tempBundle = new Bundle();
            tempBundle.putSerializable("alarmBoxInfo", device);
            tempBundle.putBoolean("play_show_settings", true);
            tempBundle.putBoolean("play_show_none", false);
            tempBundle.putBoolean("only_play_show_settings", true);
            ProviderRouter.getDMSSMainProvider().openPage(getActivity(), tempBundle, 4);
        } else if (device.getType() == 1) {
            Bundle tempBundle = new Bundle();
            tempBundle.putInt("gIds", device.getId());
            playDevice(tempBundle, AppDefine.PlayType.door.ordinal());
        } else if (device.getType()==4){
            Bundle tempBundle = new Bundle();
            tempBundle.putInt("gIds", device.getId());
            tempBundle.putSerializable("device", device);
            playDevice(tempBundle, AppDefine.PlayType.access.ordinal());
        } else if (device.getType() == 0) {
            LogHelper.d("blue", "update channel name start", null);
            LogHelper.d("blue", "update channel name over", null);

            // Collects the ids of the device's normal channels from ChannelManager. For example, 4
            // channels give a 4-id list in multi-window preview, while 0 or 1 channels set
            // single-window play.
            List<Channel> channels = ChannelManager.instance().getNormalChannelsByDid(device.getId());
            ArrayList<Integer> channelIds = new ArrayList<>();
            for (int i = 0; i < channels.size(); i++) {
                channelIds.add(channels.get(i).getId());
            }
            Bundle tempBundle = new Bundle();
            if (channelIds.size() <= 1) {
                tempBundle.putBoolean("play_with_single_window", true);
            }
            tempBundle.putIntegerArrayList("gIds", channelIds);
            playDevice(tempBundle, AppDefine.PlayType.preview.ordinal());
        }
    }

    public void playChannel(int position, String channelId, Device device, View view) {
        // A cloud door device of type 5 or 12 plays as a whole device by SN, whatever the
        // position.
        if (device != null && device.getCloudDevice() != null && (device.getCloudDevice().getDeviceType() == 5 || device.getCloudDevice().getDeviceType() == 12)) {
            Bundle bundle = new Bundle();
            bundle.putString("previewType", "cloud");
            bundle.putString("deviceSN", device.getIp());
            playDevice(bundle, AppDefine.PlayType.door.ordinal());
        } else {
            Bundle tempBundle = new Bundle();
            tempBundle.putBoolean("play_with_single_window", true);//设置直播画面数目为1
            ArrayList<Integer> channelIds = new ArrayList<>();
            // The position argument becomes the only entry in gIds, and the channelId string is
            // passed as channelNames.
            channelIds.add(position);
            tempBundle.putIntegerArrayList("gIds", channelIds);
            tempBundle.putString("channelNames", channelId);
            tempBundle.putBoolean("play_show_settings", true);
            tempBundle.putBoolean("play_show_none", false);
            if (device != null && device.getType() == 1) {
                // Only in picture mode, and when the OSHelper check passes, does play use a
                // shared-element transition. Otherwise type 1 devices start door play directly,
                // and all others start preview play through startPlay with the context.
                if (displayMode != null && displayMode.equals("home_mode_picture") && OSHelper.isNotPadModeAndSDKGteLollipopAndNotO()) {
                    playWithTransition(device, view, tempBundle, AppDefine.PlayType.door.ordinal());
                } else {
                    ProviderRouter.getDMSSPlayCompatibleProvider().startPlayDirectly(tempBundle, AppDefine.PlayType.door.ordinal());
                }
            } else {
                if (displayMode != null && displayMode.equals("home_mode_picture") && OSHelper.isNotPadModeAndSDKGteLollipopAndNotO()) {
                    playWithTransition(device, view, tempBundle, AppDefine.PlayType.preview.ordinal());
                } else {
                    ProviderRouter.getDMSSPlayCompatibleProvider().startPlay(tempBundle, AppDefine.PlayType.preview.ordinal(), getContext());
                }
            }
        }
    }

    private void playWithTransition(Device device, View view, Bundle tempBundle, int playType) {
        String transitionName;
        // The transition name is the resource prefix plus the cloud SN for ids of 1000000 or more,
        // or plus the IP otherwise. It is set on both the view and the bundle so the play page can
        // match the shared element. The call needs mContext to be a BaseActivity.
        if (device.getId() >= 1000000) {
            transitionName = getString(AppResources.StringRes2.make_scene_transition_animation_play_image) + device.getCloudDevice().getSN();
        } else {
            transitionName = getString(AppResources.StringRes2.make_scene_transition_animation_play_image) + device.getIp();
        }
        view.setTransitionName(transitionName);
        tempBundle.putString("transitionName", transitionName);
        ProviderRouter.getDMSSPlayCompatibleProvider().startPlayWithTransition((BaseActivity) mContext, tempBundle, playType, view, transitionName);
    }

    /**
     * @param gatewayInfo gatewayInfo包含部件的类型信息，和部件的通道号
     */
    private void openGatewayPage(Device device, GatewayInfo gatewayInfo) {
        // Does nothing for a null gatewayInfo or type -1.
        if (gatewayInfo == null || gatewayInfo.getType() == -1) {
            return;
        }
        Intent intent = new Intent(getContext(), GatewayPartActivity.class);
        intent.putExtra("type", gatewayInfo.getType());
        intent.putExtra("dev", device);
        // The part channel comes from getSn(), which must hold a decimal integer; otherwise
        // Integer.parseInt throws NumberFormatException.
        intent.putExtra("chn", Integer.parseInt(gatewayInfo.getSn()));
        goToActivity(intent);
    }

}
