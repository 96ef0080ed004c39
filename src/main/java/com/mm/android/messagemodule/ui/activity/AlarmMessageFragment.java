/*
 * Shows the alarm messages of one device or child channel for a single day and keeps them in step
 * with a local database and a remote message service. onCreateView reads the arguments and builds
 * a start/end time window, and onViewCreated then loads that window from the database on an
 * RxThread worker. The LCBusinessHandler callbacks run the list updates, and each finished load
 * starts a pull-to-refresh. Refreshes call loadFirstPage (newer rows) and loadNextPage (older
 * rows), which fetch pages of up to 100 bounded by the ids of the adapter's first and last rows,
 * save them with boundary query flags and reload the list through moduleConfig. Event-bus events
 * drive edit mode, select-all, mark-read, delete and the new-message bar; the destroyed flag and
 * nulled handlers stop late background work from posting results.
 */
package com.mm.android.messagemodule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.messagemodule.R;
import com.mm.android.messagemodule.provider.AlarmMessageDbManager;
import com.mm.android.messagemodule.provider.MessageManager;
import com.mm.android.messagemodule.ui.adapter.AlarmMessageAdapter;
import com.mm.android.messagemodule.util.AlarmMessageFilter;
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.entity.UniChannelInfo;
import com.mm.android.mobilecommon.entity.UniDeviceInfo;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniMessageInfo;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.message.UniMessageEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.PushMsgHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 报警消息
 */
