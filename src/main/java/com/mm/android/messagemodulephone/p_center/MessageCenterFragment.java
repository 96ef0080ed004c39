/*
 * Drives the message-center screen: a list of channel messages filled by a presenter, entry rows
 * for personal, system and fault messages with red marks, a device-type filter popup and a cancel
 * popup. initView finds the views and builds the filter popup, initPresenter creates a
 * MessagePresenter around this view, and initData binds a MessageListAdapter, starts the first
 * load and builds the cancel popup. initData relies on both earlier steps having run, since it
 * uses messageListView and mPresenter. The presenter answers through the View2 callbacks such as
 * showMessages, updateMessage and hideLoading, while taps are passed back to it (markRead,
 * toggleItem, selectMessageType) or open other activities. Event-bus events and pull-to-refresh
 * start new loads through the same presenter.
 */
package com.mm.android.messagemodulephone.p_center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.message.cache.MessageCacheManager;
import com.mm.android.message.contract.PushCenterContract;
import com.mm.android.message.presenter.MessagePresenter;
import com.mm.android.messagemodule.R;
import com.mm.android.messagemodule.util.AlarmMessageFilter;
import com.mm.android.messagemodule.phone.BreakMessageActivity;
import com.mm.android.messagemodule.phone.DevicePushActivity;
import com.mm.android.messagemodule.phone.PersonMessageActivity;
import com.mm.android.messagemodule.phone.SystemMessageActivity;
import com.mm.android.messagemodule.ui.activity.AlarmMessageActivity;
import com.mm.android.messagemodule.ui.activity.AlarmMessageFragment;
import com.mm.android.messagemodulephone.adapter.CancelMessageAdapter;
import com.mm.android.messagemodulephone.adapter.MessageListAdapter;
import com.mm.android.messagemodulephone.p_local.MessageLocalChannelTimeActivity;
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.entity.UniDeviceInfo;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniPushCenterMessageInfo;
import com.mm.android.mobilecommon.eventbus.event.AuthErrorEvent;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.LoginSuccessEvent;
import com.mm.android.mobilecommon.eventbus.event.LogoutSuccessEvent;
import com.mm.android.mobilecommon.eventbus.event.message.UniMessageEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.PushMsgHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the message-center screen. It lists channel messages, shows entry rows for
 * personal, system and fault messages with their red marks, and drives a type-filter popup and a
 * cancel popup. It also acts as the pull-to-refresh listener, whose callback is onRefresh.
 */
