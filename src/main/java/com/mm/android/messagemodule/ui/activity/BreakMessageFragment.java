/*
 * Shows a paged list of break messages for the current user and device group. Each request hands a
 * BaseRxOnSubscribe to a shared RxThread. Its doTask fetches up to 20 items through the SaaS
 * provider and posts the result to an LCBusinessHandler. That handler adds the page to the
 * BreakMessageProvider singleton and rebinds the adapter to the provider's list.
 * requestBreakMessages resets the provider first, while refreshBreakMessages fetches without
 * resetting or posts 4003 when hasMore is false. The view is cached in rootView across
 * onCreateView calls, and star-rating events patch matching rows in place.
 */
package com.mm.android.messagemodule.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.provider.BreakMessageProvider;
import com.mm.android.messagemodule.ui.adapter.BreakMessageAdapter;
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.entity.message.BreakMessageInfo;
import com.mm.android.mobilecommon.entity.message.BreakMsgBean;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.widget.CommonTitle;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

public class BreakMessageFragment extends BaseMessageFragment<BreakMsgBean> implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView unreadNumText;
    private View unreadLayout;
    /**
     * Cached root view, so onCreateView can return it again without inflating.
     */
    View rootView;
    /**
     * Count formatted into the unread banner; resetUnreadCount zeroes it.
     */
    private int unreadCount;
    /**
     * Created by the first request that needs it and shared by both request methods; uninit is
     * called in onDestroy.
     */
    private RxThread rxThread;

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof MessageCenterEvent) {
            // Reacts only to the star-set event, matched case-insensitively. The updated bean
            // comes in the bundle under "afterStarSet".
            if ("message_star_set_action".equalsIgnoreCase(event.getCode())) {
                Bundle bundle = ((MessageCenterEvent) event).getBundle();
                BreakMsgBean bean = (BreakMsgBean) bundle.getSerializable("afterStarSet");
                if (bean != null && adapter != null) {
                    List<BreakMsgBean> list = adapter.getData();
                    for (BreakMsgBean item : list) {
                        // Every listed item with the same id takes the new appraise and solved
                        // values, then one notify redraws the list.
                        if (item.getId() == bean.getId()) {
                            item.setAppraise(bean.getAppraise());
                            item.setSolved(bean.getSolved());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (!isVisible()) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // A view can have only one parent, so the cached root is removed from its previous
            // container before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // First call only: the base inflates and binds the shared views, then this class binds
            // its extras in the same tree.
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base has just shown the progress dialog, and this request's handler dismisses it.
        requestBreakMessages();
    }

    private void initViews(View view) {
        CommonTitle commonTitle = (CommonTitle) view.findViewById(MessageModuleResources.id.title);
        commonTitle.setVisibility(View.GONE);
        ListView listView = (ListView) refreshListView.getRefreshableView();
        listView.setCacheColorHint(0);
        listView.setDivider(new ColorDrawable());
        listView.setOnItemClickListener(this);
        // The final divider is common_dividerline, 1 pixel high.
        listView.setDivider(getResources().getDrawable(MessageModuleResources.drawable.common_dividerline));
        listView.setDividerHeight(1);

        unreadNumText = (TextView) view.findViewById(MessageModuleResources.id.unknow_message_num);
        unreadLayout = view.findViewById(MessageModuleResources.id.unknow_new_layout);
        // The dismiss control only hides the banner, while tapping the banner reloads the list
        // (see onClick).
        view.findViewById(MessageModuleResources.id.dissmiss).setOnClickListener(this);
        unreadLayout.setOnClickListener(this);
    }

    /**
     * 清空未读数
     */
    private void resetUnreadCount() {
        updateUnreadView(View.GONE);
        unreadCount = 0;
    }

    // 更新未读数
    private void updateUnreadView(int visibility) {
        // Skipped once the host activity is gone or finishing, because getString needs an attached
        // context.
        if (getActivity() == null || getActivity().isFinishing()){
            return;
        }
        if (unreadNumText != null) {
            // The count is the format argument of the resource string. Example: 3 unread puts 3
            // into the banner text.
            unreadNumText.setText(String.format(getString(MessageModuleResources.string.message_message_list_newmsgandclickedupdate), unreadCount));
        }

        if (unreadLayout != null) {
            unreadLayout.setVisibility(visibility);
        }
    }

    @Override
    protected void loadFirstPage() {
        // Pull-down and banner tap both clear the unread banner before refetching from the first
        // page.
        resetUnreadCount();
        requestBreakMessages();
    }

    @Override
    protected void loadNextPage() {
        // Pull-up keeps paging without resetting the provider.
        refreshBreakMessages();
    }

    @Override
    protected CommonSwipeAdapter<BreakMsgBean> createAdapter(ArrayList<BreakMsgBean> lst) {
        return new BreakMessageAdapter(MessageModuleResources.layout.message_module_listitem_break_msg_channel, lst, getActivity());
    }

    @Override
    protected void bindData(Message msg) {
        // msg.obj must be a List<BreakMsgBean>. Both handlers first replace it with
        // getBreakMsgList() from the provider, so each bind shows the provider's whole list.
        adapter.replaceData((List<BreakMsgBean>) msg.obj);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return MessageModuleResources.layout.message_module_fragment_break_message;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position is decremented before lookup, so position 1 reads adapter item 0. The bean
        // goes to BreakMsgDetailActivity under the key "breakMsgBean".
        intent.putExtra("breakMsgBean", adapter.getItem(position - 1));
        intent.setClass(this.getActivity(), BreakMsgDetailActivity.class);
        goToActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (rxThread != null) {
            // The shared request thread is released before the base class tears down.
            rxThread.uninit();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MessageModuleResources.id.unknow_new_layout) {
            // resetUnreadCount runs here and again inside loadFirstPage, and notifications are
            // cleared as on pull-down.
            resetUnreadCount();
            clearNotifications();
            loadFirstPage();
        } else if (id == MessageModuleResources.id.dissmiss) {
            // Hides the banner but keeps unreadCount.
            unreadLayout.setVisibility(View.GONE);
        }
    }

    private void requestBreakMessages() {
        LCBusinessHandler handler = new LCBusinessHandler(getActivity()) {
            @Override
            public void handleBusiness(Message message) {
                if (!isAdded() || BreakMessageFragment.this.getActivity() == null) {
                    return;
                }
                refreshListView.onRefreshComplete();
                // This handler always ends the progress UI before looking at the outcome.
                dismissProgressDialog();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                refreshListView.setVisibility(View.VISIBLE);
                if (message.what == 1) {
                    BreakMessageInfo info = (BreakMessageInfo) message.obj;
                    // On what 1, getBreakMsgBeans() must be non-null. A non-empty page is added to
                    // the provider, the adapter is created on first use over the provider's list,
                    // and that list is bound.
                    if (info.getBreakMsgBeans().size() > 0) {
                        BreakMessageProvider.getInstance().addMessageInfo(info);
                        if (adapter == null) {
                            adapter = createAdapter(BreakMessageProvider.getInstance().getBreakMsgList());
                            refreshListView.setAdapter(adapter);
                        }
                        message.obj = BreakMessageProvider.getInstance().getBreakMsgList();
                        bindData(message);
                        hideEmptyView();
                    } else {
                        // An empty first page clears shown rows and shows the empty placeholder.
                        if (adapter != null) {
                            adapter.clearData();
                            adapter.notifyDataSetChanged();
                        }
                        showEmptyView();
                    }
                } else {
                    // Any other what value is a failure. There is no toast here, only the error
                    // placeholder when nothing is listed.
                    if (adapter == null || adapter.getCount() == 0) {
                        showErrorTip(UniBusinessErrorTip.getErrorTipInt(message.arg1));
                    } else {
                        hideEmptyView();
                    }
                }
            }
        };

        BaseRxOnSubscribe subscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Resetting here is the only step that separates this fetch from the one in
                // refreshBreakMessages, apart from its hasMore check.
                BreakMessageProvider.getInstance().reset();
                String pageSize = String.valueOf(20);
                String deviceGroupId = BreakMessageProvider.getInstance().getDeviceGroupId();
                UniUserInfo user = ProviderRouter.getUserProvider().getUserInfo();
                // The account email is the user name; when the email is empty, the phone number is
                // used instead.
                String userName = TextUtils.isEmpty(user.getEmail()) ? user.getPhone() : user.getEmail();
                // Fetches 20 items with the fixed 15000 argument. A BusinessException propagates
                // out of doTask.
                BreakMessageInfo info = ProviderRouter.getSaasProvider().getBreakMessages(pageSize, deviceGroupId, userName, 15000);
                Message message = handler.obtainMessage(1, info);
                message.sendToTarget();
            }
        };
        if (rxThread == null) {
            rxThread = new RxThread();
        }
        rxThread.createThread(subscribe);
    }

    private void refreshBreakMessages() {
        LCBusinessHandler handler = new LCBusinessHandler(getActivity()) {
            @Override
            public void handleBusiness(Message message) {
                if (!isAdded() || BreakMessageFragment.this.getActivity() == null) {
                    return;
                }
                refreshListView.onRefreshComplete();
                // On what 1, the page is added even if empty, the list is rebound and the view
                // jumps to selectPosition.
                if (message.what == 1) {
                    BreakMessageInfo info = (BreakMessageInfo) message.obj;
                    BreakMessageProvider.getInstance().addMessageInfo(info);
                    if (adapter == null) {
                        adapter = createAdapter(BreakMessageProvider.getInstance().getBreakMsgList());
                        refreshListView.setAdapter(adapter);
                    }
                    message.obj = BreakMessageProvider.getInstance().getBreakMsgList();
                    bindData(message);
                    ((ListView) refreshListView.getRefreshableView()).setSelection(selectPosition);
                    //如果成功返回加载消息，隐藏占位图
                    hideEmptyView();
                } else if (message.what == 4003) {
                    // 4003 is the no-more-pages signal from doTask here; it shows a toast mapped
                    // from 4003 instead of a placeholder.
                    toast(UniBusinessErrorTip.getErrorTipInt(message.what), Toast.LENGTH_SHORT);
                } else {
                    // Any other outcome shows the empty placeholder only when nothing is listed.
                    if (adapter == null || adapter.getCount() == 0) {
                        showEmptyView();
                    }
                }
            }
        };

        BaseRxOnSubscribe subscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // When the provider reports no further pages, no request is made and what 4003 is
                // posted with no obj.
                if (!BreakMessageProvider.getInstance().hasMore()) {
                    Message message = handler.obtainMessage(4003);
                    message.sendToTarget();
                } else {
                    // Same query as the first page, but without resetting the provider.
                    String pageSize = String.valueOf(20);
                    String deviceGroupId = BreakMessageProvider.getInstance().getDeviceGroupId();
                    UniUserInfo user = ProviderRouter.getUserProvider().getUserInfo();
                    String userName = TextUtils.isEmpty(user.getEmail()) ? user.getPhone() : user.getEmail();
                    BreakMessageInfo info = ProviderRouter.getSaasProvider().getBreakMessages(pageSize, deviceGroupId, userName, 15000);
                    Message message = handler.obtainMessage(1, info);
                    message.sendToTarget();
                }
            }
        };
        if (rxThread == null) {
            rxThread = new RxThread();
        }
        rxThread.createThread(subscribe);
    }
}