public class AlarmMessageFragment extends BaseMessageFragment<UniAlarmMessageInfo> implements 
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        CommonSwipeAdapter.OnMenuItemClickListener {
    /**
     * Filled from the fragment arguments in initArguments. These values scope every database
     * query, service query and delete, and bindMessagesToDevice stamps them onto each loaded
     * message.
     */
    private String deviceId;
    private String childId;
    private String deviceType;
    private String childName;

    /**
     * Worker that runs each BaseRxOnSubscribe task. It is created in initArguments and released
     * and nulled in onDestroy. Every load checks it for null, so no new work starts once the
     * fragment is destroyed.
     */
    private RxThread thread;
    /**
     * One handler each for the initial database load, newer pages and older pages. listHandler and
     * olderHandler are created lazily and then reused. onDestroy cancels and nulls all three,
     * which is why the background callbacks check them for null before posting.
     */
    private LCBusinessHandler initHandler;
    private LCBusinessHandler listHandler;
    private LCBusinessHandler olderHandler;
    /**
     * Cloud pushes for this device and channel counted since the last reset; the new-message bar
     * shows this number and resetNewMessageCount sets it back to zero.
     */
    private int newMsgNum;
    private TextView newMessageCountView;
    private View newMessageLayout;

    /**
     * Set in onDestroy. Background tasks test it after their network query so they do not write to
     * the database for a fragment that is gone, and isInvalid uses it as well.
     */
    private boolean destroyed;

    /**
     * The day window as "yyyy-MM-dd HH:mm:ss" strings, set in initArguments. The start is the
     * passed alarm time, or midnight today if none was passed. The end is 23:59:59 of that same
     * day.
     */
    private String startTime = null;
    private String endTime = null;

    /**
     * Argument keys shared by newInstance and initArguments; the device type travels under the
     * literal key "deviceType" instead.
     */
    public static String ARG_DEVICE_ID = "deviceId";
    public static String ARG_CHILD_ID = "childId";
    public static String ARG_CHILD_NAME = "childName";
    public static String ARG_ALARM_TIME = "alarmTime";

    /**
     * Dispatches event-bus events after the base class has handled them. Any event that arrives
     * while isInvalid is true (destroyed, detached or not visible) is dropped, not queued.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (isInvalid()) {
            return;
        }
        if (event instanceof UniMessageEvent) {
            switch (event.getCode()) {
                case "event_message_mark":
                    // Mark-read acts only on the adapter's current selection; with no adapter or
                    // an empty selection nothing changes.
                    if (adapter == null) return;
                    List<UniAlarmMessageInfo> markInfos = ((AlarmMessageAdapter) adapter).getSelectedItems();
                    if (markInfos != null && !markInfos.isEmpty()) {
                        markMessagesRead(markInfos);
                        // The push provider's stored message id gets a "::read" suffix when any
                        // selected id occurs in it. The match is by substring and the loop stops
                        // at the first hit. The "read" check keeps the suffix from being added
                        // twice, and loadNewerMessages later reads it.
                        String msgId = ProviderRouter.getPushMessageProvider().getPushMessageId();
                        for (int i = 0; i < markInfos.size(); i++) {
                            if ((msgId != null && (msgId.contains(String.valueOf(markInfos.get(i).getId()))))) {
                                if(msgId.contains("read")) {
                                    break;
                                } else {
                                    msgId += "::"+"read";
                                    ProviderRouter.getPushMessageProvider().setPushMessageId(msgId);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case "event_message_delete":
                    if (adapter == null) return;
                    // With no adapter or no selection the delete is ignored. isAllSelected decides
                    // between deleting the whole day window and deleting only the listed ids.
                    List<UniAlarmMessageInfo> deleteInfos = ((AlarmMessageAdapter) adapter).getSelectedItems();
                    if (deleteInfos == null || deleteInfos.size() == 0) return;
                    deleteMessages(((AlarmMessageAdapter) adapter).isAllSelected(), deleteInfos);
                    break;
                case "event_message_new_alarm_message_refresh":
                    // Puts the list into its refreshing state from the top; onClick posts this
                    // same event after the new-message bar is tapped.
                    startRefresh();
                    break;
                case "event_message_editmode":
                    Bundle editBundle = ((UniMessageEvent) event).getBundle();
                    if (editBundle != null) {
                        // A missing bundle leaves the mode as it is, and a missing key counts as
                        // false.
                        setEditMode(editBundle.getBoolean("edit", false));
                    }
                    break;
                case "event_message_select_all":
                    Bundle bundle = ((UniMessageEvent) event).getBundle();
                    if (bundle != null) {
                        setSelectAll(bundle.getBoolean("selectAll", false));
                    }
                    break;
            }

        } else if (event instanceof MessageCenterEvent) {
            // Only this action is handled; the bundle's "msgHolder" entry is cast to PushMsgHolder
            // and checked against this fragment's device and channel.
            if ("message_center_receive_action".equals(event.getCode())) {
                Bundle bundles = ((MessageCenterEvent) event).getBundle();
                PushMsgHolder pushMsgHolder = (PushMsgHolder) bundles.getSerializable("msgHolder");
                handleCloudMessage(pushMsgHolder);
            }
        }
    }

    /**
     * Packs the arguments read back by initArguments. A null date is allowed and makes the window
     * start at midnight today.
     */
    public static AlarmMessageFragment newInstance(Date date, String childId, String deviceId,
                                              String deviceTypes, String childName) {
        AlarmMessageFragment fragment = new AlarmMessageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ALARM_TIME, date);
        args.putString(ARG_CHILD_ID, childId);
        args.putString(ARG_DEVICE_ID, deviceId);
        args.putString(ARG_CHILD_NAME, childName);
        args.putString("deviceType", deviceTypes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initArguments must run here, before onViewCreated, because it creates the thread and the
        // time window that loadInitialMessages uses. Without arguments the thread stays null and
        // the initial load is skipped.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 初始化变量与视图
        initArguments();
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so the ids, time strings and worker are ready when the local
        // load starts.
        super.onViewCreated(view, savedInstanceState);
        // 加载本地消息
        loadInitialMessages();
    }

    /**
     * Leaves every field unset when there are no arguments. Otherwise it clears destroyed, copies
     * the ids and builds the day window.
     */
    private void initArguments() {
        if (getArguments() == null) return;
        destroyed = false;
        childId = getArguments().getString(ARG_CHILD_ID);
        deviceId = getArguments().getString(ARG_DEVICE_ID);
        deviceType = getArguments().getString("deviceType");
        childName = getArguments().getString(ARG_CHILD_NAME);
        // 报警时间，未传入时取当天零点
        Date date = (Date) getArguments().getSerializable(ARG_ALARM_TIME);
        // Example: a passed time of 14:30:00 gives startTime at 14:30:00 and endTime at 23:59:59
        // on that day. With no date, both ends fall on today, starting at 00:00:00.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        } else {
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            date = calendar.getTime();
        }

        // Keeps the year, month and day already in the calendar (the passed date or today) and
        // replaces only the time of day, so the end always lands on the same day as the start.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        Date after = calendar.getTime();

        startTime = TimeUtils.date2String(date, "yyyy-MM-dd HH:mm:ss");
        endTime = TimeUtils.date2String(after, "yyyy-MM-dd HH:mm:ss");
        // The worker must exist before onViewCreated starts the first load.
        thread = new RxThread();
        // Posts the sweep-enable state at once so listeners can show or hide message switching
        // before any list data arrives.
        updateSweepEnable(deviceType, deviceId, childId);
    }

    private void initViews(View view) {
        // The pull-to-refresh list puts one leading row before the adapter items, which is why the
        // click handlers subtract one from the position.
        ListView listView = refreshListView.getRefreshableView();
        listView.setOnItemLongClickListener(this);
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(this);
        newMessageCountView = (TextView) view.findViewById(R.id.unknow_message_num);
        newMessageLayout = view.findViewById(R.id.unknow_new_layout);
        // The dismiss button only hides the bar and keeps the count; tapping the bar itself resets
        // the count and refreshes.
        view.findViewById(R.id.dissmiss).setOnClickListener(this);
        newMessageLayout.setOnClickListener(this);
        // 没有本地消息默认显示空页面
        showEmptyView();
    }

    private void loadInitialMessages() {
        // Runs on the handler after the database task. Code 1 carries the local rows; any other
        // code shows the init-failed toast.
        initHandler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                if (getActivity() == null) return;
                dismissProgressDialog();
                // A refresh starts whether or not local rows were found, so the server is always
                // asked for the latest page after the first load.
                if (msg.what == 1) {
                    List<UniAlarmMessageInfo> localMsgs = (List<UniAlarmMessageInfo>) msg.obj;
                    if (localMsgs != null && !localMsgs.isEmpty()) {
                        hideEmptyView();
                        // The adapter is created here only when local rows exist. It gets its own
                        // ArrayList copy, since deletes later call removeAll on the adapter's
                        // list.
                        adapter = createAdapter(new ArrayList<>(localMsgs));
                        refreshListView.setAdapter(adapter);
                    }
                    startRefresh();
                } else {
                    toast(R.string.message_message_initfailed, Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(initHandler) {
            @Override
            public void doTask() throws BusinessException {
                // Reads only the rows whose time lies inside this fragment's window, keyed by the
                // child type ordinal derived from deviceType.
                List<UniAlarmMessageInfo> localMsgs = AlarmMessageDbManager.getInstance().queryMessagesInRange(
                        MessageManager.getChildType(deviceType).ordinal(), deviceId, childId, startTime, endTime);
                // Rows are bound to this device, child, name and type before they are posted, so
                // the adapter and detail screens see the fragment's values.
                bindMessagesToDevice(deviceId, childId, childName, localMsgs);
                // The null check skips posting after onDestroy has nulled the handler.
                if (initHandler != null) {
                    initHandler.obtainMessage(1, localMsgs).sendToTarget();
                }
            }
        };
        if (thread != null) {
            thread.createThread(rxOnSubscribe);
        }
    }

    private void loadNewerMessages() {
        // One handler is reused for every newer-page load; each result goes to the base class's
        // handleListResult unless the fragment is invalid by then.
        if (listHandler == null) {
            listHandler = new LCBusinessHandler() {
                @Override
                public void handleBusiness(Message msg) {
                    if (isInvalid()) return;
                    handleListResult(msg);
                }
            };
        }
        BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(listHandler) {
            @Override
            public void doTask() throws BusinessException {
                // 获取ID，默认-1
                long beginId = -1;
                // The adapter's first row is the newest one shown, and its id becomes the bound
                // for the service query. -1 means nothing is shown yet and no bound applies.
                if (adapter != null) {
                    List<UniAlarmMessageInfo> messageInfos = adapter.getData();
                    if (messageInfos != null && !messageInfos.isEmpty()) {
                        // 以页面最新一条消息的ID为边界
                        beginId = messageInfos.get(0).getId();
                    }
                }

                // queryMessages receives afterId = -1 and beforeId = beginId here. Both times are
                // parsed from the window strings into milliseconds and passed through
                // TimeUtils.getNewRequestTime before the call.
                long endId = -1;
                // 获取最新消息
                List<UniAlarmMessageInfo> messageInfos = queryMessages(MessageManager.getChildType(deviceType).ordinal(),
                        deviceId, childId, TimeUtils.getNewRequestTime(TimeUtils.stringToDate(startTime, "yyyy-MM-dd HH:mm:ss").getTime()),
                        TimeUtils.getNewRequestTime(TimeUtils.stringToDate(endTime, "yyyy-MM-dd HH:mm:ss").getTime()), endId, beginId);
                // If the fragment was destroyed during the network call, it stops before any
                // database write or reload.
                if (destroyed) return;
                // Only a non-empty page is saved. saveMessagesBefore uses beginId to link the page
                // to the newest row already stored.
                if (messageInfos != null && !messageInfos.isEmpty()) {
                    saveMessagesBefore(messageInfos, MessageManager.getChildType(deviceType).ordinal(), beginId);
                }
                List<Long> mes = new ArrayList<>();
                // If the stored push id ends in the read marker, the part before the first "::" is
                // parsed as a message id and marked read for this child type. Example: "123::read"
                // marks id 123.
                String userId = ProviderRouter.getPushMessageProvider().getPushMessageId();
                if (userId != null && userId.length()>0 && userId.contains("read")) {
                    mes.add(Long.valueOf(userId.split("::")[0]));
                    moduleConfig.setMessagesRead(MessageManager.getChildType(deviceType).ordinal(), mes);
                }
                // Reloads the full day window through moduleConfig, so the list shows the merged
                // stored data and not just the fetched page. onNext passes the rows to
                // handleMessages.
                moduleConfig.getMessages(MessageManager.getChildType(deviceType).ordinal(), deviceId,
                        childId, startTime, endTime, new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error posts code 2 with no arguments, so handleListResult receives
                        // arg1 as 0.
                        if (listHandler != null) {
                            listHandler.obtainMessage(2).sendToTarget();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleMessages((List<UniAlarmMessageInfo>) o);
                    }

                    public void handleMessages(List<UniAlarmMessageInfo> messageInfos) {
                        if (listHandler == null)
                            return;
                        // An empty reload posts code 2 with both args set to 4003 and a non-empty
                        // one posts code 1. The handler checks for null first because onDestroy
                        // may have cleared it.
                        if (messageInfos == null || messageInfos.isEmpty()) {
                            listHandler.obtainMessage(2, 4003, 4003, messageInfos).sendToTarget();
                        } else {
                            listHandler.obtainMessage(1, 0, 0, messageInfos).sendToTarget();
                        }
                    }
                });
            }
        };
        if (thread != null) {
            thread.createThread(rxOnSubscribe);
        }
    }

    private void loadOlderMessages() {
        if (olderHandler == null) {
            olderHandler = new LCBusinessHandler() {
                @Override
                public void handleBusiness(Message msg) {
                    if (isInvalid()) return;
                    handleLoadMoreResult(msg);
                }
            };
        }
        BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(olderHandler) {
            @Override
            public void doTask() throws BusinessException {
                // afterId and endTimeTemp default to no bound and the full window end when the
                // list is empty.
                long afterId = -1;
                String endTimeTemp = endTime;
                if (adapter != null) {
                    List<UniAlarmMessageInfo> messageInfos = adapter.getData();
                    if (messageInfos != null && !messageInfos.isEmpty()) {
                        // 以页面最早一条消息为边界
                        UniAlarmMessageInfo latestInfo = messageInfos.get(messageInfos.size() - 1);
                        // 最早一条消息时间的前一秒作为数据库查询的结束时间
                        long latestMills = TimeUtils.stringToDate(latestInfo.getTimeStr(), "yyyy-MM-dd HH:mm:ss").getTime();
                        // Example: if the oldest shown row is at 10:15:30, the database lookup
                        // ends at 10:15:29, which leaves that row itself out.
                        latestMills -= 1000;
                        endTimeTemp = TimeUtils.long2String(latestMills, "yyyy-MM-dd HH:mm:ss");
                        // The oldest shown row's id marks where the server page has to continue
                        // from.
                        afterId = latestInfo.getId();
                    }
                }
                // 数据库中该时间段内的消息作为另一边界
                UniAlarmMessageInfo messageInfo = AlarmMessageDbManager.getInstance().getLatestMessageInRange(
                        MessageManager.getChildType(deviceType).ordinal(), deviceId, childId, startTime, endTimeTemp);
                // The newest stored row older than the shown list is the other bound. It stays -1
                // when the database has nothing in that part of the window.
                long beforeId = -1;
                if (messageInfo != null) {
                    beforeId = messageInfo.getId();
                }

                // 查询报警消息
                List<UniAlarmMessageInfo> messageList = queryMessages(MessageManager.getChildType(deviceType).ordinal(),
                        deviceId, childId, TimeUtils.getNewRequestTime(TimeUtils.stringToDate(startTime, "yyyy-MM-dd HH:mm:ss").getTime()),
                        TimeUtils.getNewRequestTime(TimeUtils.stringToDate(endTime, "yyyy-MM-dd HH:mm:ss").getTime()), afterId, beforeId);

                // Stops before any database write if the fragment was destroyed during the query.
                if (destroyed) return;
                if (messageList != null && !messageList.isEmpty()) {
                    // With no stored row below, the page is linked only to the shown oldest row.
                    // With a stored row and fewer than 100 results, the page closes the gap and
                    // both ends are linked. A full 100-row page may still leave a gap, so only the
                    // upper side is linked.
                    if (beforeId == -1) {
                        saveMessagesAfter(messageList, MessageManager.getChildType(deviceType).ordinal(), afterId);
                    } else {
                        if (messageList.size() < 100) {
                            saveMessagesRange(messageList, MessageManager.getChildType(deviceType).ordinal(), deviceId,
                                    childId, startTime, endTime, afterId, beforeId);
                        } else {
                            saveMessagesAfter(messageList, MessageManager.getChildType(deviceType).ordinal(), afterId);
                        }
                    }
                } else {
                    // An empty page with no stored row below means nothing older exists. The task
                    // posts code 2 with args 4003 and skips the reload.
                    if (beforeId == -1) {
                        if (olderHandler != null) {
                            olderHandler.obtainMessage(2, 4003, 4003, messageList).sendToTarget();
                        }
                        return;
                    } else {
                        // An empty page that has a stored row below means the shown oldest row and
                        // that stored row are adjacent, so saveMessagesRange links them with no
                        // rows to save.
                        saveMessagesRange(messageList, MessageManager.getChildType(deviceType).ordinal(), deviceId,
                                childId, startTime, endTime, afterId, beforeId);
                    }
                }
                // Same reload as for newer pages, but the reloaded rows are bound to the device
                // before they go to handleLoadMoreResult.
                moduleConfig.getMessages(MessageManager.getChildType(deviceType).ordinal(), deviceId,
                        childId, startTime, endTime, new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                if (olderHandler != null) {
                                    olderHandler.obtainMessage(2).sendToTarget();
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                handleMessages((List<UniAlarmMessageInfo>) o);
                            }

                            public void handleMessages(List<UniAlarmMessageInfo> messageInfos) {
                                bindMessagesToDevice(deviceId, childId, childName, messageInfos);
                                if (olderHandler != null) {
                                    olderHandler.obtainMessage(1, 0, 0, messageInfos).sendToTarget();
                                }
                            }
                        });
            }
        };
        if (thread != null) {
            thread.createThread(rxOnSubscribe);
        }
    }

    private void setEditMode(boolean editMode) {
        // Edit mode is pushed into the adapter and redrawn. Any refresh in progress is then
        // stopped so a load cannot replace rows while they are being selected.
        if (adapter != null) {
            ((AlarmMessageAdapter) adapter).setEditMode(editMode);
            adapter.notifyDataSetChanged();
        }
        //停止刷新
        stopRefreshing();

        // While editing, only pulling from the end (older pages) is allowed and the new-message
        // bar is hidden. Leaving edit mode restores both directions and shows the bar again if
        // pushes arrived meanwhile.
        if (editMode) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            setNewMessageBarVisibility(View.GONE);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            if (newMsgNum > 0) {
                setNewMessageBarVisibility(View.VISIBLE);
            }
        }
    }

    private void setSelectAll(boolean isSelect) {
        // Ignored when no list exists yet.
        if (adapter == null) return;
        ((AlarmMessageAdapter) adapter).setSelectAll(isSelect);
    }

    private void deleteMessages(final boolean deleteAll, final List<UniAlarmMessageInfo> messageInfos) {
        // The server delete runs first and the local database is changed only after it succeeds,
        // so a failed request leaves both the list and the stored rows as they were.
        showProgressDialog(R.layout.common_progressdialog_layout);
        Handler handler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                if (isInvalid()) return;
                cancleProgressDialog();
                // On success the selection is cleared, listeners are told to update their counts
                // and leave edit mode, and the rows are removed from the adapter.
                if (msg.what == 1) {
                    ((AlarmMessageAdapter) adapter).clearSelection();
                    EventBus.getDefault().post(new UniMessageEvent("event_message_delete_change"));
                    EventBus.getDefault().post(new UniMessageEvent("event_message_exit_editmode"));
                    setEditMode(false);

                    // Deleting all empties the adapter. Otherwise only the given items are removed
                    // from the adapter's own list.
                    if (deleteAll) {
                        adapter.clearData();
                    } else {
                        adapter.getData().removeAll(messageInfos);
                    }
                    // An emptied list shows the empty view and refreshes, so any rows still on the
                    // server for this window load again.
                    if (adapter.getCount() == 0) {
                        showEmptyView();
                        startRefresh();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Tells the message center to refresh its cloud data after any successful
                    // delete.
                    new MessageCenterEvent("message_center_refresh_cloud_action").notifyEvent();
                } else {
                    // The failure code is posted without arguments, so arg1 is 0 when the error
                    // tip is looked up.
                    LogUtil.d("Message", "error code:" + UniBusinessErrorTip.getErrorTip(msg.arg1, getActivity(),
                            new int[0]));
                    toast(R.string.message_message_deletefailed, Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                boolean result = false;
                // A full delete sends the converted window bounds. Ap children use the Ap service
                // calls and every other type uses the alarm calls.
                if (deleteAll) {
                    if (UniChannelLatestMessageInfo.ChildType.Ap.ordinal() == MessageManager.getChildType(deviceType).ordinal()) {
                        result = ProviderRouter.getMessageService().deleteApMessagesByTime(deviceId, childId,
                                TimeUtils.getNewRequestTime(TimeUtils.stringToDate(startTime,"yyyy-MM-dd HH:mm:ss").getTime()),
                                TimeUtils.getNewRequestTime(TimeUtils.stringToDate(endTime,"yyyy-MM-dd HH:mm:ss").getTime()), MessageManager.timeoutMs);
                    } else {
                        result = ProviderRouter.getMessageService().deleteAlarmMessagesByTime(deviceId, childId,
                                TimeUtils.getNewRequestTime(TimeUtils.stringToDate(startTime,"yyyy-MM-dd HH:mm:ss").getTime()),
                                TimeUtils.getNewRequestTime(TimeUtils.stringToDate(endTime,"yyyy-MM-dd HH:mm:ss").getTime()), MessageManager.timeoutMs);
                    }
                } else {
                    // A partial delete sends only the message ids; the alarm variant also sends
                    // the converted window start.
                    List<Long> longs = new ArrayList<>();
                    for (UniAlarmMessageInfo messageInfo : messageInfos) {
                        longs.add(messageInfo.getId());
                    }
                    if (UniChannelLatestMessageInfo.ChildType.Ap.ordinal() == MessageManager.getChildType(deviceType).ordinal()) {
                        result = ProviderRouter.getMessageService().deleteApMessagesByIds(deviceId, childId, longs,
                                MessageManager.timeoutMs);
                    } else {
                        result = ProviderRouter.getMessageService().deleteAlarmMessagesByIds(deviceId, childId, longs,
                                MessageManager.timeoutMs,
                                TimeUtils.getNewRequestTime(TimeUtils.stringToDate(startTime,"yyyy-MM-dd HH:mm:ss").getTime()));
                    }

                }
                // A false result posts code 2 and ends the task before the database is touched.
                if (!result) {
                    handler.obtainMessage(2).sendToTarget();
                    return;
                }

                // A full delete removes every stored row in the window. A partial delete removes
                // only the given rows.
                if (deleteAll) {
                    AlarmMessageDbManager.getInstance().deleteMessagesInRange(MessageManager.getChildType(deviceType).ordinal(), deviceId,
                            childId, startTime, endTime);
                } else {
                    AlarmMessageDbManager.getInstance().deleteMessages(MessageManager.getChildType(deviceType).ordinal(), messageInfos);
                    // After a partial delete, query flags are set again on the rows returned by
                    // getLatestMessages(true). A single row gets flag 3. Otherwise the first row
                    // gets 2 and the last gets 1.
                    List<UniAlarmMessageInfo> latestInfos = AlarmMessageDbManager.getInstance().getLatestMessages(true);
                    if (latestInfos != null && !latestInfos.isEmpty()) {
                        if(latestInfos.size() == 1) {
                            AlarmMessageDbManager.getInstance().updateQueryFlag(MessageManager.getChildType(deviceType).ordinal(), latestInfos.get(0).getId(), 3);
                        } else {
                            AlarmMessageDbManager.getInstance().updateQueryFlag(MessageManager.getChildType(deviceType).ordinal(), latestInfos.get(0).getId(), 2);
                            AlarmMessageDbManager.getInstance().updateQueryFlag(MessageManager.getChildType(deviceType).ordinal(), latestInfos.get(latestInfos.size()-1).getId(), 1);
                        }

                    }
                }

                handler.obtainMessage(1).sendToTarget();
            }
        };
        if (thread != null) {
            thread.createThread(rxOnSubscribe);
        }
    }

    /**
     * 将消息标记为已读并退出编辑状态
     *
     * @param messageInfos：需标记的消息列表
     */
    private void markMessagesRead(List<UniAlarmMessageInfo> messageInfos) {
        // Collects the ids, marks them read through moduleConfig for this child type, then posts
        // the exit-edit-mode event and leaves edit mode. This also stops any running refresh when
        // called from a plain item tap.
        List<Long> ids = new ArrayList<>();
        for (UniAlarmMessageInfo messageInfo : messageInfos) {
            ids.add(messageInfo.getId());
        }
        moduleConfig.setMessagesRead(MessageManager.getChildType(deviceType).ordinal(), ids);
        EventBus.getDefault().post(new UniMessageEvent("event_message_exit_editmode"));
        setEditMode(false);
    }

    /**
     * Both routes get the same "::"-joined string and the message itself (its pictures), and differ
     * only in the target screen for door devices.
     */
    private void openEventsTab(UniAlarmMessageInfo money) {
        // The "msg" string joins, in order, the message name, the provider's device id for the
        // message's device, the child id, the alarm type and the time string.
        if (ProviderRouter.getDeviceProvider().isDoorDevice(money.getDeviceId())) {
            Postcard msg = ARouter.getInstance().build("/MainModule/activity/DoorPushEventsTabActivityPath")
                    .withString("msg",
                            money.getName() + "::" +
                                    ProviderRouter.getDeviceProvider().getDeviceId(money.getDeviceId()) + "::" +
                                    money.getChildId() + "::" +
                                    money.getAlarmMessageType() + "::" +
                                    money.getTimeStr());
            msg.withSerializable("MESSAGE_INFO", money);
            msg.navigation();
        } else {
            Postcard msg = ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity")
                    .withString("msg",
                            money.getName() + "::" +
                                    ProviderRouter.getDeviceProvider().getDeviceId(money.getDeviceId()) + "::" +
                                    money.getChildId() + "::" +
                                    money.getAlarmMessageType() + "::" +
                                    money.getTimeStr());
            msg.withSerializable("MESSAGE_INFO", money);
            msg.navigation();
        }
    }

    private void openPeripheralDetail(UniAlarmMessageInfo info) {
        // Opens the peripheral detail screen with the message, the device type and message switch
        // support turned on.
        Intent intent = new Intent(getActivity(), AlarmPeripheralMessageActivity.class);
        intent.putExtra("MESSAGE_INFO", info);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("is_message_switch_support", true);
        startActivity(intent);
    }

    /**
     * @return true：列表有消息 false：列表无消息
     */
    public boolean hasMessages() {
        // False before the first non-empty load created the adapter, and false when the adapter is
        // empty.
        return adapter != null && adapter.getCount() > 0;
    }

    /**
     * 处理云推消息
     *
     * @param pushMsgHolder 推送消息类
     */
    private void handleCloudMessage(PushMsgHolder pushMsgHolder) {
        // 判断数据是否属于当前界面
        if (pushMsgHolder.ismIsCloud()
                && deviceId.equals(pushMsgHolder.getmStrUID())
                && childId.equals(pushMsgHolder.getmStrChnNum())) {
            // Counts only cloud pushes whose UID and channel number equal this fragment's deviceId
            // and childId.
            newMsgNum++;
            LogHelper.d("blue", "cloud mNewMsgNum = " + newMsgNum, null);
            // The bar is shown unless edit mode is on. While editing, the count grows without a
            // redraw, and setEditMode(false) shows the bar later.
            if (adapter == null || adapter != null && !((AlarmMessageAdapter) adapter).editMode) {
                setNewMessageBarVisibility(View.VISIBLE);
            }
        }
    }

    private void startRefresh() {
        // Any refresh in progress is stopped first. The new one is posted 200 ms later on the
        // calling thread's looper; callers here run on handlers and listeners.
        stopRefreshing();
        if (null == refreshListView) return;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Switching to PULL_FROM_START makes setRefreshing(true) start from the top, that
                // is, a newer-page load. BOTH is restored at once so the user can still pull
                // either way.
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshListView.setRefreshing(true);
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }, 200);
    }

    private void stopRefreshing() {
        if (null != refreshListView) {
            refreshListView.onRefreshComplete();
        }
    }

    private void resetNewMessageCount() {
        setNewMessageBarVisibility(View.GONE);
        newMsgNum = 0;
    }

    private void setNewMessageBarVisibility(int visibility) {
        // Does nothing once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (null != newMessageCountView) {
            // The text is updated even when hiding, using the current newMsgNum in the format
            // resource.
            newMessageCountView.setText(String.format(getString(R.string.message_message_list_newmsgandclickedupdate), newMsgNum));
        }
        if (null != newMessageLayout) {
            newMessageLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Removes the offset of the leading list row so position indexes the adapter.
        position -= 1;
        // In edit mode a tap toggles the row's checkbox and posts the new selected and total
        // counts for the toolbar.
        if (((AlarmMessageAdapter) adapter).editMode) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.delete_checkbox);
            if (checkBox != null) {
                checkBox.toggle();
            }
            int selectCount = ((AlarmMessageAdapter) adapter).getSelectedItems().size();
            int totalCount = adapter.getCount();
            EventBus.getDefault().post(new UniMessageEvent("event_message_selectcount_change", selectCount, totalCount));
        } else {
            // A tap that only closed an open swipe menu is consumed, and fast double taps are
            // ignored.
            if (adapter.resetSwipes()) return;
            if (UIUtils.isFastDoubleClick()) return;
            final UniAlarmMessageInfo item = adapter.getItem(position);
            // 未读消息标记为已读
            if (item.getReadType() != UniMessageInfo.ReadType.Readed) {
                List<UniAlarmMessageInfo> messageInfos = new ArrayList<>();
                messageInfos.add(item);
                markMessagesRead(messageInfos);
            }
            // Opening a message also adds the read marker to the stored push id, once, if that id
            // appears in it.
            String msgId = ProviderRouter.getPushMessageProvider().getPushMessageId();
            if (msgId != null && msgId.contains(String.valueOf(item.getId()))
                    && !msgId.contains("read")) {
                msgId += "::"+"read";
                ProviderRouter.getPushMessageProvider().setPushMessageId(msgId);
            }
            // Ap与BoxChild类型只在有联动时跳转联动详情
            if (MessageManager.getChildType(deviceType) == UniChannelLatestMessageInfo.ChildType.Ap || MessageManager.getChildType(deviceType) == UniChannelLatestMessageInfo.ChildType.BoxChild) {
                // For these types the handler always returns here, with or without a linkage
                // detail to open.
                if (item.hasLinkage()) {
                    this.openPeripheralDetail(item);
                }

                return;
            }

            // 不支持的消息类型不处理
            if (!AlarmMessageFilter.isKnownType(item.getAlarmMessageType())) return;
            // Known general messages open DetailActivity in general-detail mode with the message
            // attached.
            if (AlarmMessageFilter.isGeneralMessage(item.getAlarmMessageType())) {
                final Intent intent = new Intent();
                intent.setClass(getActivity(), DetailActivity.class);
                intent.putExtra("general_message_detail", true);
                intent.putExtra("MESSAGE_INFO", item);
                startActivity(intent);
            } else {
                // Messages whose child id is "-1" do not navigate.
                if ("-1".equals(item.getChildId())) {
                    return;
                }
                // The device is looked up by serial in the account's device table; only devices of
                // type 11 take the alarm-part route below.
                DeviceDao dao = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getAccountProvider().getUsername(3));
                DeviceEntity deviceEntity = dao.getDeviceBySN(item.getDeviceId());
                if (deviceEntity != null && deviceEntity.getDeviceType() == 11) {
                    AlarmPartDao partDao = AlarmPartDao.getInstance(mActivity, ProviderRouter.getAccountProvider().getUsername(3));
                    // The alarm part is found by the message's sensor serial. It has to have an
                    // open channel id before navigation goes on.
                    final AlarmPartEntity alarmPartEntity = partDao.getAlarmPartBySn(item.getSensorSN());

                    if (alarmPartEntity != null && alarmPartEntity.isChannelIdOpen()) {
                        ChannelDao channelDao = ChannelDao.getInstance(mActivity, ProviderRouter.getAccountProvider().getUsername(3));
                        // The stored channel id is offset by 1000000 before the lookup, and the
                        // device id gets the same offset added when the "msg" string is built.
                        ChannelEntity channelEntity = channelDao.getChannelEntityById(alarmPartEntity.getChannelId() - 1000000);

                        if (channelEntity != null) {
                            DeviceEntity deviceEntity1 = dao.getDeviceBySN(channelEntity.getDeviceSN());
                            // Devices of type other than 5 open the events tab with the channel
                            // number. Type 5 opens the door route with channel 0. Neither route
                            // attaches MESSAGE_INFO, unlike openEventsTab.
                            if (deviceEntity1 != null && deviceEntity1.getDeviceType() != 5) {
                                String item_alarm = deviceEntity1.getDeviceName() + "::" + (deviceEntity1.getId() + 1000000) + "::" +
                                        channelEntity.getNum() + "::" + item.getAlarmMessageType() + "::" + item.getTime();
                                Postcard msg = ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity")
                                        .withString("msg",item_alarm);
                                msg.navigation();
                            } else if (deviceEntity1 != null && deviceEntity1.getDeviceType() == 5) {
                                String subTitle = deviceEntity1.getDeviceName() + "::" + (deviceEntity1.getId() + 1000000) + "::" +
                                        0 + "::" + item.getAlarmMessageType() + "::" + item.getTime();

                                Postcard msg = ARouter.getInstance().build("/MainModule/activity/DoorPushEventsTabActivityPath")
                                        .withString("msg",subTitle);
                                msg.navigation();
                            }
                        }
                    }
                } else {
                    openEventsTab(item);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same one-row offset as onItemClick.
        final UniAlarmMessageInfo item = adapter.getItem(position - 1);
        // Returns false for a missing item or for a device whose message deletion is forbidden, so
        // the long press is not consumed.
        if (item == null) return false;
        if (ProviderRouter.getDeviceProvider().isMessageDeleteForbidden(item.getDeviceId())) return false;
        // A non-cancelable confirmation dialog. Confirming deletes only this message by id through
        // deleteMessages.
        new CommonAlertDialog.Builder(getContext())
                .setMessage(R.string.message_msg_del_confirm)
                .setPositiveButton(R.string.mobile_common_confirm, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        dialog.dismiss();
                        List<UniAlarmMessageInfo> messageInfos = new ArrayList<>();
                        messageInfos.add(item);
                        deleteMessages(false, messageInfos);
                    }
                }).setNegativeButton(R.string.mobile_common_cancel, null).setCancelable(false).show();
        return true;
    }

    @Override
    protected void loadFirstPage() {
        // A refresh that arrives while invalid is completed at once so the indicator stops
        // spinning.
        if (isInvalid()) {
            stopRefreshing();
            return;
        }
        // The new-message counter resets before the newer page is fetched, since that fetch picks
        // up the pushed messages.
        resetNewMessageCount();
        loadNewerMessages();
    }

    @Override
    protected void loadNextPage() {
        if (isInvalid()) {
            stopRefreshing();
            return;
        }
        // Loads the page older than the last shown row.
        loadOlderMessages();
    }

    @Override
    protected CommonSwipeAdapter<UniAlarmMessageInfo> createAdapter(ArrayList<UniAlarmMessageInfo> messageInfos) {
        // The adapter gets this fragment as its menu click listener, and its sweep state comes
        // from the same check updateSweepEnable posts.
        AlarmMessageAdapter adapter = new AlarmMessageAdapter(R.layout.message_module_listitem_alarm_msg, messageInfos, deviceType, getActivity(), this);
        adapter.setSweepEnable(isSweepEnabled(deviceType, deviceId, childId));
        return adapter;
    }

    @Override
    public void onMenuItemClick(int viewType, int parentPosition, int position) {
        // The swipe menu's position is used as given, without the header offset applied in
        // onItemClick, and deletes that single message.
        UniAlarmMessageInfo messageInfo = adapter.getItem(position);
        List<UniAlarmMessageInfo> messageInfos = new ArrayList<>();
        messageInfos.add(messageInfo);
        deleteMessages(false, messageInfos);
    }

    @Override
    public void onClick(View v) {
        // Tapping the bar closes swipes, resets the counter, clears notifications and posts the
        // refresh event that onMessageEvent turns into startRefresh.
        int vId = v.getId();
        if (vId == R.id.unknow_new_layout) {
            resetSwipeState();
            resetNewMessageCount();
            clearNotifications();
            EventBus.getDefault().post(new UniMessageEvent("event_message_new_alarm_message_refresh"));
        } else if (vId == R.id.dissmiss) {
            // Only hides the bar; newMsgNum keeps its value.
            newMessageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_module_alarm_message_layout;
    }

    @Override
    protected void bindData(Message msg) {
        // Results that arrive before any adapter exists are dropped. Otherwise the rows replace
        // the list and the selection is checked again against the new rows.
        if (adapter == null) return;
        adapter.replaceData((List<UniAlarmMessageInfo>) msg.obj);
        ((AlarmMessageAdapter) adapter).refreshSelection();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showEmptyView() {
        // An empty list forbids edit mode and allows only pulling from the top, since there is
        // nothing older to page to.
        EventBus.getDefault().post(new UniMessageEvent("event_message_forbid_editmode"));
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        super.showEmptyView();
    }

    @Override
    protected void hideEmptyView() {
        // Reverses showEmptyView: edit mode is allowed again and both pull directions are enabled.
        EventBus.getDefault().post(new UniMessageEvent("event_message_allow_editmode"));
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        super.hideEmptyView();
    }

    @Override
    public void onResume() {
        // Selection state is checked again and the list redrawn on every resume, before the base
        // class runs.
        if (adapter != null) {
            ((AlarmMessageAdapter) adapter).refreshSelection();
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting destroyed before releasing the worker lets tasks still in flight see it and skip
        // their database writes and posts.
        destroyed = true;
        if (thread != null) {
            thread.uninit();
            thread = null;
        }
        if (listHandler != null) {
            listHandler.cancle();
            listHandler = null;
        }
        if (olderHandler != null) {
            olderHandler.cancle();
            olderHandler = null;
        }
        if (initHandler != null) {
            initHandler.cancle();
            initHandler = null;
        }
        stopRefreshing();
    }

    private boolean isInvalid() {
        // A fragment that is destroyed, detached or not visible counts as invalid, so hidden tabs
        // ignore events and loads.
        return destroyed || getActivity() == null || !isVisible();
    }

    /**
     * 标记新获取消息的查询标记并保存到数据库中
     *
     * @param messageInfos 新获取的消息List
     * @return 是否保存
     */
    private boolean saveMessagesBefore(List<UniAlarmMessageInfo> messageInfos, int msgType, long id) {
        // Saves a newer page. Its first row is always marked as the newest boundary, and id is the
        // newest row shown before the fetch (-1 for none).
        AlarmMessageDbManager dbManager = AlarmMessageDbManager.getInstance();
        UniAlarmMessageInfo messageFirst = messageInfos.get(0);
        UniAlarmMessageInfo messageLast = messageInfos.get(messageInfos.size() - 1);
        AlarmMessageFilter.markNewestBoundary(messageFirst);
        // With no row shown, the page's last row is marked as the oldest boundary.
        if (id == -1) {
            AlarmMessageFilter.markOldestBoundary(messageLast);
        } else {
            // A page of fewer than 100 reaches the newest stored row, so that row is marked
            // continuous with newer data and its flag written back.
            if (messageInfos.size() < 100) {
                UniAlarmMessageInfo currentLatest = dbManager.getMessageById(msgType, id);
                if (currentLatest != null) {
                    AlarmMessageFilter.markNewerContinuous(currentLatest);
                    AlarmMessageDbManager.getInstance().updateQueryFlag(msgType, currentLatest.getId(), currentLatest.getQueryFlag());
                }
            } else {
                // A page of 100 or more may leave a gap. Both ends are marked as boundaries and
                // all stored messages are cleared before the page is saved.
                AlarmMessageFilter.markNewestBoundary(messageFirst);
                AlarmMessageFilter.markOldestBoundary(messageLast);
                dbManager.clearMessages();
            }
        }
        // The flagged page is saved in every case and the method always returns true.
        dbManager.saveMessages(msgType, messageInfos);
        return true;
    }

    /**
     * 标记新获取消息及页面最早消息的查询标记并保存到数据库中
     *
     * @param messageInfos 新获取的消息List
     * @return 是否保存
     */
    private boolean saveMessagesAfter(List<UniAlarmMessageInfo> messageInfos, int msgType, long id) {
        AlarmMessageDbManager dbManager = AlarmMessageDbManager.getInstance();
        // Saves an older page whose last row is marked as the oldest boundary. The stored row with
        // id, the oldest one shown, is marked continuous with older data.
        UniAlarmMessageInfo messageLast = messageInfos.get(messageInfos.size() - 1);
        AlarmMessageFilter.markOldestBoundary(messageLast);
        UniAlarmMessageInfo currentLatest = dbManager.getMessageById(msgType, id);
        if (currentLatest != null) {
            AlarmMessageFilter.markOlderContinuous(currentLatest);
            AlarmMessageDbManager.getInstance().updateQueryFlag(msgType, currentLatest.getId(), currentLatest.getQueryFlag());
        }
        // 保存数据
        dbManager.saveMessages(msgType, messageInfos);
        return true;
    }

    /**
     * 更新两端边界消息的查询标记，保存消息List到数据库中
     *
     * @param messageInfos 新获取的消息List
     * @return 是否保存
     */
    private boolean saveMessagesRange(List<UniAlarmMessageInfo> messageInfos, int msgType, String deviceId, String channelId,
                                      String begin, String end, long afterId, long beforeId) {
        // Links both sides of a closed gap. The stored row with beforeId is marked continuous with
        // newer data, and the one with afterId with older data.
        AlarmMessageDbManager dbManager = AlarmMessageDbManager.getInstance();
        UniAlarmMessageInfo messageInfo = dbManager.getMessageById(msgType, beforeId);
        if (messageInfo != null) {
            AlarmMessageFilter.markNewerContinuous(messageInfo);
            AlarmMessageDbManager.getInstance().updateQueryFlag(msgType, messageInfo.getId(), messageInfo.getQueryFlag());
        }

        UniAlarmMessageInfo messageInfo2 = dbManager.getMessageById(msgType, afterId);
        if (messageInfo2 != null) {
            AlarmMessageFilter.markOlderContinuous(messageInfo2);
            AlarmMessageDbManager.getInstance().updateQueryFlag(msgType, messageInfo2.getId(), messageInfo2.getQueryFlag());
        }
        // Saving is skipped for an empty page, which happens when the gap had no rows in it.
        if (messageInfos != null && !messageInfos.isEmpty()) {
            dbManager.saveMessages(msgType, messageInfos);
        }

        AlarmMessageDbManager.getInstance().queryMessagesInRange(msgType, deviceId, channelId, begin, end);

        return true;
    }

    /**
     * 查询指定时间段与ID边界内的报警消息，每次最多100条
     *
     * @param msgType   消息类型
     * @param deviceId  设备ID
     * @param channelId 通道ID
     * @param begin     起始时间
     * @param end       结束时间
     * @param afterId   边界ID
     * @param beforeId  边界ID
     * @return 消息List
     */
    private List<UniAlarmMessageInfo> queryMessages(int msgType, String deviceId, String channelId, String begin, String end,
                                                    long afterId, long beforeId) throws BusinessException {
        // Asks the service for at most 100 messages between the id bounds in the converted time
        // window, with the shared timeout. Ap children use the Ap query and all other types use
        // the alarm query.
        List<UniAlarmMessageInfo> messageInfos;
        // 标记对应消息类型
        if (UniChannelLatestMessageInfo.ChildType.Ap.ordinal() == msgType) {
            // The returned rows are bound to this fragment's device, channel, name and type before
            // they are returned.
            messageInfos = ProviderRouter.getMessageService().queryApMessages(deviceId, channelId, begin, end,
                    afterId, beforeId, 100, MessageManager.timeoutMs);
        } else {
            messageInfos = ProviderRouter.getMessageService().queryAlarmMessages(deviceId, channelId,begin, end,
                    afterId, beforeId, 100, MessageManager.timeoutMs);
        }
        //关联报警消息的设备信息
        bindMessagesToDevice(deviceId, channelId, childName, messageInfos);
        return messageInfos;
    }

    /**
     * 更新消息切换功能的可用性
     *
     * @param childType 子设备类型
     * @param deviceId  设备ID
     * @param channelId 通道ID
     */
    private void updateSweepEnable(String childType, String deviceId,
                                             String channelId) {
        // Posts whether sweeping is enabled so listeners outside this fragment can update.
        Bundle data = new Bundle();
        data.putBoolean("enable", isSweepEnabled(childType, deviceId, channelId));
        EventBus.getDefault().post(new UniMessageEvent("event_message_sweep_enable", data));
    }

    private boolean isSweepEnabled(String childType, String deviceId, String channelId) {
        // Enabled unless a check below turns it off; a caught exception keeps whatever value has
        // been reached so far.
        boolean isEnable = true;

        try {
            // With a non-empty type the device's info decides, and sweeping stays on only if the
            // device is found with share state 4. Example: a device with share state 2 disables
            // it.
            if (!TextUtils.isEmpty(childType)) {
                UniDeviceInfo deviceInfo = (UniDeviceInfo) ProviderRouter.getDeviceInfoProvider().getDeviceInfoBySnCode(deviceId);
                if (deviceInfo == null || deviceInfo.getShareState() != 4) {
                    isEnable = false;
                }
            } else {
                // With no type the channel's info decides, and only a found channel with a share
                // state other than 4 disables sweeping; a missing channel leaves it on.
                UniChannelInfo channelInfo = (UniChannelInfo) ProviderRouter.getChannelProvider().getChannelInfo(deviceId, channelId);
                if (channelInfo != null && channelInfo.getShareState() != 4) {
                    isEnable = false;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        return isEnable;
    }

    /**
     * 将deviceId，childId，childName，childType关联到消息List的相应实体中
     *
     * @param deviceId     设备ID
     * @param childId      子设备ID
     * @param childName    子设备名称
     * @param messageInfos 消息List
     */
    private void bindMessagesToDevice(String deviceId, String childId, String childName,
                                      List<UniAlarmMessageInfo> messageInfos) {
        // Null or empty lists are left alone; every other entry is overwritten in place.
        if (messageInfos == null || messageInfos.isEmpty()) {
            return;
        }
        for (UniAlarmMessageInfo messageInfo : messageInfos) {
            messageInfo.setDeviceId(deviceId);
            messageInfo.setChildId(childId);
            messageInfo.setName(childName);
            // The child type comes from the deviceType field and not from a parameter.
            messageInfo.setChildType(deviceType);
        }
    }
}