public class MessageCenterFragment<T extends PushCenterContract.Presenter> extends BaseMvpFragment<T> implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PushCenterContract.View2,
        CommonSwipeAdapter.OnMenuItemClickListener, OnRefreshListener
{

    /**
     * Filter button in the title bar; updateFilterIcon swaps its background between the normal and
     * the dimmed icon depending on whether the list has data.
     */
    private ImageView rightImage;
    /**
     * Built in initFilterPopup; onClick shows it only when at least one of the four cached type
     * flags is set, and dismissing it restores full window alpha.
     */
    private PopupWindow filterPopup;
    /**
     * Built in initCancelPopup during initData, because its adapter needs presenter devices;
     * tapping its root view dismisses it.
     */
    private PopupWindow cancelPopup;
    /**
     * Its visibility is set directly from the value passed to setTabIndex.
     */
    private View accountMsgView;
    private LinearLayout accessMessageLayout;
    /**
     * Personal-message row shown on every platform except 101; a click goes to showMessage(null).
     */
    private View personalMsgView;
    /**
     * 跳转到系统消息列表
     */
    private View systemMsgView;
    /**
     * Red mark of the plain personal row; updateMessage and setUnreadCount always change it
     * together with personalMarkImageDcloud.
     */
    private View personalMarkImage;
    private View systemMarkImage;
    private View personalMarkImageDcloud;

    /**
     * Personal-message row used on platform 101; it shares the click path of personalMsgView.
     */
    private View personalMsgDcloudView;
    /**
     * Red mark of the fault row, driven by updateMessage, setErrorState and openBreakMessage.
     */
    private View breakMsgMarkView;
    private View breakMsgView;

    /**
     * Its visibility comes from setEditMode; a click opens cancelPopup.
     */
    private View alarmCancelView;
    /**
     * Holds the child with id content, not the root passed to initView; it is the anchor
     * cancelPopup is shown against.
     */
    private View contentView;
    /**
     * Shown when the list has no data and hidden otherwise, through setEmptyState.
     */
    private View emptyMessageView;

    /**
     * Label of the active type filter, written both by the filter clicks in onClick and by
     * setRefreshState.
     */
    private TextView modeNameText;
    /**
     * Outer rows of the filter popup whose visibility follows the cached type flags in
     * updateFilterItems.
     */
    private LinearLayout vtoMessageLayout;
    private LinearLayout boxMessageLayout;
    private LinearLayout cameraMessageLayout;

    /**
     * Clickable inner items of the filter popup; updateFilterItems gives the last visible one the
     * bottom background.
     */
    private LinearLayout accessMessageItem;
    private LinearLayout boxMessageItem;
    private LinearLayout vtoMessageItem;
    private LinearLayout cameraMessageItem;
    /**
     * Null until initData runs, which is why onMessageEvent and onRefresh check it before use.
     */
    private MessageListAdapter channelAdapter;
    private CancelMessageAdapter cancelAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Found under the id refresh_layout, while the refresh container itself uses
     * message_module_srl.
     */
    private ListView messageListView;
    /**
     * Bound to the looper of the thread that creates the fragment; hideLoading posts its delayed
     * refresh stop here.
     */
    Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_module_message_center_fragment, container, false);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Returning early keeps presenter and view calls from running after the view has gone.
        if (!isViewActive()) return;

        if (event instanceof MessageCenterEvent) {
            // Codes are matched as exact strings; the refresh and receive codes both reload, while
            // the cloud refresh code asks for loadMore.
            if ("message_center_refresh_action".equals(event.getCode())) {
                LogHelper.d("blue", "MESSAGE_CENTER_REFRESH_ACTION", null);
                mPresenter.loadMessages();
            } else if ("message_center_receive_action".equals(event.getCode())) {
                LogHelper.d("blue", "MESSAGE_CENTER_RECEIVE_ACTION", null);
                mPresenter.loadMessages();
            } else if ("message_center_refresh_cloud_action".equals(event.getCode())) {
                LogHelper.d("blue", "MESSAGE_CENTER_REFRESH_CLOUD_ACTOIN", null);
                mPresenter.loadMore();
            }
        } else if (event instanceof LogoutSuccessEvent || event instanceof LoginSuccessEvent || event instanceof AuthErrorEvent) {
            // After login, logout or an auth error the refresh spinner is stopped first, then
            // refreshList waits 500 ms and checks again that the view is still active, because it
            // may have been torn down during the delay.
            hideLoading();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isViewActive()) {
                        mPresenter.refreshList();
                    }
                }
            }, 500);
        } else if (event instanceof UniMessageEvent) {
            // Only the six new-message codes act here; any other UniMessageEvent code falls
            // through and nothing happens.
            switch (event.getCode()) {
                case "event_message_new_system_message": //收到新的系统消息
                case "event_message_new_personal_message": //收到新的个人消息
                case "event_message_new_video_message": //收到新的视频消息
                case "event_message_new_lorreno_message":
                case "event_message_new_nice_day":
                case "event_message_new_break_message": //收到新的故障消息
                    // clearAll runs only when the message provider reports the message center as
                    // enabled.
                    if (ProviderRouter.getMessageProvider().isMessageCenterEnabled()) {
                        mPresenter.clearAll();
                    }
                    break;
            }
        } else if ("device_snapshot_action".equalsIgnoreCase(event.getCode())) {
            if (channelAdapter == null) {
                return;
            }
            LogHelper.d("blue", "MessageCenterFragment DEVICE_SNAPSHOT_ACTION", null);
            Object item;
            // Walks every adapter item but looks only at PushMsgHolder entries whose UID resolves
            // to a known device.
            for (int i = 0; i < channelAdapter.getData().size(); i++) {
                item = channelAdapter.getData().get(i);
                if (item instanceof PushMsgHolder) {
                    PushMsgHolder msg = (PushMsgHolder) item;
                    Device device = DeviceManager.instance().getDeviceByUID(msg.getmStrUID());
                    if (device != null) {
                        LogHelper.d("blue", "MessageCenterFragment DEVICE_SNAPSHOT_ACTION2", null);
                        // The event with this code is expected to be a DeviceManagerCommonEvent
                        // carrying an ip string in its bundle.
                        String ip = ((DeviceManagerCommonEvent) event).getBundle().getString("ip");
                        // A device whose ip matches causes both image caches to be cleared and the
                        // list redrawn; the loop does not stop, so two matching items clear the
                        // caches twice.
                        if (device.getIp().equalsIgnoreCase(ip)) {
                            LogHelper.d("blue", "MessageCenterFragment DEVICE_SNAPSHOT_ACTION3", null);
                            ImageLoader.getInstance().clearDiskCache();
                            ImageLoader.getInstance().clearMemoryCache();
                            channelAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initView(View contentView) {
        ImageView leftImage = (ImageView) contentView.findViewById(R.id.title_left_image);
        leftImage.setBackgroundResource(R.drawable.common_nav_subscribe);
        leftImage.setOnClickListener(this);
        // The left title image has a listener but starts hidden, so its onClick branch runs only
        // if the view is shown elsewhere.
        leftImage.setVisibility(View.GONE);

        rightImage = (ImageView) contentView.findViewById(R.id.title_right_image);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.drawable.common_nav_screen);
        rightImage.setOnClickListener(this);

        TextView title = (TextView) contentView.findViewById(R.id.title_center);
        title.setText(R.string.bottom_bar_message);

        alarmCancelView = contentView.findViewById(R.id.alarm_cancle);
        alarmCancelView.setOnClickListener(this);
        // The field is assigned the content child, while the parameter with the same name stays
        // the fragment root used for every lookup below.
        this.contentView = contentView.findViewById(R.id.content);
        emptyMessageView = contentView.findViewById(R.id.empty_message_lv);
        modeNameText = (TextView) contentView.findViewById(R.id.mode_name);
        initListAndRefresh(contentView);

        initFilterPopup();

        accountMsgView = contentView.findViewById(R.id.account_msg);
        personalMsgView = contentView.findViewById(R.id.personal_msg);
        personalMsgView.setOnClickListener(this);

        systemMsgView = contentView.findViewById(R.id.system_msg);
        systemMsgView.setOnClickListener(this);

        personalMarkImage = contentView.findViewById(R.id.personal_mark_img);
        systemMarkImage = contentView.findViewById(R.id.system_mark_img);
        personalMsgDcloudView = contentView.findViewById(R.id.personal_msg_dcloud);
        personalMsgDcloudView.setOnClickListener(this);

        personalMarkImageDcloud = contentView.findViewById(R.id.personal_mark_img_dcloud);

        breakMsgView = contentView.findViewById(R.id.break_msg);
        breakMsgView.setOnClickListener(this);
        breakMsgMarkView = contentView.findViewById(R.id.break_msg_mark);
    }

    @Override
    protected void initPresenter() {
        // Unchecked cast to T; the presenter is handed this fragment as its View2 and the host
        // activity.
        mPresenter = (T) new MessagePresenter<>(this, getActivity());
    }

    @Override
    protected void initData() {
        //参数取出
        mPresenter.dispatchBundleData(getArguments());
        //设配器
        channelAdapter = new MessageListAdapter(R.layout.message_module_listitem_alarm_msg_channel, new ArrayList<Object>(), getActivity(), this);

        messageListView.setAdapter(channelAdapter);

        // The load is requested before bindAdapter, so the presenter receives the adapter after
        // that request has started.
        mPresenter.loadMessages();
        mPresenter.bindAdapter(channelAdapter);

        // Built here rather than in initView because it reads mPresenter.getDevices().
        initCancelPopup();
        // Platform 101 uses the dcloud personal row plus the fault row. The other platform uses
        // the plain personal row and hides those two.
        if (ProviderRouter.getAppProvider().getPlatform() == 101) {
            personalMsgView.setVisibility(View.GONE);
            systemMsgView.setVisibility(View.VISIBLE);
            personalMsgDcloudView.setVisibility(View.VISIBLE);
            breakMsgView.setVisibility(View.VISIBLE);
        } else {
            personalMsgView.setVisibility(View.VISIBLE);
            systemMsgView.setVisibility(View.VISIBLE);
            personalMsgDcloudView.setVisibility(View.GONE);
            breakMsgView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation 200 ms later; the null check covers a call made
        // before initView has set refreshLayout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        }, 200);
    }

    @Override
    public void showDeviceMessage(String uid, String channelNum, String channelName) {
        // Opens the local channel message screen; the extras are keyed uid, channelNum and
        // CHANNEL_NAME.
        Intent intent = new Intent();
        intent.setClass(getActivity(), MessageLocalChannelTimeActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("channelNum", channelNum);
        intent.putExtra("CHANNEL_NAME", channelName);

        startActivity(intent);
    }

    @Override
    public void showChannelMessage(UniChannelLatestMessageInfo messageInfo) {
        // Opens AlarmMessageActivity for one channel, with the child id, device id, a display name
        // and a device type as extras.
        Intent intent = new Intent();
        intent.setClass(getActivity(), AlarmMessageActivity.class);
        intent.putExtra(AlarmMessageFragment.ARG_CHILD_ID, messageInfo.getChildId());
        intent.putExtra(AlarmMessageFragment.ARG_DEVICE_ID, messageInfo.getDeviceId());
        // Looks up the device by serial in the local DAO opened for the username returned by
        // getUsername(3); null means no local record.
        DeviceEntity localDeviceEntity = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(messageInfo.getDeviceId());
        // A device with no record in the local DAO takes its name from the message. Type 11
        // devices take their name from the local record, not from the
        // message.
        if (localDeviceEntity != null && localDeviceEntity.getDeviceType() == 11) {
            intent.putExtra("CHANNEL_NAME", localDeviceEntity.getDeviceName());
        } else {
            intent.putExtra("CHANNEL_NAME", messageInfo.getName());
        }
        // Starts from the message's apType; a BOX device with childId other than "0" is switched
        // to the BoxChild name, so childId "2" sends "BoxChild" while "0" keeps apType.
        String deviceType = messageInfo.getApType();
        try {
            UniDeviceInfo deviceInfo = (UniDeviceInfo) ProviderRouter.getDeviceCacheProvider().getDeviceInfoBySnCode(messageInfo.getDeviceId());
            if ((deviceInfo != null) && (UniDeviceInfo.DeviceType.BOX == deviceInfo.getType()) && (!messageInfo.getChildId().equals("0"))) {
                deviceType = UniChannelLatestMessageInfo.ChildType.BoxChild.name();
            }
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        intent.putExtra("deviceType", deviceType);
        startActivity(intent);
    }

    @Override
    public void setTabIndex(int index) {
        // The int is passed straight to setVisibility, so callers must supply VISIBLE, INVISIBLE
        // or GONE.
        accountMsgView.setVisibility(index);
    }

    @Override
    public void setEditMode(int bVisible) {
        // Same rule as setTabIndex: the argument is a visibility constant.
        alarmCancelView.setVisibility(bVisible);
    }

    @Override
    public void updateMessage(UniPushCenterMessageInfo messageInfo, boolean flag) {
        switch (messageInfo.mMsgType) {
            case UserPushMessage:
                // Both personal marks are set together, since only one of the two personal rows is
                // visible on a given platform.
                personalMarkImage.setVisibility(flag ? View.VISIBLE : View.GONE);
                personalMarkImageDcloud.setVisibility(flag ? View.VISIBLE : View.GONE);
                break;
            case SystemMessage:
                systemMarkImage.setVisibility(flag ? View.VISIBLE : View.GONE);
                break;
            case FaultOperateMessage:
                breakMsgMarkView.setVisibility(flag ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setCount(int count) {
    }

    @Override
    public int getSelectedCount() {
        // Always 0, as this screen keeps no selection count.
        return 0;
    }

    @Override
    public void setUnreadCount(int type) {
        personalMarkImage.setVisibility(type);
        personalMarkImageDcloud.setVisibility(type);
    }

    @Override
    public void setReadCount(int type) {
        // Sets only the system row's mark, with a visibility constant.
        systemMarkImage.setVisibility(type);
    }

    @Override
    public void setErrorState(int state) {
        // Sets only the fault row's mark, with a visibility constant.
        breakMsgMarkView.setVisibility(state);
    }

    /**
     * Maps filter index 0–4 to the mode label. Any other value leaves the label unchanged. The
     * indices match the selectMessageType arguments in onClick.
     */
    @Override
    public void setRefreshState(int state) {
        if (state == 0) {
            modeNameText.setText(R.string.messgae_all_type);
        } else if (state == 1) {
            modeNameText.setText(R.string.messgae_camera_type);
        } else if (state == 2) {
            modeNameText.setText(R.string.messgae_door_type);
        } else if (state == 3) {
            modeNameText.setText(R.string.messgae_alarm_type);
        } else if (state == 4) {
            modeNameText.setText(R.string.messgae_access_type);
        }
    }

    /**
     * Expects at least four flags: [0] drives the camera row, [1] the vto row, [2] the box row and
     * [3] the access row.
     */
    public void updateFilterItems(boolean[] deviceType) {
        boolean isHaveCamera = deviceType[0];
        boolean isHaveDoor = deviceType[1];
        boolean isHaveVto = deviceType[2];
        boolean isHaveAccess = deviceType[3];
        cameraMessageLayout.setVisibility(isHaveCamera ? View.VISIBLE : View.GONE);
        vtoMessageLayout.setVisibility(isHaveDoor ? View.VISIBLE : View.GONE);
        boxMessageLayout.setVisibility(isHaveVto ? View.VISIBLE : View.GONE);
        accessMessageLayout.setVisibility(isHaveAccess ? View.VISIBLE : View.GONE);

        // The last visible row gets the bottom background and the rows above it the middle one;
        // flags {true, true, false, false} reach the isHaveDoor branch, giving the vto item the
        // bottom style and the camera item the middle style.
        if (isHaveAccess) {
            accessMessageItem.setBackgroundResource(R.drawable.color_livepreview_pop_item_down_selector);
            boxMessageItem.setBackgroundResource(R.drawable.color_livepreview_pop_item_middle_selector);
            vtoMessageItem.setBackgroundResource(R.drawable.color_livepreview_pop_item_middle_selector);
            cameraMessageItem.setBackgroundResource(R.drawable.color_livepreview_pop_item_middle_selector);
        } else if (isHaveVto) {
            boxMessageItem.setBackgroundResource(R.drawable.color_livepreview_pop_item_down_selector);
            vtoMessageItem.setBackgroundResource(R.drawable.color_livepreview_pop_item_middle_selector);
            cameraMessageItem.setBackgroundResource(R.drawable.color_livepreview_pop_item_middle_selector);
        } else if (isHaveDoor) {
            vtoMessageItem.setBackgroundResource(R.drawable.color_livepreview_pop_item_down_selector);
            cameraMessageItem.setBackgroundResource(R.drawable.color_livepreview_pop_item_middle_selector);
        } else if (isHaveCamera) {
            // With no flag set no background changes, though onClick never opens the popup in that
            // case.
            cameraMessageItem.setBackgroundResource(R.drawable.color_livepreview_pop_item_down_selector);
        }
    }

    @Override
    public void showMessage(UniPushCenterMessageInfo messageInfo) {
        String infoId;
        personalMarkImage.setVisibility(View.GONE);
        personalMarkImageDcloud.setVisibility(View.GONE);

        if (null == messageInfo) {
            messageInfo = (UniPushCenterMessageInfo) mPresenter.getLatestMessages().get(UniMessageInfo.MsgType.UserPushMessage.name());
            if (null == messageInfo) {
                // With no latest personal message the method stops here and no screen opens.
                return;
            }
        }
        LogHelper.d("blue", "personal_msg info.getId() = " + messageInfo.getId(), null);
        infoId = String.valueOf(messageInfo.getId());
        // The latest id is stored under the type name and the new mark and cached red point are
        // cleared before PersonMessageActivity opens, so the mark stays off on return.
        AlarmMessageFilter.saveLatestMessageId(messageInfo.mMsgType.name(), infoId, getContext());
        AlarmMessageFilter.clearNewMessageMark(messageInfo.mMsgType);
        MessageCacheManager.getInstance().updatePersonalRedPoint(false);
        startActivity(new Intent(getActivity(), PersonMessageActivity.class));
    }

    @Override
    public void removeMessage(UniPushCenterMessageInfo messageInfo) {
        systemMarkImage.setVisibility(View.GONE);
        String infoId;
        if (null == messageInfo) {
            messageInfo = (UniPushCenterMessageInfo) mPresenter.getLatestMessages().get(UniMessageInfo.MsgType.SystemMessage.name());
            if (null == messageInfo) {
                return;
            }
        }
        infoId = String.valueOf(messageInfo.getId());
        AlarmMessageFilter.saveLatestMessageId(messageInfo.mMsgType.name(), infoId, getContext());
        AlarmMessageFilter.clearNewMessageMark(messageInfo.mMsgType);
        MessageCacheManager.getInstance().updateSystemRedPoint(false);
        startActivity(new Intent(getActivity(), SystemMessageActivity.class));
    }

    @Override
    public void openDetail(Intent intent) {
        // Delegates to the base fragment's goToActivity.
        goToActivity(intent);
    }

    /**
     * Opens the fault list whether or not a latest fault message exists; the id is saved only when
     * one does, and clearNewMessageMark is not called on this path.
     */
    private void openBreakMessage() {
        breakMsgMarkView.setVisibility(View.GONE);
        UniPushCenterMessageInfo latestMessage = (UniPushCenterMessageInfo) mPresenter.getLatestMessages().get(UniMessageInfo.MsgType.FaultOperateMessage.name());
        if (latestMessage != null) {
            LogHelper.d("blue", "break latest id = " + latestMessage.getId(), null);
            AlarmMessageFilter.saveLatestMessageId(latestMessage.mMsgType.name(), String.valueOf(latestMessage.getId()), getContext());
        }
        MessageCacheManager.getInstance().updateBreakRedPoint(false);
        Intent intent = new Intent(getActivity(), BreakMessageActivity.class);
        goToActivity(intent);
    }

    /**
     * Uses the normal filter icon when the list has data and the dimmed one otherwise; the click
     * handler still decides on the cached type flags.
     */
    public void updateFilterIcon(boolean visible) {
        if (visible) {
            rightImage.setBackgroundResource(R.drawable.common_nav_screen);
        } else {
            rightImage.setBackgroundResource(R.drawable.common_nav_screen_d);
        }
    }

    /**
     * Wires list taps and long presses to this fragment and makes it the refresh listener.
     */
    private void initListAndRefresh(View contentView) {
        messageListView = (ListView) contentView.findViewById(R.id.refresh_layout);
        messageListView.setOnItemClickListener(this);
        messageListView.setOnItemLongClickListener(this);
        messageListView.setDividerHeight(1);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.message_module_srl);
        //添加刷新监听的触发事件
        refreshLayout.setOnRefreshListener(this);
        // Bounce and load-more are off, so pull-down, which calls onRefresh, is the only refresh
        // gesture.
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Builds the cancel popup from a layout whose list is backed by presenter devices; picking an
     * item passes the raw item to mPresenter.onItemClick.
     */
    private void initCancelPopup() {
        View view = View.inflate(getActivity(), R.layout.message_module_menu_alarm_cancle, null);
        ListView listView = (ListView) view.findViewById(R.id.alarmcancel_list);
        view.findViewById(R.id.alarmcancel_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPopup.dismiss();
            }
        });
        // Seeded with the devices available now; onClick hands the adapter a fresh list every time
        // the popup is shown.
        cancelAdapter = new CancelMessageAdapter(getActivity(), mPresenter.getDevices());
        listView.setAdapter(cancelAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object itemData = cancelAdapter.getItem(position);
                mPresenter.onItemClick(itemData);
            }
        });

        cancelPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup or the back key dismiss it.
        cancelPopup.setBackgroundDrawable(new BitmapDrawable());
        cancelPopup.setOutsideTouchable(true);
        cancelPopup.setFocusable(true);
    }

    /**
     * Builds the wrap-content filter popup and keeps references to its rows so updateFilterItems
     * can hide them and restyle them later.
     */
    private void initFilterPopup() {
        filterPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View filterView = LayoutInflater.from(getActivity()).inflate(R.layout.message_module_alarm_manager_filter_type_pop, null);
        filterPopup.setContentView(filterView);

        // A fully transparent background, which also allows outside touches to dismiss the popup.
        filterPopup.setBackgroundDrawable(new ColorDrawable(0x0));
        filterPopup.setOutsideTouchable(true);
        // Undoes the 0.7 dim that onClick applies when the popup is shown.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        filterView.findViewById(R.id.push_all_message).setOnClickListener(this);
        filterView.findViewById(R.id.push_camera_message).setOnClickListener(this);
        // The camera item is hidden for good here; updateFilterItems changes only the surrounding
        // layout, so the item stays hidden even when the camera flag is set.
        if (ProviderRouter.getAppProvider().isCameraMessageHidden()) {
            filterView.findViewById(R.id.push_camera_message).setVisibility(View.GONE);
        }

        filterView.findViewById(R.id.push_vto_message).setOnClickListener(this);
        filterView.findViewById(R.id.push_box_message).setOnClickListener(this);
        filterView.findViewById(R.id.push_access_message).setOnClickListener(this);

        // This row only closes the popup.
        filterView.findViewById(R.id.device_manager_add_device_type_layout).setOnClickListener(this);
        cameraMessageItem = (LinearLayout) filterView.findViewById(R.id.push_camera_message);
        cameraMessageLayout = (LinearLayout) filterView.findViewById(R.id.push_camera_message_layout);

        vtoMessageItem = (LinearLayout) filterView.findViewById(R.id.push_vto_message);
        vtoMessageLayout = (LinearLayout) filterView.findViewById(R.id.push_vto_message_layout);

        boxMessageItem = (LinearLayout) filterView.findViewById(R.id.push_box_message);
        boxMessageLayout = (LinearLayout) filterView.findViewById(R.id.push_box_message_layout);

        accessMessageItem = (LinearLayout) filterView.findViewById(R.id.push_access_message);
        accessMessageLayout = (LinearLayout) filterView.findViewById(R.id.push_access_message_layout);
    }

    /**
     * Dims or restores the host window by setting its alpha; nothing happens while the fragment is
     * detached.
     */
    public void setWindowAlpha(float alpha) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;

        String format = Build.MANUFACTURER;
        // Only for the manufacturer strings "huawei" and "HUAWEI", FLAG_DIM_BEHIND is cleared at
        // alpha 1 and added for any other alpha.
        if ("huawei".equals(format) || "HUAWEI".equals(format)) {
            if (alpha == 1f) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        // The changed attributes must be written back for the window to pick them up.
        activity.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // A second tap within the fast-double-click window is dropped.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();

        if (id == R.id.title_left_image) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DevicePushActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (id == R.id.title_right_image) {
            // The popup opens only if at least one of the first four cached flags is true;
            // otherwise the tap does nothing, and updateFilterItems runs after the popup is
            // already showing.
            boolean[] typeFlags = MessageCacheManager.getInstance().getMessageTypeFlags();
            if (typeFlags[0] || typeFlags[1] || typeFlags[2] || typeFlags[3]) {
                filterPopup.showAsDropDown(v);
                setWindowAlpha(0.7f);
                updateFilterItems(typeFlags);
            }
        } else if (id == R.id.alarm_cancle) {
            // Shown at the bottom against the content view, then its adapter gets the current
            // device list.
            cancelPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            cancelAdapter.setDevices(mPresenter.getDevices());
        } else if (id == R.id.push_all_message) {
            // Each filter row sets the label itself and passes its index (0 all, 1 camera, 2 door,
            // 3 alarm, 4 access) to the presenter, the same mapping setRefreshState uses.
            modeNameText.setText(R.string.messgae_all_type);
            mPresenter.selectMessageType(0);
            filterPopup.dismiss();
        } else if (id == R.id.push_camera_message) {
            modeNameText.setText(R.string.messgae_camera_type);
            mPresenter.selectMessageType(1);
            filterPopup.dismiss();
        } else if (id == R.id.push_vto_message) {
            modeNameText.setText(R.string.messgae_door_type);
            mPresenter.selectMessageType(2);
            filterPopup.dismiss();
        } else if (id == R.id.push_box_message) {
            modeNameText.setText(R.string.messgae_alarm_type);
            mPresenter.selectMessageType(3);
            filterPopup.dismiss();
        } else if (id == R.id.push_access_message) {
            modeNameText.setText(R.string.messgae_access_type);
            mPresenter.selectMessageType(4);
            filterPopup.dismiss();
        } else if (id == R.id.device_manager_add_device_type_layout) {
            filterPopup.dismiss();
        } else if (id == R.id.personal_msg || id == R.id.personal_msg_dcloud) {
            showMessage(null);
        } else if (id == R.id.system_msg) {
            removeMessage(null);
        } else if (id == R.id.break_msg) {
            openBreakMessage();
        }
    }

    public void setEmptyState(boolean isShow) {
        // true means there is data: the empty view hides and the mode label shows; false does the
        // reverse.
        emptyMessageView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        modeNameText.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessages(List<Object> datas) {
        // Null and empty lists both dim the filter icon and show the empty view, but only a
        // non-null list replaces the adapter data.
        updateFilterIcon(datas != null && datas.size() > 0);
        setEmptyState(datas != null && datas.size() > 0);
        if (datas != null) {
            channelAdapter.replaceData(datas);
            channelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        // Only stops the refresh spinner, posted to the UI thread through the host activity; the
        // empty view is left as it is.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onMenuItemClick(int position, int menuPosition, int direction) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogHelper.d("blue", "item = " + position, null);
        // A true result from resetSwipes, or a fast double click, ends the tap without marking
        // anything read.
        if (channelAdapter.resetSwipes() || UIUtils.isFastDoubleClick()) {
            return;
        }
        if (position >= 0 && position <= channelAdapter.getCount()) {
            mPresenter.markRead(position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LogHelper.d("blue", "item = " + position, null);
        // Returning true consumes the long press, so no item click follows it.
        mPresenter.toggleItem(position);
        return true;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshEvent) {
        LogHelper.d("blue", "smart onRefresh", null);
        if (channelAdapter != null) {
            channelAdapter.resetSwipes();
        }
        AlarmMessageFilter.refreshMessages(getActivity());
        mPresenter.loadMore();
    }

}
