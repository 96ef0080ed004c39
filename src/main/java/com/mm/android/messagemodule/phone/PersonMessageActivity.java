/*
 * Hosts PersonMessageFragment, which loads the user's push messages through moduleConfig. The
 * first page and each later page use their own handler, which passes the reply to the base
 * fragment's list handling or load-more handling. bindData replaces the adapter's data with the
 * list in the reply. A tap fetches that message by id and, on success, shows it in
 * MessageDetailDialog with the time formatted.
 */
package com.mm.android.messagemodule.phone;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.ui.activity.BaseMessageFragment;
import com.mm.android.messagemodule.ui.adapter.PushMessageAdapter;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.message.UniUserPushMessageInfo;
import com.mm.android.mobilecommon.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal messages pushed to the account, newest first, paged with pull-down and pull-up; a
 * tap shows the message's text.
 */
public class PersonMessageActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageModuleResources.layout.message_module_fragment_host);
        ((TextView) findViewById(MessageModuleResources.id.title_center)).setText(MessageModuleResources.string.message_module_personal);
        findViewById(MessageModuleResources.id.title_back).setOnClickListener(v -> finish());
        // The fragment is added only on first creation. On recreation the restored fragment is
        // kept instead of adding a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(MessageModuleResources.id.content, new PersonMessageFragment()).commit();
        }
    }

    /**
     * A public static nested class, so the framework can re-create the fragment without an
     * enclosing activity instance.
     */
    public static class PersonMessageFragment extends BaseMessageFragment<UniUserPushMessageInfo> implements AdapterView.OnItemClickListener {
        /**
         * Separate handlers keep first-page replies, which go to handleListResult, apart from
         * load-more replies, which go to handleLoadMoreResult.
         */
        private final LCBusinessHandler firstHandler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                handleListResult(msg);
            }
        };
        private final LCBusinessHandler nextHandler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                handleLoadMoreResult(msg);
            }
        };

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ((ListView) refreshListView.getRefreshableView()).setOnItemClickListener(this);
            // The first page is requested each time the view is created, so coming back to the
            // fragment's view reloads the list.
            loadFirstPage();
        }

        @Override
        protected CommonSwipeAdapter<UniUserPushMessageInfo> createAdapter(ArrayList<UniUserPushMessageInfo> lst) {
            return new PushMessageAdapter(MessageModuleResources.layout.message_module_listitem_system_msg, lst, getActivity());
        }

        @Override
        protected void bindData(Message msg) {
            // Replaces rather than appends: the whole list in msg.obj is copied into a new
            // ArrayList and set as the adapter data.
            adapter.replaceData(new ArrayList<>((List<UniUserPushMessageInfo>) msg.obj));
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void loadFirstPage() {
            moduleConfig.refreshUserPushMessages(firstHandler);
        }

        @Override
        protected void loadNextPage() {
            // Records the row count before loading more, for example 20 after one page of 20 rows.
            // A null adapter gives 0.
            selectPosition = adapter == null ? 0 : adapter.getCount();
            moduleConfig.loadMoreUserPushMessages(nextHandler);
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions here are one ahead of the adapter, so a tap at position 1 reads adapter
            // item 0.
            moduleConfig.getUserPushMessage(adapter.getItem(position - 1).getId(), new LCBusinessHandler() {
                @Override
                public void handleBusiness(Message msg) {
                    // Only what 1 counts as success. getActivity is checked because the reply can
                    // arrive after the fragment is detached, when there is no Context for the
                    // dialog.
                    if (msg.what == 1 && getActivity() != null) {
                        UniUserPushMessageInfo info = (UniUserPushMessageInfo) msg.obj;
                        MessageDetailDialog.show(getActivity(), info.getTitle(), info.getContent(),
                                TimeUtils.long2String(info.getTime(), "yy/MM/dd HH:mm:ss"));
                    }
                }
            });
        }
    }
}
