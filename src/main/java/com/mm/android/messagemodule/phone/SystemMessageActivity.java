/*
 * Hosts a paged list of system messages under a title bar. The activity only sets the title and
 * back button and adds SystemMessageFragment once. The fragment asks moduleConfig for the first
 * page as soon as its view exists and for further pages when the base class calls loadNextPage.
 * Each reply reaches a handler that passes it to the base class's first-page or load-more
 * handling. Tapping a row fetches that message by id and shows its title, content and time in a
 * dialog.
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
import com.mm.android.messagemodule.ui.adapter.SystemMessageAdapter;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.message.UniSystemMessageInfo;
import com.mm.android.mobilecommon.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The system messages of the app, newest first, paged with pull-down and pull-up; a tap shows the
 * message's text.
 */
public class SystemMessageActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageModuleResources.layout.message_module_fragment_host);
        ((TextView) findViewById(MessageModuleResources.id.title_center)).setText(MessageModuleResources.string.message_module_system);
        findViewById(MessageModuleResources.id.title_back).setOnClickListener(v -> finish());
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(MessageModuleResources.id.content, new SystemMessageFragment()).commit();
        }
    }

    public static class SystemMessageFragment extends BaseMessageFragment<UniSystemMessageInfo> implements AdapterView.OnItemClickListener {
        /**
         * Two separate handlers keep the two kinds of reply apart: first-page replies go to
         * handleListResult and next-page replies go to handleLoadMoreResult.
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
            loadFirstPage();
        }

        @Override
        protected CommonSwipeAdapter<UniSystemMessageInfo> createAdapter(ArrayList<UniSystemMessageInfo> lst) {
            return new SystemMessageAdapter(MessageModuleResources.layout.message_module_listitem_system_msg, lst, getActivity());
        }

        @Override
        protected void bindData(Message msg) {
            // msg.obj must be a List of UniSystemMessageInfo. It is copied into a new ArrayList,
            // so the adapter never holds the reply's own list.
            adapter.replaceData(new ArrayList<>((List<UniSystemMessageInfo>) msg.obj));
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void loadFirstPage() {
            moduleConfig.refreshSystemMessages(firstHandler);
        }

        @Override
        protected void loadNextPage() {
            // selectPosition is set to the row count before the next page is requested; for
            // example, 20 shown rows give 20. With no adapter yet it is 0.
            selectPosition = adapter == null ? 0 : adapter.getCount();
            moduleConfig.loadMoreSystemMessages(nextHandler);
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull-to-refresh list has a header row before the first message.
            moduleConfig.getSystemMessage(adapter.getItem(position - 1).getId(), new LCBusinessHandler() {
                @Override
                public void handleBusiness(Message msg) {
                    // The dialog is shown only for a reply whose what is 1 and only while the
                    // fragment is still attached to an activity; any other reply is dropped. The
                    // time is formatted as yy/MM/dd HH:mm:ss.
                    if (msg.what == 1 && getActivity() != null) {
                        UniSystemMessageInfo info = (UniSystemMessageInfo) msg.obj;
                        MessageDetailDialog.show(getActivity(), info.getTitle(), info.getContent(),
                                TimeUtils.long2String(info.getTime(), "yy/MM/dd HH:mm:ss"));
                    }
                }
            });
        }
    }
}
